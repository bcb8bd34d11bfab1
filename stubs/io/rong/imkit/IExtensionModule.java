// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): IExtensionModule,
// a module that gives the input bar (RongExtension) its plugins for a conversation type.
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}

// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service):
// DefaultExtensionModule, the module registered from the start; the stand-in kit has no plugins of its own.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}

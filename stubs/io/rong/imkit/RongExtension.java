// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): RongExtension,
// the conversation's input bar: a text field with a send button, and a "+" button that opens the plugin panel (one
// button per plugin of the registered extension modules, or as added and removed).
package io.rong.imkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private final List<IPluginModule> plugins = new ArrayList<>();
    private final EditText input;
    private final LinearLayout panel;
    private final HorizontalScrollView panelScroll;
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The bar offers only a text field, a "+" and a send button; the SDK's input bar also
        // offers voice and emoji input.
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button more = new Button(context);
        more.setText("+");
        bar.addView(more);
        Button send = new Button(context);
        send.setText("Send");
        bar.addView(send);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        panel = new LinearLayout(context);
        panelScroll = new HorizontalScrollView(context);
        panelScroll.addView(panel);
        panelScroll.setVisibility(GONE);
        addView(panelScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        more.setOnClickListener(v -> panelScroll.setVisibility(panelScroll.getVisibility() == VISIBLE ? GONE : VISIBLE));
        send.setOnClickListener(v -> sendText());
    }

    /** The fragment the plugins are given when clicked. */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Sets the conversation and takes the plugins the registered modules give for its type. */
    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
        plugins.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> list = module.getPluginModules(type);
            if (list != null) plugins.addAll(list);
        }
        showPlugins();
    }

    public List<IPluginModule> getPluginModules() {
        return new ArrayList<>(plugins);
    }

    public void addPlugin(IPluginModule plugin) {
        plugins.add(plugin);
        showPlugins();
    }

    public void removePlugin(IPluginModule plugin) {
        plugins.remove(plugin);
        showPlugins();
    }

    private void showPlugins() {
        panel.removeAllViews();
        Context context = getContext();
        for (IPluginModule plugin : plugins) {
            TextView button = new TextView(context);
            button.setText(plugin.obtainTitle(context));
            button.setGravity(Gravity.CENTER);
            button.setPadding(16, 16, 16, 16);
            Drawable icon = plugin.obtainDrawable(context);
            if (icon != null) {
                icon.setBounds(0, 0, 96, 96);
                button.setCompoundDrawables(null, icon, null, null);
            }
            button.setOnClickListener(v -> plugin.onClick(fragment, this));
            panel.addView(button);
        }
    }

    private void sendText() {
        String text = input.getText().toString();
        if (text.trim().isEmpty() || conversationType == null) return;
        input.setText("");
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
    }
}

// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service):
// MessageListAdapter, the rows of a conversation: the sender's name, the message drawn by the provider registered for
// its type (else its text, or its type name in brackets) and a read receipt under sent messages the other side has
// read. Sent messages sit on the right. A long press ticks or unticks a message (getCheckedMessage).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIMessage> items = new ArrayList<>();

    public static class ViewHolder {
        public LinearLayout layout;
        public TextView nameView;
        public FrameLayout contentView;
        public TextView readReceipt;
        View providerView;
        Class<?> providerType;
    }

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    /** Shows these messages (oldest first), keeping the ticks of those shown before. */
    public void setMessages(List<Message> messages) {
        List<Integer> ticked = new ArrayList<>();
        for (UIMessage m : items) if (m.isChecked()) ticked.add(m.getMessageId());
        items.clear();
        for (Message m : messages) {
            UIMessage ui = UIMessage.obtain(m);
            ui.setChecked(ticked.contains(m.getMessageId()));
            items.add(ui);
        }
        notifyDataSetChanged();
    }

    public List<Message> getCheckedMessage() {
        List<Message> out = new ArrayList<>();
        for (UIMessage m : items) if (m.isChecked()) out.add(m.getMessage());
        return out;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getMessageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newView(context, position, parent);
        bindView(v, position, items.get(position));
        return v;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        ViewHolder holder = new ViewHolder();
        // Rows here show no sender portrait or time stamp, unlike the SDK's message rows, which
        // show the sender's portrait beside each message.
        holder.layout = new LinearLayout(context);
        holder.layout.setOrientation(LinearLayout.VERTICAL);
        holder.layout.setPadding(16, 8, 16, 8);
        holder.nameView = new TextView(context);
        holder.contentView = new FrameLayout(context);
        holder.readReceipt = new TextView(context);
        holder.readReceipt.setText("read");
        holder.layout.addView(holder.nameView);
        holder.layout.addView(holder.contentView);
        holder.layout.addView(holder.readReceipt);
        holder.layout.setTag(holder);
        return holder.layout;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void bindView(View v, int position, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        Message message = data.getMessage();
        boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
        holder.layout.setGravity(sent ? Gravity.END : Gravity.START);
        holder.layout.setBackgroundColor(data.isChecked() ? Color.LTGRAY : Color.TRANSPARENT);
        MessageContent content = message.getContent();
        UserInfo user = content != null && content.getUserInfo() != null ? content.getUserInfo()
                : RongIM.getUserInfo(message.getSenderUserId());
        holder.nameView.setText(user != null && user.getName() != null ? user.getName() : message.getSenderUserId());
        holder.readReceipt.setVisibility(sent && message.getSentStatus() == Message.SentStatus.READ ? View.VISIBLE : View.GONE);

        IContainerItemProvider.MessageProvider provider = content == null ? null : RongIM.getMessageTemplate(content.getClass());
        if (provider == null) {
            TextView text = holder.providerType == TextView.class ? (TextView) holder.providerView : new TextView(context);
            text.setText(content instanceof TextMessage ? ((TextMessage) content).getContent()
                    : "[" + message.getObjectName() + "]");
            show(holder, text, TextView.class);
        } else {
            View view = holder.providerType == provider.getClass() ? holder.providerView
                    : provider.newView(context, holder.contentView);
            show(holder, view, provider.getClass());
            provider.bindView(view, position, content, data);
        }
        holder.providerView.setOnClickListener(provider == null ? null
                : view -> provider.onItemClick(view, position, content, data));
        holder.providerView.setOnLongClickListener(view -> {
            data.setChecked(!data.isChecked());
            if (provider != null) provider.onItemLongClick(view, position, content, data);
            notifyDataSetChanged();
            return true;
        });
    }

    private static void show(ViewHolder holder, View view, Class<?> type) {
        if (holder.providerView != view) {
            holder.contentView.removeAllViews();
            holder.contentView.addView(view);
        }
        holder.providerView = view;
        holder.providerType = type;
    }
}

// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service):
// ConversationFragment, one conversation: its messages from the store (refreshed whenever the store changes, and
// marked read as they are shown) above the input bar (a RongExtension, id R.id.rc_extension). The conversation comes
// from setUri, or else from the activity's intent data (rong://<package>/conversation/<type>?targetId=..).
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment {
    private final Runnable refresh = this::refresh;
    private MessageListAdapter adapter;
    private RongExtension extension;
    private ListView list;
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(context);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = onResolveAdapter(context);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(context);
        extension.setId(R.id.rc_extension);
        extension.setFragment(this);
        root.addView(extension, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Uri data = getActivity() == null || getActivity().getIntent() == null ? null : getActivity().getIntent().getData();
        if (data != null && data.getQueryParameter("targetId") != null && data.getLastPathSegment() != null) setUri(data);
        MessageStore.watch(refresh);
        return root;
    }

    @Override
    public void onDestroyView() {
        MessageStore.unwatch(refresh);
        super.onDestroyView();
    }

    /** The adapter of the message list; subclasses may give their own. */
    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public MessageListAdapter getMessageAdapter() {
        return adapter;
    }

    /** Opens the conversation rong://<package>/conversation/<type>?targetId=<id>. */
    public void setUri(Uri uri) {
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        if (extension != null) extension.setConversation(conversationType, targetId);
        refresh();
    }

    private void refresh() {
        if (adapter == null || conversationType == null) return;
        // The whole history is read again on every store change; the SDK's fragment loads older
        // messages in pages as the user scrolls back.
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, 0, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        List<Message> shown = new ArrayList<>(messages);
                        Collections.reverse(shown);
                        adapter.setMessages(shown);
                        for (Message m : shown) {
                            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()) {
                                RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }
}

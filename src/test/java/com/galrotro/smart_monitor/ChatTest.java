/*
 * Robolectric tests of the chat: sending text and photos in a conversation, receiving messages,
 * and how incoming messages appear in the main screen's chat list. Before each test the message
 * store is emptied, user 42 signs in, friend 77 named Bea is saved and the IM client connects as
 * 42@im. Incoming messages are injected with MessageStore.deliver, and what was sent or received
 * is read back with history. A conversation opened through openChat is kept in a field so the
 * after-method can tear it down.
 */
package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.manager.FriendManager;
import com.galrotro.smart_monitor.ui.activity.chat.ConversationActivity;
import com.galrotro.smart_monitor.ui.activity.chat.RongConnect;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.msg.DetailInfoActivity;
import com.galrotro.smart_monitor.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

public class ChatTest extends AppTest {

    /**
     * Held so closeChat can take the screen through pause, stop and destroy.
     */
    private ActivityController<ConversationActivity> chatScreen;

    @Before
    public void signedInWithFriend() {
        // Emptied first so each test's history starts with no messages.
        MessageStore.reset();
        signIn("42", "tok-42");
        FriendEntity bea = new FriendEntity("77");
        bea.setNickName("Bea");
        FriendManager.getInstance().saveFriend(bea);
        RongConnect.Companion.getInstance().connect("42@im");
    }

    /**
     * Reads up to 50 private messages with Bea; the client answers through a callback, so the list
     * is parked in a one-element array the anonymous class can write to, and the method waits
     * until it is set.
     */
    private static List<Message> history() {
        Object[] out = new Object[1];
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "77", 0, 50,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        out[0] = messages;
                    }

                    // An error leaves the slot empty, so it never ends the wait.
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        await(() -> out[0] != null);
        @SuppressWarnings("unchecked") List<Message> list = (List<Message>) out[0];
        return list;
    }

    /** Opens the chat with Bea as her page's "send message" does. */
    private ConversationActivity openChat() {
        // The friend is read back from FriendManager and passed under the key the details page
        // uses.
        DetailInfoActivity detail = start(DetailInfoActivity.class,
                new Intent().putExtra(DetailInfoActivity.FRIEND_INFO, FriendManager.getInstance().queryFriend("77")));
        detail.findViewById(R.id.btn_send_msg).performClick();
        Intent chat = nextStarted();
        // The intent is resolved through the package manager, checking which activity the manifest
        // matches it to rather than a class named in it.
        assertEquals(ConversationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        // Built with a controller instead of start so it can be destroyed after the test.
        chatScreen = Robolectric.buildActivity(ConversationActivity.class, chat).setup();
        return chatScreen.get();
    }

    /** A chat screen left open would go on reading (and marking read) what arrives in later tests. */
    @After
    public void closeChat() {
        if (chatScreen != null) {
            chatScreen.pause().stop().destroy();
        }
    }

    /** Job 29: text goes to the friend from the input bar, and the friend's answer shows in the conversation. */
    @Test
    public void textGoesToTheFriendAndTheAnswerShows() throws Exception {
        ConversationActivity chat = openChat();
        // The input bar is the extension's first child; inside it child 0 is the text field and
        // child 2 the send button.
        ViewGroup bar = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.rc_extension)).getChildAt(0);
        ((EditText) bar.getChildAt(0)).setText("Hello Bea");
        bar.getChildAt(2).performClick();
        List<Message> sent = history();
        // Exactly one message, the one just sent, is in the history.
        assertEquals(1, sent.size());
        assertEquals("Hello Bea", ((TextMessage) sent.get(0).getContent()).getContent());
        assertEquals(Message.MessageDirection.SEND, sent.get(0).getMessageDirection());

        // Bea's answer arrives from 77 to 42 as an incoming message.
        MessageStore.deliver(Conversation.ConversationType.PRIVATE, "77", "42", TextMessage.obtain("Hi Ana"));
        View root = chat.getWindow().getDecorView();
        await(() -> shows(root, "Hi Ana"));
        assertTrue(shows(root, "Hello Bea"));
        assertTrue(shows(root, "Hi Ana"));
    }

    /** A photo picked from the album through the chat's plugin is sent as an image message. */
    @Test
    public void pickedPhotoIsSentAsImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ConversationActivity chat = openChat();
        ViewGroup extension = chat.findViewById(R.id.rc_extension);
        // The plugins sit in the extension's second child; the album plugin is found by its label
        // rather than its position.
        ViewGroup panel = (ViewGroup) ((ViewGroup) extension.getChildAt(1)).getChildAt(0);
        View album = null;
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (chat.getString(R.string.selection_photo).equals(((TextView) panel.getChildAt(i)).getText().toString())) {
                album = panel.getChildAt(i);
            }
        }
        album.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        LocalMedia photo = new LocalMedia();
        photo.setPath("/sdcard/DCIM/lamp.jpg");
        photo.setCompressPath("/sdcard/DCIM/lamp_small.jpg");
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(photo))));
        // history is read again on every poll until the image message is stored.
        await(() -> history().size() == 1);
        Message sent = history().get(0);
        assertTrue(sent.getContent() instanceof ImageMessage);
        // The message keeps the original path, not the compressed one.
        assertEquals("/sdcard/DCIM/lamp.jpg", ((ImageMessage) sent.getContent()).getLocalUri().getPath());
    }

    /** A voice message from the friend shows in the chat list under her name, unread; tapping it opens the chat. */
    @Test
    public void friendsVoiceMessageShowsInTheChatList() throws Exception {
        reply("listFriendInfo", "{rsp_code:'1', rows:[{friendId:'77', nickName:'Bea'}]}");
        // Robolectric's MediaPlayer needs media info for a data source before it can play it, so
        // every source gets a 500 ms clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0)); // the message tone
        MessageStore.deliver(Conversation.ConversationType.PRIVATE, "77", "42",
                VoiceMessage.obtain(Uri.parse("file:///sdcard/voice.amr"), 3));
        // Tab index 1 is passed to the main screen, and the message tab is still clicked.
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("defualt_index", 1));
        main.findViewById(R.id.main_tab_msg).performClick();
        String voice = main.getString(R.string.voice_text);
        ListView chats = main.findViewById(R.id.mLvMessage);
        // A row is ready once it shows the voice label as its last message.
        await(() -> chats.getChildCount() > 0 && shows(chats.getChildAt(0), voice));
        View row = chats.getChildAt(0);
        assertTrue(shows(row, "Bea"));
        // The 1 is the unread count of the single voice message.
        assertTrue(shows(row, "1"));
        assertTrue("the last message and the unread count are not cut off",
                row.findViewById(R.id.tv_msg_list_description).getHeight() > 0 && row.findViewById(R.id.tv_num).getHeight() > 0);
        chats.performItemClick(row, 0, 0);
        Intent open = nextStarted();
        // The chat is opened by URI: targetId in the query and the conversation type as the last
        // path segment.
        assertEquals("77", open.getData().getQueryParameter("targetId"));
        assertEquals("private", open.getData().getLastPathSegment());
    }

    /** A customer-service account gets a first message from a user without a portrait: it shows under the user's name. */
    @Test
    public void strangersFirstMessageShowsUnderTheirName() throws Exception {
        // Sets the customerService preference to 1 for the signed-in account.
        SPUtils.put(RuntimeEnvironment.getApplication(), "customerService", "1");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0)); // the message tone
        TextMessage hello = TextMessage.obtain("Is the lamp in stock?");
        // Sender 88 is not a saved friend and has no portrait, so the name comes only from the
        // message's user info.
        hello.setUserInfo(new UserInfo("88", "Cai", null));
        MessageStore.deliver(Conversation.ConversationType.PRIVATE, "88", "42", hello);
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("defualt_index", 1));
        main.findViewById(R.id.main_tab_msg).performClick();
        ListView chats = main.findViewById(R.id.mLvMessage);
        await(() -> chats.getChildCount() > 0 && shows(chats.getChildAt(0), "Is the lamp in stock?"));
        assertTrue(shows(chats.getChildAt(0), "Cai"));
    }
}

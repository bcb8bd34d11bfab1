/*
 * Drives the friend screens under Robolectric against canned server replies: searching for a user
 * and sending a request, accepting a request, listing, opening and deleting a friend, the red dot
 * for a request that arrives over IM, and saving a remark. Each test signs in as user 42, sets the
 * reply for each JSON key with reply, starts each next screen from the intent the previous one
 * launched, and then checks the fields the app sent through call. Screens load their data
 * asynchronously, so any step that depends on a reply waits with await before it reads or clicks
 * views. The local friend table behind FriendManager is the shared state checked after server
 * calls.
 */
package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.im.AgreedFriendRequestMessage;
import com.galrotro.smart_monitor.manager.FriendManager;
import com.galrotro.smart_monitor.ui.activity.chat.RongConnect;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.msg.AddMsgFriendActivity;
import com.galrotro.smart_monitor.ui.activity.msg.DetailInfoActivity;
import com.galrotro.smart_monitor.ui.activity.msg.SearchFriendActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.NewAddFriendsActivity;

import apiserver.ApiServer;

import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class FriendTest extends AppTest {

    /** Job 28: the message tab's "+" menu leads to the friend requests, the search, and a request sent to the user found. */
    @Test
    public void searchFindsUserAndSendsFriendRequest() throws Exception {
        signIn("42", "tok-42");
        reply("listUserInfo", "{rsp_code:'1', rows:[{userId:'77', nickName:'Bea', sex:'2'}]}");
        // The main screen is started with tab index 1 requested through the defualt_index extra;
        // the message tab is still clicked next so its fragment is the one shown.
        Intent toMain = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("defualt_index", 1);
        MainActivity main = start(MainActivity.class, toMain);
        main.findViewById(R.id.main_tab_msg).performClick();
        // The title's right button exists only once the message fragment's views are attached, so
        // the click waits for it.
        await(() -> main.findViewById(R.id.tab_title_right) != null);
        main.findViewById(R.id.tab_title_right).performClick();
        // Tapping the "+" button must make the menu's add-friend entry visible before it can be
        // clicked.
        assertTrue(main.findViewById(R.id.btn_msg_add_friend).isShown());
        main.findViewById(R.id.btn_msg_add_friend).performClick();
        Intent next = nextStarted();
        assertEquals(AddMsgFriendActivity.class.getName(), next.getComponent().getClassName());

        AddMsgFriendActivity requests = start(AddMsgFriendActivity.class, next);
        ListView list = requests.findViewById(R.id.mLvContent);
        // The request list fills in asynchronously; row 0 is the row that holds the search button.
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.btn_add_msg_search).performClick();
        next = nextStarted();
        SearchFriendActivity search = start(SearchFriendActivity.class, next);
        ((TextView) search.findViewById(R.id.et_search_content)).setText("555");
        search.findViewById(R.id.btn_cancel).performClick();
        assertEquals("555", call("listUserInfo").fields.getString("searchKey"));
        ListView found = search.findViewById(R.id.lv_search_friend);
        await(() -> found.getChildCount() > 0);
        // Clicking the first result, user 77 from the listUserInfo reply, must open the add-friend
        // page.
        found.performItemClick(found.getChildAt(0), 0, 0);
        next = nextStarted();
        assertEquals(NewAddFriendsActivity.class.getName(), next.getComponent().getClassName());

        NewAddFriendsActivity add = start(NewAddFriendsActivity.class, next);
        // The add page must show the nickname taken from the search result.
        assertTrue(shows(add.getWindow().getDecorView(), "Bea"));
        ((TextView) add.findViewById(R.id.new_addfriends_editText_cont)).setText("Hi, Ana here");
        add.findViewById(R.id.title_right_tv).performClick();
        ApiServer.Call apply = call("applyFriend");
        // In applyFriend, userId is the user being asked (77) and appliedId is the signed-in user
        // (42); info carries the typed greeting.
        assertEquals("77", apply.fields.getString("userId"));
        assertEquals("42", apply.fields.getString("appliedId"));
        assertEquals("Hi, Ana here", apply.fields.getString("info"));
        // The page closes itself only after the send, so the test waits for it to start finishing.
        await(add::isFinishing);
        assertTrue(add.isFinishing());
    }

    /** A request in the list is accepted: the server hears it, the applicant becomes a friend and the button reads "received". */
    @Test
    public void acceptingARequestMakesTheApplicantAFriend() throws Exception {
        signIn("42", "tok-42");
        reply("listFriendApplyInfo", "{rsp_code:'1', rows:[{appliedId:'77', nickName:'Bea', isAccept:'1', info:'hello'}]}");
        reply("acceptFriend", "{rsp_code:'1', nickName:'Bea'}");
        AddMsgFriendActivity requests = start(AddMsgFriendActivity.class);
        ListView list = requests.findViewById(R.id.mLvContent);
        // Requests start at row 1 because row 0 holds the search button, so at least two rows are
        // needed.
        await(() -> list.getChildCount() > 1);
        Button accept = list.getChildAt(1).findViewById(R.id.btn_add);
        // With isAccept '1' from the reply, the button still offers to receive the request.
        assertEquals(requests.getString(R.string.receive), accept.getText().toString());
        accept.performClick();
        ApiServer.Call call = call("acceptFriend");
        assertEquals("77", call.fields.getString("appliedId"));
        // Accepting sends isAccept "2" for applicant 77.
        assertEquals("2", call.fields.getString("isAccept"));
        // The friend is saved to the local table only after the acceptFriend reply is handled,
        // hence the wait; the nickname comes from that reply.
        await(() -> FriendManager.getInstance().isFriends("77"));
        assertEquals("Bea", FriendManager.getInstance().queryFriend("77").getNickName());
        Button[] after = new Button[1];
        // The row may be drawn again after the accept, so each check looks the button up afresh
        // and keeps it in a one-slot array, since a lambda cannot assign a local; the loop ends
        // once the button is disabled.
        await(() -> !(after[0] = list.getChildAt(1).findViewById(R.id.btn_add)).isEnabled());
        assertEquals(requests.getString(R.string.received), after[0].getText().toString());
    }

    /** The friend list shows the server's friends and offers the search, and shows a friend again after the friend's page; the page deletes the friend on the server and from the table. */
    @Test
    public void friendListOpensDetailWhereTheFriendIsDeleted() throws Exception {
        signIn("42", "tok-42");
        reply("listFriendInfo", "{rsp_code:'1', rows:[{friendId:'77', nickName:'Bea'}, {friendId:'78', nickName:'Al'}]}");
        reply("friendInfo", "{rsp_code:'1', nickName:'Bea', areaName:'Lyon'}");
        Intent toMain = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("defualt_index", 1);
        MainActivity main = start(MainActivity.class, toMain);
        main.findViewById(R.id.main_tab_msg).performClick();
        await(() -> main.findViewById(R.id.btn_message_friend_bar) != null);
        main.findViewById(R.id.btn_message_friend_bar).performClick();
        ListView friends = main.findViewById(R.id.mLvFriend);
        // Three items means the header row plus the two friends from the listFriendInfo reply.
        await(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 3);
        // the header row, then Al before Bea
        assertEquals("Al", ((FriendEntity) friends.getAdapter().getItem(1)).getNickName());
        main.findViewById(R.id.btn_message_search).performClick();
        // The search opened from the friend list is flagged to search local friends.
        assertEquals(SearchFriendActivity.LOCAL_FRIEND, nextStarted().getIntExtra(UILuancher.SEARCH_FLAG, -1));
        // Position 2 is user 77, since the sorted list puts the header first and user 78 at
        // position 1.
        friends.performItemClick(null, 2, 2);
        Intent next = nextStarted();
        assertEquals(DetailInfoActivity.class.getName(), next.getComponent().getClassName());

        DetailInfoActivity page = start(DetailInfoActivity.class, next);
        // The page's own request to friendInfo fills in the area name, so the wait ends once that
        // text appears.
        await(() -> shows(page.getWindow().getDecorView(), "Lyon"));
        assertTrue(shows(page.getWindow().getDecorView(), "Bea"));
        page.onBackPressed(); // back on the list, which draws its rows again
        // Invalidating the views and then idling the main looper runs the redraw now, so the check
        // below reads freshly built rows.
        friends.invalidateViews();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(friends, "Bea"));

        friends.performItemClick(null, 2, 2);
        DetailInfoActivity detail = start(DetailInfoActivity.class, nextStarted());
        await(() -> shows(detail.getWindow().getDecorView(), "Lyon"));
        // From here on the friend list fetched after the delete holds only user 78.
        reply("listFriendInfo", "{rsp_code:'1', rows:[{friendId:'78', nickName:'Al'}]}");
        detail.findViewById(R.id.btn_delete_friend).performClick();
        // The delete is confirmed through the dialog's OK button.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals("77", call("delFriend").fields.getString("friendId"));
        await(detail::isFinishing);
        // After the delete, 77 is gone from the local table while 78 stays.
        assertFalse(FriendManager.getInstance().isFriends("77"));
        assertTrue(FriendManager.getInstance().isFriends("78"));
    }

    /** A friend request arriving over IM shows the red dot on the "+" menu until the requests are opened. */
    @Test
    public void incomingRequestShowsTheRedDotUntilOpened() throws Exception {
        signIn("42", "tok-42");
        // The IM client is connected for the signed-in user before the main screen starts, so the
        // delivered message has a session to arrive in.
        RongConnect.Companion.getInstance().connect("42@im");
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("defualt_index", 1));
        main.findViewById(R.id.main_tab_msg).performClick();
        View red = main.findViewById(R.id.iv_msg_add_friend_red);
        // With no pending request the dot starts hidden.
        assertEquals(View.GONE, red.getVisibility());
        // A private message from 77 to 42 carries a friend request of the ADD kind.
        MessageStore.deliver(Conversation.ConversationType.PRIVATE, "77", "42",
                new AgreedFriendRequestMessage("77", "Bea wants to be your friend", AgreedFriendRequestMessage.ADD));
        await(() -> red.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, red.getVisibility());
        main.findViewById(R.id.tab_title_right).performClick();
        main.findViewById(R.id.btn_msg_add_friend).performClick();
        // No wait here: opening the requests hides the dot as part of the click.
        assertEquals(View.GONE, red.getVisibility());
    }

    /** A remark set on a friend's page is saved on the server and names the friend in the table. */
    @Test
    public void remarkIsSavedForAFriend() throws Exception {
        signIn("42", "tok-42");
        // User 77 is stored locally first, because the page is opened with the friend as read from
        // the table.
        FriendEntity bea = new FriendEntity("77");
        bea.setNickName("Bea");
        FriendManager.getInstance().saveFriend(bea);
        reply("friendInfo", "{rsp_code:'1', nickName:'Bea'}");
        DetailInfoActivity detail = start(DetailInfoActivity.class,
                new Intent().putExtra(DetailInfoActivity.FRIEND_INFO, FriendManager.getInstance().queryFriend("77")));
        call("friendInfo");
        VetTest.repliesHandled(); // the page stores the friend the server describes before the user edits it
        // Clicking the remarks field opens a dialog whose text field takes the new remark.
        detail.findViewById(R.id.et_remarks).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.text)).setText("Vet Bea");
        dialog.findViewById(R.id.ok_btn).performClick();
        ApiServer.Call call = call("modifyFriend");
        assertEquals("77", call.fields.getString("friendId"));
        // The remark is sent as backName for friend 77.
        assertEquals("Vet Bea", call.fields.getString("backName"));
        await(() -> "Vet Bea".equals(FriendManager.getInstance().queryFriend("77").getBakName()));
        // The table also keeps "V", the first letter of the remark "Vet Bea".
        assertEquals("V", FriendManager.getInstance().queryFriend("77").getBckNameEnF());
        // Saving a remark leaves the page open.
        assertFalse(detail.isFinishing());
    }
}

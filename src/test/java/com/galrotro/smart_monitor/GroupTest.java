/*
 * Drives the group screens under Robolectric against canned server replies: creating a group as a
 * VIP, the tip shown to others, renaming a group and adding a member, leaving a group, opening an
 * unstored group and the list split into created and joined groups. A setup step signs in as user
 * 42 and stores friends 77 and 78 before each test, and helpers set the VIP level in the stored
 * profile, open the "+" menu's new-group entry, or open the page of group g1 with two members.
 * Tests move between screens through the intents each screen launches, check the fields sent to
 * the server with call, and check the local group table through GroupManager.
 */
package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import apiserver.ApiServer;

import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.bean.GroupEntity;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.manager.FriendManager;
import com.galrotro.smart_monitor.manager.GroupManager;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.msg.SelectFriendListActivity;
import com.galrotro.smart_monitor.ui.activity.msg.group.GroupFragment;
import com.galrotro.smart_monitor.ui.activity.msg.group.GroupInfoActivity;
import com.galrotro.smart_monitor.ui.activity.msg.group.GroupListActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GroupTest extends AppTest {

    /**
     * Every test starts signed in as user 42 with friends 77 and 78 in the local table; the picker
     * lists them sorted, user 78 first.
     */
    @Before
    public void signedInWithFriends() {
        signIn("42", "tok-42");
        for (String[] f : new String[][] {{"77", "Bea"}, {"78", "Al"}}) {
            FriendEntity friend = new FriendEntity(f[0]);
            friend.setNickName(f[1]);
            FriendManager.getInstance().saveFriend(friend);
        }
    }

    /**
     * Changes the VIP level of the first stored profile row and writes it back; a profile row must
     * already exist, as get(0) throws on an empty table.
     */
    private static void vipLevel(String level) {
        PersonInfo me = DaoManager.getInstance().getDaoSession().getPersonInfoDao().loadAll().get(0);
        me.setVipLevel(level);
        DaoManager.getInstance().getDaoSession().getPersonInfoDao().insertOrReplace(me);
    }

    /** Opens the message tab's "+" menu and taps "New group". */
    private static MainActivity tapNewGroup() {
        // The main activity is returned so callers can read its strings.
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("defualt_index", 1));
        main.findViewById(R.id.main_tab_msg).performClick();
        main.findViewById(R.id.tab_title_right).performClick();
        main.findViewById(R.id.btn_msg_group).performClick();
        return main;
    }

    /** Job 30: a VIP picks two friends; the group is created on the server with them and the user, stored, and its chat opens. */
    @Test
    public void vipCreatesGroupWithTwoFriends() throws Exception {
        // Level "2" counts as VIP here, while level "1" gets only the tip.
        vipLevel("2");
        reply("saveGroupInfo", "{rsp_code:'1', groupId:'g1', groupName:'Al, Bea', createUser:'42', type:1}");
        tapNewGroup();
        Intent next = nextStarted();
        // Flag 1 opens the friend picker for a new group; flag 3 opens it for adding to an
        // existing group.
        assertEquals(1, next.getIntExtra(SelectFriendListActivity.FRIEND_FLAG, 0));
        SelectFriendListActivity select = start(SelectFriendListActivity.class, next);
        ListView friends = select.findViewById(R.id.mLvFriend);
        // Positions 1 and 2 are users 78 and 77, the header row being at 0.
        friends.performItemClick(null, 1, 1);
        friends.performItemClick(null, 2, 2);
        select.findViewById(R.id.title_right_tv).performClick();
        ApiServer.Call call = call("saveGroupInfo");
        JSONArray ids = call.fields.getJSONArray("userIdList");
        // Worked example: the picked ids in tap order, 78 then 77, followed by the creator 42.
        assertEquals("[\"78\",\"77\",\"42\"]", ids.toString());
        assertEquals("tok-42", call.fields.getString("accessToken"));
        Intent[] chat = new Intent[1];
        // The chat opens only after the saveGroupInfo reply is handled, so the intent is polled
        // and kept in a one-slot array for the lambda.
        await(() -> (chat[0] = nextStarted()) != null);
        // The chat URI carries targetId g1 and the group name encoded, "Al, Bea" becoming
        // Al%2C%20Bea.
        assertEquals("rong://com.galrotro.smart_monitor/conversation/group?targetId=g1&title=Al%2C%20Bea",
                chat[0].getData().toString());
        assertEquals("Al, Bea", GroupManager.getInstance().queryGroup("g1").getGroupName());
    }

    /** Creating a group needs VIP: others get the tip and the picker does not open. */
    @Test
    public void nonVipOnlyGetsTheTip() throws Exception {
        vipLevel("1");
        MainActivity main = tapNewGroup();
        assertEquals(main.getString(R.string.create_group_msg_tips), ShadowToast.getTextOfLatestToast());
        // With the tip shown, no other screen is started.
        assertNull(nextStarted());
    }

    /** The group's page for g1 created by createUser, as the server describes it (no message-notice flag set yet). */
    private static GroupInfoActivity openGroupInfo(String createUser) throws Exception {
        GroupEntity group = new GroupEntity();
        group.setGroupId("g1");
        group.setGroupName("Herps");
        group.setCreateUser(createUser);
        // The group row is stored before the page opens, with the given creator.
        DaoManager.getInstance().getDaoSession().getGroupEntityDao().insertOrReplace(group);
        reply("listGroupInfo", "{rsp_code:'1', groupId:'g1', groupName:'Herps', createUser:'" + createUser
                + "', groupMemberList:[{userId:'42', nickName:'Ana'}, {userId:'77', nickName:'Bea'}]}");
        // The page finds the group through the groupId extra.
        GroupInfoActivity info = start(GroupInfoActivity.class, new Intent().putExtra("groupId", "g1"));
        GridView members = info.findViewById(R.id.friendGridView);
        // The grid is ready once the two members from listGroupInfo are shown along with the add
        // cell, more than two cells in all.
        await(() -> members.getAdapter().getCount() > 2);
        return info;
    }

    /** The group's page renames the group and adds a friend picked from the list; the save sends both. */
    @Test
    public void groupIsRenamedAndGetsAMember() throws Exception {
        reply("saveGroupInfo", "{rsp_code:'1', groupId:'g1'}");
        GroupInfoActivity info = openGroupInfo("42");
        GridView members = info.findViewById(R.id.friendGridView);
        assertEquals(4, members.getAdapter().getCount()); // two members, add and (for the creator) remove
        // Position 2, right after the two members, is the add cell.
        members.performItemClick(null, 2, 2);
        Intent next = nextStarted();
        assertEquals(3, next.getIntExtra(SelectFriendListActivity.FRIEND_FLAG, 0));
        SelectFriendListActivity select = start(SelectFriendListActivity.class, next);
        ListView friends = select.findViewById(R.id.mLvFriend);
        friends.performItemClick(null, 2, 2); // Bea, already a member: not taken
        friends.performItemClick(null, 1, 1); // Al
        select.findViewById(R.id.title_right_tv).performClick();
        // Five cells: the three members, then add and remove.
        assertEquals(5, members.getAdapter().getCount());

        ((TextView) info.findViewById(R.id.et_tagName)).setText("Herp keepers");
        info.findViewById(R.id.title_right_tv).performClick();
        ApiServer.Call call = call("saveGroupInfo");
        assertEquals("g1", call.fields.getString("groupId"));
        assertEquals("Herp keepers", call.fields.getString("groupName"));
        // Worked example: existing members 42 and 77, then the added 78.
        assertEquals("[\"42\",\"77\",\"78\"]", call.fields.getJSONArray("userIdList").toString());
        assertEquals("1", call.fields.getString("newsFlag")); // notices stay on, as the page showed them
        await(info::isFinishing);
        // The new name is also written to the local group table.
        assertEquals("Herp keepers", GroupManager.getInstance().queryGroup("g1").getGroupName());
    }

    /** A member leaves the group: the server hears it and the group is gone from the table. */
    @Test
    public void memberLeavesTheGroup() throws Exception {
        // Group g1 is created by 77, so user 42 is only a member.
        GroupInfoActivity info = openGroupInfo("77");
        // Three cells: two members and add, with no remove cell for a non-creator.
        assertEquals(3, ((GridView) info.findViewById(R.id.friendGridView)).getAdapter().getCount());
        // The search is limited to the direct children of the page's own button row, because
        // member cells also use the btn_delete id.
        ViewGroup page = (ViewGroup) info.findViewById(R.id.tv_delete_chat).getParent();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == R.id.btn_delete) { // the page's button, not a member's delete badge
                page.getChildAt(i).performClick();
            }
        }
        // Leaving is confirmed through the dialog's OK button.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        ApiServer.Call call = call("exitGroupChat");
        assertEquals("42", call.fields.getString("userId"));
        assertEquals("g1", call.fields.getString("groupId"));
        await(info::isFinishing);
        assertTrue(info.isFinishing());
        // After leaving, the group is no longer in the local table.
        assertNull(GroupManager.getInstance().queryGroup("g1"));
    }

    /** A group chat whose group is not in the table yet still opens the group's page. */
    @Test
    public void pageOfAGroupNotYetStoredOpens() throws Exception {
        // Group g9 is neither stored nor given a reply, and the page must still stay open.
        GroupInfoActivity info = start(GroupInfoActivity.class, new Intent().putExtra("groupId", "g9"));
        assertFalse(info.isFinishing());
    }

    /** The friend list's "groups" opens the group list: the groups the user made and those joined, each opening its chat. */
    @Test
    public void groupListSplitsCreatedAndJoinedGroups() throws Exception {
        reply("listFriendInfo", "{rsp_code:'1', rows:[{friendId:'77', nickName:'Bea'}]}");
        // Type 1 marks a group the user created and type 2 one the user joined.
        reply("listGroupInfo", "{rsp_code:'1', rows:[{groupId:'g1', groupName:'Mine', type:1}, {groupId:'g2', groupName:'Joined', type:2}]}");
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("defualt_index", 1));
        main.findViewById(R.id.main_tab_msg).performClick();
        main.findViewById(R.id.btn_message_friend_bar).performClick();
        main.findViewById(R.id.btn_message_group).performClick();
        Intent next = nextStarted();
        assertEquals(GroupListActivity.class.getName(), next.getComponent().getClassName());

        GroupListActivity list = start(GroupListActivity.class, next);
        // Each group fragment's view is stored under the number in its TYPE argument, so indexes 1
        // and 2 are the created and joined tabs and index 0 stays empty.
        View[] tabs = new View[3];
        await(() -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f instanceof GroupFragment) tabs[Integer.parseInt(f.getArguments().getString(GroupFragment.TYPE))] = f.getView();
            }
            // The wait ends only when each tab's view is attached and shows its own group.
            return tabs[1] != null && tabs[2] != null && shows(tabs[1], "Mine") && shows(tabs[2], "Joined");
        });
        assertTrue(shows(tabs[1], "Mine"));
        assertFalse(shows(tabs[1], "Joined"));
        assertTrue(shows(tabs[2], "Joined"));
        ListView created = tabs[1].findViewById(R.id.mLvGroupList);
        // Clicking row 1 of the created tab must open the chat for g1, read from the targetId of
        // the started intent's URI.
        created.performItemClick(null, 1, 1);
        assertEquals("g1", nextStarted().getData().getQueryParameter("targetId"));
    }
}

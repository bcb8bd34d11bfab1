/*
 * Robolectric tests for the community screens: the home pager tabs, board pages and their pinned
 * posts, post search, banners, another user's profile, and the signed-in user's own posts, replies
 * and favourites. Each test first queues canned server answers with reply, then starts an activity
 * and clicks its views. It then checks one or more of three things: the screens the app asked to
 * start (opened or nextStarted), the request fields the fake server recorded (sent or call), or
 * text in the view tree (showsSoon or shows). opened uses up the started intents as it scans them.
 * sent only reads the recorded calls and uses nothing up.
 */
package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import apiserver.ApiServer;

import com.galrotro.smart_monitor.entity.PetLabelInfoChildren;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.home.ThemePostActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyCollectionActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyCommunityActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyPostActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyReplyActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.HerPetsActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.NewAddFriendsActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.PersonalDetailsActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.PetSpeciesDetailActivityNew;
import com.galrotro.smart_monitor.ui.new_homes.activity.SearchIssueActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.SearchPostsActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.StickyThreadActivity;
import com.galrotro.smart_monitor.util.SPUtils;
import com.landalia.data.AdvertisingDB;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 22, 25 and 26: browsing the community (tabs, boards, search, banners), another user's profile, my community. */
public class CommunityTest extends AppTest {

    /** The next screen the app asked for of this class, skipping any others. */
    static Intent opened(Class<?> cls) {
        // A one-slot array lets the lambda hand the match back out, because a lambda can only
        // capture effectively final locals.
        Intent[] found = new Intent[1];
        await(() -> {
            // Each nextStarted call hands over the next started intent until none is left. Intents
            // for other screens are dropped along the way, so a later opened call cannot find
            // them.
            for (Intent i; (i = nextStarted()) != null; ) {
                // Intents with no explicit component are skipped. The match is on the full class
                // name, not the simple name.
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // If await ends without a match, the test fails here and names the screen that never
        // opened.
        assertNotNull("did not open " + cls.getSimpleName(), found[0]);
        return found[0];
    }

    /** The requests the server got under this jsonKey whose field has this value. */
    static JSONObject sent(String jsonKey, String field, Object value) {
        JSONObject[] found = new JSONObject[1];
        await(() -> {
            // The scan does not stop at the first hit, so when several recorded calls match, the
            // last one wins.
            for (ApiServer.Call c : server.calls()) {
                // Both sides are turned into strings, so the Integer 2 matches a field sent as the
                // number 2 or as the string "2".
                if (jsonKey.equals(c.jsonKey) && c.fields != null && String.valueOf(value).equals(c.fields.opt(field) + "")) {
                    found[0] = c.fields;
                }
            }
            // Waiting ends as soon as any matching call has been recorded.
            return found[0] != null;
        });
        assertNotNull("no " + jsonKey + " with " + field + "=" + value, found[0]);
        return found[0];
    }

    /**
     * The text is checked once more after waiting, so the caller's assertTrue gets the final
     * result.
     */
    static boolean showsSoon(View root, String text) {
        await(() -> shows(root, text));
        return shows(root, text);
    }

    /** Job 22: the home tabs move the pager (three pages); the hot tab lists the server's hot posts (type 2). */
    @Test
    public void homeTabsMoveThePagerAndTheHotTabListsHotPosts() throws Exception {
        // The reply is queued before MainActivity starts, so the hot page's list request is
        // answered with this row.
        reply("listInvitationInfo", "{rsp_code:'1', rows:[{invitationId:'8', title:'Hot: gecko morphs'}]}");
        MainActivity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        ViewPager pager = root.findViewById(R.id.mViewPager);
        // The home pager holds exactly three pages: index 0, the hot page at 1, and the community
        // page at 2.
        assertEquals(3, pager.getAdapter().getCount());

        // The hot tab moves the pager to index 1 and marks itself selected.
        root.findViewById(R.id.llyt_hotspot).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(root.findViewById(R.id.llyt_hotspot).isSelected());
        // The hot page asks for posts with type 2; sent waits until that request arrives.
        sent("listInvitationInfo", "type", 2);
        assertTrue(showsSoon(root, "Hot: gecko morphs"));

        // The community tab moves the pager to index 2 and clears the hot tab's selected state.
        root.findViewById(R.id.llyt_vip).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertFalse(root.findViewById(R.id.llyt_hotspot).isSelected());
    }

    /** Job 22: a listed post whose only picture is a video with no cover still shows in the list. */
    @Test
    public void aPostWithAVideoWithoutACoverIsListed() throws Exception {
        // imgUrl holds only a video entry and no cover image. The test only checks that the title
        // still shows, which proves the row rendered.
        reply("listInvitationInfo", "{rsp_code:'1', rows:[{invitationId:'8', title:'Gecko hunting', imgUrl:'ppcw_videohttp://vod.example/v1.mp4'}]}");
        MainActivity main = start(MainActivity.class);
        assertTrue(showsSoon(main.getWindow().getDecorView(), "Gecko hunting"));
    }

    /** Job 22: the community page lists the boards (listTagInfo); a board opens its page, which lists its posts and its pinned post. */
    @Test
    public void aBoardOpensItsPageWithItsPosts() throws Exception {
        // There is one group with two boards. The second board has no invitationCount, so the grid
        // must render a board without a count.
        reply("listTagInfo", "{rsp_code:'1', rows:[{tagName:'Lizards', tagList:[{tagId:'12', tagName:'Geckos', invitationCount:'4'}, {tagId:'13', tagName:'Iguanas'}]}]}");
        MainActivity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        root.findViewById(R.id.llyt_vip).performClick();
        assertTrue(showsSoon(root, "Geckos"));
        GridView grid = root.findViewById(R.id.mGridView);
        // Position 0 is the first board, Geckos with tagId 12.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent board = opened(PetSpeciesDetailActivityNew.class);
        // The board travels to its page as a Serializable extra under the key
        // "PetLabelInfoChildren".
        assertEquals("12", ((PetLabelInfoChildren) board.getSerializableExtra("PetLabelInfoChildren")).getTagId());

        // There is only this one queued reply, and the test expects it to fill both the board's
        // post list and its pinned list.
        reply("listInvitationInfo", "{rsp_code:'1', total:'1', rows:[{invitationId:'7', title:'Gecko shedding'}]}");
        // The page is started with the very intent the grid click produced, so it receives the
        // board extra unchanged.
        PetSpeciesDetailActivityNew page = start(PetSpeciesDetailActivityNew.class, board);
        // The board's post list is requested with type 3 and the board's tagId, 12.
        assertEquals("12", sent("listInvitationInfo", "type", 3).getString("tagId"));
        assertTrue(showsSoon(page.getWindow().getDecorView(), "Gecko shedding"));
        assertTrue("the board's one pinned post (type 4) is listed", showsSoon(page.findViewById(R.id.mListView_cream), "Gecko shedding"));
        assertTabTitlesShow(page.findViewById(R.id.stl_main));
    }

    /** Job 22: a board row filled out with a link ad that names no address ignores a tap on the ad. */
    @Test
    public void aFillerAdWithoutAnAddressIgnoresATap() throws Exception {
        // The ad is stored locally before MainActivity starts, so the board grid can fill a cell
        // with it. The null argument is the missing address this test is about.
        new AdvertisingDB().insertAdvertising(6, 4, 10, "ad.png", null, 1, 0, "");
        reply("listTagInfo", "{rsp_code:'1', rows:[{tagName:'Lizards', tagList:[{tagId:'12', tagName:'Geckos'}]}]}");
        MainActivity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        root.findViewById(R.id.llyt_vip).performClick();
        assertTrue(showsSoon(root, "Geckos"));
        GridView grid = root.findViewById(R.id.mGridView);
        // Two cells are expected: the single board and the filler ad after it.
        await(() -> grid.getChildCount() == 2);
        // Draining the queue means the null check below sees only what the tap on the ad starts.
        while (nextStarted() != null) {
            // drops the screens asked for so far
        }
        // The tap goes to the image in the second cell, the ad.
        grid.getChildAt(1).findViewById(R.id.iv_head).performClick();
        assertNull("the tap opened a screen", nextStarted());
    }

    /** Job 22: the search on the home title searches every board (no tagId) for the typed words and lists what it finds. */
    @Test
    public void searchFindsPostsByTheTypedWords() throws Exception {
        reply("getSearch", "{rsp_code:'1', rows:[{invitationId:'9', title:'UVB tubes', content:'which brand?'}]}");
        MainActivity main = start(MainActivity.class);
        // Tapping R.id.sousuo on the home title opens SearchPostsActivity.
        main.findViewById(R.id.sousuo).performClick();
        Intent intent = opened(SearchPostsActivity.class);
        SearchPostsActivity search = start(SearchPostsActivity.class, intent);
        ((EditText) search.findViewById(R.id.edi_sou)).setText("UVB");
        search.findViewById(R.id.image_sousuo).performClick();
        // The typed words go out in the content field.
        JSONObject fields = call("getSearch").fields;
        assertEquals("UVB", fields.getString("content"));
        // No tagId in the request means the search covers every board.
        assertFalse(fields.has("tagId"));
        assertTrue(showsSoon(search.getWindow().getDecorView(), "UVB tubes"));
    }

    /** Job 22: the topic search shows a found post's text with its square brackets. */
    @Test
    public void theTopicSearchShowsTheBracketsInAPostsText() throws Exception {
        // The post text contains square brackets, and the assertion needs them shown exactly as
        // sent.
        reply("getSearch", "{rsp_code:'1', rows:[{invitationId:'9', title:'UVB tubes', content:'Lamp [T5] at 30 cm'}]}");
        SearchIssueActivity search = start(SearchIssueActivity.class);
        ((EditText) search.findViewById(R.id.edi_sou)).setText("UVB");
        search.findViewById(R.id.image_sousuo).performClick();
        assertTrue(showsSoon(search.getWindow().getDecorView(), "Lamp [T5] at 30 cm"));
    }

    /** Job 22: a newest-page banner naming a post (event 20) opens that post. */
    @Test
    public void aBannerNamingAPostOpensIt() throws Exception {
        // The banner ad is stored before MainActivity starts. The test expects 77 to come back as
        // the invitationId of the post it opens.
        new AdvertisingDB().insertAdvertising(5, 1, 20, "ad.png", "", 1, 77, "");
        MainActivity main = start(MainActivity.class);
        ViewGroup banner = main.findViewById(R.id.convenientBanner);
        // The banner's first child holds its pages. The test waits until at least one page exists
        // before tapping it.
        await(() -> ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("77", opened(ThemePostActivity.class).getStringExtra("invitationId"));
    }
    /** Job 25: a post author's avatar opens their profile: their details, pets and posts (listInvitationInfo type 5). */
    @Test
    public void anAuthorsAvatarOpensTheirProfileWithPetsAndPosts() throws Exception {
        signIn("42", "tok-42");
        // The post's userId, 9, is the author whose avatar is tapped.
        ThemePostActivity post = PostTest.openPost("{rsp_code:'1', invitationId:'7', userId:'9', title:'Gecko shedding'}");
        post.findViewById(R.id.iv_head).performClick();
        Intent profile = opened(PersonalDetailsActivity.class);
        // These replies are queued after the tap but before the profile page starts, which is when
        // they are requested. isFriend '2' is the not-yet-friend state that the add-friend tap
        // relies on.
        reply("getUserDetails", "{rsp_code:'1', nickName:'Ana', sex:2, invitationCount:'1', tagNameList:['Geckos'], isFriend:'2'}");
        reply("listPetInfo", "{rsp_code:'1', rows:[{tagName:'Leopard gecko', sex:'1'}]}");
        reply("listInvitationInfo", "{rsp_code:'1', rows:[{invitationId:'7', title:'Shedding again'}]}");
        PersonalDetailsActivity page = start(PersonalDetailsActivity.class, profile);
        View root = page.getWindow().getDecorView();
        // The profile request names the author, 9, as otherUserId.
        assertEquals("9", call("getUserDetails").fields.getString("otherUserId"));
        assertTrue(showsSoon(root, "Ana"));
        assertTrue(showsSoon(root, "Leopard gecko"));
        // The author's own posts are requested with type 5 and their userId.
        assertEquals(9, sent("listInvitationInfo", "type", 5).getInt("userId"));
        assertTrue(showsSoon(root, "Shedding again"));
        // The pets button passes the author's userId on to HerPetsActivity.
        page.findViewById(R.id.pers_deta_head_her_pets_but).performClick();
        assertEquals("9", opened(HerPetsActivity.class).getStringExtra("userId"));
        page.findViewById(R.id.pers_deta_add_friend_but).performClick(); // not a friend yet: asks to add
        // The add-friend screen receives both the author's id and the nickname taken from
        // getUserDetails.
        Intent add = opened(NewAddFriendsActivity.class);
        assertEquals("9", add.getStringExtra("userId"));
        assertEquals("Ana", add.getStringExtra("nickName"));
    }

    /** Job 26: from the personal centre, my community lists my posts, my replies and my favourites; favourites can be cleared. */
    @Test
    public void myCommunityListsMyPostsRepliesAndFavourites() throws Exception {
        signIn("42", "tok-42");
        // The token is also stored under "token" in SPUtils; the accessToken checks below expect
        // tok-42.
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "tok-42");
        reply("listUserInvitationInfo", "{rsp_code:'1', rows:[{invitationId:'1', title:'My gecko'}]}");
        reply("listUserReplyInfo", "{rsp_code:'1', rows:[{invitationId:'2', title:'Lamp height', replyList:[{content:'Use 30 cm'}]}]}");
        reply("listFavoriteInfo", "{rsp_code:'1', rows:[{invitationId:'3', title:'Feeding chart'}]}");
        start(MyActivity.class).findViewById(R.id.llyt_my_community).performClick();
        // Each screen is started from the intent that the previous click produced, so it gets the
        // same extras.
        MyCommunityActivity my = start(MyCommunityActivity.class, opened(MyCommunityActivity.class));

        my.findViewById(R.id.llyt_my_post).performClick();
        MyPostActivity posts = start(MyPostActivity.class, opened(MyPostActivity.class));
        assertTrue(showsSoon(posts.getWindow().getDecorView(), "My gecko"));
        // The own-posts request carries the stored token as accessToken.
        assertEquals("tok-42", call("listUserInvitationInfo").fields.getString("accessToken"));

        my.findViewById(R.id.llyt_my_reply).performClick();
        MyReplyActivity replies = start(MyReplyActivity.class, opened(MyReplyActivity.class));
        // A reply row shows the original post's title behind a fixed label, not the reply text.
        assertTrue(showsSoon(replies.getWindow().getDecorView(), "原帖：Lamp height"));

        my.findViewById(R.id.llyt_my_collection).performClick();
        MyCollectionActivity saved = start(MyCollectionActivity.class, opened(MyCollectionActivity.class));
        View root = saved.getWindow().getDecorView();
        assertTrue(showsSoon(root, "Feeding chart"));
        // The title's right button asks for confirmation in a dialog; ok_btn confirms clearing the
        // favourites.
        saved.findViewById(R.id.btn_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals("tok-42", call("delFavoriteInfo").fields.getString("accessToken"));
        // After the delete, the favourite's row must leave the list.
        await(() -> !shows(root, "Feeding chart"));
        assertFalse(shows(root, "Feeding chart"));
    }
    /** Job 22: a board shows its first three pinned posts (type 4) and "view all" opens the whole pinned list of that board. */
    @Test
    public void aBoardShowsThreePinnedPostsAndOpensTheRest() throws Exception {
        // Four pinned posts come back, with total '4'.
        reply("listInvitationInfo", "{rsp_code:'1', total:'4', rows:[{invitationId:'1', title:'Pin 1'}, {invitationId:'2', title:'Pin 2'},"
                + " {invitationId:'3', title:'Pin 3'}, {invitationId:'4', title:'Pin 4'}]}");
        // The board is built directly here rather than taken from a grid tap, so only tagId 12 is
        // set.
        PetLabelInfoChildren board = new PetLabelInfoChildren();
        board.setTagId("12");
        PetSpeciesDetailActivityNew page = start(PetSpeciesDetailActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), PetSpeciesDetailActivityNew.class).putExtra("PetLabelInfoChildren", board));
        ListView pinned = page.findViewById(R.id.mListView_cream);
        // The board page shows only three of the four pinned posts.
        await(() -> pinned.getAdapter().getCount() == 3);
        assertEquals(3, pinned.getAdapter().getCount());
        page.findViewById(R.id.llyt_reply_all).performClick();
        Intent all = opened(StickyThreadActivity.class);
        // The "view all" screen receives the board id under the key "tag_id".
        assertEquals("12", all.getStringExtra("tag_id"));
        StickyThreadActivity sticky = start(StickyThreadActivity.class, all);
        // The full pinned list is requested with type 4 for the same board.
        assertEquals("12", sent("listInvitationInfo", "type", 4).getString("tagId"));
        ListView list = sticky.findViewById(R.id.mListView);
        // The full list shows all four posts.
        await(() -> list.getAdapter().getCount() == 4);
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(shows(sticky.getWindow().getDecorView(), "Pin 1"));
    }

    /** Job 22: a pinned post whose text opens with the edit note ("本帖最后由") but lacks the word "编辑" still lists. */
    @Test
    public void aPinnedPostWithAnEditNoteLackingItsWordStillLists() throws Exception {
        // The content starts with the edit-note phrase but lacks the word that normally follows
        // it. The test only checks that the post is still listed.
        reply("listInvitationInfo", "{rsp_code:'1', total:'1', rows:[{invitationId:'1', title:'Pin 1', content:'本帖最后由 Ana 改过'}]}");
        Intent all = new Intent(RuntimeEnvironment.getApplication(), StickyThreadActivity.class).putExtra("tag_id", "12");
        StickyThreadActivity sticky = start(StickyThreadActivity.class, all);
        assertTrue(showsSoon(sticky.getWindow().getDecorView(), "Pin 1"));
    }

    /** Job 22: a long press on a hot post offers the report dialog and does not open the post behind it. */
    @Test
    public void aLongPressOnAHotPostOnlyOffersTheReport() throws Exception {
        reply("listInvitationInfo", "{rsp_code:'1', rows:[{invitationId:'8', title:'Hot: gecko morphs'}]}");
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.mViewPager);
        main.findViewById(R.id.llyt_hotspot).performClick();
        // The hot page's view is read through the adapter's item 1, the page the tab moved to.
        View hot = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        assertTrue(showsSoon(hot, "Hot: gecko morphs"));
        View row = MallTest.find(hot, "Hot: gecko morphs");
        // The walk climbs to the RecyclerView's direct child, so touches reach the whole row and
        // its listeners.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // Both events share one down time, so they form a single gesture.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The main looper is run past the long-press timeout plus 200 ms, so the long-press fires
        // before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The long press must leave a dialog holding the report view.
        assertNotNull("no report dialog", ShadowDialog.getLatestDialog().findViewById(R.id.ly_report));
        // Every intent started so far is checked, and none may be the post screen.
        for (Intent i; (i = nextStarted()) != null; ) {
            assertFalse("the post opened too", ThemePostActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }
}

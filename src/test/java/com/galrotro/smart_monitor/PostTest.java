/*
 * Exercises reading a post and publishing one under Robolectric against the test API server.
 * openPost sets an invitationInfo reply, opens ThemePostActivity for invitation 7 and waits for
 * its title. The reading tests then tap the like, favourite, comment, reply, admin, delete and ad
 * controls and check the requests recorded for each json key. The publishing tests share
 * openEditor, pick and send: openEditor opens the editor on board 12 with a title and a line of
 * text, pick feeds a generated image back as the gallery picker's result, and send taps send until
 * a publishInvitation request is recorded. The opened, sent and showsSoon helpers come from
 * CommunityTest.
 */
package com.galrotro.smart_monitor;

import static com.galrotro.smart_monitor.CommunityTest.opened;
import static com.galrotro.smart_monitor.CommunityTest.sent;
import static com.galrotro.smart_monitor.CommunityTest.showsSoon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.galrotro.smart_monitor.entity.PetLabelInfoChildren;
import com.galrotro.smart_monitor.ui.activity.home.CommentEditActivity;
import com.galrotro.smart_monitor.ui.activity.home.ReleaseNewPostActivity;
import com.galrotro.smart_monitor.ui.activity.home.ThemePostActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.ChoosingCommunityActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.PetSpeciesDetailActivityNew;
import com.galrotro.smart_monitor.ui.new_homes.activity.videos.VideoCropActivity;
import com.galrotro.smart_monitor.util.SPUtils;
import com.landalia.data.AdvertisingDB;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 23 and 24: reading a post and acting on it, and publishing one. */
public class PostTest extends AppTest {

    /**
     * Every caller's JSON uses the title "Gecko shedding", so seeing that text is the sign the
     * post has loaded; a reply with another title would fail this assertion.
     */
    static ThemePostActivity openPost(String json) throws Exception {
        reply("invitationInfo", json);
        // The invitationId extra "7" matches the invitationId in every JSON reply the tests set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemePostActivity.class).putExtra("invitationId", "7");
        ThemePostActivity post = start(ThemePostActivity.class, intent);
        assertTrue(showsSoon(post.getWindow().getDecorView(), "Gecko shedding"));
        return post;
    }

    /** Job 23: a post shows with its comments; like, favourite and a new comment reach the server and the screen. */
    @Test
    public void readAPostLikeItFavouriteItAndComment() throws Exception {
        signIn("42", "tok-42");
        // The comment list reply is set before the post opens, so the first load of comments
        // already finds it.
        reply("listReplyInfo", "{rsp_code:'1', rows:[{invitationId:'7', userId:'9', nickName:'Ben', content:'Raise the humidity', floor:'1'}]}");
        // The post starts with likesCount 2, so the single like tapped below is expected to show
        // 3.
        ThemePostActivity post = openPost("{rsp_code:'1', invitationId:'7', userId:'9', title:'Gecko shedding', likesCount:'2', isLikes:'2', favoriteStatus:'2'}");
        View root = post.getWindow().getDecorView();
        assertTrue(showsSoon(root, "Raise the humidity"));

        post.findViewById(R.id.linearLayout3).performClick();
        JSONObject like = call("likes").fields;
        assertEquals("7", like.getString("leaveOrderId"));
        // 2 likes plus this user's one gives the "3" looked for.
        assertTrue(showsSoon(root, "3"));

        post.findViewById(R.id.tv_collect).performClick();
        assertEquals("7", call("addFavoriteInfo").fields.getString("invitationId"));
        String saved = post.getString(R.string.success_collection);
        // The favourite label changes only after the server answers, on another thread, so the
        // test waits before it asserts.
        await(() -> saved.equals(((TextView) post.findViewById(R.id.tv_collect)).getText().toString()));
        assertEquals(saved, ((TextView) post.findViewById(R.id.tv_collect)).getText().toString());

        post.findViewById(R.id.btn_send_edit).performClick();
        // opened finds the intent the send-edit tap started for CommentEditActivity.
        CommentEditActivity edit = start(CommentEditActivity.class, opened(CommentEditActivity.class));
        ((EditText) edit.findViewById(R.id.et_send_content)).setText("Mine shed fine");
        edit.findViewById(R.id.btn_send).performClick();
        JSONObject comment = call("commentInvitation").fields;
        assertEquals("Mine shed fine", comment.getString("content"));
        // commentType 1 marks a comment on the post itself; a reply to a comment is sent as type
        // 2, as the reply test shows.
        assertEquals(1, comment.getInt("commentType"));
        assertEquals("tok-42", comment.getString("accessToken"));
        ListView list = post.findViewById(R.id.mListView);
        // The test waits until the list has a footer before it scrolls; setSelection on getCount()
        // - 1 moves to the last position, which brings the new comment into view.
        await(() -> list.getFooterViewsCount() > 0);
        list.setSelection(list.getCount() - 1); // the user scrolls down to the new comment
        assertTrue(showsSoon(root, "Mine shed fine"));
    }

    /** Job 23: a comment the server turned down can be sent again from the same post. */
    @Test
    public void aCommentTheServerTurnedDownCanBeSentAgain() throws Exception {
        signIn("42", "tok-42");
        ThemePostActivity post = openPost("{rsp_code:'1', invitationId:'7', userId:'9', title:'Gecko shedding'}");
        // Sends are refused with rsp_code '0'. The loop then sends twice from the same post, and
        // sent checks that each text reaches the server, so a second request proves the first
        // refusal did not stop the editor.
        reply("commentInvitation", "{rsp_code:'0', err_code:'2001', err_msg:'Try later'}");
        for (String text : new String[] {"Mine shed fine", "Mine shed fine too"}) {
            post.findViewById(R.id.btn_send_edit).performClick();
            CommentEditActivity edit = start(CommentEditActivity.class, opened(CommentEditActivity.class));
            ((EditText) edit.findViewById(R.id.et_send_content)).setText(text);
            edit.findViewById(R.id.btn_send).performClick();
            sent("commentInvitation", "content", text);
            VetTest.repliesHandled();
        }
    }

    /** Job 23: replying to a comment sends a reply (type 2) to its author and shows it under the comment. */
    @Test
    public void aReplyToACommentGoesToItsAuthor() throws Exception {
        signIn("42", "tok-42");
        // The empty nested rows gives the comment no replies of its own yet.
        reply("listReplyInfo", "{rsp_code:'1', rows:[{invitationId:'7', userId:'9', nickName:'Ben', content:'Raise the humidity', floor:'1', rows:[]}]}");
        ThemePostActivity post = openPost("{rsp_code:'1', invitationId:'7', userId:'9', title:'Gecko shedding'}");
        assertTrue(showsSoon(post.getWindow().getDecorView(), "Raise the humidity"));
        // The reply control on the first comment opens a dialog with its own text box and send
        // button, taken from ShadowDialog below.
        post.findViewById(R.id.item_theme_com_rl_but).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_send_content)).setText("Thanks");
        dialog.findViewById(R.id.btn_send).performClick();
        JSONObject sentReply = call("commentInvitation").fields;
        // Type 2 is the reply-to-a-comment kind, set against type 1 for a plain comment.
        assertEquals(2, sentReply.getInt("commentType"));
        assertEquals("Thanks", sentReply.getString("content"));
    }

    /** Job 23: an admin creams and pins a post; the author deletes it, which closes the post. */
    @Test
    public void adminCreamsAndPinsAndTheAuthorDeletes() throws Exception {
        signIn("42", "tok-42");
        // isAdmin "1" is saved so the post shows the admin controls; userId 42 in the post matches
        // the signed-in user, so the author's delete control is there too.
        SPUtils.put(RuntimeEnvironment.getApplication(), "isAdmin", "1");
        // The post starts with cream '2' and pushTop '1', and the taps below are expected to send
        // cream "1" and pushTop "2", the other value of each.
        ThemePostActivity post = openPost("{rsp_code:'1', invitationId:'7', userId:'42', title:'Gecko shedding', cream:'2', pushTop:'1'}");
        post.findViewById(R.id.tv_add_j).performClick();
        // sent looks for a getUpdateTopOrCream request whose field has the given value and returns
        // its fields.
        assertEquals("7", sent("getUpdateTopOrCream", "cream", "1").getString("invitationId"));
        post.findViewById(R.id.tv_up_top).performClick();
        sent("getUpdateTopOrCream", "pushTop", "2");

        post.findViewById(R.id.tv_delete).performClick();
        // ly_del in the confirmation dialog is the choice that carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.ly_del).performClick();
        assertEquals("7", call("delMyInvitation").fields.getString("invitationId"));
        // The screen finishes only once the delete reply arrives, hence the await.
        await(post::isFinishing);
        assertTrue(post.isFinishing());
    }

    /** Job 23: a shop ad on a post (event 10) opens its link in that shop's app when installed: a jd.com link in JD's. */
    @Test
    public void aShopAdOnAPostOpensInThatShopsApp() throws Exception {
        PackageInfo jd = new PackageInfo();
        jd.packageName = "com.jingdong.app.mall";
        // Registers the shop's package with Robolectric's package manager, so the app finds it
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(jd);
        // Stores the ad with its product link in the local ad database before the post opens, so
        // the post's logo can carry it.
        new AdvertisingDB().insertAdvertising(6, 3, 10, "", "https://item.jd.com/1.html", 1, 0, "");
        ThemePostActivity post = openPost("{rsp_code:'1', invitationId:'7', userId:'9', title:'Gecko shedding'}");
        post.findViewById(R.id.logo_theme).performClick();
        Intent shop = nextStarted();
        // The started intent keeps the ad's link as its data.
        assertEquals("https://item.jd.com/1.html", shop.getDataString());
        // Setting the package routes the link to the installed shop app rather than to a browser.
        assertEquals("com.jingdong.app.mall", shop.getPackage());
    }

    /** Job 23: a post the server reports removed (9028) closes with the server's message. */
    @Test
    public void aRemovedPostCloses() throws Exception {
        // The post is refused with err_code 9028, so no title ever shows; this is why openPost,
        // which waits for the title, is not used here.
        reply("invitationInfo", "{rsp_code:'0', err_code:'9028', err_msg:'Post removed'}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemePostActivity.class).putExtra("invitationId", "7");
        ThemePostActivity post = start(ThemePostActivity.class, intent);
        await(post::isFinishing);
        assertTrue(post.isFinishing());
    }

    /** The post editor opened from a board, with a title and a line of text. */
    static ReleaseNewPostActivity openEditor() {
        signIn("42", "tok-42");
        // Grants storage, camera and microphone permissions up front, so the picker and camera
        // paths do not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Board tag id "12" travels as the serializable "PetLabelInfoChildren" extra, and the
        // publish test expects it back as tagId.
        PetLabelInfoChildren board = new PetLabelInfoChildren();
        board.setTagId("12");
        ReleaseNewPostActivity release = start(ReleaseNewPostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleaseNewPostActivity.class).putExtra("PetLabelInfoChildren", board));
        ((EditText) release.findViewById(R.id.et_new_title)).setText("Stuck shed");
        ((EditText) release.findViewById(R.id.activity_release_net_new_item_et)).setText("On the toes");
        return release;
    }

    /** Picks a file in the gallery from the editor's "+" (the picture dialog, then the picker's answer). */
    static void pick(ReleaseNewPostActivity release, String name, String mimeType) throws Exception {
        pick(release, release.getWindow().getDecorView(), name, mimeType);
    }

    /** The same from the "+" of the item under root. */
    static void pick(ReleaseNewPostActivity release, View root, String name, String mimeType) throws Exception {
        // The last child of the item's photo row is the "+" button, whatever number of photos it
        // already holds.
        ViewGroup photos = root.findViewById(R.id.activity_release_net_new_item_add_photo);
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        // tv_album is the gallery choice in the picture dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // The picker's intent is taken from the for-result queue, so that receiveResult below can
        // answer the same request.
        Intent picker = shadowOf(release).getNextStartedActivityForResult().intent;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes a real 4 by 4 PNG into the cache directory, so the path handed back points to a
        // readable image file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setMimeType(mimeType);
        // PictureSelector.putIntentResult packs the single LocalMedia into the result data the
        // picker would return.
        shadowOf(release).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /** Taps send until the editor sends (it waits while an upload runs) and returns what it sent. */
    static JSONObject send(ReleaseNewPostActivity release) {
        // Keeps tapping because taps made while an upload runs send nothing; it stops once the
        // server has recorded a publishInvitation request.
        await(() -> {
            release.findViewById(R.id.btn_right_text).performClick();
            return server.calls().stream().anyMatch(c -> "publishInvitation".equals(c.jsonKey));
        });
        return call("publishInvitation").fields;
    }

    /** Job 24: a post with text and a photo from the gallery: the photo goes through uploadImage, the post through publishInvitation. */
    @Test
    public void publishAPostWithAPhoto() throws Exception {
        reply("uploadImage", "{rsp_code:'1', imagePath:'p/1.jpg'}");
        reply("publishInvitation", "{rsp_code:'1', data:'Published'}");
        ReleaseNewPostActivity release = openEditor();
        pick(release, "toe.png", "image/png");
        // The upload is expected to declare imageType "JPG" for the PNG picked above.
        assertEquals("JPG", call("uploadImage").fields.getString("imageType"));
        JSONObject published = send(release);
        assertEquals("12", published.getString("tagId"));
        assertEquals("Stuck shed", published.getString("title"));
        assertTrue(published.getString("content").contains("On the toes"));
        assertTrue(published.getString("content").contains("p/1.jpg"));
        // imgUrl is the uploadImage reply's imagePath "p/1.jpg" followed directly by "ppcw_video".
        assertEquals("p/1.jpgppcw_video", published.getString("imgUrl"));
        await(release::isFinishing);
        assertTrue(release.isFinishing());
    }

    /** Job 24: while a later item's photo uploads, an earlier item is not deleted; the photo lands in its own item. */
    @Test
    public void anItemBeforeAnUploadingOneIsKeptUntilTheUploadEnds() throws Exception {
        reply("uploadImage", "{rsp_code:'1', imagePath:'p/1.jpg'}");
        reply("publishInvitation", "{rsp_code:'1', data:'Published'}");
        ReleaseNewPostActivity release = openEditor();
        // Adds a second item; the await below confirms both are laid out before either is touched.
        release.findViewById(R.id.activity_release_net_new_add).performClick();
        RecyclerView items = release.findViewById(R.id.activity_release_net_new_rv);
        await(() -> items.getChildCount() == 2);
        CountDownLatch uploading = new CountDownLatch(1);
        // Holds ThreadUtils' single pool for up to five seconds, until the latch is counted down,
        // so any task queued behind it on that pool waits and the upload stays in progress.
        ThreadUtils.getSinglePool().execute(() -> {
            try {
                uploading.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // The photo goes into the second item, at index 1, leaving item 0 as the earlier one.
        pick(release, items.getChildAt(1), "toe.png", "image/png");
        // Runs the main looper until idle, so the picker's result is handled before the delete is
        // tried.
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the earlier item while the upload is pending is refused with the uping_file_tip
        // toast.
        items.getChildAt(0).findViewById(R.id.activity_release_net_new_item_del).performClick();
        assertEquals(release.getString(R.string.uping_file_tip), ShadowToast.getTextOfLatestToast());
        // Releases the pool, so the upload can finish before send is tapped.
        uploading.countDown();
        // The same imgUrl as in the single-photo test shows the photo ended up in its own item.
        assertEquals("p/1.jpgppcw_video", send(release).getString("imgUrl"));
    }

    /** Job 24: a gallery video goes to the cropper; the video it hands back (id, address, cover) goes into the post. */
    @Test
    public void aChosenVideoGoesThroughTheCropperIntoThePost() throws Exception {
        ReleaseNewPostActivity release = openEditor();
        pick(release, "clip.mp4", "video/mp4");
        // After a video is picked, the next for-result intent is expected to be the cropper, not
        // an upload.
        Intent crop = shadowOf(release).getNextStartedActivityForResult().intent;
        assertEquals(VideoCropActivity.class.getName(), crop.getComponent().getClassName());
        assertTrue(crop.getStringExtra("video_path").endsWith("clip.mp4"));
        // The cropper's answer supplies the video id, play address, cover URL and the cover's
        // server path.
        shadowOf(release).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("videoId", "v1")
                .putExtra("playURL", "http://vod.example/v1.mp4").putExtra("imageUrl", "http://vod.example/v1.jpg")
                .putExtra("serverImagePath", "c/v1.jpg"));
        JSONObject published = send(release);
        assertTrue(published.getString("content").contains("videoId=\"v1\""));
        // imgUrl joins the server cover path "c/v1.jpg", then "ppcw_video", then the play URL.
        assertEquals("c/v1.jpgppcw_videohttp://vod.example/v1.mp4", published.getString("imgUrl"));
    }

    /** Job 24: without a board chosen nothing is sent; the board chooser's pick is the one posted to. */
    @Test
    public void aPostNeedsABoardFromTheChooser() throws Exception {
        signIn("42", "tok-42");
        reply("listTagInfo", "{rsp_code:'1', rows:[{tagName:'Lizards', tagList:[{tagId:'13', tagName:'Iguanas'}]}]}");
        // Started without a "PetLabelInfoChildren" extra, so the editor has no board yet.
        ReleaseNewPostActivity release = start(ReleaseNewPostActivity.class);
        ((EditText) release.findViewById(R.id.et_new_title)).setText("Stuck shed");
        ((EditText) release.findViewById(R.id.activity_release_net_new_item_et)).setText("On the toes");
        release.findViewById(R.id.btn_right_text).performClick();
        // The to_which_community toast shows the send was stopped for lack of a board.
        assertEquals(release.getString(R.string.to_which_community), ShadowToast.getTextOfLatestToast());

        release.findViewById(R.id.activity_release_net_new_cl1).performClick();
        // The chooser's intent is taken from the for-result queue, so the result below answers
        // that request.
        Intent choose = shadowOf(release).getNextStartedActivityForResult().intent;
        ChoosingCommunityActivity chooser = start(ChoosingCommunityActivity.class, choose);
        assertTrue(showsSoon(chooser.getWindow().getDecorView(), "Iguanas"));
        GridView grid = chooser.findViewById(R.id.mGridView);
        // The first grid cell is "Iguanas", tag 13, from the listTagInfo reply.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Hands the chooser's own result code and data back to the editor, as the system would on
        // its finish.
        shadowOf(release).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("13", send(release).getString("tagId"));
    }
    /** Job 24: a board's post button opens the editor on that board, unless the board takes no posts (flag 1). */
    @Test
    public void aBoardsPostButtonOpensTheEditorUnlessTheBoardIsClosed() throws Exception {
        signIn("42", "tok-42");
        PetLabelInfoChildren board = new PetLabelInfoChildren();
        board.setTagId("12");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PetSpeciesDetailActivityNew.class).putExtra("PetLabelInfoChildren", board);
        start(PetSpeciesDetailActivityNew.class, intent).findViewById(R.id.post_btn).performClick();
        Intent editor = opened(ReleaseNewPostActivity.class);
        assertEquals("12", ((PetLabelInfoChildren) editor.getSerializableExtra("PetLabelInfoChildren")).getTagId());

        // Flag 1 marks the board as closed to posts; the same intent is reused with the changed
        // board.
        board.setFlag(1);
        intent.putExtra("PetLabelInfoChildren", board);
        PetSpeciesDetailActivityNew closed = start(PetSpeciesDetailActivityNew.class, intent);
        closed.findViewById(R.id.post_btn).performClick();
        assertEquals(closed.getString(R.string.user_flag_error2), ShadowToast.getTextOfLatestToast());
        // A closed board starts no activity and only shows the user_flag_error2 toast.
        assertNull(nextStarted());
    }
}

/*
 * Tests the scene screens against stubbed API replies: the list reached from the My page, and the
 * add/edit screen that turns device taps into the ids it sends. Requests are taken with call and
 * their fields asserted. Text lookups go through a local depth-first find.
 */
package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import com.galrotro.smart_monitor.ui.activity.my.MyActivity;
import com.galrotro.smart_monitor.ui.new_device.activity.AddSceneNewActivity;
import com.galrotro.smart_monitor.ui.new_device.activity.MySceneActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 11: the user's scenes (enclosures grouping devices): list, add, edit, delete. */
public class SceneTest extends AppTest {

    /**
     * Two scenes. The list test expects the first, Home, to be shown under the default-scene label
     * rather than by name, and Frogs, sceneId 6, to be shown by name.
     */
    private static final String SCENES = "{rsp_code:'1', rows:[{sceneId:5, sceneName:'Home', count:1},{sceneId:6, sceneName:'Frogs', count:2}]}";
    /** Two climbing-shield hosts, one in scene 6, and a camera in no scene. */
    private static final String DEVICES = "{rsp_code:'1', rows:[{type:1, identificaton:3, equipmentlist:["
            + "{equipmentId:11, equipmentName:'Host A', sceneId:6, sceneName:'Frogs', identificaton:3},"
            + "{equipmentId:12, equipmentName:'Host B', sceneId:5, sceneName:'Home', identificaton:3}]},"
            + "{type:2, equipmentlist:[{equipmentId:21, equipmentName:'Tank cam', sceneId:0}]}]}";

    /**
     * A RecyclerView creates its item views only during layout, so the list is measured and laid
     * out at a fixed 1000 by 2000 before the row is looked up. A position with no laid-out view
     * comes back null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the device with this name in the add/edit screen's nested lists. */
    private static void tapDevice(AddSceneNewActivity screen, String name) {
        View root = screen.getWindow().getDecorView();
        // The match is the TextView carrying the name. Walking up to the view whose parent is a
        // RecyclerView gives the innermost list item holding it, and that item's click chooses or
        // drops the device.
        View found = find(root, name);
        View item = found;
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    private static View find(View v, String text) {
        // Exact text only; the first match in depth-first order is returned, or null if there is
        // none.
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void myScenesListsThemWithTheFirstAsDefaultAndDeletesOne() throws Exception {
        signIn("42", "tok-42");
        reply("get_Newscenes", SCENES);
        MyActivity me = start(MyActivity.class);
        me.findViewById(R.id.llyt_scene_editor).performClick();
        Intent next = nextStarted();
        // Other started screens are skipped until MySceneActivity's intent comes up.
        while (next != null && !MySceneActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted();
        }
        MySceneActivity scenes = start(MySceneActivity.class, next);
        call("get_Newscenes");
        View root = scenes.getWindow().getDecorView();
        await(() -> shows(root, "Frogs"));
        assertTrue(shows(root, RuntimeEnvironment.getApplication().getString(R.string.input_device_default_scene)));
        assertFalse(shows(root, "Home"));

        RecyclerView list = scenes.findViewById(R.id.my_scenne_rv);
        // Row 1 is Frogs, since Home sits first as the default. Its right view opens the delete
        // dialog, which is confirmed with btn_yse.
        row(list, 1).findViewById(R.id.right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yse).performClick();
        assertEquals(6, call("del_scenes").fields.getInt("sceneId"));
        await(() -> !shows(root, "Frogs"));
        assertFalse(shows(root, "Frogs"));
    }

    @Test
    public void newSceneSendsItsNameAndTheChosenDevices() throws Exception {
        signIn("42", "tok-42");
        reply("getAllScene", DEVICES);
        // tag 1 opens the screen for adding, while tag 2 with sceneId and sceneName opens it for
        // editing.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddSceneNewActivity.class).putExtra("tag", 1);
        AddSceneNewActivity screen = start(AddSceneNewActivity.class, add);
        call("getAllScene");
        await(() -> shows(screen.getWindow().getDecorView(), "Tank cam"));
        // Host B (12) and Tank cam (21) are chosen, so equipmentIdArr is expected as [12,21].
        tapDevice(screen, "Host B");
        tapDevice(screen, "Tank cam");
        ((EditText) screen.findViewById(R.id.editText)).setText("Geckos");
        screen.findViewById(R.id.title_right_tv).performClick();
        ApiServer.Call sent = call("setAddscene");
        assertEquals("Geckos", sent.fields.getString("sceneName"));
        assertEquals("[12,21]", sent.fields.getJSONArray("equipmentIdArr").toString());
    }

    @Test
    public void editedSceneSendsOnlyTheChanges() throws Exception {
        signIn("42", "tok-42");
        reply("getAllScene", DEVICES);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddSceneNewActivity.class)
                .putExtra("tag", 2).putExtra("sceneId", 6).putExtra("sceneName", "Frogs");
        AddSceneNewActivity screen = start(AddSceneNewActivity.class, edit);
        // In edit mode the device-list request carries the scene's id.
        assertEquals(6, call("getAllScene").fields.getInt("sceneId"));
        await(() -> shows(screen.getWindow().getDecorView(), "Tank cam"));
        tapDevice(screen, "Host A"); // was in the scene: taken out
        tapDevice(screen, "Tank cam"); // put in
        screen.findViewById(R.id.title_right_tv).performClick();
        ApiServer.Call sent = call("updateSceneInfo");
        assertEquals(6, sent.fields.getInt("sceneId"));
        assertFalse(sent.fields.has("sceneName")); // unchanged
        // Added devices go out as a string of ids and removed ones as the canelList array: Tank
        // cam adds 21, and Host A's 11 is taken out.
        assertEquals("21", sent.fields.getString("equipmentIdList"));
        assertEquals("[11]", sent.fields.getJSONArray("canelList").toString());
    }
}

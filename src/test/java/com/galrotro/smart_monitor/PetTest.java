/*
 * Drives the pet screens of the "my" section under Robolectric against the test API server. Each
 * test signs in, sets JSON replies for the server's json keys, starts a screen, taps its views,
 * then starts the intent that tap launched as the next screen. Assertions check both sides: what
 * the app sent, through call, which gives the recorded request for a key, and what the screen then
 * shows. Every test begins with login, so the saved token is in place before any screen reads it.
 */
package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import apiserver.ApiServer;

import com.galrotro.smart_monitor.ui.activity.my.AddOrEditorPetActivity;
import com.galrotro.smart_monitor.ui.activity.my.CaseActivity;
import com.galrotro.smart_monitor.ui.activity.my.CaseDetailsActivity;
import com.galrotro.smart_monitor.ui.activity.my.LabelActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyPetActivity;
import com.galrotro.smart_monitor.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Extends AppTest, which supplies signIn, reply, start, call, await, shows and nextStarted.
 */
public class PetTest extends AppTest {

    /**
     * Besides signing in, saves the same token under "token", because the save test below expects
     * savePetInfo to carry accessToken "tok-42".
     */
    private void login() {
        signIn("42", "tok-42");
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "tok-42");
    }

    /** Job 38: my pets, a pet's medical records and one record's details. */
    @Test
    public void petsListOpensTheirCasesAndACasesDetails() throws Exception {
        login();
        // The list reply is set before MyPetActivity starts, so the first load already finds pet
        // 5, "Shelly".
        reply("listPetInfo", "{rsp_code:'1', rows:[{petId:'5', nickname:'Shelly', tagName:'Tortoise', sex:'2', publicDisplay:1}]}");
        // The pet's current weight is 300 and the visit's weight is '250', so the weight assertion
        // at the end can tell which of the two the details screen uses.
        reply("getCaseInfo", "{rsp_code:'1', startTime:1700000000000, diagnoseResult:'Eye drops', doctorName:'Dr Lee',"
                + " pet:{sex:1, weight:300, tagName:'Tortoise', birthday:1600000000000, homeTime:1650000000000, parentId:1}, petCase:{weight:'250'}}");
        reply("listPetDiagnoseInfo", "{rsp_code:'1', rows:[{diagnoseHistId:9, nickName:'Dr Lee', symptom:'Swollen eye', startTime:'1700000000000'}]}");
        MyActivity my = start(MyActivity.class);
        my.findViewById(R.id.llyt_my_pet).performClick();
        // nextStarted gives the intent that the "my pet" tap launched, so MyPetActivity opens the
        // way the app opened it.
        MyPetActivity pets = start(MyPetActivity.class, nextStarted());
        View root = pets.getWindow().getDecorView();
        await(() -> shows(root, "Shelly"));
        // otherUserId must equal the signed-in user id "42" from login.
        assertEquals("42", call("listPetInfo").fields.getString("otherUserId"));
        ListView list = pets.findViewById(R.id.mListView);
        // getChildAt(0) is only valid once the await above has seen the row drawn; it is the row
        // for pet 5.
        list.getChildAt(0).findViewById(R.id.see_the_case).performClick();
        Intent cases = nextStarted();
        CaseActivity caseList = start(CaseActivity.class, cases);
        // petId "5" comes from the tapped list row, carried in the intent that opened
        // CaseActivity.
        assertEquals("5", call("listPetDiagnoseInfo").fields.getString("petId"));
        View caseRoot = caseList.getWindow().getDecorView();
        await(() -> shows(caseRoot, "Swollen eye"));
        ListView caseView = caseList.findViewById(R.id.mListView);
        caseView.getChildAt(0).findViewById(R.id.llay_item).performClick();
        CaseDetailsActivity details = start(CaseDetailsActivity.class, nextStarted());
        // orderId is the row's diagnoseHistId 9, and it is sent as a number, hence getInt.
        assertEquals(9, call("getCaseInfo").fields.getInt("orderId"));
        View detailsRoot = details.getWindow().getDecorView();
        await(() -> shows(detailsRoot, "Eye drops"));
        assertTrue(shows(detailsRoot, "宠物性别：雄性")); // sex 1 is male, as on the pet's own screens
        assertTrue(shows(detailsRoot, "250")); // the weight at the visit, not the pet's weight now
    }

    /** Adding a pet: name, birthday and species picked, then saved. */
    @Test
    public void addedPetIsSavedWithItsSpecies() throws Exception {
        login();
        reply("listTagInfo", "{rsp_code:'1', rows:[{tagId:'1', tagName:'Turtles', tagList:[{tagId:'31', tagName:'Box turtle'}]}]}");
        // Opened with the MODIFY_TYPE operation, whose title button leads to the add screen.
        MyPetActivity pets = start(MyPetActivity.class, new Intent().putExtra(MyPetActivity.OPERATION_TYPE, MyPetActivity.MODIFY_TYPE));
        pets.findViewById(R.id.title_right_tv).performClick();
        AddOrEditorPetActivity add = start(AddOrEditorPetActivity.class, nextStarted());
        assertFalse(add.findViewById(R.id.btn_loginOut).isShown()); // no "Delete pet" for a pet not saved yet
        ((EditText) add.findViewById(R.id.et_nickName)).setText("Shelly");
        add.findViewById(R.id.btn_birthday).performClick();
        // Confirms the birthday picker with whatever date it opens on; the test checks no birthday
        // value.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        await(() -> true); // the picker buttons take one tap at a time
        add.findViewById(R.id.btn_species).performClick();
        LabelActivity label = start(LabelActivity.class, nextStarted());
        // The species list is filled from the listTagInfo reply, whose only child is "Box turtle"
        // with tagId 31.
        await(() -> shows(label.getWindow().getDecorView(), "Box turtle"));
        ListView species = label.findViewById(R.id.mListView);
        // Picking row 0 selects tag 31, which the save request must then carry as tagId.
        species.performItemClick(species.getChildAt(0), 0, 0);
        add.findViewById(R.id.title_right_tv).performClick();
        ApiServer.Call save = call("savePetInfo");
        assertEquals("Shelly", save.fields.getString("nickname"));
        assertEquals("31", save.fields.getString("tagId"));
        // The token comes from the value login saved.
        assertEquals("tok-42", save.fields.getString("accessToken"));
        await(add::isFinishing); // the reply comes on another thread after the server got the request
        assertTrue(add.isFinishing());
    }

    /** A pet tapped in the list is edited under its own id; a long press deletes it from the list. */
    @Test
    public void petIsEditedUnderItsIdAndDeleted() throws Exception {
        login();
        // weight 300 and lengthType 2 have no field on the edit screen, and the save assertions
        // below check that both still reach the server.
        reply("listPetInfo", "{rsp_code:'1', rows:[{petId:'5', nickname:'Shelly', tagId:'31', tagName:'Box turtle', sex:'2',"
                + " birthday:'1600000000000', weight:300, lengthType:2}]}");
        MyPetActivity pets = start(MyPetActivity.class);
        await(() -> shows(pets.getWindow().getDecorView(), "Shelly"));
        ((ListView) pets.findViewById(R.id.mListView)).getChildAt(0).findViewById(R.id.pet_item).performClick();
        AddOrEditorPetActivity edit = start(AddOrEditorPetActivity.class, nextStarted());
        // The editor is filled in from the tapped row's data.
        assertEquals("Shelly", ((EditText) edit.findViewById(R.id.et_nickName)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_nickName)).setText("Shelby");
        // This second list reply is set before the save, so the reload that follows the save shows
        // the new name "Shelby".
        reply("listPetInfo", "{rsp_code:'1', rows:[{petId:'5', nickname:'Shelby', tagId:'31', tagName:'Box turtle', sex:'2'}]}");
        edit.findViewById(R.id.title_right_tv).performClick();
        ApiServer.Call save = call("savePetInfo");
        // petId "5" marks the save as an edit of the existing pet rather than a new one.
        assertEquals("5", save.fields.getString("petId"));
        assertEquals("Shelby", save.fields.getString("nickname"));
        assertEquals("31", save.fields.getString("tagId"));
        assertEquals(300, save.fields.getInt("weight"));
        assertEquals(2, save.fields.getInt("lengthType"));

        await(() -> shows(pets.getWindow().getDecorView(), "Shelby")); // the list is reloaded after the save
        ((ListView) pets.findViewById(R.id.mListView)).getChildAt(0).findViewById(R.id.pet_item).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals("5", call("delPetInfo").fields.getString("petId"));
        // The row disappears only after the delete reply is handled, hence the await before the
        // final check.
        await(() -> !shows(pets.getWindow().getDecorView(), "Shelby"));
        assertTrue(!shows(pets.getWindow().getDecorView(), "Shelby"));
    }
}

package com.galrotro.smart_monitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.bean.GroupEntity;
import com.galrotro.smart_monitor.bean.NewDeviceSettingBean;
import com.galrotro.smart_monitor.bean.NewDeviceSettingSortBean;
import com.galrotro.smart_monitor.entity.AdverInfo;
import com.galrotro.smart_monitor.entity.CameraEntity;
import com.galrotro.smart_monitor.entity.CommentEntity;
import com.galrotro.smart_monitor.entity.DeviceInfo;
import com.galrotro.smart_monitor.entity.DoctorDetailEntity;
import com.galrotro.smart_monitor.entity.PetInfo;
import com.galrotro.smart_monitor.entity.PetLabelInfoChildren;
import com.galrotro.smart_monitor.entity.ServiceRecordEntity;
import com.galrotro.smart_monitor.entity.ServiceRecordLawyerEntity;
import com.galrotro.smart_monitor.entity.TimerInfo;
import com.galrotro.smart_monitor.event.ControlPanelInfo;
import com.galrotro.smart_monitor.ui.activity.devices.CategoryTypeActivity;
import com.galrotro.smart_monitor.ui.activity.devices.ControlPanelActivity;
import com.galrotro.smart_monitor.ui.activity.devices.ControlPanelEditorActivity;
import com.galrotro.smart_monitor.ui.activity.devices.DeviceSettingActivity;
import com.galrotro.smart_monitor.ui.activity.devices.RuleSetActivity;
import com.galrotro.smart_monitor.ui.activity.devices.SelectTypeActivity;
import com.galrotro.smart_monitor.ui.activity.devices.SelectionOfSpeciesActivity;
import com.galrotro.smart_monitor.ui.activity.devices.TimerSettingOrEditorActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.CommentActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.DoctorDetailActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.MedicalOrderStatusActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.OrderStatusActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.RefusedActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.RenewActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.ScreenActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.ServiceRecordActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.SubmitOrderActivity;
import com.galrotro.smart_monitor.ui.activity.home.AddDeviceActivity;
import com.galrotro.smart_monitor.ui.activity.home.AlarmTemperatureActivity;
import com.galrotro.smart_monitor.ui.activity.home.CameraActivity;
import com.galrotro.smart_monitor.ui.activity.home.CameraConnectActivity;
import com.galrotro.smart_monitor.ui.activity.home.CameraPlayActivity;
import com.galrotro.smart_monitor.ui.activity.home.CameraSettingActivity;
import com.galrotro.smart_monitor.ui.activity.home.CameraSettingYSActivity;
import com.galrotro.smart_monitor.ui.activity.home.ChangeCameraPasswordActivity;
import com.galrotro.smart_monitor.ui.activity.home.CommentEditActivity;
import com.galrotro.smart_monitor.ui.activity.home.CommentEditActivity2;
import com.galrotro.smart_monitor.ui.activity.home.CreamPostActivity;
import com.galrotro.smart_monitor.ui.activity.home.DoctorActivity;
import com.galrotro.smart_monitor.ui.activity.home.EditInfoActivity;
import com.galrotro.smart_monitor.ui.activity.home.ImageZoomActivity;
import com.galrotro.smart_monitor.ui.activity.home.InterrogationRecordActivity;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.home.MessageConsultationDetails;
import com.galrotro.smart_monitor.ui.activity.home.MoistMeterActivity;
import com.galrotro.smart_monitor.ui.activity.home.RePlayActivity;
import com.galrotro.smart_monitor.ui.activity.home.ReYSPlayActivity;
import com.galrotro.smart_monitor.ui.activity.home.RearingRecommendedSettingInterface;
import com.galrotro.smart_monitor.ui.activity.home.ReleaseNewPostActivity;
import com.galrotro.smart_monitor.ui.activity.home.ThemePostActivity;
import com.galrotro.smart_monitor.ui.activity.home.ThermometerActivity;
import com.galrotro.smart_monitor.ui.activity.home.WebViewActivity;
import com.galrotro.smart_monitor.ui.activity.msg.AddMsgFriendActivity;
import com.galrotro.smart_monitor.ui.activity.msg.DetailInfoActivity;
import com.galrotro.smart_monitor.ui.activity.msg.SearchFriendActivity;
import com.galrotro.smart_monitor.ui.activity.msg.SelectFriendListActivity;
import com.galrotro.smart_monitor.ui.activity.msg.chat.AuthorActivity;
import com.galrotro.smart_monitor.ui.activity.msg.chat.AuthorLawActivity;
import com.galrotro.smart_monitor.ui.activity.msg.chat.ChatMsgActivity;
import com.galrotro.smart_monitor.ui.activity.msg.chat.ChatPreviewPhotoActivity;
import com.galrotro.smart_monitor.ui.activity.msg.group.GroupInfoActivity;
import com.galrotro.smart_monitor.ui.activity.msg.group.GroupListActivity;
import com.galrotro.smart_monitor.ui.activity.my.AboutActivity;
import com.galrotro.smart_monitor.ui.activity.my.AddOrEditorPetActivity;
import com.galrotro.smart_monitor.ui.activity.my.AddSceneActivity;
import com.galrotro.smart_monitor.ui.activity.my.AgreementActivity;
import com.galrotro.smart_monitor.ui.activity.my.AlertInfoActivity;
import com.galrotro.smart_monitor.ui.activity.my.AlipayActivity;
import com.galrotro.smart_monitor.ui.activity.my.ApplyForLawyer;
import com.galrotro.smart_monitor.ui.activity.my.AreaChooseActivity;
import com.galrotro.smart_monitor.ui.activity.my.AuthInfoActivity;
import com.galrotro.smart_monitor.ui.activity.my.CaseActivity;
import com.galrotro.smart_monitor.ui.activity.my.CaseDetailsActivity;
import com.galrotro.smart_monitor.ui.activity.my.ChangeMobileDirectPwdActivity;
import com.galrotro.smart_monitor.ui.activity.my.CommonProblemActivity;
import com.galrotro.smart_monitor.ui.activity.my.CommunicationLanguageActivity;
import com.galrotro.smart_monitor.ui.activity.my.ConfigEquipmentNetWorkActivity;
import com.galrotro.smart_monitor.ui.activity.my.CustomerCenterActivity;
import com.galrotro.smart_monitor.ui.activity.my.FeedbackActivity;
import com.galrotro.smart_monitor.ui.activity.my.FindPasswordActivity;
import com.galrotro.smart_monitor.ui.activity.my.GoodSpeciesActivity;
import com.galrotro.smart_monitor.ui.activity.my.HistoryRecordActivity;
import com.galrotro.smart_monitor.ui.activity.my.IntelligentOnlineActivity;
import com.galrotro.smart_monitor.ui.activity.my.LabelActivity;
import com.galrotro.smart_monitor.ui.activity.my.LanguageSelectActivity;
import com.galrotro.smart_monitor.ui.activity.my.LoginActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyBankCardActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyCollectionActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyCommunityActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyInfoActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyPetActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyPostActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyReplyActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyWalletActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyWealthActivity;
import com.galrotro.smart_monitor.ui.activity.my.OneClickSettingActivity;
import com.galrotro.smart_monitor.ui.activity.my.PasswordNextSettingActivity;
import com.galrotro.smart_monitor.ui.activity.my.PasswordSettingActivity;
import com.galrotro.smart_monitor.ui.activity.my.PerfectDeviceInfoActivity;
import com.galrotro.smart_monitor.ui.activity.my.PetInquiringMessageActivity;
import com.galrotro.smart_monitor.ui.activity.my.QRcodeActivity;
import com.galrotro.smart_monitor.ui.activity.my.RechargeActivity;
import com.galrotro.smart_monitor.ui.activity.my.RegisterActivity;
import com.galrotro.smart_monitor.ui.activity.my.ScannerActivity;
import com.galrotro.smart_monitor.ui.activity.my.SceneEditorActivity;
import com.galrotro.smart_monitor.ui.activity.my.ScoreActivity;
import com.galrotro.smart_monitor.ui.activity.my.SettingActivity;
import com.galrotro.smart_monitor.ui.activity.my.SharingSettingsActivity;
import com.galrotro.smart_monitor.ui.activity.my.TemperatureUnitActivity;
import com.galrotro.smart_monitor.ui.activity.my.WithdrawalsActivity;
import com.galrotro.smart_monitor.ui.activity.my.address.AddAdressActivity;
import com.galrotro.smart_monitor.ui.activity.my.address.MyAddressActivity;
import com.galrotro.smart_monitor.ui.activity.my.address.MyAddressBean;
import com.galrotro.smart_monitor.ui.activity.my.intermediary.RealIntermediaryActivity;
import com.galrotro.smart_monitor.ui.activity.my.intermediarytype.IntermediaryTypeActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.AgencyDetailsActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.ConfirmPayActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.ConfirmReceiptActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.ConfirmRefundActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.ImBuyerOrSellerActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.IntermediaryDeliveryActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.IntermediaryEvaluationActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.IntermediaryPlayActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.MediationAdminisActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.RequestRefundActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.SetFwMoneyActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.UlingActivity;
import com.galrotro.smart_monitor.ui.activity.my.myIntermediary.InitiateIntermediaryActivity;
import com.galrotro.smart_monitor.ui.activity.my.myIntermediary.MyIntermediaryActivity;
import com.galrotro.smart_monitor.ui.activity.my.myIntermediary.SeleteIntermediaryActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.AddTemperatureActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.AddTimeActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.ApConnectedServerActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.ApDownloadActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.ApOfflineUpdateActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.ApOnlineCheckUpdatesActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.AssignTempAndHumActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.ControlPanelSettingActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.NewDeviceSettingActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.SelectAPfileActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.SelectTempAndHumActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.HerPetsActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.NewAddFriendsActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.PersonalDetailsActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.PetSpeciesDetailActivityNew;
import com.galrotro.smart_monitor.ui.new_homes.activity.SearchIssueActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.SearchPostsActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.StickyThreadActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.new_gj_logins.BindTheMailboxActivity;
import com.galrotro.smart_monitor.util.DataUtils;
import com.landalia.data.Contact;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 页面跳转类
 */
public class UILuancher {

    // Extras
    public static final String CHAT_FLAG = "chat_flag";
    /**
     * These key strings are public, so other classes can read extras with the same constants
     * instead of repeating the literals; changing a value changes what every reader must look up.
     */
    public static final String CHAT_GROUP = "chat_group";
    public static final String CHAT_INFO = "chat_info";
    public static final String SELECT_FRIENDS_MSG = "select_friends_msg";
    /**
     * Key for the int flag that startSearchFriendActivity attaches; because it is a constant here,
     * the writer and any reader that uses it stay in step when the string changes.
     */
    public static final String SEARCH_FLAG = "search_flag";
    public static final String USER_ID = "userId";

    /**
     * flag
     */
    public static final int TAKE_PHOTO_CHAT_CODE = 103;     // 拍照 - 聊天

    /**
     * Launchers of this shape attach no extras, so the target screen starts with its own defaults.
     * No FLAG_ACTIVITY_NEW_TASK is set, so the Context passed in should be an Activity; the
     * platform rejects a plain application or service context for such a launch on most Android
     * versions.
     */
    public static void startSetingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void startCustomerCenterActivity(Context context) {
        Intent intent = new Intent(context, CustomerCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the language picker with no arguments; any chosen language is handled inside that
     * screen, not passed back here, because this is a plain startActivity with no request code.
     */
    public static void startLanguageSelectActivity(Context context) {
        Intent intent = new Intent(context, LanguageSelectActivity.class);
        context.startActivity(intent);
    }

    /**
     * No extras and no flags, so login is pushed on top of the caller's task. The caller stays
     * underneath, since nothing here finishes it or clears the back stack.
     */
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void startRegisterActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    public static void startFindPasswordActivity(Context context) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the agreement screen without the 'key' extra. A receiver that reads it with
     * getIntExtra therefore gets its own default instead of a flag value.
     */
    public static void startAgreementActivity(Context context) {
        Intent intent = new Intent(context, AgreementActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same target as the no-argument version but adds the int flag under the literal key 'key'.
     * The receiver tells the two calls apart only by whether that extra is present or by its
     * value.
     */
    public static void startAgreementActivity(Context context, int flag) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("key", flag);
        context.startActivity(intent);
    }

    /**
     * Plain start of MainActivity. The overloads below add the tab index under 'defualt_index',
     * spelled that way, and the main screen has to read exactly that string.
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * The index is stored as an int. With the no-index overload the extra is absent, and
     * getIntExtra returns whatever default the reader supplies.
     */
    public static void startMainActivity(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("defualt_index", index);
        context.startActivity(intent);
    }

    /**
     * The bundle is stored as one nested extra under 'launchBundle', not merged into the top-level
     * extras. The receiver must call getBundleExtra("launchBundle") before reading anything inside
     * it. A null bundle is stored as a null value under that key.
     */
    public static void startMainActivity(Context context, int index, Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("defualt_index", index);
        intent.putExtra("launchBundle", bundle);
        context.startActivity(intent);
    }

    /**
     * No extras; the device info screen gets no device reference from here, so whatever it edits
     * must come from state it reaches on its own.
     */
    public static void startPerfectDeviceInfoActivity(Context context) {
        Intent intent = new Intent(context, PerfectDeviceInfoActivity.class);
        context.startActivity(intent);
    }

    public static void startMyActivity(Context context) {
        Intent intent = new Intent(context, MyActivity.class);
        context.startActivity(intent);
    }

    /**
     * The id is sent as a String under 'tag_id'. startSearchPostsActivity instead sends an int
     * under 'tagId', so the two receivers read different keys and types.
     */
    public static void startStickyThreadActivity(Context context, String id) {
        Intent intent = new Intent(context, StickyThreadActivity.class);
        intent.putExtra("tag_id", id);
        context.startActivity(intent);
    }

    public static void startSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchIssueActivity.class);
        context.startActivity(intent);
    }

    /**
     * -1 is the no-tag value: for it the 'tagId' extra is left out entirely, so the search screen
     * can tell "no tag" apart from a real id by the extra's absence. Example: id 5 stores tagId=5,
     * while id -1 stores nothing, and getIntExtra then returns the reader's default.
     */
    public static void startSearchPostsActivity(Context context, int id) {
        Intent intent = new Intent(context, SearchPostsActivity.class);
        if (id != -1) {
            intent.putExtra("tagId", id);
        }
        context.startActivity(intent);
    }

    public static void startMyInfoActivity(Context context) {
        Intent intent = new Intent(context, MyInfoActivity.class);
        context.startActivity(intent);
    }

    public static void startAddDeviceActivity(Context context) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        context.startActivity(intent);
    }

    public static void startTemperatureUnitActivity(Context context) {
        Intent intent = new Intent(context, TemperatureUnitActivity.class);
        context.startActivity(intent);
    }

    public static void startAlertInfoActivity(Context context) {
        Intent intent = new Intent(context, AlertInfoActivity.class);
        context.startActivity(intent);
    }

    public static void startFeedbackActivity(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    public static void startScoreActivity(Context context) {
        Intent intent = new Intent(context, ScoreActivity.class);
        context.startActivity(intent);
    }

    public static void startAboutActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    public static void startCommonProblemActivity(Context context) {
        Intent intent = new Intent(context, CommonProblemActivity.class);
        context.startActivity(intent);
    }

    /**
     * Scene editor and add-scene screens open bare, with no scene id passed in, unlike the camera
     * setting launcher further down, which sends 'sceneId' and 'sceneName'.
     */
    public static void startSceneEditorActivity(Context context) {
        Intent intent = new Intent(context, SceneEditorActivity.class);
        context.startActivity(intent);
    }

    public static void startAddSceneActivity(Context context) {
        Intent intent = new Intent(context, AddSceneActivity.class);
        context.startActivity(intent);
    }

    /**
     * Packs the sensor tag, the temperature text and the heating pad switch into one Bundle and
     * merges it into the extras. The receiver can read them either through getIntent().getExtras()
     * or through the typed getXxxExtra calls.
     */
    public static void startThermometerActivity(Context context, String tag, String temperature, boolean isHeatingPad) {
        Intent intent = new Intent(context, ThermometerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sensor_tag", tag);
        bundle.putString("tem", temperature);
        bundle.putBoolean("isHeatingPad", isHeatingPad);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same keys as the overload above but without 'isHeatingPad'. A receiver reading that boolean
     * with Bundle.getBoolean gets false when it is missing, so this call behaves like passing
     * false.
     */
    public static void startThermometerActivity(Context context, String tag, String temperature) {
        Intent intent = new Intent(context, ThermometerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sensor_tag", tag);
        bundle.putString("tem", temperature);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startAlarmTemperatureActivity(Context context) {
        Intent intent = new Intent(context, AlarmTemperatureActivity.class);
        context.startActivity(intent);
    }

    /**
     * The humidity reading travels as a String under 'hum' and shares the 'sensor_tag' key with
     * the thermometer launchers. A reader that serves both screens can therefore use one key for
     * the tag.
     */
    public static void startMoistMeterActivity(Context context, String tag, String hum) {
        Intent intent = new Intent(context, MoistMeterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sensor_tag", tag);
        bundle.putString("hum", hum);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * For any crecommended_logo value other than "111" and "00", every panel-related screen that
     * still holds a non-null static instance is asked to finish, so the new ControlPanelActivity
     * does not stack over older copies; for those two values the existing screens stay. The
     * argument must be non-null, because equals is called on it. finish only requests closing; the
     * new panel is started immediately afterwards in the same call.
     */
    public static void startControlPanelActivity(Context context, String crecommended_logo) {
        if (!crecommended_logo.equals("111") && !crecommended_logo.equals("00")) {
            if (ControlPanelSettingActivity.instance != null) {
                ControlPanelSettingActivity.instance.finish();
            }
            if (ControlPanelActivity.instance != null) {
                ControlPanelActivity.instance.finish();
            }
            if (ControlPanelEditorActivity.instance != null) {
                ControlPanelEditorActivity.instance.finish();
            }
            if (SelectionOfSpeciesActivity.instance != null) {
                SelectionOfSpeciesActivity.instance.finish();
            }
            if (RearingRecommendedSettingInterface.instance != null) {
                RearingRecommendedSettingInterface.instance.finish();
            }
        }
        // The value is passed on unchanged under 'crecommended_logo', whichever branch ran above,
        // so the panel sees the same string that decided whether older screens were closed.
        Intent intent = new Intent(context, ControlPanelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("crecommended_logo", crecommended_logo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The Contact is stored as a Serializable under 'Contact' with a capital C. The camera connect
     * and play launchers use lower-case 'contact', so the key depends on the target screen.
     */
    public static void startEditInfoActivity(Context context, Contact contact) {
        Intent intent = new Intent(context, EditInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Contact", contact);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * No extras; the panel editor gets no ControlPanelInfo from here, unlike the device setting,
     * timer and rule launchers below.
     */
    public static void startControlPanelEditorActivity(Context context) {
        Intent intent = new Intent(context, ControlPanelEditorActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes the panel info as a Serializable under 'ControlPanelInfo'. The new device setting,
     * timer and rule launchers reuse that key for the same type, so one reader works for all of
     * them.
     */
    public static void startDeviceSettingActivity(Context context, ControlPanelInfo info) {
        Intent intent = new Intent(context, DeviceSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ControlPanelInfo", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The argument spelled postion is stored under the correctly spelled key 'position'. ssid and
     * equipmentId go as Strings beside the panel info, four extras in all.
     */
    public static void startNewDeviceSettingActivity(Context context, ControlPanelInfo info, int postion, String ssid, String equipmentId) {
        Intent intent = new Intent(context, NewDeviceSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ControlPanelInfo", info);
        bundle.putInt("position", postion);
        bundle.putString("ssid", ssid);
        bundle.putString("equipmentId", equipmentId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * This overload adds the TimerInfo; the other overload leaves 'TimerInfo' absent, so
     * getSerializable returns null for it there. Both store 'flag' as an int next to the panel
     * info, so the receiver can branch on flag before reading the timer.
     */
    public static void startdTimerSettingOrEditorActivity(Context context, TimerInfo info, ControlPanelInfo info2, int flag) {
        Intent intent = new Intent(context, TimerSettingOrEditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putSerializable("TimerInfo", info);
        bundle.putSerializable("ControlPanelInfo", info2);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * No TimerInfo here; only the panel info and the int flag are sent. Java picks this overload
     * when the caller passes two arguments after the Context instead of three.
     */
    public static void startdTimerSettingOrEditorActivity(Context context, ControlPanelInfo info, int flag) {
        Intent intent = new Intent(context, TimerSettingOrEditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ControlPanelInfo", info);
        bundle.putInt("flag", flag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Single-extra launch: only the panel info under 'ControlPanelInfo', the same key and type as
     * the device setting launcher.
     */
    public static void startdRuleSetActivity(Context context, ControlPanelInfo info) {
        Intent intent = new Intent(context, RuleSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ControlPanelInfo", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the camera screen bare; unlike the camera connect, play and setting launchers it
     * carries no Contact.
     */
    public static void startdCameraActivity(Context context) {
        Intent intent = new Intent(context, CameraActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stores the Contact under lower-case 'contact' plus the int 'act_type'. Unlike
     * startCameraPlayActivity it sets no task flag, so the caller must be an Activity.
     */
    public static void startdCameraConnectActivity(Context context, Contact contact, int actType) {
        Intent intent = new Intent(context, CameraConnectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("contact", contact);
        bundle.putInt("act_type", actType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this launch succeed from a non-Activity Context such as a
     * service or the application. setFlags replaces any flags set earlier on the intent rather
     * than adding to them.
     */
    public static void startCameraPlayActivity(Context context, Contact contact, int actType) {
        Intent intent = new Intent(context, CameraPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("contact", contact);
        bundle.putInt("act_type", actType);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Short form: only the Contact under 'Contact'. The overload below adds 'sceneId' and
     * 'sceneName'; without them an int read of sceneId returns the reader's default.
     */
    public static void startdCameraSettingActivity(Context context, Contact contact) {
        Intent intent = new Intent(context, CameraSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Contact", contact);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The sensorId argument is stored under the key 'sceneId', not under a sensor key, and
     * sceneName as a String beside it.
     */
    public static void startdCameraSettingActivity(Context context, Contact contact, int sensorId, String sceneName) {
        Intent intent = new Intent(context, CameraSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Contact", contact);
        bundle.putInt("sceneId", sensorId);
        bundle.putString("sceneName", sceneName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same single 'Contact' extra as the plain camera setting launcher, aimed at
     * CameraSettingYSActivity; the caller chooses between the two screens, and nothing here
     * inspects the Contact.
     */
    public static void startdCameraSettingYSActivity(Context context, Contact contact) {
        Intent intent = new Intent(context, CameraSettingYSActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Contact", contact);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 'intent_pagetype' tells the receiver which object to expect: 1 here with a Contact under
     * 'Contact', 2 in the overload below with a DeviceInfo under 'DeviceInfo'. Reading the wrong
     * key for the page type yields null.
     */
    public static void startdChangeCameraPasswordActivity(Context context, Contact contact) {
        Intent intent = new Intent(context, ChangeCameraPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_pagetype", 1);
        bundle.putSerializable("Contact", contact);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Page type 2 pairs with the DeviceInfo; the 'Contact' extra is absent in this case, so a
     * receiver has to branch on intent_pagetype before touching either object.
     */
    public static void startdChangeCameraPasswordActivity(Context context, DeviceInfo info) {
        Intent intent = new Intent(context, ChangeCameraPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_pagetype", 2);
        bundle.putSerializable("DeviceInfo", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * RePlayActivity and ReYSPlayActivity below take the same single 'Contact' extra; only the
     * target class differs between the two launchers.
     */
    public static void startdRePlayActivity(Context context, Contact contact) {
        Intent intent = new Intent(context, RePlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Contact", contact);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startdReYSPlayActivity(Context context, Contact contact) {
        Intent intent = new Intent(context, ReYSPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Contact", contact);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The type argument is stored under 'areaCode' as a String, so the area screen reads it by
     * that key, not by a type key.
     */
    public static void startAreaChooseActivity(Context context, String type) {
        Intent intent = new Intent(context, AreaChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The label ids travel as a String ArrayList under 'label_id_list', and the int under
     * 'page_type'. Passing a null list stores a null value under that key.
     */
    public static void startLabelActivity(Context context, ArrayList<String> list, int pageType) {
        Intent intent = new Intent(context, LabelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("page_type", pageType);
        bundle.putStringArrayList("label_id_list", list);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * From here through startPasswordSettingActivity, the launchers take no arguments and differ
     * only in their target class. Like the other bare launchers, they need an Activity context
     * because no task flag is set.
     */
    public static void startMyCommunityActivity(Context context) {
        Intent intent = new Intent(context, MyCommunityActivity.class);
        context.startActivity(intent);
    }

    public static void startMyCollectionActivity(Context context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }

    public static void startMyPostActivity(Context context) {
        Intent intent = new Intent(context, MyPostActivity.class);
        context.startActivity(intent);
    }

    public static void startMyReplyActivity(Context context) {
        Intent intent = new Intent(context, MyReplyActivity.class);
        context.startActivity(intent);
    }

    public static void startMyWealthActivity(Context context) {
        Intent intent = new Intent(context, MyWealthActivity.class);
        context.startActivity(intent);
    }

    public static void startRechargeActivity(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    public static void startWithdrawalsActivity(Context context) {
        Intent intent = new Intent(context, WithdrawalsActivity.class);
        context.startActivity(intent);
    }

    public static void startMyWalletActivity(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    public static void startAlipayActivity(Context context) {
        Intent intent = new Intent(context, AlipayActivity.class);
        context.startActivity(intent);
    }

    public static void startMyBankCardActivity(Context context) {
        Intent intent = new Intent(context, MyBankCardActivity.class);
        context.startActivity(intent);
    }

    public static void startHistoryRecordActivity(Context context) {
        Intent intent = new Intent(context, HistoryRecordActivity.class);
        context.startActivity(intent);
    }

    public static void startPasswordSettingActivity(Context context) {
        Intent intent = new Intent(context, PasswordSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * The code argument goes under 'vcode' as a String. It is passed through without any check, so
     * an empty or null code reaches the next screen as it is.
     */
    public static void startPasswordNextSettingActivity(Context context, String code) {
        Intent intent = new Intent(context, PasswordNextSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("vcode", code);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startAuthInfoActivity(Context context) {
        Intent intent = new Intent(context, AuthInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Selected species ids travel as a String ArrayList under 'good_species_ids'; a null list is
     * stored as null.
     */
    public static void startGoodSpeciesActivity(Context context, ArrayList<String> list) {
        Intent intent = new Intent(context, GoodSpeciesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("good_species_ids", list);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Languages travel as one String under 'languages', not as a list, so any separator inside it
     * is a matter between the caller and the receiver.
     */
    public static void startCommunicationLanguageActivity(Context context, String languages) {
        Intent intent = new Intent(context, CommunicationLanguageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("languages", languages);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The type is put straight on the intent under 'operation_type' rather than through a Bundle.
     * Both ways land in the same extras map, so the receiver reads it the same way.
     */
    public static void startMyPetActivity(Context context, int type) {
        Intent intent = new Intent(context, MyPetActivity.class);
        intent.putExtra("operation_type", type);
        context.startActivity(intent);
    }

    /**
     * 'pageType' 0 marks the call without a PetInfo. The overload below uses 1 and includes the
     * PetInfo, so the receiver can branch on the int before reading the object.
     */
    public static void startAddOrEditorPetActivity(Context context) {
        Intent intent = new Intent(context, AddOrEditorPetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", 0);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Page type 1 comes with the PetInfo under 'PetInfo'; the two values must stay in step with
     * the checks in AddOrEditorPetActivity.
     */
    public static void startAddOrEditorPetActivity(Context context, PetInfo info) {
        Intent intent = new Intent(context, AddOrEditorPetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PetInfo", info);
        bundle.putInt("pageType", 1);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 'pageType' 1 comes with a 'pet_id' String. The no-id overload below uses 2 and sends no id,
     * so 'pet_id' reads null there.
     */
    public static void startCaseActivity(Context context, String id) {
        Intent intent = new Intent(context, CaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("pet_id", id);
        bundle.putInt("pageType", 1);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startCaseActivity(Context context) {
        Intent intent = new Intent(context, CaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", 2);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Three overloads all set 'online_type' and differ in what they add: nothing, a boolean 'tag',
     * or an int 'type_tag'. Java chooses by static type, so startIntelligentOnlineActivity(c, 1,
     * true) writes 'tag' while startIntelligentOnlineActivity(c, 1, 2) writes 'type_tag'.
     */
    public static void startIntelligentOnlineActivity(Context context, int onlineType) {
        Intent intent = new Intent(context, IntelligentOnlineActivity.class);
        intent.putExtra("online_type", onlineType);
        context.startActivity(intent);
    }

    public static void startIntelligentOnlineActivity(Context context, int onlineType, boolean tag) {
        Intent intent = new Intent(context, IntelligentOnlineActivity.class);
        intent.putExtra("online_type", onlineType);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    public static void startIntelligentOnlineActivity(Context context, int onlineType, int type_tag) {
        Intent intent = new Intent(context, IntelligentOnlineActivity.class);
        intent.putExtra("online_type", onlineType);
        intent.putExtra("type_tag", type_tag);
        context.startActivity(intent);
    }

    /**
     * The AdverInfo is stored as a Serializable under the key 'AdverInfo'; the web view screen
     * reads everything it needs from that one object.
     */
    public static void startWebViewActivity(Context context, AdverInfo fineInfo) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("AdverInfo", fineInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The post id goes under 'invitationId', the same key the edit overload of
     * startReleasePostActivity uses for a post id.
     */
    public static void startThemePostActivity(Context context, String id) {
        Intent intent = new Intent(context, ThemePostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("invitationId", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The Intent is built and started only inside onComplete, which DialogUtils calls through the
     * listener; onFail starts nothing, so the doctor screen stays closed in that case. The
     * parameters are declared final so the anonymous listener can capture them.
     */
    public static void startDoctorActivity(final Context context, final int type, final String userId) {
        DialogUtils.showIsLoginDialog(context, new DialogListener() {
            @Override
            public void onComplete() {
                Intent intent = new Intent(context, DoctorActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("userId", userId);
                context.startActivity(intent);
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * The userId goes under 'userId', the same string as the USER_ID constant above.
     */
    public static void startPersonalDetailsActivity(Context context, String userId) {
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * image_position is expected to index into imageList, but the range is not checked here. For a
     * list of 3 images the valid positions are 0, 1 and 2.
     */
    public static void startImageZoomActivity(Context context, ArrayList<String> imageList, int image_position) {
        Intent intent = new Intent(context, ImageZoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", imageList);
        bundle.putInt("image_position", image_position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The int is stored under 'record_type', so the one ServiceRecordActivity serves every record
     * type passed in.
     */
    public static void startServiceRecordActivity(Context context, int type) {
        Intent intent = new Intent(context, ServiceRecordActivity.class);
        intent.putExtra("record_type", type);
        context.startActivity(intent);
    }

    /**
     * Opens PetSpeciesDetailActivityNew despite the method name, passing the label child as a
     * Serializable under 'PetLabelInfoChildren'.
     */
    public static void startPetSpeciesDetailActivity(Context context, PetLabelInfoChildren info) {
        Intent intent = new Intent(context, PetSpeciesDetailActivityNew.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PetLabelInfoChildren", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Here 'tagId' is a String, while startSearchPostsActivity puts an int under the same key
     * name, so each receiver must use the getter that matches its sender.
     */
    public static void startCreamPostActivity(Context context, String tagId) {
        Intent intent = new Intent(context, CreamPostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tagId", tagId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * There are three ways into ReleaseNewPostActivity: with a label only, with an existing post,
     * or bare. Only the five-argument overload sets 'tag'; the others leave it out, and a boolean
     * read of a missing key gives false.
     */
    public static void startReleasePostActivity(Context context, PetLabelInfoChildren info) {
        Intent intent = new Intent(context, ReleaseNewPostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PetLabelInfoChildren", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The content is stored under 'html', not 'content'. 'tag' true marks the intent that also
     * carries the post's id, title and body, and the label child goes under the same key as in the
     * one-label overload.
     */
    public static void startReleasePostActivity(Context context, String invitationId, String title, String content, PetLabelInfoChildren info) {
        Intent intent = new Intent(context, ReleaseNewPostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("invitationId", invitationId);
        bundle.putString("title", title);
        bundle.putString("html", content);
        bundle.putBoolean("tag", true);
        bundle.putSerializable("PetLabelInfoChildren", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * No extras at all, so neither a label child nor 'tag' is present, and the post screen starts
     * from its defaults.
     */
    public static void startReleasePostActivity(Context context) {
        Intent intent = new Intent(context, ReleaseNewPostActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both comment editors receive the CommentEntity under 'comment_edit_flag'; only the target
     * class differs from startCommentEditActivity2.
     */
    public static void startCommentEditActivity(Context context, CommentEntity entity) {
        Intent intent = new Intent(context, CommentEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment_edit_flag", entity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startCommentEditActivity2(Context context, CommentEntity entity) {
        Intent intent = new Intent(context, CommentEditActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment_edit_flag", entity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * No extras; the screen opens with no filter passed in from here.
     */
    public static void startScreenActivity(Context context) {
        Intent intent = new Intent(context, ScreenActivity.class);
        context.startActivity(intent);
    }

    /**
     * Basic form with only the entity under 'order_entity'. The overloads below add 'isType',
     * 'potion' and 'order_enter'; when these are absent, order_enter reads false and potion reads
     * the reader's default.
     */
    public static void startOrderStatusActivity(Context context, ServiceRecordEntity entity) {
        Intent intent = new Intent(context, OrderStatusActivity.class);
        intent.putExtra("order_entity", entity);
        context.startActivity(intent);
    }

    public static void startOrderStatusActivity(Context context, ServiceRecordEntity entity,String is_type,int potion,boolean order_enter) {
        Intent intent = new Intent(context, OrderStatusActivity.class);
        intent.putExtra("order_entity", entity);
        intent.putExtra("isType",is_type);
        intent.putExtra("potion",potion);
        intent.putExtra("order_enter",order_enter);
        context.startActivity(intent);
    }

    /**
     * Same keys as above, but a ServiceRecordLawyerEntity is stored under 'order_entity'.
     * OrderStatusActivity therefore has to check which entity type it received under that one key.
     */
    public static void startOrderStatusActivity(Context context, ServiceRecordLawyerEntity entity,String is_type,int potion,boolean order_enter) {
        Intent intent = new Intent(context, OrderStatusActivity.class);
        intent.putExtra("order_entity", entity);
        intent.putExtra("isType",is_type);
        intent.putExtra("potion",potion);
        intent.putExtra("order_enter",order_enter);
        context.startActivity(intent);
    }

    /**
     * Only 'refuse_type' is sent here. The longer overloads add 'isType' and ids, which read null
     * from this launch.
     */
    public static void startRefusedActivity(Context context, int refuse_type) {
        Intent intent = new Intent(context, RefusedActivity.class);
        intent.putExtra("refuse_type", refuse_type);
        context.startActivity(intent);
    }

    /**
     * Here the id goes under 'diagnoseHistId'. In the five-argument overload the first id goes
     * under 'userId' and the diagnose argument under 'diagnoseHistId' instead.
     */
    public static void startRefusedActivity(Context context, int refuse_type,String id,String is_type) {
        Intent intent = new Intent(context, RefusedActivity.class);
        intent.putExtra("refuse_type", refuse_type);
        intent.putExtra("isType",is_type);
        intent.putExtra("diagnoseHistId",id);
        context.startActivity(intent);
    }

    /**
     * Logs refuse_type and is_type at error level before starting. String concatenation turns a
     * null is_type into the text "null" instead of throwing, so the logging cannot stop the
     * launch.
     */
    public static void startRefusedActivity(Context context, int refuse_type,String id,String diagnose,String is_type) {
        Intent intent = new Intent(context, RefusedActivity.class);
        intent.putExtra("refuse_type", refuse_type);
        Log.e("是不是退款界面",refuse_type+"");
        Log.e("是不是医生",is_type+"");
        intent.putExtra("isType",is_type);
        intent.putExtra("userId",id);
        intent.putExtra("diagnoseHistId",diagnose);
        context.startActivity(intent);
    }

    /**
     * These overloads mirror the OrderStatusActivity launchers key for key, aimed at
     * MedicalOrderStatusActivity, so both screens can share one reading routine.
     */
    public static void startMedicalOrderStatusActivity(Context context, ServiceRecordEntity entity) {
        Intent intent = new Intent(context, MedicalOrderStatusActivity.class);
        intent.putExtra("order_entity", entity);
        context.startActivity(intent);
    }

    public static void startMedicalOrderStatusActivity(Context context, ServiceRecordEntity entity,String is_type,int potion,boolean order_enter) {
        Intent intent = new Intent(context, MedicalOrderStatusActivity.class);
        intent.putExtra("order_entity", entity);
        intent.putExtra("isType",is_type);
        intent.putExtra("potion",potion);
        intent.putExtra("order_enter",order_enter);
        context.startActivity(intent);
    }


    /**
     * As with the order status launcher, a lawyer entity shares the 'order_entity' key with the
     * ServiceRecordEntity overloads.
     */
    public static void startMedicalOrderStatusActivity(Context context, ServiceRecordLawyerEntity entity,String is_type,int potion,boolean order_enter) {
        Intent intent = new Intent(context, MedicalOrderStatusActivity.class);
        intent.putExtra("order_entity", entity);
        intent.putExtra("isType",is_type);
        intent.putExtra("potion",potion);
        intent.putExtra("order_enter",order_enter);
        context.startActivity(intent);
    }

    /**
     * Short form without 'type' and 'order_enter'. A boolean read of order_enter then yields
     * false, and type reads null.
     */
    public static void startCommentActivity(Context context, String id, String diagnoseHistId, String headImg) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("userId", id);
        intent.putExtra("diagnoseHistId", diagnoseHistId);
        intent.putExtra("head_img", headImg);
        context.startActivity(intent);
    }

    /**
     * Logs the type before storing it. type is a String here, while the chat launchers put an int
     * under 'chat_type', so the two screens use different getters.
     */
    public static void startCommentActivity(Context context,String type, String id, String diagnoseHistId, String headImg,boolean order_enter) {
        Intent intent = new Intent(context, CommentActivity.class);
        Log.e("intent传送的type",type+"");
        intent.putExtra("type",type);
        intent.putExtra("userId", id);
        intent.putExtra("diagnoseHistId", diagnoseHistId);
        intent.putExtra("head_img", headImg);
        intent.putExtra("order_enter",order_enter);
        context.startActivity(intent);
    }

    /**
     * user_ids travels as a String array. The short overload below leaves it absent, so
     * getStringArrayExtra returns null there.
     */
    public static void startSelectFriendListActivity(Context context, int flag, String[] userIds) {
        Intent intent = new Intent(context, SelectFriendListActivity.class);
        intent.putExtra("user_ids", userIds);
        intent.putExtra("friend_flag", flag);
        context.startActivity(intent);
    }

    public static void startSelectFriendListActivity(Context context, int flag) {
        Intent intent = new Intent(context, SelectFriendListActivity.class);
        intent.putExtra("friend_flag", flag);
        context.startActivity(intent);
    }

    public static void startSearchFriendActivity(Context context, int flag) {
        Intent intent = new Intent(context, SearchFriendActivity.class);
        intent.putExtra(SEARCH_FLAG, flag);
        context.startActivity(intent);
    }

    public static void startAddMsgFriendActivity(Context context) {
        Intent intent = new Intent(context, AddMsgFriendActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the group list with no extras; a single group is opened through startGroupInfoActivity
     * with its id.
     */
    public static void startGroupListActivity(Context context) {
        Intent intent = new Intent(context, GroupListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The group id is sent as a String under 'groupId'.
     */
    public static void startGroupInfoActivity(Context context, String id) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.putExtra("groupId", id);
        context.startActivity(intent);
    }

    /**
     * Hands off to RongIM.startPrivateChat with the id and name from userInfo, which must be
     * non-null; no Intent is built in this class for this path.
     */
    public static void startChatActivity(Context context, int flag, UserInfo userInfo) {
        RongIM.getInstance().startPrivateChat(context, userInfo.getUserId(), userInfo.getName());
    }

    /**
     * Returns silently for a null context or an empty userId, but throws
     * ExceptionInInitializerError when RongContext has no instance, so the SDK must be initialised
     * before this call. The private conversation type chosen first supplies the path segment
     * below.
     */
    public static void startChatActivity(Context context, String userId, String title, String content,
                                         String img, String price, String doctorId) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        if (RongContext.getInstance() == null) {
            throw new ExceptionInInitializerError("RongCloud SDK not init");
        }
        { // 传递自定义参数
            Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(conversationType.getName().toLowerCase(Locale.US))
                    .appendQueryParameter("targetId", userId)
                    .appendQueryParameter("title", title)
                    .appendQueryParameter("content", content) // 这个地方填写的是自定义的内容
                    .appendQueryParameter("goodsName", content)
                    .appendQueryParameter("img", img)
                    .appendQueryParameter("price", price)
                    .appendQueryParameter("goodId", doctorId)
                    .build();
            // A VIEW intent with no explicit class is resolved by the platform against intent
            // filters for this URI. If nothing matches, startActivity throws
            // ActivityNotFoundException.
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            context.startActivity(intent);
        }
    }

    /**
     * This and the next three overloads reach the same RongIM private chat call as the
     * three-argument form. Java picks among them by count and types, for example a Message versus
     * a String title in the ninth position.
     */
    public static void startChatActivity(Context context, int flag, UserInfo userInfo, int type) {
        RongIM.getInstance().startPrivateChat(context, userInfo.getUserId(), userInfo.getName());
    }

    public static void startChatActivity(Context context, int flag, UserInfo userInfo, int type, String id, long chat_time, String chat_price,
                                         String chat_pet_id, Message message) {
        RongIM.getInstance().startPrivateChat(context, userInfo.getUserId(), userInfo.getName());
    }

    public static void startChatActivity(Context context, int flag, UserInfo userInfo, int type,
                                         String id, long chat_time, String chat_price,
                                         String chat_pet_id, String title) {
        RongIM.getInstance().startPrivateChat(context, userInfo.getUserId(), userInfo.getName());
    }

    /**
     * Differs from the Message overload only by the trailing int userType, which Java uses to pick
     * this overload.
     */
    public static void startChatActivity(Context context, int flag, UserInfo userInfo, int type,
                                         String id, long chat_time, String chat_price,
                                         String chat_pet_id, Message message, int userType) {
        RongIM.getInstance().startPrivateChat(context, userInfo.getUserId(), userInfo.getName());
    }

    /**
     * Opens a group conversation whose target id is the title argument, so an empty or null title
     * returns without launching. userInfo must be non-null, because its id and name fill 'USER_ID'
     * and 'title' in the URI.
     */
    public static void startChatActivity(Context context, int flag, UserInfo userInfo, int type, String id,
                                         long chat_time, String chat_price,String chat_pet_id, Message
                                                 message, String title, String chat_type, int userType) {
        if (context == null || TextUtils.isEmpty(title)) {
            return;
        }
        // A missing RongContext throws instead of returning, unlike a missing title, so an
        // uninitialised SDK shows up as an error at the caller.
        if (RongContext.getInstance() == null) {
            throw new ExceptionInInitializerError("RongCloud SDK not init");
        }
        { // 传递自定义参数
            // Same URI shape as the private chat launcher but with the group type in the path and
            // none of the goods fields.
            Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation")
                    .appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase(Locale.US))
                    .appendQueryParameter("targetId", title)
                    .appendQueryParameter("USER_ID",userInfo.getUserId())
                    .appendQueryParameter("title", userInfo.getName())
                    .build();
            LogUtils.e("医生进入聊天界面","uri=="+uri);
            // Everything beyond the target and title travels as intent extras on the VIEW intent,
            // not in the URI, so the conversation screen must read them from getIntent().
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.putExtra(CHAT_FLAG, flag);
            intent.putExtra("userType",userType);
            // 'chat_type' gets the int type, while 'type' further down gets the String chat_type.
            // The two similar names hold different values and types.
            intent.putExtra("chat_type", type);
            intent.putExtra("diagnoseHistId", id);
            intent.putExtra("chat_time", chat_time);
            intent.putExtra("chat_price", chat_price);
            intent.putExtra("chat_pet_id", chat_pet_id);
            intent.putExtra("chat_pet_msg", message);
            intent.putExtra("type", chat_type);
            // NEW_TASK allows this launch from a non-Activity context; setFlags replaces any flags
            // already on the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Builds the same URI and extras as the group overload above and differs only in its log tag,
     * so a key changed in one should be changed in the other.
     */
    public static void startChatLaywerActivity(Context context, int flag, UserInfo userInfo, int
            type, String id, long chat_time, String chat_price, String chat_pet_id,Message
                                                       message,
                                               String title, String chat_type, int userType) {
        if (context == null || TextUtils.isEmpty(title)) {
            return;
        }
        if (RongContext.getInstance() == null) {
            throw new ExceptionInInitializerError("RongCloud SDK not init");
        }
        { // 传递自定义参数
            Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation")
                    .appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase(Locale.US))
                    .appendQueryParameter("targetId", title)
                    .appendQueryParameter("USER_ID",userInfo.getUserId())
                    .appendQueryParameter("title", userInfo.getName())
                    .build();
            LogUtils.e("律师进入聊天界面","uri=="+uri);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.putExtra(CHAT_FLAG, flag);
            intent.putExtra("userType",userType);
            intent.putExtra("chat_type", type);
            intent.putExtra("diagnoseHistId", id);
            intent.putExtra("chat_time", chat_time);
            intent.putExtra("chat_price", chat_price);
            intent.putExtra("chat_pet_id", chat_pet_id);
            intent.putExtra("chat_pet_msg", message);
            intent.putExtra("type", chat_type);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Unlike the other group overloads it sends no 'chat_pet_msg', and adds 'chat_renew_count',
     * 'chat_reconnect' and the CameraEntity under 'chat_camera'.
     */
    public static void startChatActivity(Context context, int flag, UserInfo userInfo, int type, String id,
                                         long chat_time, String chat_price,String chat_pet_id, int
                                                 renewCount,String title, boolean chat_reconnect,
                                         CameraEntity entity, int chat_type, int userType) {
        // This logging runs before the title check, so DataUtils.calMm is called on chat_time even
        // when the method then returns early for a missing title.
        Log.e("我进来了","我进来了");
        Log.e("进入异常重连type的值是",chat_type+"");
        Log.e("进入异常重连USER_TYPE的值是",userType+"");
        Log.e("进入异常重连time时间的值是",DataUtils.calMm(chat_time)+"");
        if (context == null || TextUtils.isEmpty(title)) {
            return;
        }
        if (RongContext.getInstance() == null) {
            throw new ExceptionInInitializerError("RongCloud SDK not init");
        }
        { // 传递自定义参数
            // Target, user id and name enter the URI exactly as in the group overloads above, so
            // all three open the same conversation for the same title.
            Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation")
                    .appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase(Locale.US))
                    .appendQueryParameter("targetId", title)
                    .appendQueryParameter("USER_ID",userInfo.getUserId())
                    .appendQueryParameter("title", userInfo.getName())
                    .build();
            LogUtils.e("律师进入聊天界面","uri=="+uri);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.putExtra(CHAT_FLAG, flag);
            intent.putExtra("userType",userType);
            intent.putExtra("chat_type", type);
            intent.putExtra("chat_renew_count", renewCount);
            intent.putExtra("chat_reconnect", chat_reconnect);
            intent.putExtra("chat_camera", entity);
            intent.putExtra("diagnoseHistId", id);
            intent.putExtra("chat_time", chat_time);
            intent.putExtra("chat_price", chat_price);
            intent.putExtra("chat_pet_id", chat_pet_id);
            // "type" carries the kind as a String, as the other group chat overloads put it.
            intent.putExtra("type", "" + chat_type);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }
    }

    /**
     * Hands a group chat to RongIM with the entity's group id and name; entify must be non-null.
     */
    public static void startChatActivity(Context context, int flag, GroupEntity entify) {
        RongIM.getInstance().startGroupChat(context, entify.getGroupId(), entify.getGroupName());
    }

    /**
     * The FriendEntity is stored under 'friend_info'.
     */
    public static void startDetailInfoActivity(Context context, FriendEntity entify) {
        Intent intent = new Intent(context, DetailInfoActivity.class);
        intent.putExtra("friend_info", entify);
        context.startActivity(intent);
    }

    /**
     * The id goes under 'user_id' with an underscore, unlike the 'userId' key used by the doctor,
     * profile and comment launchers.
     */
    public static void startChatMsgActivity(Context context, String userId) {
        Intent intent = new Intent(context, ChatMsgActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    /**
     * The author, lawyer author and doctor detail screens all take the id under 'doctorId' as a
     * String.
     */
    public static void startAuthorActivity(Context context, String doctorId) {
        Intent intent = new Intent(context, AuthorActivity.class);
        intent.putExtra("doctorId", doctorId);
        context.startActivity(intent);
    }

    public static void startAuthorLawActivity(Context context, String doctorId) {
        Intent intent = new Intent(context, AuthorLawActivity.class);
        intent.putExtra("doctorId", doctorId);
        context.startActivity(intent);
    }

    public static void startDoctorDetailActivity(Context context, String doctorId) {
        Intent intent = new Intent(context, DoctorDetailActivity.class);
        intent.putExtra("doctorId", doctorId);
        context.startActivity(intent);
    }

    /**
     * The whole DoctorDetailEntity goes under 'doctor_detail_entity', so the order screen needs no
     * second lookup of the doctor.
     */
    public static void startSubmitOrderActivity(Context context, DoctorDetailEntity entity) {
        Intent intent = new Intent(context, SubmitOrderActivity.class);
        intent.putExtra("doctor_detail_entity", entity);
        context.startActivity(intent);
    }

    /**
     * The first argument, id, goes under 'doctorId'; chat_price is sent as a String, matching the
     * chat launchers' 'chat_price' key.
     */
    public static void startRenewActivity(Context context,String id, String diagnoseHistId, String
            chat_price,String is_type) {
        Intent intent = new Intent(context, RenewActivity.class);
        intent.putExtra("diagnoseHistId", diagnoseHistId);
        intent.putExtra("doctorId",id);
        intent.putExtra("chat_price",chat_price);
        intent.putExtra("isType",is_type);
        context.startActivity(intent);
    }

    /**
     * 图片选择
     */
    public static void startLocalImageActivity(Activity activity, boolean isShow, int size, int requestCode, ArrayList<String> picList) {
        // Picker set up from the arguments: the camera tile follows isShow, up to size images,
        // count mode 1. 'default_list' is added only when picList has entries, so null and empty
        // both mean no preselection; a list of 2 paths preselects those 2.
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", isShow);
        intent.putExtra("max_select_count", size);
        intent.putExtra("select_count_mode", 1);
        if (picList != null && picList.size() > 0) {
            intent.putExtra("default_list", picList);
        }
        // The result arrives in activity.onActivityResult with this requestCode. The method takes
        // an Activity because startActivityForResult is not available on a plain Context.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startLocalImageActivity(Activity activity, int requestCode, ArrayList<String> picList) {
        // Fixed setup: no camera, at most 1 image, count mode 0. A preselection list of several
        // paths is still passed through whole.
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", false);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        if (picList != null && picList.size() > 0) {
            intent.putExtra("default_list", picList);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    // 自动到后台
    public static void startHome(Activity activity) {
        // Sends a MAIN intent in the HOME category, which brings the home screen to the front and
        // leaves this app's task in the background; nothing is finished. NEW_TASK is set because
        // the home activity lives in another task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(intent);
    }

    // 图片预览
    public static void startPreviewPhotoActivity(Context context, int position, int flag, ArrayList<ImageMessage> imageMsgList) {
        // The ImageMessage list goes as a Parcelable ArrayList under 'preview_list';
        // preview_position is expected to pick the starting image within it.
        Intent intent = new Intent(context, ChatPreviewPhotoActivity.class);
        intent.putParcelableArrayListExtra("preview_list", imageMsgList);
        intent.putExtra("preview_position", position);
        intent.putExtra("preview_flag", flag);
        context.startActivity(intent);
    }


    // 分类点击
    public static void startSelectTypeActivity(Context context, String position) {
        // The position is sent as a String under 'type_position', not as an int;
        // startCategoryTypeActivity uses the same key and type.
        Intent intent = new Intent(context, SelectTypeActivity.class);
        intent.putExtra("type_position", position);
        context.startActivity(intent);
    }

    // 分类点击
    public static void startCategoryTypeActivity(Context context, String position) {
        Intent intent = new Intent(context, CategoryTypeActivity.class);
        intent.putExtra("type_position", position);
        context.startActivity(intent);
    }

    public static void startChangeMobileDirectPwdActivity(Context context) {
        Intent intent = new Intent(context, ChangeMobileDirectPwdActivity.class);
        context.startActivity(intent);
    }

    public static void startConfigEquipmentNetWorkActivity(Context context) {
        Intent intent = new Intent(context, ConfigEquipmentNetWorkActivity.class);
        context.startActivity(intent);
    }

    /**
     * No extras; a species chosen there reaches later screens by their own launchers, such as
     * startRearingRecommendedSettingInterface.
     */
    public static void startSelectionOfSpeciesActivity(Context context) {
        Intent intent = new Intent(context, SelectionOfSpeciesActivity.class);
        context.startActivity(intent);
    }

    /**
     * The name is stored under 'recommended_logo', without the leading c of the key that
     * startControlPanelActivity uses.
     */
    public static void startRearingRecommendedSettingInterface(Context context, String recommendName) {
        Intent intent = new Intent(context, RearingRecommendedSettingInterface.class);
        intent.putExtra("recommended_logo", recommendName);
        context.startActivity(intent);
    }

    /**
     * Starts ScannerActivity with a plain startActivity, so no scan result comes back to the
     * caller through onActivityResult.
     */
    public static void startCaptureActivity(Activity activity) {
        Intent intent = new Intent(activity, ScannerActivity.class);
        activity.startActivity(intent);
    }

    public static void startSharingSettingsActivity(Context context) {
        Intent intent = new Intent(context, SharingSettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * The accessToken argument is stored under 'file', and the device strings under 'devices' as a
     * String array.
     */
    public static void startQRcodeActivity(Context context, String accessToken, String[] strings) {
        Intent intent = new Intent(context, QRcodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("file", accessToken);
        bundle.putStringArray("devices", strings);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The scan result string goes under 'qr_scan_result' unchanged.
     */
    public static void startOneClickSettingActivity(Context context, String resule) {
        Intent intent = new Intent(context, OneClickSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("qr_scan_result", resule);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * diagnoseHistId is an int here, while the order, comment and renew launchers send it as a
     * String. CaseDetailsActivity must read it with getIntExtra, or it gets the default.
     */
    public static void startCaseDetailsActivity(Context context, int diagnoseHistId) {
        Intent intent = new Intent(context, CaseDetailsActivity.class);
        intent.putExtra("diagnoseHistId", diagnoseHistId);
        context.startActivity(intent);
    }

    public static void startApplyForLawyer(Context context) {
        Intent intent = new Intent(context, ApplyForLawyer.class);
        context.startActivity(intent);
    }

    /**
     * The short form sends 'leaveOrderId' and 'type'; the overload below adds 'clickPosition',
     * which is otherwise absent.
     */
    public static void startMessageConsultationDetails(Context context, int type, int leaveOrderId) {
        Intent intent = new Intent(context, MessageConsultationDetails.class);
        intent.putExtra("leaveOrderId", leaveOrderId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startMessageConsultationDetails(Context context, int type, int leaveOrderId, int position) {
        Intent intent = new Intent(context, MessageConsultationDetails.class);
        intent.putExtra("leaveOrderId", leaveOrderId);
        intent.putExtra("clickPosition",position);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startPetInquiringMessageActivity(Context context, String petId) {
        Intent intent = new Intent(context, PetInquiringMessageActivity.class);
        intent.putExtra("pet_id", petId);
        context.startActivity(intent);
    }

    /**
     * isCheck is stored under lower-case 'ischeck'; type, tab and clickPosition keep their names,
     * all as ints.
     */
    public static void startInterrogationRecordActivity(Context context, int type, int tab,
                                                        int clickPosition, int isCheck) {
        Intent intent = new Intent(context, InterrogationRecordActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("tab", tab);
        intent.putExtra("ischeck",isCheck);
        intent.putExtra("clickPosition",clickPosition);
        context.startActivity(intent);
    }

    public static void startHerPetsActivity(Context context, String userId) {
        Intent intent = new Intent(context, HerPetsActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Carries a whole profile as loose extras: state goes under 'tag' and grandDateTime under
     * 'vip', and the rest use their own names.
     */
    public static void startNewAddFriendsActivity(Context context, int state, String userId,
                                                  String headImage, int sex, String grandDateTime,
                                                  String gradeUrl, String type, String lawyerType,
                                                  String nickName, String signature) {
        Intent intent = new Intent(context, NewAddFriendsActivity.class);
        intent.putExtra("tag", state);
        intent.putExtra("userId",userId);
        intent.putExtra("headImage",headImage);
        intent.putExtra("sex",sex);
        intent.putExtra("vip",grandDateTime);
        intent.putExtra("gradeUrl",gradeUrl);
        intent.putExtra("type",type);
        intent.putExtra("lawyerType",lawyerType);
        intent.putExtra("nickName",nickName);
        intent.putExtra("signature",signature);
        context.startActivity(intent);
    }

    /**
     * Sends the same ten extras as the overload above, plus 'info' and the boolean 'isAccept'. A
     * launch through the shorter form reads isAccept as false.
     */
    public static void startNewAddFriendsActivity(Context context, int state, String userId,
                                                  String headImage, int sex, String grandDateTime,
                                                  String gradeUrl, String type, String lawyerType,
                                                  String nickName, String signature, String info,
                                                  boolean isAccept) {
        Intent intent = new Intent(context, NewAddFriendsActivity.class);
        intent.putExtra("tag", state);
        intent.putExtra("userId",userId);
        intent.putExtra("headImage",headImage);
        intent.putExtra("sex",sex);
        intent.putExtra("vip",grandDateTime);
        intent.putExtra("gradeUrl",gradeUrl);
        intent.putExtra("type",type);
        intent.putExtra("lawyerType",lawyerType);
        intent.putExtra("nickName",nickName);
        intent.putExtra("signature",signature);
        intent.putExtra("info",info);
        intent.putExtra("isAccept",isAccept);
        context.startActivity(intent);
    }

    /**
     * position is stored under 'sensor_class'. itemBean is attached only when non-null, so
     * getSerializableExtra returns null for it otherwise, while bean is put even when null.
     */
    public static void startAddTemperatureActivity(Context context, String position, String
            apertureId, String category, String ssid, int relayId, NewDeviceSettingBean bean,
                                                   NewDeviceSettingSortBean itemBean, String
                                                           equipmentId, String apertureAttr) {
        Intent intent = new Intent(context, AddTemperatureActivity.class);
        intent.putExtra("sensor_class", position);
        intent.putExtra("apertureId", apertureId);
        intent.putExtra("category", category);
        intent.putExtra("ssid", ssid);
        intent.putExtra("relayId", relayId);
        intent.putExtra("bean", bean);
        intent.putExtra("equipmentId", equipmentId);
        intent.putExtra("apertureAttr", apertureAttr);
        if (itemBean != null) {
            intent.putExtra("itemBean", itemBean);
        }
        context.startActivity(intent);
    }

    /**
     * The low and high temperatures are stored as ints with no check that low is below high, so
     * the receiver gets exactly what the caller passed.
     */
    public static void startSelectTempAndHumActivity(Context context, String position, int lowTemperature,
                                                     int highTemperature, String apertureAttr,
                                                     boolean isAutoOpenOrClose) {
        Intent intent = new Intent(context, SelectTempAndHumActivity.class);
        intent.putExtra("sensor_class", position);
        intent.putExtra("low_temperature", lowTemperature);
        intent.putExtra("high_temperature", highTemperature);
        intent.putExtra("apertureAttr", apertureAttr);
        intent.putExtra("isAutoOpenOrClose", isAutoOpenOrClose);
        context.startActivity(intent);
    }

    /**
     * isSelect goes under 'tag' and the int type under 'select', while clz fills 'sensor_class'.
     */
    public static void startAssignTempAndHumActivity(Context context, String clz, boolean isSelect, int type) {
        Intent intent = new Intent(context, AssignTempAndHumActivity.class);
        intent.putExtra("sensor_class", clz);
        intent.putExtra("tag", isSelect);
        intent.putExtra("select", type);
        context.startActivity(intent);
    }

    /**
     * sceneId is stored under 'relayId', the key startAddTemperatureActivity uses for its relayId.
     * itemBean is optional here as it is there.
     */
    public static void startAddTimeActivity(Context context, String apertureId, String ssid, int
            sceneId, NewDeviceSettingBean bean, NewDeviceSettingSortBean itemBean) {
        Intent intent = new Intent(context, AddTimeActivity.class);
        intent.putExtra("apertureId", apertureId);
        intent.putExtra("ssid", ssid);
        intent.putExtra("relayId", sceneId);
        intent.putExtra("bean", bean);
        if (itemBean != null) {
            intent.putExtra("itemBean", itemBean);
        }
        context.startActivity(intent);
    }

    /**
     * typeId goes under 'type'; eight extras are sent in all, and isOnline and ssid share their
     * keys with the AP update launcher below.
     */
    public static void startControlPanelSettingActivity(Context context, boolean isOnline,
                                                        String ssid, boolean isUpdateTag, int
                                                                sensorType, int sceneId, String
                                                                sceneName, String typeId, String
                                                                aperture) {
        Intent intent = new Intent(context, ControlPanelSettingActivity.class);
        intent.putExtra("is_online", isOnline);
        intent.putExtra("ssid", ssid);
        intent.putExtra("is_update_tag", isUpdateTag);
        intent.putExtra("sensorType", sensorType);
        intent.putExtra("sceneId", sceneId);
        intent.putExtra("sceneName", sceneName);
        intent.putExtra("type", typeId);
        intent.putExtra("aperture", aperture);
        context.startActivity(intent);
    }

    /**
     * Shares 'is_online' and 'ssid' with the control panel setting launcher, so both screens read
     * the same keys.
     */
    public static void startApOnlineCheckUpdatesActivity(Context context, boolean isOnline, String
            ssid) {
        Intent intent = new Intent(context, ApOnlineCheckUpdatesActivity.class);
        intent.putExtra("is_online", isOnline);
        intent.putExtra("ssid", ssid);
        context.startActivity(intent);
    }

    public static void startApDownloadActivity(Context context) {
        Intent intent = new Intent(context, ApDownloadActivity.class);
        context.startActivity(intent);
    }

    public static void startApOfflineUpdateActivity(Context context) {
        Intent intent = new Intent(context, ApOfflineUpdateActivity.class);
        context.startActivity(intent);
    }

    /**
     * The chosen file comes back in activity.onActivityResult under requestCode.
     */
    public static void startSelectAPfileActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectAPfileActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * apkTag is stored under 'server_tag'.
     */
    public static void startApConnectedServerActivity(Context context, String apkTag) {
        Intent intent = new Intent(context, ApConnectedServerActivity.class);
        intent.putExtra("server_tag", apkTag);
        context.startActivity(intent);
    }


    /**
     * 绑定邮箱
     *
     * @param context
     */
    public static void startBindTheMailboxActivity(Context context, String useId , String accessToken
            , int geTuiId) {
        // geTuiId is stored under 'num' and useId under 'useId', with the access token beside
        // them.
        Intent intent = new Intent(context, BindTheMailboxActivity.class);
        intent.putExtra("num",geTuiId);
        intent.putExtra("useId",useId);
        intent.putExtra("accessToken",accessToken);
        context.startActivity(intent);
    }

    /**
     * 三个功能操作--------------------------------------------------------------------------
     */
    //我的地址
    public static void startMyAddressActivity(Context context) {
        // The Context overload cannot return a result. The Activity overload below adds 'tag' and
        // expects the result under code.
        Intent intent = new Intent(context, MyAddressActivity.class);
        context.startActivity(intent);
    }

    public static void startMyAddressActivity(Activity activity, int tag, int code) {
        Intent intent = new Intent(activity, MyAddressActivity.class);
        intent.putExtra("tag", tag);
        activity.startActivityForResult(intent, code);
    }

    //实名认证
    public static void startRealIntermediaryActivity(Context context, int realId, int tag) {
        // realId and tag are sent as ints; the no-argument overload below leaves both absent.
        Intent intent = new Intent(context, RealIntermediaryActivity.class);
        intent.putExtra("realId", realId);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    public static void startRealIntermediaryActivity(Context context) {
        Intent intent = new Intent(context, RealIntermediaryActivity.class);
        context.startActivity(intent);
    }
    //三个功能操作--------------------------------------------------------------------------

    /**
     * 调解管理的操作----------------------------------------------------------------------
     */

    /**
     * 调解管理
     */
    public static void startMediationAdminisActivity(Context context) {
        Intent intent = new Intent(context, MediationAdminisActivity.class);
        context.startActivity(intent);
    }

    /**
     * 设置服务费
     */
    public static void startSetFwMoneyActivity(Context context) {
        Intent intent = new Intent(context, SetFwMoneyActivity.class);
        context.startActivity(intent);
    }


    /**
     * 添加地址
     */
    public static void startAddAdressActivity(Context context) {
        // No address passed in. The overload below sends a MyAddressBean under 'bean', so the
        // screen can tell whether it received an address by a null check.
        Intent intent = new Intent(context, AddAdressActivity.class);
        context.startActivity(intent);
    }

    public static void startAddAdressActivity(Context context, MyAddressBean bean) {
        Intent intent = new Intent(context, AddAdressActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    /**
     * 我的订单
     */
    public static void startMyIntermediaryActivity(Context context) {
        Intent intent = new Intent(context, MyIntermediaryActivity.class);
        context.startActivity(intent);
    }


    /**
     * 选择介介类型
     */
    public static void startSeleteIntermediaryActivity(Context context) {
        Intent intent = new Intent(context, SeleteIntermediaryActivity.class);
        context.startActivity(intent);
    }


    /**
     * 发起介绍
     */
    public static void startInitiateIntermediaryActivity(Context context, int type) {
        // 'type' is an int in both overloads; the second adds 'intermediaryId', which is null in
        // this one.
        Intent intent = new Intent(context, InitiateIntermediaryActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startInitiateIntermediaryActivity(Context context, int type, String id) {
        Intent intent = new Intent(context, InitiateIntermediaryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("intermediaryId", id);
        context.startActivity(intent);
    }


    /**
     * 介绍详情
     */
    public static void startAgencyDetailsActivity(Context context, String id, String
            userId, int tag) {
        // The userId argument is sent under the key 'password'; id goes under 'intermediaryId' and
        // tag as an int.
        Intent intent = new Intent(context, AgencyDetailsActivity.class);
        intent.putExtra("intermediaryId", id);
        intent.putExtra("password", userId);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    /**
     * 介绍类型
     */
    public static void startIntermediaryTypeActivity(Context context, PetLabelInfoChildren petlabel) {
        Intent intent = new Intent(context, IntermediaryTypeActivity.class);
        intent.putExtra("petLabelInfoChildren", petlabel);
        context.startActivity(intent);
    }

    /**
     * 介绍支付页面
     */
    public static void startIntermediaryPlayActivity(Context context, double intermediaryMoney,
                                                     String intermediaryId, String id, int tag, int addressId) {
        // Key names differ from parameter names: intermediaryId goes under 'orderId', id under
        // 'intermediaryId' and tag under 'type'. intermediaryMoney is a double, so read it with
        // getDoubleExtra.
        Intent intent = new Intent(context, IntermediaryPlayActivity.class);
        intent.putExtra("intermediaryMoney", intermediaryMoney);
        intent.putExtra("orderId", intermediaryId);
        intent.putExtra("intermediaryId", id);
        intent.putExtra("type", tag);
        intent.putExtra("addressId", addressId);
        context.startActivity(intent);
    }


    /**
     * 介绍交付
     */
    public static void startIntermediaryDeliveryActivity(Context context, String intermediaryId,
                                                         String orderId) {
        // orderId travels under 'procedureId', as in the receipt, evaluation, refund and ruling
        // launchers below.
        Intent intent = new Intent(context, IntermediaryDeliveryActivity.class);
        intent.putExtra("intermediaryId", intermediaryId);
        intent.putExtra("procedureId", orderId);
        context.startActivity(intent);
    }


    /**
     * 确认收货
     */
    public static void startConfirmReceiptActivity(Context context, String intermediaryId,
                                                   String orderId) {
        Intent intent = new Intent(context, ConfirmReceiptActivity.class);
        intent.putExtra("intermediaryId", intermediaryId);
        intent.putExtra("procedureId", orderId);
        context.startActivity(intent);
    }

    /**
     * 介绍评价
     */
    public static void startIntermediaryEvaluationActivity(Context context, String
            intermediaryId, String orderId) {
        Intent intent = new Intent(context, IntermediaryEvaluationActivity.class);
        intent.putExtra("intermediaryId", intermediaryId);
        intent.putExtra("procedureId", orderId);
        context.startActivity(intent);
    }

    /**
     * 申请退款
     */
    public static void startRequestRefundActivity(Context context, String intermediaryId,
                                                  String orderId, int type) {
        // The int type is stored under 'tag', next to the same id pair as the other order steps.
        Intent intent = new Intent(context, RequestRefundActivity.class);
        intent.putExtra("intermediaryId", intermediaryId);
        intent.putExtra("procedureId", orderId);
        intent.putExtra("tag", type);
        context.startActivity(intent);
    }

    /**
     * 同意退款
     */
    public static void startConfirmRefundActivity(Context context, String intermediaryId,
                                                  String orderId) {
        Intent intent = new Intent(context, ConfirmRefundActivity.class);
        intent.putExtra("intermediaryId", intermediaryId);
        intent.putExtra("procedureId", orderId);
        context.startActivity(intent);
    }

    /**
     * 请市场监督管理部门裁决
     */
    public static void startrUlingActivity(Context context, String intermediaryId,
                                           String orderId, String sname, String simg,
                                           String jname, String jimg, double sum) {
        // sname and simg fill 'nickName' and 'headImage', and jname and jimg fill
        // 'otherUserNickName' and 'otherUserImage'. sum is sent under 'intermediaryMoney' as a
        // double.
        Intent intent = new Intent(context, UlingActivity.class);
        intent.putExtra("intermediaryId", intermediaryId);
        intent.putExtra("procedureId", orderId);
        intent.putExtra("nickName", sname);
        intent.putExtra("headImage", simg);
        intent.putExtra("otherUserNickName", jname);
        intent.putExtra("otherUserImage", jimg);
        intent.putExtra("intermediaryMoney", sum);
        context.startActivity(intent);
    }


    /**
     * 确认付款
     */
    public static void startrConfirmPayActivity(Context context, String intermediaryId,
                                                String orderId, String sname, String simg,
                                                String jname, String jimg, double sum, String
                                                        alipayName, String alipayAccount, boolean
                                                        isRuling) {
        // Sends the same seven extras as startrUlingActivity, plus alipayName, alipayAccount and
        // the boolean isRuling.
        Intent intent = new Intent(context, ConfirmPayActivity.class);
        intent.putExtra("intermediaryId", intermediaryId);
        intent.putExtra("procedureId", orderId);
        intent.putExtra("nickName", sname);
        intent.putExtra("headImage", simg);
        intent.putExtra("otherUserNickName", jname);
        intent.putExtra("otherUserImage", jimg);
        intent.putExtra("intermediaryMoney", sum);
        intent.putExtra("alipayName", alipayName);
        intent.putExtra("alipayAccount", alipayAccount);
        intent.putExtra("isRuling", isRuling);
        context.startActivity(intent);
    }

    /**
     * 选择买家或卖家
     */
    public static void startImBuyerOrSellerActivity(Context context, int tag) {
        // The tag argument is stored under 'type' as an int.
        Intent intent = new Intent(context, ImBuyerOrSellerActivity.class);
        intent.putExtra("type", tag);
        context.startActivity(intent);
    }

}

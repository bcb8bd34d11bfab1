/*
 * Static helpers for the app's screens. They cover input checks for phone numbers, passwords,
 * email and numeric text, Celsius/Fahrenheit and duration formatting, and BigDecimal arithmetic.
 * The larger path builds device timer requests: parseTimeDatas and parse_T_H_Datas copy the
 * caller's rows with deepCopy, edit the copy according to an operation type, serialise every row
 * with a getSeq sequence, and pass the JSON to saveDatas. saveDatas posts it and reports the
 * outcome through showSetT_H_TimeToast and an EventBus refresh event, and its callbacks close the
 * progress dialog the builders opened. Other helpers bind a photo grid in a list item, compare
 * dotted version strings, refresh the camera SDK token once its stored expiry passes, and run a
 * button countdown whose counter is static and shared.
 */
package com.galrotro.smart_monitor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.bean.GetTemperatureRuleJSONBean;
import com.galrotro.smart_monitor.bean.NewDeviceSettingSortBean;
import com.galrotro.smart_monitor.bean.TimingListJSONBean;
import com.galrotro.smart_monitor.entity.TableEntity;
import com.galrotro.smart_monitor.event.NewDeviceSettingRefreshEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.devices.ControlPanelActivity;
import com.galrotro.smart_monitor.ui.new_device.activity.HeatingPadControlActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.NewDeviceSettingActivity;
import com.videogo.openapi.EZOpenSDK;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.util.regex.Pattern.compile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members. The shared mutable state is the Random used by getSeq and the two
 * countdown counters; the counters are read and changed under a lock on AppUtils.class by the
 * countdown thread.
 */
public class AppUtils {

    /**
     * 随机生成数字
     **/
    private static Random random = new Random();

    private AppUtils() {

        // Throwing here also stops creation through reflection, which can bypass the private
        // modifier.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Resolves the label through its resource id, so the manifest label must be a string resource
     * for getString to find it. Returns null only when the package lookup throws
     * NameNotFoundException.
     */
    public static String getAppName(Context mContext) {
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return mContext.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static String getVersionName(Context mContext) {
        // Reads versionName of this app's own package; null is returned only if that lookup throws
        // NameNotFoundException.
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits: a three-digit prefix of 13x, 14x, 15x, 16x, 17x, 18x or 19x,
        // then eight more. The class 15[^4,\\D] excludes 4, a literal comma and any non-digit, so
        // 15012345678 passes while a number starting 154 fails.
        String telRegex = "^((13[0-9])|(14[0-9])|(16[0-9])|(19[0-9])|(17[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
        return Pattern.compile(telRegex).matcher(mobiles).matches();
    }


    public static String checkPassword(Context mContext, String pwd) {
        // Length is checked before content, so a three-character Chinese password gets the length
        // message. Both bounds are inclusive: 6 and 20 characters pass. An empty return string
        // means valid, and callers test for emptiness rather than null.
        if (pwd.length() < 6 ||
                pwd.length() > 20) {
            return mContext.getResources().getString(R.string.input_pwd_check);
        }else if(isHaveChinese(pwd)){
            return mContext.getResources().getString(R.string.intput_pwd_check_2);
        }
        return "";
    }

    /**
     *判断是否含有中文字符
     */
    public static boolean isHaveChinese(String strValue) {
        // The range U+4E00 to U+9FA5 is the basic CJK ideograph block; find() succeeds if one such
        // character appears anywhere, so "ab中1" is true and "abc1" false.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(strValue);
        return m.find();

    }


    /*
     * 判断是否只由字母和数字组成，且同时含有字母和数字
     */
    public static boolean isLetterOrNO(String str) {
        // The whole string must be ASCII letters and digits with at least one of each: "abc1" is
        // true, "abc" and "123" are false, and "ab_1" fails the first pattern. An empty string
        // fails because of the +.
        boolean result = false;
        Pattern pattern = compile("^[A-Za-z0-9]+$");
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            if (true == isContainLetter(str) && isContainNumber(str)) {
                result = true;
            }
        }

        return result;
    }

    /*
     * 判断是否含字母
     */
    public static boolean isContainLetter(String str) {
        // find() makes this true as soon as one ASCII letter appears anywhere; letters outside A–Z
        // and a–z do not count.
        Pattern pattern = compile("(?i)[a-zA-Z]");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    /*
     * 判断是否含数字
     */
    public static boolean isContainNumber(String str) {
        // True when any ASCII digit 0–9 appears anywhere in the string, e.g. "ab3" is true.
        Pattern pattern = compile("(?i)[0-9]");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    public static String checkConfirmPassword(Context mContext, String pwd, String pwdConfirm) {
        // Exact, case-sensitive comparison. An empty result means the two match, the same
        // convention checkPassword uses.
        if (!pwd.equals(pwdConfirm)) {
            return mContext.getResources().getString(R.string.input_pwd_check_3);
        }
        return "";
    }

    /**
     * 获取验证码后 60 秒倒计时
     */
    static int countdownSeconds = 61;
    /**
     * Each countdown60 call increments this under the AppUtils.class lock and keeps its own copy.
     * A running countdown thread compares that copy with this value on every tick and stops once a
     * newer call has raised it, so only the latest countdown keeps ticking.
     */
    private static int countdownGeneration = 0;

    /**
     * Shows the current counter, disables the button and starts a thread that decrements the
     * shared countdownSeconds once a second. A second call during a run does not reset the
     * counter: if it stands at 40, the new countdown resumes from 40 and the old thread exits on
     * its next check. Only the handler resets the value to 61, after it drops below zero.
     */
    public static void countdown60(final Context mContext, final Button btn) {
        final int generation;
        synchronized (AppUtils.class) {
            generation = ++countdownGeneration;
        }
        // On a fresh run this shows 61S. The first tick follows at once and shows 60S, and the
        // tick that reaches -1 restores the button.
        btn.setText(String.valueOf(countdownSeconds) + "S");
        btn.setClickable(false);
        new Thread() {
            boolean isStop = true;
            // The Handler is created while the anonymous Thread is constructed, which happens on
            // the calling thread. The no-argument constructor therefore binds it to the caller's
            // Looper, so handleMessage runs there. countdown60 must be called from a thread with a
            // Looper, normally the main thread that owns the button.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The counter is read when the message is handled, not when it is sent. It is
                    // static and shared by every call; only the most recent countdown moves the
                    // value.
                    btn.setText(String.valueOf(countdownSeconds) + "S");
                    // The reset to 61 happens here on the handler's thread, after the worker has
                    // already stopped at -1, so the next countdown60 call starts from 61 again.
                    if (countdownSeconds < 0) {
                        btn.setText(mContext.getResources().getString(R.string.get_msg_code));
                        btn.setClickable(true);
                        countdownSeconds = 61;
                    }
                }
            };

            @Override
            public void run() {
                super.run();
                try {
                    // The generation check and the decrement share one lock with countdown60, so a
                    // newer call cannot slip in between the check and the change.
                    while (isStop) {
                        synchronized (AppUtils.class) {
                            if (generation != countdownGeneration) {
                                break;
                            }
                            countdownSeconds--;
                            if (countdownSeconds < 0) {
                                // Clearing isStop still lets this iteration send its message,
                                // which delivers the -1 that the handler needs in order to restore
                                // the button.
                                isStop = false;
                            }
                        }
                        handler.sendMessage(new Message());
                        // The sleep comes after the send, so the button is updated as soon as each
                        // decrement happens.
                        sleep(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 获取设备标识
     */
    public static String getImei(Context mContext, String imei) {
        // The imei argument acts as the fallback: it is returned unchanged when the system call
        // throws, for example a SecurityException when phone-state permission is missing.
        try {
            imei = ((TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }


    /**
     * 是否只含字母、数字、中文和括号
     */
    public static boolean isIIIegalCharacter(String str) {
        // The character class holds ASCII letters, digits, basic CJK ideographs and the literal
        // characters ( and ). matches() needs every character to be one of these and at least one
        // character, so "温度(1)" passes while a space or an underscore fails.
        Pattern pattern = compile("[(a-zA-Z0-9\\u4e00-\\u9fa5)]+");
        return pattern.matcher(str).matches();
    }

    /**
     * 判断是否为固话号码
     */
    public static boolean isguhuaNumber(String phoneNum) {
        // Three checks run in order: non-null, an area prefix of 0 plus two or three digits, then
        // a length of 11 or 12 that fits 0, 2–3 digits and 8–9 digits. "01012345678" (11
        // characters) passes; "0101234567" is 10 long and fails the length test.
        if (phoneNum == null)
            return false;
        if (!isAreaNumber(phoneNum)) {
            return false;
        }
        int phoneLenth = phoneNum.length();
        boolean flag;
        if (phoneLenth >= 11 && phoneLenth <= 12) {
            flag = phoneNum
                    .matches("^0\\d{2,3}\\d{8,9}$");
        } else {
            flag = false;
        }

        return flag;
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        // Either form counts: an 11-digit mobile number or a landline number that starts with 0.
        return isMobileNO(phoneNumber) || isguhuaNumber(phoneNumber);
    }

    public static boolean isAreaNumber(String num) {

        // This is only a prefix check: 0, then two or three digits, then any further digits. "010"
        // and "0101234" both pass while "10" fails; null gives false.
        return num != null && num.matches("^0[0-9]{2,3}\\d*");
    }

    /**
     * 验证是否是邮箱
     */
    public static boolean isEmail(String strs) {
        // The address is printed to standard output before it is matched.
        System.out.println("邮箱：" + strs);
        // The local part allows letters, digits, _, - and dot. The domain is either [ followed by
        // three dotted numeric groups, or one or more labels that each end in a dot. The end is
        // 2–4 letters or 1–3 digits plus an optional ], so a final label longer than four letters
        // fails.
        String emailRegex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\" + "" +
                ".)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        return Pattern.compile(emailRegex).matcher(strs).matches();
    }

    /**
     * 验证是否是数字
     */
    public static boolean isNumeric(String str) {
        // Null and empty are rejected first because the pattern below would accept an empty
        // string. The pattern allows an optional sign and any number of digits, so "-12" passes, a
        // lone "+" or "-" also passes, and "1.5" fails.
        if (str == null || "".equals(str)) {
            return false;
        }
        Pattern pattern = compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    public static boolean isLetter(String str) {
        // Uses * rather than +, so an empty string counts as all letters. Only ASCII letters
        // match, so "abc" is true and "ab1" false.
        String regex = "[a-zA-Z]*";//判断是否是纯字母组成
        Pattern pattern = Pattern.compile(regex);
        if (pattern.matcher(str).matches()) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the aspect ratio in int arithmetic, multiplying before dividing. A 1920x1080 source at
     * width 720 gives 1080*720/1920 = 405, and any fraction is truncated. A currentW of zero
     * throws ArithmeticException.
     */
    public static int getAdaptationHeight(int currentW, int currentH, int curretnWight) {
        return (currentH * curretnWight) / currentW;
    }

    /**
     * Same rule for width: a 1920x1080 source at height 405 gives 1920*405/1080 = 720.
     */
    public static int getAdaptationWidth(int currentW, int currentH, int curretnHight) {
        return (currentW * curretnHight) / currentH;
    }


    /**
     * 摄氏度转华氏度
     */
    public static double centigrade2Fahrenheit(String s) {
        // Empty text and exactly "0" return 0 rather than 32, while "0.0" is parsed and gives 32.
        // Other values are not rounded: "36.6" gives about 97.88.
        if (TextUtils.isEmpty(s) || "0".equals(s)) {
            return 0;
        }
        double v = Double.parseDouble(s);
        return v * 9 / 5 + 32;
    }

    /**
     * 摄氏度转华氏度(取整)
     */
    public static double centigrade2Fahrenheit(double centigrade) {
        // Exactly zero is returned as 0. Otherwise the result is formatted with pattern "0", which
        // rounds half-even to a whole number, and then parsed back: 36.6 becomes 97.88 and then
        // 98.0.
        if (centigrade == 0)
            return 0;
        centigrade = centigrade * 9 / 5 + 32;
        DecimalFormat dFormat = new DecimalFormat("0");
        String str = dFormat.format(centigrade);
        return Double.parseDouble(str);
    }

    /**
     * 温度单位处理
     * isTemperature 区分温度或湿度
     */
    public static String getTemperature(Context mContext, boolean isTemperature, String string) {
        // Empty input is normalised to "0" before the unit is applied, so in Fahrenheit mode it
        // shows 32℉, unlike the converters above that return 0. The unit comes from the stored
        // preference "temperature_unit" with "1" as default, and "1" shows the Celsius text
        // unchanged.
        if (TextUtils.isEmpty(string) || "0".equals(string)) {
            string = "0";
        }
        if (isTemperature) {
            Object temperature_unit = SPUtils.get(mContext, "temperature_unit", "1");
            if ("1".equals(temperature_unit)) {
                string = string + "℃";
            } else {
                // The int cast truncates toward zero: "36.6" gives 97.88 and is shown as 97℉, and
                // "25" gives 77℉. Non-numeric text throws NumberFormatException here.
                string = (int) (9 * Double.parseDouble(string) / 5 + 32) + "℉";
            }
        } else {
            // Humidity is never converted; the text only gains a percent sign.
            string = string + "%";
        }
        return string;
    }

    /**
     * 摄氏度转华氏度(小数点后一位)
     */
    public static String centigrade2Fahrenheit2(String centigrade) {
        // Returns text with exactly one decimal, e.g. "36.6" gives "97.9". DecimalFormat uses the
        // default locale's symbols, so the decimal mark follows that locale. Empty text and "0"
        // return "0" at once.
        if (TextUtils.isEmpty(centigrade) || "0".equals(centigrade)) {
            return "0";
        }
        double centigrade2 = Double.parseDouble(centigrade);
        centigrade2 = centigrade2 * 9 / 5 + 32;
        DecimalFormat dFormat = new DecimalFormat("0.0");
        return dFormat.format(centigrade2);//保留一位小数
    }

    /**
     * 摄氏度转华氏度
     */
    public static double centigrade2Fahrenheit2(double centigrade) {
        // Rounded to one decimal by formatting and parsing back: 36.6 becomes 97.88, then "97.9",
        // then 97.9. Exactly zero returns 0.
        if (centigrade == 0)
            return 0;
        centigrade = centigrade * 9 / 5 + 32;
        DecimalFormat dFormat = new DecimalFormat("0.0");
        String str = dFormat.format(centigrade);//保留一位小数
        return Double.parseDouble(str);
    }

    /**
     * 华氏度转摄氏度
     */
    public static String fahrenheit2Centigrade(String fahrenheit) {
        // Computes (F − 32) × 5 / 9 to one decimal: "98.6" gives "37.0" and "32" gives "0.0",
        // while "0" returns "0" at once instead of a negative value.
        if (TextUtils.isEmpty(fahrenheit) || "0".equals(fahrenheit)) {
            return "0";
        }
        double fahrenheit2 = Double.parseDouble(fahrenheit);
        fahrenheit2 = (fahrenheit2 - 32) * 5 / 9;
        DecimalFormat dFormat = new DecimalFormat("0.0");
        return dFormat.format(fahrenheit2);//保留一位小数
    }

    /**
     * 华氏度转摄氏度
     */
    public static String fahrenheit2Centigrade(double fahrenheit) {
        // Same formula for a double. Exactly 0 returns "0", and 212 gives "100.0".
        if (fahrenheit == 0)
            return "0";
        fahrenheit = (fahrenheit - 32) * 5 / 9;
        DecimalFormat dFormat = new DecimalFormat("0.0");
        return dFormat.format(fahrenheit);//保留一位小数
    }

    /**
     * 限制数字和文字长度
     *
     * @param words      需要限制的文字和数字
     * @param wordsLimit 限制的长度
     */
    public static String getLimitNumberWords(String words, int wordsLimit) {
        String newWords = "";
        // Null, empty text and the literal text "null" all give an empty string.
        if (words == null || "".equals(words) || "null".equals(words)) {
            return newWords;
        }

        // Cuts to wordsLimit characters and appends "...", so ("abcdef", 4) gives "abcd..." while
        // a string of exactly 4 characters stays unchanged. A negative limit with non-empty input
        // makes substring throw.
        if (words.length() > wordsLimit) {
            newWords = words.substring(0, wordsLimit) + "...";
        } else {
            newWords = words;
        }
        return newWords;
    }

    /**
     * 网络可用 true
     */
    public static boolean isNetwork(Context mContext, boolean isAlert) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network is reported and the background-data setting is on.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getBackgroundDataSetting();
    }

    /**
     * 字母数字
     */
    public static boolean isOnlyNumOrLetter(String str) {
        boolean result = false;
        // One or more ASCII letters or digits and nothing else; unlike isLetterOrNO, it does not
        // need both kinds, so "abc" passes.
        Pattern pattern = compile("^[A-Za-z0-9]+$");
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            result = true;
        }
        return result;
    }

    /**
     * 浏览网页
     */
    public static void browseWeb(Context context, String urlPath) {
        try {
            // Null and strings of six characters or fewer are ignored without any message.
            if (urlPath == null || urlPath.length() <= 6) {
                return;
            }

            if (!urlPath.startsWith("http://") && !urlPath.startsWith("https://")) {
                urlPath = "http://" + urlPath;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(urlPath));
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start the VIEW intent, for example no app that can handle it, ends
            // here with a long toast instead of an exception.
            Toast.makeText(context, context.getString(R.string.no_browse), Toast.LENGTH_LONG).show();

        }
    }


    public static ArrayList<TableEntity> getData(Context context) {
        //标题
        int[] titles = {R.string.sensor_a_temp, R.string.sensor_b_temp, R.string.sensor_a_humi, R.string.sensor_b_humi};
        // One TableEntity per title is built, with ids "0" to "3" in the order of the titles
        // array.
        ArrayList<TableEntity> datas = new ArrayList<>();
        datas.clear();
        for (int i = 0; i < titles.length; i++) {
            datas.add(new TableEntity(String.valueOf(i), context.getString(titles[i])));
        }
        return datas;
    }

    /**
     * 获取小时
     */
    public static String getHour(int totalSeconds) {
        int hour = 0;
        // Whole hours padded to two digits: 3725 gives "01" and 59 gives "00". Values of ten hours
        // or more are not padded, e.g. 36000 gives "10".
        hour = totalSeconds >= 3600 ? totalSeconds / 3600 : 0;
        return (hour > 9 ? "" : "0") + hour;
    }

    /**
     * 获取分钟
     */
    public static String getMinute(int totalSeconds) {
        int minute = 0;
        // Minutes left after the whole hours: 3725 leaves 125 seconds and gives "02", and 3630
        // leaves 30 seconds, under 60, giving "00". Below one hour it is simply total/60, so 125
        // gives "02".
        minute = totalSeconds >= 3600 ? (totalSeconds % 3600 != 0 && totalSeconds % 3600 >= 60 ? totalSeconds % 3600 / 60 : 0) : totalSeconds / 60;
        return (minute > 9 ? "" : "0") + minute;
    }

    /**
     * 获取秒
     */
    public static String getSeconds(int totalSeconds) {
        // Traced for 3725: it is over 3600, the remainder 125 is at least 60, and 125 % 60 = 5 is
        // non-zero, so 3725 % 60 = 5 gives "05". Exactly 3600 is not over 3600 and falls to the
        // last branch, giving "00".
        int seconds = 0;
        // For totals just over an hour the remainder itself is returned when it is below 60,
        // e.g. 3630 gives "30".
        seconds = totalSeconds > 3600 ? (totalSeconds % 3600 != 0 ? (totalSeconds % 3600 >= 60 ? (totalSeconds % 3600 % 60 != 0 ? totalSeconds % 60 : 0) : totalSeconds % 3600) : 0) : totalSeconds % 60 != 0 ? totalSeconds % 60 : 0;
        return (seconds > 9 ? "" : "0") + seconds;
    }

    /**
     * 获取小时  分
     */
    public static String getHuorMinute(int totalSeconds) {
        int hour = 0;
        int minute = 0;
        int seconds = 0;
        // The labelled block only groups the three assignments; nothing breaks to the label.
        // Unlike getHour and getMinute, the thresholds here are strictly greater than 3600 and 60.
        merseconds:
        {
            hour = totalSeconds > 3600 ? totalSeconds / 3600 : 0;
            minute = totalSeconds > 3600 ? (totalSeconds % 3600 != 0 && totalSeconds % 3600 > 60 ? totalSeconds % 3600 / 60 : 0) : (totalSeconds / 60);
            seconds = totalSeconds > 3600 ? ( totalSeconds % 3600 != 0 ? (totalSeconds % 3600 > 60 ? (totalSeconds % 3600 % 60  != 0 ? totalSeconds % 60 : 0) : totalSeconds % 3600) : 0) : totalSeconds % 60 != 0 ? totalSeconds % 60 : 0 ;
        }
        // A remainder of exactly 60 seconds after the hour is counted as seconds by the
        // expressions above; this moves it into the minutes. Trace 3660: hour 1, minute 0, seconds
        // 60, so minute becomes 1 and the result is "01:01".
        if(seconds==60){
            minute++;
        }
        // Exactly 3600 is not over 3600, so minute comes out as 3600/60 = 60 with hour 0. This
        // carries it into the hour and gives "01:00".
        if(minute==60){
            hour++;
            minute=0;
        }
        // Only hours and minutes are printed, each padded to at least two digits; the seconds
        // serve only for the carry above.
        return (hour > 9 ? "" : "0") +  hour + ":" + (minute > 9 ? "" : "0") + minute + "";
    }

    /**
     * 获取小时  分  秒
     */
    public static String getHuorMinuteSeconds(int totalSeconds) {
        // Same expressions as getHuorMinute plus seconds: 3725 gives hour 1, minute 125/60 = 2 and
        // seconds 3725 % 60 = 5, printed "01:02:05".
        int hour = 0;
        int minute = 0;
        int seconds = 0;
        merseconds:
        {
            hour = totalSeconds > 3600 ? totalSeconds / 3600 : 0;
            minute = totalSeconds > 3600 ? (totalSeconds % 3600 != 0 && totalSeconds % 3600 > 60 ? totalSeconds % 3600 / 60 : 0) : (totalSeconds / 60);
            seconds = totalSeconds > 3600 ? ( totalSeconds % 3600 != 0 ? (totalSeconds % 3600 > 60 ? (totalSeconds % 3600 % 60  != 0 ? totalSeconds % 60 : 0) : totalSeconds % 3600) : 0) : totalSeconds % 60 != 0 ? totalSeconds % 60 : 0 ;
        }
        // Unlike getHuorMinute, the seconds are cleared after the carry, so 3660 prints "01:01:00"
        // and 3600 prints "01:00:00".
        if(seconds==60){
            minute++;
            seconds=0;
        }
        if(minute==60){
            hour++;
            minute=0;
        }
        return (hour > 9 ? "" : "0") +  hour + ":" + (minute > 9 ? "" : "0") + minute + ":" + (seconds > 9 ? "" : "0") + seconds + "";
    }

    /**
     * 时间转换 秒.
     */
    public static String convToUIDuration(int time) {
        // Splits into whole minutes and leftover seconds: 3725 gives 62 minutes and 5 seconds.
        // From 59 minutes up, the minutes are split again into hours, so 3725 prints "01:02:05".
        // Below that the hour field is fixed at "00", e.g. 125 prints "00:02:05". Both branches
        // give the same text for 59 minutes.
        int minus = time / 60;
        int minuteres = time % 60;
        String secondsStr = "00";
        if (minus >= 59) {
            int hours = minus / 60;
            int minutes = minus % 60;
            // Hours of 100 or more are printed without padding or limit, e.g. 360000 seconds gives
            // "100:00:00".
            String hoursStr = hours < 10 ? (hours > 0 ? "0" + hours : "00") : "" + hours;
            String minutesStr = minutes < 10 ? (minutes > 0 ? "0" + minutes : "00") : "" + minutes;
            if (minuteres < 10) {
                if (minuteres > 0)
                    secondsStr = "0" + minuteres;
            } else {
                secondsStr = "" + minuteres;
            }
            return hoursStr + ":" + minutesStr + ":" + secondsStr;
        }
        return "00:" + (minus < 10 ? (minus > 0 ? "0" + minus : "00") : "" + minus) + ":"
                + (minuteres < 10 ? (minuteres > 0 ? "0" + minuteres : "00") : "" + minuteres);
    }

    /**
     * 获取唯一的序号和时间戳
     */
    public static String getSeq() {
        // Joins the shared Random's next int, which may be negative, to the result of
        // DataUtils.local2Utc2 applied to the current time in milliseconds, with an underscore
        // between them. The request builders below put this into "seq".
        return random.nextInt() + "_" + DataUtils.local2Utc2(TimeUtils.getNowMills());
    }

    /**
     * 解析定时数据
     * scannerZone 时区
     */
    public static String parseTimeDatas(boolean isTime, boolean isContainDevice, BaseActivity mContext, String apertureId, int type, List<TimingListJSONBean> mDatas, NewDeviceSettingSortBean mBean, String startTime, String endTime, int relayId, String ssid) {
        // Passes a null scannerZone, so row times are sent as stored, without the scanner
        // conversion.
        return parseTimeDatas(isTime, isContainDevice, mContext, apertureId, type, mDatas, mBean, startTime, endTime, relayId, ssid, null);
    }

    /**
     * Edits a copy of the timer rows according to type, serialises every row into a setSwitchTimer
     * request, and either posts it through saveDatas or just returns it. Type 1 enables the first
     * disabled row. Type 2 rewrites the enabled row whose start and end equal mBean's. Type 3
     * disables that matching row, or every row when mBean is null. Any other type leaves the rows
     * as they are. An empty string is returned only when type 1 finds no disabled row.
     */
    public static String parseTimeDatas(boolean isTime, boolean isContainDevice, BaseActivity mContext, String apertureId, int type, List<TimingListJSONBean> mDatas, NewDeviceSettingSortBean mBean, String startTime, String endTime, int relayId, String ssid, String scannerZone) {

        // The dialog opened here is closed by saveDatas' callbacks or by the JSON error path
        // below; type 4 opens none.
        if (4 != type)
            mContext.showProgressDialog();
        // Edits go to a serialised copy, so the caller's list keeps its old values. If copying
        // fails the copy is empty and the request carries no rows.
        List<TimingListJSONBean> oldDatas = deepCopy(mDatas);
        JSONObject json = new JSONObject();
        JSONObject setSwitchTimerJson = new JSONObject();
        JSONArray rows = new JSONArray();
        // For type 1 with an empty list the loop never runs, so the empty-string return is not
        // reached and a request with no rows is built.
        for (int i = 0; i < oldDatas.size(); i++) {
            if (1 == type) {
                if (0 == oldDatas.get(i).getEnable()) {//如果找到关闭的（替换enable即可）
                    oldDatas.get(i).setEnable(1);
                    LogUtils.e("parseTimeDatas", "定时--startTime===" + startTime);
                    LogUtils.e("parseTimeDatas", "定时--DataUtils.local2Utc2(startTime)===" + DataUtils.local2Utc2(startTime));
                    LogUtils.e("parseTimeDatas", "定时--DataUtils.HMStoS(DataUtils.local2Utc2(startTime))===" + DataUtils.HMStoS(DataUtils.local2Utc2(startTime)));
                    // The stored value is what HMStoS returns for the text produced by local2Utc2;
                    // the log lines above print each stage of that chain for the start time.
                    oldDatas.get(i).setTimerStart(DataUtils.HMStoS(DataUtils.local2Utc2(startTime)));//DataUtils.local2Utc2  转换时区系列
                    oldDatas.get(i).setTimerEnd(DataUtils.HMStoS(DataUtils.local2Utc2(endTime)));
                    break;
                } else if (i == oldDatas.size() - 1) {//表示没有空余的地方 不能设置定时
                    return "";
                }
            } else if (2 == type) {//修改定时
                // Rows are matched by value: start and end equal to mBean's and the row currently
                // enabled. Only the first match changes, and mBean must be non-null for type 2.
                if (oldDatas.get(i).getTimerStart() == mBean.getTimerS() && oldDatas.get(i).getTimerEnd() == mBean.getTimerE()
                        && oldDatas.get(i).getEnable() == 1) {
                    oldDatas.get(i).setEnable(1);
                    oldDatas.get(i).setTimerStart(DataUtils.HMStoS(DataUtils.local2Utc2(startTime)));
                    oldDatas.get(i).setTimerEnd(DataUtils.HMStoS(DataUtils.local2Utc2(endTime)));
                    break;
                }
            } else if (3 == type) {//关闭定时
                // With mBean null every row is disabled and the loop runs to the end; with a bean,
                // only the first enabled match is disabled.
                if (null == mBean) {//没有指定定时时全部设为 0
                    oldDatas.get(i).setEnable(0);
                } else if (oldDatas.get(i).getTimerStart() == mBean.getTimerS() && oldDatas.get(i).getTimerEnd() == mBean.getTimerE()
                        && oldDatas.get(i).getEnable() == 1) {
                    oldDatas.get(i).setEnable(0);
                    break;
                }
            }
        }
        try {
            for (TimingListJSONBean oldData : oldDatas) {
                JSONObject rowObject = new JSONObject();
                rowObject.put("enable", oldData.getEnable());
                // With a scanner time zone, each stored time is converted by
                // DataUtils.utc2ScannerTime before sending; otherwise it is sent as stored.
                if(!TextUtils.isEmpty(scannerZone)){
                    rowObject.put("timerStart", DataUtils.utc2ScannerTime(oldData.getTimerStart(),scannerZone));
                    rowObject.put("timerEnd", DataUtils.utc2ScannerTime(oldData.getTimerEnd(),scannerZone));
                }else{
                    rowObject.put("timerStart", oldData.getTimerStart());
                    rowObject.put("timerEnd", oldData.getTimerEnd());
                }
                // The row number is copied back unchanged, and every row, edited or not, goes into
                // the request.
                rowObject.put("no", oldData.getNo());
                rows.put(rowObject);
            }
            setSwitchTimerJson.put("relayId",relayId);
            setSwitchTimerJson.put("rows", rows);


            json.put("seq", AppUtils.getSeq());
            // ssid is added only outside AP mode, the same condition that gates the server post
            // below.
            if (!MyApp.getInstance().getApMode()) {
                json.put("ssid", ssid);
            }
            json.put("setSwitchTimer", setSwitchTimerJson);
        } catch (JSONException e) {
            mContext.dismissProgressDialog();
            e.printStackTrace();
        }

        LogUtils.json("待提交的dataJson==" + json.toString());
        // Posting needs isContainDevice and a mode other than AP; in every case the same JSON text
        // is returned to the caller.
        if (isContainDevice && !MyApp.getInstance().getApMode()) {
            saveDatas(isTime, mContext, type, null, apertureId, json.toString());
        }
        return json.toString();
    }

    /**
     * 保存数据
     *
     * @param isTime  是否是定时
     */
    private static void saveDatas(final boolean isTime, final BaseActivity mContext, final  int type, String category, String apertureId, String jsonString) {
        // Wraps the request JSON, as a string, in an outer object under temperature_ruleSetTime or
        // temperature_ruleSet, posts it with the user id, and reports the outcome on the UI
        // thread. The same key is used to read the failure response, so the two must stay in step.
        try {
            final String key;
            if (isTime) {
                key = "temperature_ruleSetTime";//定时
            } else {//温湿度
                key = "temperature_ruleSet";
            }
            JSONObject timerJson = new JSONObject();
            timerJson.put("type", type);
            // category is sent only for temperature-humidity rules; timer rules pass null and
            // leave it out.
            if (!isTime) {
                timerJson.put("category", category);
            }
            timerJson.put("apertureId", apertureId);
            // data holds the whole device request as text, not as a nested object.
            timerJson.put("data", jsonString);
            timerJson.put("userId", AccountManager.getInstance().getUserId());
            JSONObject json = new JSONObject();
            json.put(key, timerJson);
            CallHttpManager.initInstance(mContext).postData(mContext, key, json.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject json) {
                    // UI work is posted with runOnUiThread, so it runs on the main thread
                    // whichever thread calls onComplete.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mContext.dismissProgressDialog();
                            ToastUtil.showShort(mContext, mContext.getString(R.string.gpio_success));
                            EventBus.getDefault().post(new NewDeviceSettingRefreshEvent());
                            // The comparison is by exact class: NewDeviceSettingActivity and
                            // HeatingPadControlActivity stay open, and any other activity,
                            // subclasses of those two included, finishes after the refresh event
                            // is posted.
                            if (!mContext.getClass().equals(NewDeviceSettingActivity.class) && !mContext.getClass().equals(HeatingPadControlActivity.class))
                                mContext.finish();
                        }
                    });
                }

                @Override
                public void onFailure(String result) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mContext.dismissProgressDialog();
                            // An empty failure body only closes the dialog and shows no message.
                            if (StringUtils.isEmpty(result)) {
                                return;
                            }
                            try {
                                JSONObject ack = new JSONObject(result);
                                JSONObject json = ack.getJSONObject(key);
                                // Only a body whose object under key has rsp_code "0" gets a
                                // message; any other code stays silent.
                                if ("0".equals(json.getString("rsp_code"))) {
                                    String err_code_detail = "0";
                                    // The presence checks look for the field name anywhere in the
                                    // raw text, and missing fields default to "0". With err_msg
                                    // absent the ack is 0, which showSetT_H_TimeToast handles as
                                    // success.
                                    if (result.contains("err_msg"))
                                        err_code_detail = json.getString("err_msg");
                                    String err_code = "0";
                                    if (result.contains("err_code"))
                                        err_code = json.getString("err_code");
                                    // err_code 2047 has its own message and skips the numeric
                                    // mapping below.
                                    if ("2047".equals(err_code)) {
                                        ToastUtil.showShort(mContext, mContext.getString(R.string.PDGJ0712));
                                    } else {
                                        int setSwitchTimerAck = Integer.parseInt(err_code_detail);
                                        // tag picks the message set: 3 for timers, 1 for
                                        // categories "0" and "1", and 2 for any other category, so
                                        // "2" gives 2.
                                        int tag = 3;
                                        if (!isTime) {
                                            if ("0".equals(category) || "1".equals(category)) {
                                                tag = 1;//温度
                                            } else {
                                                tag = 2;//湿度
                                            }
                                        }
                                        showSetT_H_TimeToast(mContext, setSwitchTimerAck, tag);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Reached when building or posting the request throws synchronously; the dialog is
            // closed and a connection-failure toast is shown.
            e.printStackTrace();
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mContext.dismissProgressDialog();
                    ToastUtil.showShort(mContext, mContext.getString(R.string.internet_connect_fail));
                }
            });
        }
    }


    /**
     * 解析温湿度定时数据
     * scannerZone 时区
     */
    public static String parse_T_H_Datas(boolean isTime, boolean isContainDevice, BaseActivity mContext, String category, String apertureId, int type, List<GetTemperatureRuleJSONBean> mDatas, NewDeviceSettingSortBean mBean, String startTime, String endTime, int relayId, String ssid, int tOn, int tOff, int hOn, int hOff) {
        // Passes a null scannerZone, so rule times are sent as stored.
        return parse_T_H_Datas(isTime, isContainDevice, mContext, category, apertureId, type, mDatas, mBean, startTime, endTime, relayId, ssid, tOn, tOff, hOn, hOff, null);
    }

    /**
     * Same flow as parseTimeDatas for temperature-humidity rules. Each row also carries the on/off
     * thresholds tOn, tOff, hOn and hOff, the request goes under setSwitchTimerControy, and
     * category is forwarded to saveDatas. Types 2 and 3 match a row only when both times and all
     * four thresholds equal mBean's and the row is enabled.
     */
    public static String parse_T_H_Datas(boolean isTime, boolean isContainDevice, BaseActivity mContext, String category, String apertureId, int type, List<GetTemperatureRuleJSONBean> mDatas, NewDeviceSettingSortBean mBean, String startTime, String endTime, int relayId, String ssid, int tOn, int tOff, int hOn, int hOff, String scannerZone) {

        LogUtils.e("parse_T_H_Datas", "DataUtils.HMStoS(DataUtils.local2Utc2(startTime))==" + DataUtils.HMStoS(DataUtils.local2Utc2(startTime)));
        if (4 != type)
            mContext.showProgressDialog();
        List<GetTemperatureRuleJSONBean> oldDatas = deepCopy(mDatas);
        JSONObject json = new JSONObject();
        JSONObject setSwitchTimerJson = new JSONObject();
        JSONArray rows = new JSONArray();
        for (int i = 0; i < oldDatas.size(); i++) {
            if (1 == type) {
                if (0 == oldDatas.get(i).getEn()) {//如果找到关闭的（替换enable即可）
                    oldDatas.get(i).setEn(1);
                    // The full-day range 00:00:00 to 23:59:58 is stored directly as 0 and
                    // 23*3600+59*60+58 = 86398 seconds, without the local2Utc2 step used for other
                    // ranges.
                    if ("00:00:00".equals(startTime) && "23:59:58".equals(endTime)) {
                        oldDatas.get(i).setTimerS(0);
                        oldDatas.get(i).setTimerE(23 * 60 * 60 + 59 * 60 + 58);
                    } else {
                        oldDatas.get(i).setTimerS(DataUtils.HMStoS(DataUtils.local2Utc2(startTime)));
                        oldDatas.get(i).setTimerE(DataUtils.HMStoS(DataUtils.local2Utc2(endTime)));
                    }
                    // The thresholds are written whichever way the times were set, including the
                    // full-day case.
                    oldDatas.get(i).setTon(tOn);
                    oldDatas.get(i).setToff(tOff);
                    oldDatas.get(i).setHon(hOn);
                    oldDatas.get(i).setHoff(hOff);
                    break;
                } else if (i == oldDatas.size() - 1) {//表示没有空余的地方 不能设置定时
                    return "";
                }
            } else if (2 == type) {//修改定时
                if (oldDatas.get(i).getTimerS() == mBean.getTimerS() && oldDatas.get(i).getTimerE() == mBean.getTimerE()
                        && oldDatas.get(i).getTon() == mBean.getTon() && oldDatas.get(i).getToff() == mBean.getToff()
                        && oldDatas.get(i).getHon() == mBean.getHon() && oldDatas.get(i).getHoff() == mBean.getHoff()
                        && oldDatas.get(i).getEn() == 1) {
                    oldDatas.get(i).setEn(1);
                    if ("00:00:00".equals(startTime) && "23:59:58".equals(endTime)) {
                        oldDatas.get(i).setTimerS(0);
                        oldDatas.get(i).setTimerE(23 * 60 * 60 + 59 * 60 + 58);
                    } else {
                        oldDatas.get(i).setTimerS(DataUtils.HMStoS(DataUtils.local2Utc2(startTime)));
                        oldDatas.get(i).setTimerE(DataUtils.HMStoS(DataUtils.local2Utc2(endTime)));
                    }
                    oldDatas.get(i).setTon(tOn);
                    oldDatas.get(i).setToff(tOff);
                    oldDatas.get(i).setHon(hOn);
                    oldDatas.get(i).setHoff(hOff);
                    break;
                }
            } else if (3 == type) {//关闭定时
                // With mBean null every rule is disabled; otherwise only the first enabled rule
                // whose times and thresholds all match.
                if (null == mBean) {//没有指定定时时全部设为 0
                    oldDatas.get(i).setEn(0);
                } else if (oldDatas.get(i).getTimerS() == mBean.getTimerS() && oldDatas.get(i).getTimerE() == mBean.getTimerE()
                        && oldDatas.get(i).getTon() == mBean.getTon() && oldDatas.get(i).getToff() == mBean.getToff()
                        && oldDatas.get(i).getHon() == mBean.getHon() && oldDatas.get(i).getHoff() == mBean.getHoff()
                        && oldDatas.get(i).getEn() == 1) {
                    oldDatas.get(i).setEn(0);
                    break;
                }
            }
        }
        try {
            for (GetTemperatureRuleJSONBean oldData : oldDatas) {
                JSONObject rowObject = new JSONObject();
                rowObject.put("en", oldData.getEn());
                if(!TextUtils.isEmpty(scannerZone)){
                    rowObject.put("timerS", DataUtils.utc2ScannerTime(oldData.getTimerS(),scannerZone));
                    rowObject.put("timerE", DataUtils.utc2ScannerTime(oldData.getTimerE(),scannerZone));
                }else{
                    rowObject.put("timerS", oldData.getTimerS());
                    rowObject.put("timerE", oldData.getTimerE());
                }
                // These key spellings and capitals (en, timerS, timerE, TOn, TOff, HOn, Hoff, NO)
                // differ from the timer rows and are sent exactly as written.
                rowObject.put("TOn", oldData.getTon());
                rowObject.put("TOff", oldData.getToff());
                rowObject.put("HOn", oldData.getHon());
                rowObject.put("Hoff", oldData.getHoff());
                rowObject.put("NO", oldData.getNO());
                rows.put(rowObject);
            }
            setSwitchTimerJson.put("relayId",relayId);
            setSwitchTimerJson.put("rows", rows);


            json.put("seq", AppUtils.getSeq());
            if (!MyApp.getInstance().getApMode()) {
                json.put("ssid", ssid);
            }
            json.put("setSwitchTimerControy", setSwitchTimerJson);
        } catch (JSONException e) {
            mContext.dismissProgressDialog();
            e.printStackTrace();
        }

        LogUtils.json("待提交的dataJson==" + json.toString());
        // Only this builder passes category on; saveDatas adds it to the posted body and uses it
        // to choose the failure message tag.
        if (isContainDevice && !MyApp.getInstance().getApMode()) {
            saveDatas(isTime, mContext, type, category, apertureId, json.toString());
        }
        return json.toString();
    }

    /**
     * 集合深拷贝
     */
    public static <E> List<E> deepCopy(List<E> src) {
        // Copies by writing the list with Java serialization and reading it back, so the list and
        // every element must be Serializable. Any exception, NotSerializableException included, is
        // printed and an empty list is returned. The cast back to List<E> is unchecked.
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            return (List<E>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<E>();
        }
    }

    /**
     * 温湿度吐司
     *
     * @param tag 1 温度  2 湿度  3 定时
     */
    public static void showSetT_H_TimeToast(Activity mContext, int setSwitchTimerAck, int tag) {
        // Maps the device acknowledgement code to a toast on the UI thread, with tag choosing
        // between the temperature, humidity and timer messages. Codes outside 0 to -8 show
        // nothing.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (setSwitchTimerAck) {
                    // Success repeats saveDatas' onComplete steps: toast, refresh event, and
                    // finish unless the activity is one of the two exempt classes.
                    case 0:// 设置成功
                        ToastUtil.showShort(mContext, mContext.getString(R.string.gpio_success));
                        EventBus.getDefault().post(new NewDeviceSettingRefreshEvent());
                        if (!mContext.getClass().equals(NewDeviceSettingActivity.class) && !mContext.getClass().equals(HeatingPadControlActivity.class))
                            mContext.finish();
                        break;
                    case -1:
                    case -2:
                        // For -1 and -2 the message depends on tag; a tag other than 1, 2 or 3
                        // shows nothing.
                        if (1 == tag) {
                            ToastUtil.showShort(mContext, mContext.getString(R.string.PDGJ0659));
                        } else if (2 == tag) {//湿度
                            ToastUtil.showShort(mContext, mContext.getString(R.string.PDGJ0660));
                        } else if (3 == tag) {//定时
                            ToastUtil.showShort(mContext, mContext.getString(R.string.PDGJ0663));
                        }
                        break;
                    case -3:
                        ToastUtil.showShort(mContext, mContext.getString(R.string.PDGJ0667));
                        break;
                    case -4:
                        ToastUtil.showShort(mContext, mContext.getString(R.string.PDGJ0666));
                        break;
                    case -5:
                        ToastUtil.showShort(mContext, mContext.getString(R.string.PDGJ0715));
                        break;
                    case -6:
                        // -6 with tag 2, and -7 with tag 1, show the same message and close
                        // activities back to ControlPanelActivity, keeping that activity itself
                        // open.
                        if (2 == tag) {
                            ToastUtil.showShort(mContext, mContext.getString(R.string.PDGJ0727));
                            ActivityUtils.finishToActivity(ControlPanelActivity.class, false);
                        } else {
                            ToastUtil.showShort(mContext, mContext.getString(R.string.PDGJ0651));
                        }
                        break;
                    // -7 has no break and continues into -8's check. So -7 with tag 1 gets the
                    // ControlPanelActivity handling, -7 with tag 3 gets the -8 message, and -7
                    // with tag 2 shows nothing.
                    case -7:
                        if (1 == tag) {
                            ToastUtil.showShort(mContext, mContext.getString(R.string.PDGJ0727));
                            ActivityUtils.finishToActivity(ControlPanelActivity.class, false);
                        }
                    case -8:
                        if (3 == tag) {
                            ToastUtil.showShort(mContext, mContext.getString(R.string.PDGJ0728));
                        }
                        break;
                }
            }
        });
    }

    /**
     * 根据定时获取，第几行，第几列
     */
    public static String getNumber(int i) {
        String windowId = "";
        // Turns a slot number into "row,column" for a 12-column grid after subtracting one. 13
        // becomes 12, a multiple of 12, so row is 0 and column 12-0-1 = 11, giving "0,11". 14
        // becomes 13, giving row 1 and column 0, "1,0". Inputs 2 to 13 fill row 0.
        i = i - 1;

        int row = 0;// 行
        int column = 0;//列
        if (i % 12 == 0) {
            row = (i / 12) - 1;
        } else {
            row = i / 12;
        }

        column = i - (row * 12) - 1;
        windowId = row + "," + column;
        return windowId;
    }

    /**
     * 处理固件
     */
    public static String analyzeData(String str) {
        String replaceAll = "";
        if (!StringUtils.isEmpty(str)) {
            // Drops the first 8 and last 4 characters: "abcdefgh1.2.3wxyz" gives "1.2.3".
            // Non-empty input shorter than 12 characters makes substring throw.
            String substring = str.substring(8, str.length());
            String substring1 = substring.substring(0, substring.length() - 4);
            LogUtils.e("处理后的固件版本", "substring1==" + substring1);
            return substring1;
        }
        return replaceAll;

    }/**
     * 处理固件
     */
    public static String analyzeData2(String str) {
        String replaceAll = "";
        if (!StringUtils.isEmpty(str)) {
            // Drops only the last 4 characters, so "1.2.3wxyz" gives "1.2.3". Non-empty input
            // shorter than 4 characters makes substring throw.
            String substring1 = str.substring(0, str.length() - 4);
            LogUtils.e("处理后的固件版本", "substring1==" + substring1);
            return substring1;
        }
        return replaceAll;

    }

    public static int getResId(String variableName, Class<?> c) {
        try {
            // Looks up a field declared on c by name and reads it as an int; for a static field
            // the object passed to getInt is ignored. Any failure, such as an unknown name or a
            // non-int field, returns 1.
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * 获取系统语言和地区代码
     */
    public static Locale getSysPreferredLocale() {
        Locale locale = null;
        // Below API 24 the default JVM locale is returned; from 24 on, the first entry of the
        // system LocaleList is returned. The loop only builds a comma-joined list for the debug
        // log.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            locale = Locale.getDefault();
        } else {
            LocaleList localeList = LocaleList.getDefault();
            StringBuffer lanList = new StringBuffer();
            for (int i = 0; i < localeList.size(); i++) {
                lanList.append(localeList.get(i)).append(",");
            }
            LogUtils.d("jackie", "LocaleList.getDefault()        : " + lanList.toString());
            locale = localeList.get(0);
        }
        return locale;
    }

    /**
     * 判断是字母或者数字
     */
    public static boolean isLetterOrNO2(String str) {
        boolean result = false;
        // With matches(), the whole input must fit one alternative: one letter, one digit, or 1 to
        // 20 ASCII letters and digits. The third covers the first two, so in effect 1 to 20
        // alphanumerics pass: "abc123" passes, while 21 characters or an underscore fail.
        Pattern pattern = compile("^[a-zA-Z]|[0-9]|[A-Za-z0-9]{1,20}+$");
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            result = true;
        }
        return result;
    }

    //保留两位小数后与间隔相乘并取整
    public static int formatDoubleTOInt(double valueDouble, double timeIntervalDouble) {
        // The value is rounded half-up to two decimals, multiplied by the interval, and intValue
        // drops the fraction. For example, 0.333 with interval 10 gives 0.33 * 10 = 3.30 and
        // returns 3. Both go through new BigDecimal(double), so the exact binary expansion is what
        // gets rounded.
        BigDecimal valueBigDecimal = new BigDecimal(
                Double.valueOf(valueDouble).doubleValue()).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        BigDecimal timeIntervalBigDecimal = new BigDecimal(
                Double.valueOf(timeIntervalDouble).doubleValue());
        BigDecimal durationBigDecimal = valueBigDecimal.multiply(timeIntervalBigDecimal);
        return durationBigDecimal.intValue();
    }

    /**
     * 计算GB2312编码长度
     */
    public static int getGB2312_length(String str) {
        // Counts bytes in GB2312, where ASCII takes one byte and a Chinese character two, so "ab中"
        // gives 4. If the runtime lacks the charset, the plain character count is used instead.
        if (StringUtils.isEmpty(str)) {
            return 0;
        }
        int length;
        try {
            length = str.getBytes("GB2312").length;
        } catch (UnsupportedEncodingException e) {
            length = str.length();
        }

        return length;
    }

    /**
     * 查看设备CPU架构
     */
    public static String getAbi() {
        String abi;
        // Below API 21 the single Build.CPU_ABI is used; otherwise the first entry of
        // SUPPORTED_ABIS, which lists the device's ABIs in order of preference.
        if (Build.VERSION.SDK_INT < 21) {
            abi = Build.CPU_ABI;
        } else {
            String[] abi2 = Build.SUPPORTED_ABIS;
            abi = abi2[0];
        }
        LogUtils.e("abi", "获取到的CPU=" + abi);
        return abi;
    }

    /**
     * 处理照片数据
     */
    public static void setPhotoDatas(final Context context, BaseViewHolder helper, String imgUrls, PhotoClickListener photoClickListener) {
        // Position 0 is what every thumbnail's click callback receives.
        setPhotoDatas(context, helper, 0, imgUrls, photoClickListener);
    }


    public static void setPhotoDatas(final Context context, BaseViewHolder helper, int postion, String imgUrls, PhotoClickListener
            photoClickListener) {
        ArrayList<String> mPictureList = new ArrayList<>();
        // A comma-separated list; empty text or "0" means no photos, and the grid is then hidden.
        if (!TextUtils.isEmpty(imgUrls) && !imgUrls.equals("0")) {
            String[] photos = imgUrls.split(",");
            Collections.addAll(mPictureList, photos);
        }
        setPhotoDatas(context, helper, postion, mPictureList, photoClickListener);
    }

    /**
     * 处理照片数据
     */
    public static void setPhotoDatas(final Context context, BaseViewHolder helper, ArrayList<String> mPictureList, PhotoClickListener photoClickListener) {
        setPhotoDatas(context, helper, 0, mPictureList, photoClickListener);
    }


    /**
     * Binds up to three thumbnails from the list into the view holder's photo grid, shows "+ n"
     * for any extra photos, and wires each thumbnail to photoClickListener with the full path
     * list. An empty or null list only hides the grid.
     */
    public static void setPhotoDatas(final Context context, BaseViewHolder helper, int postion, ArrayList<String> mPictureList, PhotoClickListener
            photoClickListener) {
        //照片
        LinearLayout item_photo_gride_include = helper.getView(R.id.item_photo_gride_include);
        ImageView iv1 = helper.getView(R.id.iv1);
        ImageView iv2 = helper.getView(R.id.iv2);
        ImageView iv3 = helper.getView(R.id.iv3);
        ImageView iv1_rl_iv1 = helper.getView(R.id.iv1_rl_iv1);
        ImageView iv1_rl_iv2 = helper.getView(R.id.iv1_rl_iv2);
        ImageView iv1_rl_iv3 = helper.getView(R.id.iv1_rl_iv3);
        RelativeLayout iv1_rl = helper.getView(R.id.iv1_rl);
        RelativeLayout iv2_rl = helper.getView(R.id.iv2_rl);
        RelativeLayout iv3_rl = helper.getView(R.id.iv3_rl);
        TextView item_photo_gride_other_number = helper.getView(R.id.item_photo_gride_other_number);
        // The grid carries the adapter position as its tag.
        item_photo_gride_include.setTag(helper.getAdapterPosition());
        if (null == mPictureList || 0 >= mPictureList.size()) {
            item_photo_gride_include.setVisibility(View.GONE);
        } else {
            item_photo_gride_include.setVisibility(View.VISIBLE);
            switch (mPictureList.size()) {
                case 1:
                    iv2_rl.setVisibility(View.GONE);
                    iv3_rl.setVisibility(View.GONE);
                    // A single photo uses the bg_guanggao placeholder; the multi-photo layouts use
                    // bg_grid.
                    ImageManager.getInstance().loadGlidePhoto(context, mPictureList.get(0), iv1, iv1_rl_iv1, R.drawable.bg_guanggao);
                    break;
                case 2:
                    iv2_rl.setVisibility(View.VISIBLE);
                    iv3_rl.setVisibility(View.GONE);
                    ImageManager.getInstance().loadGlidePhoto(context, mPictureList.get(0), iv1, iv1_rl_iv1, R.drawable.bg_grid);
                    ImageManager.getInstance().loadGlidePhoto(context, mPictureList.get(1), iv2, iv1_rl_iv2, R.drawable.bg_grid);
                    break;
                case 3:
                    iv2_rl.setVisibility(View.VISIBLE);
                    iv3_rl.setVisibility(View.VISIBLE);
                    item_photo_gride_other_number.setVisibility(View.GONE);
                    ImageManager.getInstance().loadGlidePhoto(context, mPictureList.get(0), iv1, iv1_rl_iv1, R.drawable.bg_grid);
                    ImageManager.getInstance().loadGlidePhoto(context, mPictureList.get(1), iv2, iv1_rl_iv2, R.drawable.bg_grid);
                    ImageManager.getInstance().loadGlidePhoto(context, mPictureList.get(2), iv3, iv1_rl_iv3, R.drawable.bg_grid);
                    break;
                default:
                    iv2_rl.setVisibility(View.VISIBLE);
                    iv3_rl.setVisibility(View.VISIBLE);
                    item_photo_gride_other_number.setVisibility(View.VISIBLE);
                    // With five photos the badge reads "+ 2": three are shown and the rest
                    // counted.
                    item_photo_gride_other_number.setText("+ "+(mPictureList.size()-3));
                    ImageManager.getInstance().loadGlidePhoto(context, mPictureList.get(0), iv1, iv1_rl_iv1, R.drawable.bg_grid);
                    ImageManager.getInstance().loadGlidePhoto(context, mPictureList.get(1), iv2, iv1_rl_iv2, R.drawable.bg_grid);
                    ImageManager.getInstance().loadGlidePhoto(context, mPictureList.get(2), iv3, iv1_rl_iv3, R.drawable.bg_grid);
                    break;
            }

            // Maps list indexes 0, 1 and 2 to the views that show them. Indexes past 2 get no
            // view, so the map holds only the photos on screen.
            SparseArray<ImageView> integerSparseArray = new SparseArray<>();
            for (int i = 0; i < mPictureList.size(); i++) {
                if (i == 0)
                    integerSparseArray.put(i, iv1);
                if (i == 1)
                    integerSparseArray.put(i, iv2);
                if (i == 2)
                    integerSparseArray.put(i, iv3);
            }
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < mPictureList.size(); i++) {
                String urlString = mPictureList.get(i);
                // The URL is split on the text ppcw_video. When it is present, the piece after its
                // first occurrence is kept, e.g. "abcppcw_video/x.mp4" gives "/x.mp4"; otherwise
                // the whole URL is kept.
                String[] split = urlString.split("ppcw_video");
                if (split.length > 1) {
                    paths.add(split[1]);
                } else if (1 == split.length) {
                    paths.add(split[0]);
                }
            }
            // All three views get a listener even when only one or two are visible; each passes
            // its own view, the shared paths and map, and this method's position.
            iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoClickListener.photoClickListener(iv1, paths, integerSparseArray, postion);
                }
            });
            iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoClickListener.photoClickListener(iv2, paths, integerSparseArray, postion);
                }
            });
            iv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoClickListener.photoClickListener(iv3, paths, integerSparseArray, postion);
                }
            });
        }
    }

    public static List<Uri> convert(List<String> paths) {
        // The base is the debug or release image URL, depending on MyApp's isLocal flag. Paths
        // that start with http: or https: are kept; anything else is appended to the base with no
        // separator added, so "img/a.jpg" becomes base plus "img/a.jpg".
        boolean local = MyApp.getInstance().isLocal();
        String mHttpAddress;
        if (local) {
            mHttpAddress = HttpUrl.DEBUG_IMAGE_URL;
        } else {
            mHttpAddress = HttpUrl.RELEASE_IMAGE_URL;
        }
        List<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            String uriStr;
            if (path.startsWith("http:") || path.startsWith("https:")) {
                uriStr = path;
            } else {
                uriStr = mHttpAddress + path;
            }
            Uri uri = Uri.parse(uriStr);
            uris.add(uri);
        }
        return uris;
    }


    /**
     * 版本检查
     */
    public static boolean chackDatas(String nativeVersion, String serviceVersion) {
        // True when the server version is newer, or when either string is empty. Major, minor and
        // patch are compared as numbers: "1.2.3" against "1.10.0" is true because 2 < 10, and
        // equal strings give false. Each string needs at least three dot-separated parts, or the
        // indexing below throws, and a non-numeric part makes parseInt throw.
        if (StringUtils.isEmpty(nativeVersion) || StringUtils.isEmpty(serviceVersion)) {
            return true;
        }
        int nativeCode0 = 0;
        int nativeCode1 = 0;
        int nativeCode2 = 0;
        String[] nativeStr = nativeVersion.split("\\.");
        if (!TextUtils.isEmpty(nativeStr[0])) {
            nativeCode0 = Integer.parseInt(nativeStr[0]);
        }
        if (!TextUtils.isEmpty(nativeStr[1])) {
            nativeCode1 = Integer.parseInt(nativeStr[1]);
        }
        if (!TextUtils.isEmpty(nativeStr[2])) {
            nativeCode2 = Integer.parseInt(nativeStr[2]);
        }
        int serviceCode0 = 0;
        int serviceCode1 = 0;
        int serviceCode2 = 0;
        String[] serviceStr = serviceVersion.split("\\.");
        if (!TextUtils.isEmpty(serviceStr[0])) {
            serviceCode0 = Integer.parseInt(serviceStr[0]);
        }
        if (!TextUtils.isEmpty(serviceStr[1])) {
            serviceCode1 = Integer.parseInt(serviceStr[1]);
        }
        if (!TextUtils.isEmpty(serviceStr[2])) {
            serviceCode2 = Integer.parseInt(serviceStr[2]);
        }

        LogUtils.e("chackDatas", "nativeCode0==" + nativeCode0);
        LogUtils.e("chackDatas", "serviceCode0==" + serviceCode0);
        LogUtils.e("chackDatas", "nativeCode0 < serviceCode0==" + (nativeCode0 < serviceCode0));
        LogUtils.e("chackDatas", "nativeCode1==" + nativeCode1);
        LogUtils.e("chackDatas", "serviceCode1==" + serviceCode1);
        LogUtils.e("chackDatas", "nativeCode1 < serviceCode1==" + (nativeCode1 < serviceCode1));
        LogUtils.e("chackDatas", "nativeCode2==" + nativeCode2);
        LogUtils.e("chackDatas", "serviceCode2==" + serviceCode2);
        LogUtils.e("chackDatas", "nativeCode2 < serviceCode2==" + (nativeCode2 < serviceCode2));

        // Each later part counts only when all earlier parts are equal, so "2.0.0" against "1.9.9"
        // is false.
        if (nativeCode0 < serviceCode0) {//第一个版本不一致
            return true;
        }
        if (nativeCode0 == serviceCode0 && nativeCode1 < serviceCode1) {//第一个版本一致  第二个不一致
            return true;
        }
        if (nativeCode0 == serviceCode0 && nativeCode1 == serviceCode1 && nativeCode2 < serviceCode2) {//第一二个版本一致  第三个不一致
            return true;
        }
        return false;
    }

    /**
     * 检查萤石云token是否过期，过期则重新获取
     */
    public static void chackYSaccessToken(Context mContext) {
        // The stored expiry defaults to 0, so with nothing saved the token is always fetched. The
        // expiry is compared with System.currentTimeMillis, so the expireTime saved by getCamera
        // must be in epoch milliseconds.
        long yS_AccessToenExpireTime = (long) SPUtils.get(mContext, "access_token_expire_time", (long) 0);//失效时间
        long nowTime = System.currentTimeMillis();
        if (nowTime > yS_AccessToenExpireTime) {
            //Token过期
            getCamera(mContext);
        } else {
            LogUtils.e("萤石的token还有效");
        }
    }

    /**
     * 获取萤石云camera
     */
    private static void getCamera(Context mContext) {
        try {
            // Requests camera credentials for the current user. On success it saves expireTime
            // under the key chackYSaccessToken reads and gives accessToken to EZOpenSDK. A failure
            // is ignored, so the old expiry stays and the next check requests again.
            JSONObject jsontimer = new JSONObject();
            jsontimer.put("userId", AccountManager.getInstance().getUserId());
            JSONObject json = new JSONObject();
            json.put("getCamera", jsontimer);
            CallHttpManager.initInstance(mContext).postData(mContext, "getCamera", json.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject json) {
                    try {
                        String accessToken = json.getString("accessToken");
                        long expireTime = json.getLong("expireTime");
                        SPUtils.put(mContext, "access_token_expire_time", expireTime);
                        EZOpenSDK.getInstance().setAccessToken(accessToken);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String result) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否安装apk
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // Null or empty names give false. Otherwise the installed packages are scanned and logged
        // until an exact name match.
        if (packageName == null || "".equals(packageName))return false;
        //获取所有包
        PackageManager pack = context.getPackageManager();
        List<PackageInfo> packs = pack.getInstalledPackages(0);
        //判断是否有对应包
        if (packs != null && ! packs.isEmpty()) {
            for(int i=0;i<packs.size();i++){
                LogUtils.e("获取的包名===" + packs.get(i).packageName);
                if(packageName.equals(packs.get(i).packageName)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 打开Google商店中本应用的详情页
     */
    public static void GoToGooglePlayer(Context context,String mPackageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
        else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);}
            else {
                Toast.makeText(context, context.getString(R.string.PDGJ0754),
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * EditText 最大输入范围与有效小数位数
     * @param editText 输入框
     * @param point 小数位数
     * @param num 最大值（-1 表示不限制）
     */
    public static void setPoint(final EditText editText, final int point, final int num){
        // Adds a TextWatcher that reshapes the text after each change. Each setText inside it
        // fires the watcher again, so every rule also runs on the text it just produced.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Too many decimals: with point 2, typing 4 into "1.23" gives "1.234", three
                    // digits after the dot. The character at start is removed, leaving "1.23" with
                    // the cursor after it.
                    if (s.length() - 1 - s.toString().indexOf(".") > point) {
                        // 删除刚输入的字符
                        String prefix = s.toString().subSequence(0, start).toString();
                        s = prefix + s.toString().subSequence(start + 1, s.length()).toString();
                        editText.setText(s);
                        editText.setSelection(prefix.length());
                    }
                }
                String numString = editText.getText().toString();
                // A second dot is handled by removing the last character, e.g. "1.2." becomes
                // "1.2".
                if (numString.indexOf(".") >= 0) {
                    // 保证.只有一个
                    int i = editText.getText().toString().indexOf(".");
                    if(numString.indexOf(".",i+1)>0){
                        editText.setText(editText.getText().toString()
                                .substring(0, editText.getText().toString().length() - 1));
                        editText.setSelection(editText.getText().toString().length());
                    }
                }

                // A lone dot becomes "0." with the cursor after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero that is not followed by a dot cuts the text back to "0": "05"
                // becomes "0", while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
                // With a limit, a value at or above num loses the character just typed. With num
                // 100, typing another 9 into "99" gives 999, so the text goes back to "99". A num
                // of -1 skips this check.
                if(-1!=num){
                    if(!android.text.TextUtils.isEmpty(s)){
                        double value = Double.parseDouble("" + s);
                        if (value>=num) {
                            s = s.toString().subSequence(0,
                                    start).toString()
                                    + s.toString().subSequence(start + 1,
                                    s.length()).toString();
                            editText.setText(s);
                            editText.setSelection(s.toString().subSequence(0,
                                    start).toString().length());
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }










    /**
     * 比例计算
     */
    // 1.加法(+)          提供精确的加法运算
    public static double add(double v1, double v2) {
        // Both values go through Double.toString, so BigDecimal sees their shortest decimal form:
        // add(0.1, 0.2) returns 0.3, where plain double addition gives 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }
    //      2. 减法(-)          提供精确的减法运算
    public static double subtract(double v1, double v2) {
        // Same approach: subtract(0.3, 0.1) returns 0.2, where plain doubles give
        // 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
    //      3. 乘法(*)             提供精确的乘法运算
    public static double mul(double v1, double v2) {
        // Unlike add and subtract, mul, div and round use new BigDecimal(double), which takes the
        // exact binary value of each argument, so the product is formed from those expansions
        // before it is turned back into a double.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).doubleValue();
    }
    //      4. 除法(/)             提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
    public static double div(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // The quotient is rounded half-up to scale decimals before it is converted back: div(1, 3,
        // 2) returns 0.33. A v2 of 0 throws ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    //5.按精度舍入（远离零方向）
    public static long round(double v1, int scale){
        BigDecimal bigDecimal = new BigDecimal(v1);
        // Rounding mode 0 is ROUND_UP, away from zero, and longValue then drops any remaining
        // fraction: round(2.1, 0) gives 3, round(-2.1, 0) gives -3, and round(2.31, 1) rounds to
        // 2.4 but returns 2.
        return bigDecimal.setScale(scale, 0).longValue();

    }
}

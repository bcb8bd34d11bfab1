/*
 * Keeps the signed-in user's profile as a static PersonInfo and offers null-tolerant accessors
 * plus VIP, identity and role checks built on it. Every getInstance call reloads that profile from
 * the greenDAO PersonInfo table, using the userId saved in SharedPreferences, so the cache follows
 * whatever user was last stored locally. Because of this, a value passed to setInfo lasts only
 * until the next getInstance call. The profile field is static, so all instances share it. When no
 * profile is loaded, accessors fall back to null, "-1" for the user id, 0 for getIsMedium, and
 * false for the checks.
 */
package com.galrotro.smart_monitor.manager;

import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.database.greenDao.db.PersonInfoDao;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;

/**
 * Function: 账户管理类
 */
public class AccountManager {

    private static AccountManager manager = null;

    private static PersonInfo info = null;

    private static final String TAG = "AccountManager";

    public static AccountManager getInstance() {

        // 每次获取实例时取保存在本地的用户信息
        String userId = (String) SPUtils.get(MyApp.getInstance(),
                "userId", "");
        // greenDAO's unique() returns null when no row matches, which leaves every accessor on its
        // fallback. It throws if several rows share the userId.
        info = DaoManager.getInstance().getDaoSession().getPersonInfoDao().queryBuilder().where(PersonInfoDao.Properties.UserId.eq(userId)).unique();

        // The instance is created lazily after the profile is loaded. The static profile therefore
        // does not depend on the instance existing.
        if (manager == null) {
            AccountManager.initInstance();
        }
        return manager;
    }

    public static void initInstance() {
        manager = new AccountManager();
    }

    public void setInfo(PersonInfo info) {
        AccountManager.info = info;
    }

    public PersonInfo getInfo() {
        return info;
    }

    public String getToken() {
        if (info == null)
            return null;
        return info.getAccessToken();

    }

    public String getUserId() {
        // Returns "-1" rather than null, so isMyUserId compares a caller's id against "-1" when no
        // profile is loaded.
        if (info == null)
            return "-1";
        return info.getUserId();
    }

    public String getPayPwd() {
        if (info == null)
            return null;
        return info.getPayPwd();
    }

    public int getIsMedium() {
        if (info == null)
            return 0;
        return info.getIsMedium();
    }

    public String getLawyerName() {
        if (info == null)
            return null;
        return info.getLawyerName();
    }

    public String getDoctorName() {
        if (info == null)
            return null;
        return info.getDoctorName();
    }

    public String getUserName() {
        if (info == null)
            return null;
        return info.getNickName();
    }

    public String getSceneId() {
        if (info == null)
            return null;
        return info.getSceneId();
    }

    public String getHeadImage() {
        if (info == null)
            return null;
        return info.getHeadImage();
    }

    public String getRongToken() {
        if (info == null)
            return null;
        return info.getRongCloudToken();
    }

    //获取手机号
    public String getMobile() {
        if (info == null)
            return null;
        return info.getMobile();
    }

    //获取用户名
    public String getAcountName() {
        if (info == null) return null;
        return info.getAccountName();
    }

    public String getAcount() {
        if (info == null) return null;
        return info.getAccount();
    }

    /**
     * 判断用户是否具备指定的vip等级，等级为3时全部满足
     */
    public boolean isVip(String level) {
        // The level argument must be non-null. Trace: a user at "3" passes every level. Otherwise
        // "3" needs an exact match, "2" needs the user to be exactly "2", and "1" passes for any
        // loaded profile. For example, a user at "2" passes "1" and "2" but fails "3".
        if (info == null) return false;
        if ("3".equals(info.getVipLevel()))
            return true;

        if (level.equals("3")) {
            if (level.equals(info.getVipLevel())) {
                return true;
            } else {
                return false;
            }
        } else if (level.equals("2")) {
            if (level.equals(info.getVipLevel())) {
                return true;
            } else {
                return false;
            }

        } else if (level.equals("1")) {
            return true;
        }
        return false;
    }

    //判断vip等级是否为3
    public boolean isSVip() {
        // Goes through getVip so that a missing profile or an empty level yields false.
        String vip = getVip();
        if (TextUtils.isEmpty(vip))
            return false;
        else
            return vip.equals("3");

    }

    //判断vip等级是否为2或3
    public boolean isVVip() {
        String vip = getVip();
        if (TextUtils.isEmpty(vip))
            return false;
        else
            return vip.equals("2") || vip.equals("3");
    }

    private String getVip() {
        if (info == null) return null;
        return info.getVipLevel();
    }

    //判断是否为vip
    public boolean isVip() {
        if (info == null) return false;
        String vip = info.getVipLevel();
        // Unlike isVip("1"), this is true only for levels "2" and "3".
        if (TextUtils.isEmpty(vip))
            return false;
        else
            return vip.equals("3") || vip.equals("2");
    }

    //判断是否是自己
    public boolean isMyUserId(String userId) {

        if (TextUtils.isEmpty(userId))
            return false;

        return userId.equals(getUserId());
    }

    //判断是否是我的电话
    public boolean isMyMobile(String mobile) {
        if (TextUtils.isEmpty(mobile))
            return false;

        return mobile.equals(getMobile());
    }

    //判断登录的为医生
    public boolean isDoctor() {
        if (info == null) return false;
        // getType must be non-null. Type "4" counts as both doctor and lawyer.
        return info.getType().equals("4") || info.getType().equals("1");
    }

    //判断是律师
    public boolean isLawyer() {
        if (info == null) return false;
        return info.getType().equals("4") || info.getType().equals("3");
    }

    public String getName() {
        // Uses the account name when the nickname is empty or missing.
        return TextUtils.isEmpty(getUserName()) ? getAcountName() : getUserName();
    }
}

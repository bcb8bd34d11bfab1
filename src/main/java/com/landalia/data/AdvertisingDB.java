/*
 * Stores advertisement entries from a server response as ListXtpBean rows in one greenDAO table
 * and reads them back by type. The response-level insertAdvertising takes the first row of the
 * response, walks its eight nullable lists, and passes each entry to the per-field overload. That
 * overload deletes the stored row with the same advertisement id when the state is 3, and
 * otherwise inserts or replaces it. getAdvertisingList filters rows by type; for types 1, 5 and 6
 * it reorders them from the cursor MyApp.index_ban, which those types share.
 */
package com.landalia.data;

import com.galrotro.smart_monitor.database.greenDao.db.DaoSession;
import com.galrotro.smart_monitor.database.greenDao.db.ListXtpBeanDao;
import com.galrotro.smart_monitor.greendao_Entity.ListXtpBean;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.ui.MyApp;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingDB {
    private static final String TAG = "AdvertisingDB";
    /**
     * Taken once from the DaoManager singleton at construction; every read and write below goes
     * through it.
     */
    private final DaoSession daoSession;


    public AdvertisingDB() {
        daoSession = DaoManager.getInstance().getDaoSession();
    }

    /**
     * 保存广告数据
     */
    public void insertAdvertising(Advertising bean) {
        // Only the first element of rows is read, so an empty rows list throws
        // IndexOutOfBoundsException before anything is saved.
        List<Advertising.RowsBean.ListXtpBean> advertisingListXtp = bean.getRows().get(0).getListXtp();
        List<Advertising.RowsBean.ListHfBean> advertisingListHf = bean.getRows().get(0).getListHf();
        List<Advertising.RowsBean.ListJttBean> advertisingListJtt = bean.getRows().get(0).getListJtt();
        List<Advertising.RowsBean.ListSqflBean> advertisingSqflBeans = bean.getRows().get(0).getListSqfl();
        List<Advertising.RowsBean.ListDoctorImgBean> advertisingDoctorImgBeans = bean.getRows().get(0).getListDoctorImg();
        // The lawyer, essence and community lists reuse the doctor-image bean type, so their loops
        // extract fields exactly like the doctor loop.
        List<Advertising.RowsBean.ListDoctorImgBean> advertisingLawyerImgBeans = bean.getRows().get(0).getListLawyerImg();
        List<Advertising.RowsBean.ListDoctorImgBean> advertisingEssenceImgBeans = bean.getRows().get(0).getListEssenceImg();
        List<Advertising.RowsBean.ListDoctorImgBean> advertisingCommunityImgBeans = bean.getRows().get(0).getListCommunityImg();


        // Absent lists are skipped. The lists are processed in this fixed order, so when one
        // advertisement id appears in several lists, the last entry decides whether it ends up
        // stored or deleted.
        if (advertisingDoctorImgBeans != null) {
            for (Advertising.RowsBean.ListDoctorImgBean bannerBean : advertisingDoctorImgBeans) {

                insertAdvertising(bannerBean.getAdvertisementId(), bannerBean.getType(), bannerBean.getEventKey(), bannerBean.getImg(), bannerBean.getEventValue(), bannerBean.getAdvertisState(), bannerBean.getInvitationId(), bannerBean.getUserId());
            }
        }
        if (advertisingLawyerImgBeans != null) {
            for (Advertising.RowsBean.ListDoctorImgBean bannerBean : advertisingLawyerImgBeans) {
                insertAdvertising(bannerBean.getAdvertisementId(), bannerBean.getType(), bannerBean.getEventKey(), bannerBean.getImg(), bannerBean.getEventValue(), bannerBean.getAdvertisState(), bannerBean.getInvitationId(), bannerBean.getUserId());
            }
        }
        if (advertisingEssenceImgBeans != null) {
            for (Advertising.RowsBean.ListDoctorImgBean bannerBean : advertisingEssenceImgBeans) {
                insertAdvertising(bannerBean.getAdvertisementId(), bannerBean.getType(), bannerBean.getEventKey(), bannerBean.getImg(), bannerBean.getEventValue(), bannerBean.getAdvertisState(), bannerBean.getInvitationId(), bannerBean.getUserId());
            }
        }
        if (advertisingCommunityImgBeans != null) {
            for (Advertising.RowsBean.ListDoctorImgBean bannerBean : advertisingCommunityImgBeans) {
                insertAdvertising(bannerBean.getAdvertisementId(), bannerBean.getType(), bannerBean.getEventKey(), bannerBean.getImg(), bannerBean.getEventValue(), bannerBean.getAdvertisState(), bannerBean.getInvitationId(), bannerBean.getUserId());
            }
        }

        if (advertisingListXtp != null) {
            for (Advertising.RowsBean.ListXtpBean bannerBean : advertisingListXtp) {
                insertAdvertising(bannerBean.getAdvertisementId(), bannerBean.getType(), bannerBean.getEventKey(), bannerBean.getImg(), bannerBean.getEventValue(), bannerBean.getAdvertisState(), bannerBean.getInvitationId(), bannerBean.getUserId());
            }
        }
        if (advertisingListHf != null) {
            for (Advertising.RowsBean.ListHfBean hfBean : advertisingListHf) {
                insertAdvertising(hfBean.getAdvertisementId(), hfBean.getType(), hfBean.getEventKey(), hfBean.getImg(), hfBean.getEventValue(), hfBean.getAdvertisState(), hfBean.getInvitationId(), hfBean.getUserId());
            }
        }

        if (advertisingListJtt != null) {
            for (Advertising.RowsBean.ListJttBean jttBean : advertisingListJtt) {
                insertAdvertising(jttBean.getAdvertisementId(), jttBean.getType(), jttBean.getEventKey(), jttBean.getImg(), jttBean.getEventValue(), jttBean.getAdvertisState(), jttBean.getInvitationId(), jttBean.getUserId());
            }
        }

        if (advertisingSqflBeans != null) {
            for (Advertising.RowsBean.ListSqflBean sqflBean : advertisingSqflBeans) {
                insertAdvertising(sqflBean.getAdvertisementId(), sqflBean.getType(), sqflBean.getEventKey(), sqflBean.getImg(), sqflBean.getEventValue(), sqflBean.getAdvertisState(), sqflBean.getInvitationId(), sqflBean.getUserId());
            }
        }
    }

    public void insertAdvertising(int advertisementId, int type, int eventKey, String img, String
            eventValue, int advertisState, int invitationId, String userId) {

        // State 3 means removal. The row is found by its advertisement id, and unique() expects at
        // most one match; nothing happens if no row exists.
        if (advertisState == 3) {//刪除

            ListXtpBean listXtpBeanDelete = daoSession.getListXtpBeanDao().queryBuilder().where(ListXtpBeanDao.Properties.AdvertisementId.eq(advertisementId)).unique();
            if (listXtpBeanDelete != null) {
                daoSession.delete(listXtpBeanDelete);
            }

        } else {//保存

            // Any other state is saved, and the state value itself is stored with the row.
            ListXtpBean listXtpBean = new ListXtpBean();
            listXtpBean.setAdvertisementId(advertisementId);
            listXtpBean.setType(type);
            listXtpBean.setEventKey(eventKey);
            listXtpBean.setImg(img);
            listXtpBean.setEventValue(eventValue);
            listXtpBean.setAdvertisState(advertisState);
            listXtpBean.setInvitationId(invitationId);
            listXtpBean.setUserId(userId);

            // insertOrReplace overwrites a row that shares this entity's primary key instead of
            // failing on the conflict.
            daoSession.insertOrReplace(listXtpBean);
        }


    }

    /**
     * 根据传递的type获取广告数据
     */
    public List<ListXtpBean> getAdvertisingList(int type) {

        List<ListXtpBean> listXtpBeans = daoSession.queryBuilder(ListXtpBean.class).where(ListXtpBeanDao.Properties.Type.eq(type)).list();
        // These types are returned as a rotation starting at the cursor. Example: with 3 rows and
        // index_ban at -1, suppose the random start is 2. The loop then yields rows 2, 0, 1 and
        // leaves index_ban at 5. The next call with 3 rows starts at 5 % 3 = 2 again.
        if (type == 1 || type == 5 || type == 6) {//循环轮播处理
            List<ListXtpBean> newDatas = new ArrayList<ListXtpBean>();
            // An empty result skips the loop, which avoids a modulo by zero, and leaves the cursor
            // unchanged.
            for (int i = 0; i < listXtpBeans.size(); i++) {
                //首次获取行数，随机一个位置的广告
                if (MyApp.index_ban == -1) {
                    // Math.random() is in [0, 1), so the start lies between 0 and size - 1.
                    MyApp.index_ban = (int) (Math.random() * listXtpBeans.size());
                }
                //将广告数据添加至集合
                newDatas.add(listXtpBeans.get(MyApp.index_ban % listXtpBeans.size()));
                //索引向后进行移动
                MyApp.index_ban++;
            }
            // The new list holds the same number of rows as the query, only reordered.
            return newDatas;
        }
        // Other types come back in plain query order, without touching the cursor.
        return listXtpBeans;
    }
}

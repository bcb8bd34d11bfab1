/*
 * Adapts the imported UserInfo superclass for this app. Its third constructor turns a FriendEntity
 * into user info by choosing a display name and building the portrait URI from the image base
 * address.
 */
package com.galrotro.smart_monitor.entity;

import android.net.Uri;
import android.os.Parcel;

import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.util.TextUtils;

/**
 * io.rong.imlib.model.UserInfo实体类
 */

public class UserEntity extends io.rong.imlib.model.UserInfo {


    public UserEntity(Parcel in) {
        super(in);
    }

    public UserEntity(String userId, String name, Uri portraitUri) {
        super(userId, name, portraitUri);
    }

    /**
     * The display name is bakName unless TextUtils.isEmpty says it is empty, and then nickName.
     * The portrait URI is getPostUrl() followed directly by headImage; a null headImage would
     * append the text "null".
     */
    public UserEntity(FriendEntity userInfo) {
        super(userInfo.getFriendId(),
                TextUtils.isEmpty(userInfo.getBakName()) ? userInfo.getNickName() : userInfo.getBakName(),
                Uri.parse(ImageManager.getInstance().getPostUrl() + userInfo.getHeadImage()));
    }

}

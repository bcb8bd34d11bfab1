package com.galrotro.smart_monitor.ui.activity.doctor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * @describe: 医生详情 身份基类
 */

public interface BaseIdentity<T> {

    /**
     * 身份类型
     *
     * @return
     */
    DoctorEnum getType();

    /**
     * 获取 操作面板布局
     *
     * @param inflater
     * @return
     */
    View getView(LayoutInflater inflater);

    /**
     * 绑定数据
     *
     * @param context
     * @param t
     */
    void bindDate(Activity context, T t);

    /**
     * 获取数据
     *
     * @param context
     */
    void loadDate(Context context);
}

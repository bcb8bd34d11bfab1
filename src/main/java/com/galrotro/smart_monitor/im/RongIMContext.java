/*
 * Keeps one shared RongIMContext that holds the app context, default preferences and the
 * RongIMClient. It registers the app's IM listeners and custom message types through the static
 * RongIMClient API. init must run before registerReceiveMessageListener, because that listener is
 * built with mContext.
 */
package com.galrotro.smart_monitor.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;

public class RongIMContext {
    private static final String TAG = "RongIMContext";

    public String userId;

    private SharedPreferences sharedPreferences;

    public RongIMClient mRongIMClient;

    public Context mContext;

    private static RongIMContext self;

    /**
     * Creates the shared instance lazily on the first call; a later call of the Context
     * constructor replaces it.
     */
    public static RongIMContext getInstance() {
        if (self == null) {
            self = new RongIMContext();
        }

        return self;
    }

    /**
     * Makes this object the shared instance. The context argument is not stored, so init is still
     * needed.
     */
    public RongIMContext(Context context) {
        self = this;
    }

    public RongIMContext() {

    }

    public void init( Context context){
        this.mContext = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * Storing the client also installs the connection status listener, so each call registers a
     * fresh ConnectionService.
     */
    public void setRongIMClient(RongIMClient mRongIMClient) {
        this.mRongIMClient = mRongIMClient;
        registerConnectionListener();
    }


    public RongIMClient getmRongIMClient() {
        return mRongIMClient;
    }

    /**
     * 注册接收消息的监听器。
     */
    public void registerReceiveMessageListener() {
        RongIMClient.setOnReceiveMessageListener(new ReceiveMessageListener(mContext));
    }

    /**
     * 注册连接状态的监听器。
     */
    public void registerConnectionListener() {
        RongIMClient.setConnectionStatusListener(new ConnectionService());
    }

    /**
     * 向 RongIMClient 注册自定义的 MessageType。
     *
     * @throws AnnotationNotFoundException
     */
    public void registerMessageType() throws AnnotationNotFoundException {
        // Registers five custom content classes, PetMessage among them, whose MessageTag
        // annotations name their message types.
        RongIMClient.registerMessageType(AgreedFriendRequestMessage.class);
        RongIMClient.registerMessageType(GroupOperationMsg.class);
        RongIMClient.registerMessageType(AuthorMessage.class);
        RongIMClient.registerMessageType(PetMessage.class);
        RongIMClient.registerMessageType(AuthenticationMessage.class);
    }

}

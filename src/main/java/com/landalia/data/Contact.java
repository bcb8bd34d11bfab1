package com.landalia.data;

import java.io.Serializable;

/**
 * One camera of the signed-in user: its P2P id and password, or for EZVIZ cameras (contactId "1") its ys_id,
 * with the app's equipment id and the state the lists show.
 */
public class Contact implements Serializable {
    public String contactId;
    public String contactName;
    public String contactPassword;
    public int contactType;
    public String activeUser;
    public int messageCount;
    /** 1 online, 0 offline, 2 not yet known. */
    public int onLineState = 2;
    public String equipmentId;
    public String userPassword;
    public String pwd_user;
    public String pwd_user2;
    public String ys_id;
    public String ys_url;
    public String hashID;
    public int cameraNo;
    public boolean isClickGetDefenceState;
}

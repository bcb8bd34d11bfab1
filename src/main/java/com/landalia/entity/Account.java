package com.landalia.entity;

/**
 * The camera service account of the signed-in user (from the thirdLogin reply).
 */
public class Account {
    public String three_number = "";
    public String phone = "";
    public String email = "";
    public String sessionId = "";
    public String rCode1 = "";
    public String rCode2 = "";
}

package com.landalia.data;

/**
 * One call to a camera, as the call record keeps it. tellState: 0 incoming missed, 1 incoming answered,
 * 2 outgoing rejected, 3 outgoing connected.
 */
public class NearlyTell {
    public String activeUser;
    public String tellId;
    public String tellTime;
    public int tellState;
}

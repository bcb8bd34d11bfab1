/*
 * Orders friends by their back-name field so that entries whose first character uppercases to A–Z
 * come before all others. Within each group, the full strings are compared case-sensitively with
 * String.compareTo.
 */
package com.galrotro.smart_monitor.util.friend;

import com.galrotro.smart_monitor.bean.FriendEntity;

import java.util.Comparator;

public class FriendsPinyinComparator implements Comparator<FriendEntity> {

    @Override
    public int compare(FriendEntity o1, FriendEntity o2) {
        return sort(o1, o2);
    }

    private int sort(FriendEntity o1, FriendEntity o2) {
        int ret = 0;
        // Only the first character is uppercased, and only for the letter test. The value must be
        // non-empty or charAt(0) throws.
        char char1 = o1.getBckNameEnF().toUpperCase().charAt(0);
        char char2 = o2.getBckNameEnF().toUpperCase().charAt(0);
        if ('A' <= char1 && char1 <= 'Z') {
            if ('A' <= char2 && char2 <= 'Z') {
                ret = o1.getBckNameEnF().compareTo(o2.getBckNameEnF());
            } else {
                // For example, "bob" against "#1" gives -1, so entries starting with a letter
                // lead.
                ret = -1;
            }
        } else if ('A' <= char2 && char2 <= 'Z') {
            ret = 1;
        } else {
            ret = o1.getBckNameEnF().compareTo(o2.getBckNameEnF());
        }
        return ret;
    }
}

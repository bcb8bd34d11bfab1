/*
 * Orders PersonBean entries so that those whose first-pinyin value starts with a letter A–Z come
 * first, sorted by their full pinyin. Any two entries that don't start with a letter compare
 * equal.
 */
package com.galrotro.smart_monitor.util.friend;

import java.util.Comparator;

public class PinyinComparator implements Comparator<PersonBean> {

    @Override
    public int compare(PersonBean o1, PersonBean o2) {
        return sort(o1, o2);
    }

    private int sort(PersonBean o1, PersonBean o2) {
        int ret = 0;
        char char1 = o1.getFirstPinYin().toUpperCase().charAt(0);
        char char2 = o2.getFirstPinYin().toUpperCase().charAt(0);
        if ('A' <= char1 && char1 <= 'Z') {
            if ('A' <= char2 && char2 <= 'Z') {
                ret = o1.getPinYin().compareTo(o2.getPinYin());
            } else {
                ret = -1;
            }
        } else {
            if ('A' <= char2 && char2 <= 'Z') {
                ret = 1;
            }
        }
        return ret;
    }

}

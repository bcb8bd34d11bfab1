/*
 * Applies the same letter-first ordering to ContactBean. The first-pinyin value decides the group,
 * getPinyin orders entries within the letter group, and non-letter pairs tie.
 */
package com.galrotro.smart_monitor.util.friend;

import com.galrotro.smart_monitor.entity.ContactBean;

import java.util.Comparator;

public class PinyinContactComparator implements Comparator<ContactBean> {

    @Override
    public int compare(ContactBean o1, ContactBean o2) {
        return sort(o1, o2);
    }

    private int sort(ContactBean o1, ContactBean o2) {
        int ret = 0;
        char char1 = o1.getFirstPinYin().toUpperCase().charAt(0);
        char char2 = o2.getFirstPinYin().toUpperCase().charAt(0);
        if ('A' <= char1 && char1 <= 'Z') {
            if ('A' <= char2 && char2 <= 'Z') {
                ret = o1.getPinyin().compareTo(o2.getPinyin());
            } else {
                ret = -1;
            }
        } else {
            // For example, "#" against "Z" gives 1, so the letter entry sorts first, while "#"
            // against "9" gives 0.
            ret = ('A' <= char2 && char2 <= 'Z') ? 1 : 0;
        }
        return ret;
    }

}

package com.galrotro.smart_monitor.util.friend;

import android.icu.text.Transliterator;

import java.util.Locale;

/** Pinyin of Chinese names (through ICU's Han-Latin transliteration), for sorting and indexing. */
public class PinyinUtils {

    private static Transliterator transliterator;

    private PinyinUtils() {
    }

    private static synchronized String latin(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text).toLowerCase(Locale.ROOT);
    }

    /** The whole pinyin in lower case without spaces: "张三" gives "zhangsan"; "" for null. */
    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        return latin(text).replace(" ", "");
    }

    /** The first letter of each syllable or word: "张三" gives "zs"; "" for null. */
    public static String converterToFirstSpell(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String word : latin(text).trim().split("\\s+")) {
            if (!word.isEmpty()) {
                sb.append(word.charAt(0));
            }
        }
        return sb.toString();
    }
}

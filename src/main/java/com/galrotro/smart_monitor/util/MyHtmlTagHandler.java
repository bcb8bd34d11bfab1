/*
 * Html.TagHandler that turns custom size and size_two tags into absolute font-size spans. An
 * opening tag records the current text length, and the closing tag spans from that point to the
 * new length.
 */
package com.galrotro.smart_monitor.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import com.galrotro.smart_monitor.ui.MyApp;

import org.xml.sax.XMLReader;

/**
 * 自定义标签，设置富文本字体大小
 */
public class MyHtmlTagHandler implements Html.TagHandler{
    /**
     * Font size in dp for text inside size tags; converted to pixels when the tag closes.
     */
    private int size;
    private int size_two;
    public MyHtmlTagHandler(int size, int size_two) {
        this.size = size;
        this.size_two = size_two;
    }
    /**
     * Each tag keeps its own start index, so a size tag nested inside size_two, or the reverse, does
     * not move the outer tag's start.
     */
    private int startIndex = 0;
    private int startIndexTwo = 0;
    private int stopIndex = 0;

    @Override
    public void handleTag(boolean opening, String tag, Editable editable, XMLReader xmlReader) {
        // The match ignores case. A second size tag opened before the first closes replaces
        // startIndex.
        if (tag.toLowerCase().equals("size")) {
            if (opening) {
                startIndex = editable.length();
            } else {
                stopIndex = editable.length();
                // With text "ab<size>cd</size>", the tag opens at length 2 and closes at length 4,
                // so "cd" gets the span.
                editable.setSpan(new AbsoluteSizeSpan(dip2px(size)), startIndex,
                        stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (tag.toLowerCase().equals("size_two")) {
            if (opening) {
                startIndexTwo = editable.length();
            } else {
                stopIndex = editable.length();
                editable.setSpan(new AbsoluteSizeSpan(dip2px(size_two)), startIndexTwo,
                        stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Rounds dp to pixels: f = 15 at density 1.5 gives 22.5 + 0.5 = 23.
     */
    public static int dip2px(float f) {
        return (int)(0.5F + f * MyApp.getInstance().getResources().getDisplayMetrics().density);
    }
}

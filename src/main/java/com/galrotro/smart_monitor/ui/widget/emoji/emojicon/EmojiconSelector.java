/*
 * Fills a grid with one text key per code point from U+1F600 to U+1F64F (80 emoji) plus a final
 * backspace key, eight per row, and routes taps to one listener: the last position calls
 * onBackspace, every other position calls onEmojiClicked with that key's string.
 */
package com.galrotro.smart_monitor.ui.widget.emoji.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel: a grid of emoji (the Unicode "emoticons" block) ending with a backspace key.
 */
public class EmojiconSelector extends GridView {

    public interface OnEmojiClickedListener {
        void onEmojiClicked(String emoji);

        void onBackspace();
    }

    private static final String BACKSPACE = "\u232B";
    private final List<String> keys = new ArrayList<>();
    private OnEmojiClickedListener listener;

    public EmojiconSelector(Context context) {
        this(context, null);
    }

    public EmojiconSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Character.toChars turns each supplementary code point into a surrogate pair, so each
        // emoji string is two chars long.
        for (int cp = 0x1F600; cp <= 0x1F64F; cp++) {
            keys.add(new String(Character.toChars(cp)));
        }
        // The backspace key must stay last, because the click handler finds it by the position
        // keys.size() - 1.
        keys.add(BACKSPACE);
        setNumColumns(8);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return keys.size();
            }

            @Override
            public Object getItem(int position) {
                return keys.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid offers one, and sets gravity, size and text
                // every time because the cell may come from any position.
                TextView key = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                key.setGravity(Gravity.CENTER);
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                key.setText(keys.get(position));
                return key;
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            // Taps made before a listener is set are dropped.
            if (listener == null) {
                return;
            }
            if (position == keys.size() - 1) {
                listener.onBackspace();
            } else {
                listener.onEmojiClicked(keys.get(position));
            }
        });
    }

    public void setOnEmojiClickedListener(OnEmojiClickedListener listener) {
        this.listener = listener;
    }
}

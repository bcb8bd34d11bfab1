// Stand-in for XRichText (com.sendtion.xrichtext, not served): a scrolling column of text inputs and pictures;
// pictures go in after the input last focused, and buildEditData reads the column back in order.
package com.sendtion.xrichtext;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RichTextEditor extends ScrollView {
    /** One item of the column: typed text (inputStr) or a picture's path (imagePath). */
    public static class EditData {
        public String inputStr;
        public String imagePath;
    }

    private final LinearLayout column;
    private EditText lastFocused;

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addEditTextAtIndex(0, "");
    }

    /** The index after the last item, where addEditTextAtIndex appends. */
    public int getLastIndex() {
        return column.getChildCount();
    }

    public void addEditTextAtIndex(int index, CharSequence text) {
        EditText edit = new EditText(getContext());
        edit.setBackground(null);
        edit.setText(text);
        edit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                lastFocused = (EditText) v;
            }
        });
        column.addView(edit, index);
        if (lastFocused == null) {
            lastFocused = edit;
        }
    }

    /** Shows the picture at imagePath, width pixels wide, after the input last focused. */
    public void insertImage(String imagePath, int width) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, bounds.outWidth / Math.max(1, width));
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setImageBitmap(BitmapFactory.decodeFile(imagePath, options));
        image.setTag(imagePath);
        int index = lastFocused != null ? column.indexOfChild(lastFocused) + 1 : column.getChildCount();
        column.addView(image, index, new LinearLayout.LayoutParams(width > 0 ? width
                : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public List<EditData> buildEditData() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < column.getChildCount(); i++) {
            View child = column.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
            } else {
                data.imagePath = (String) child.getTag();
            }
            list.add(data);
        }
        return list;
    }
}

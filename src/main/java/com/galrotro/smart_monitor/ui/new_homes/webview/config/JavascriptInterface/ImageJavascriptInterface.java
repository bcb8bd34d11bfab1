/*
 * Gives a web page a method that opens its images in PreviewActivity. The owner sets the post's
 * image list with setImageUrls. openImage, called from the page's script, sends that list and the
 * tapped index to the preview. When the index does not fit the list, it falls back to showing only
 * the tapped image.
 */
package com.galrotro.smart_monitor.ui.new_homes.webview.config.JavascriptInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.galrotro.smart_monitor.ui.new_homes.activity.preview.PreviewActivity;

import java.util.ArrayList;

/**
 * Added to a post's web view as "ImageJavascriptInterface": a tap on the post's image number pos opens the
 * post's images full screen at that image.
 */
public class ImageJavascriptInterface {
    private final Context context;
    private ArrayList<String> imageUrls = new ArrayList<>();

    public ImageJavascriptInterface(Context context) {
        this.context = context;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        // null becomes an empty list, so openImage always has a list to copy.
        this.imageUrls = imageUrls != null ? imageUrls : new ArrayList<String>();
    }

    @JavascriptInterface
    public void openImage(String src, int pos) {
        // A copy, so clearing and refilling it for the fallback leaves imageUrls as it was set.
        ArrayList<String> urls = new ArrayList<>(imageUrls);
        // Example: with three URLs and pos 5, the preview gets only src, at index 0. With pos 1 it
        // gets all three, opened at the second.
        if (pos < 0 || pos >= urls.size()) {
            urls.clear();
            urls.add(src);
            pos = 0;
        }
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("position", pos);
        intent.putStringArrayListExtra("urls", urls);
        // A non-activity context needs a new task to start the preview.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

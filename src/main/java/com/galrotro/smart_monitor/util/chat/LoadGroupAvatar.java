/*
 * Loads up to four avatar thumbnails for a group on a background thread and shows them in a
 * PuzzleView. The constructor fixes the URLs, the target view and the listener, and it reads the
 * default avatar. doInBackground fills the bitmaps list in URL order and uses the default for any
 * URL whose load throws IOException. onPostExecute then sets that list on the view and passes the
 * same list to the listener.
 */
package com.galrotro.smart_monitor.util.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.widget.avatar.PuzzleView;

import java.io.IOException;
import java.util.ArrayList;

public class LoadGroupAvatar extends AsyncTask<String, String, String> {

    private String[] urls;
    private PuzzleView image;
    private Context context;
    private ImageManager imageManager;
    private ImageListenerDone listener;
    private static final int MAX_IMAGE = 4;
    /**
     * Default avatar, read in the constructor on the thread that builds the task; its bitmap
     * stands in for each thumbnail that fails to load.
     */
    private final BitmapDrawable drawable;
    /**
     * Written only by doInBackground and read by onPostExecute after it. It holds one entry per
     * URL it tried, so at most MAX_IMAGE entries.
     */
    private ArrayList<Bitmap> bitmaps;

    public LoadGroupAvatar(Context context, String[] urls, PuzzleView image, ImageListenerDone listener) {
        this.urls = urls;
        this.context = context;
        this.imageManager = ImageManager.getInstance();
        this.listener = listener;
        this.image = image;
        bitmaps = new ArrayList<>();
        drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.morentouxiang);
    }

    @Override
    protected String doInBackground(String... params) {
        for (int i = 0; i < urls.length; i++) {
            // The loop breaks once i reaches MAX_IMAGE, so indices 0 to MAX_IMAGE - 1 are loaded:
            // at most four thumbnails from a longer list.
            if (i >= MAX_IMAGE)
                break;
            try {
                Bitmap bitmap = imageManager.getLoadThumbBitmap(context, urls[i]);
                bitmaps.add(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                // fall back to the default avatar when a thumbnail cannot be loaded
                bitmaps.add(drawable.getBitmap());
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String url) {
        // An empty urls array leaves the list empty, so in that case neither the view nor the
        // listener is touched.
        if (bitmaps != null && bitmaps.size() > 0) {
            image.setImageBitmaps(bitmaps);
            listener.onDone(bitmaps);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    public interface ImageListenerDone {
        void onDone(ArrayList<Bitmap> bitmaps);
    }
}

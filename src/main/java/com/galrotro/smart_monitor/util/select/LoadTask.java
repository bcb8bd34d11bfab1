/*
 * Queries MediaStore for image file paths, newest modified first, off the main thread. AsyncTask
 * calls onPreLoad before the query and onPostLoad after it, both on the main thread. A task runs
 * only once, so each load needs a new LoadTask.
 */
package com.galrotro.smart_monitor.util.select;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** Loads the phone's pictures (newest first) in the background and hands them to the listener. */
public class LoadTask extends AsyncTask<Void, Void, List<PhotoInfo>> {

    public interface LoadListener {
        void onPreLoad();

        void onPostLoad(List<PhotoInfo> ls);
    }

    private final Context context;
    private final LoadListener listener;

    public LoadTask(Context context, LoadListener listener) {
        // The application context lets the background query run without holding an activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void load() {
        // The shared pool lets this run beside other AsyncTasks instead of waiting in the serial
        // default queue.
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onPreExecute() {
        listener.onPreLoad();
    }

    @Override
    protected List<PhotoInfo> doInBackground(Void... voids) {
        List<PhotoInfo> list = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            // A null cursor ends the loop at once, so the listener gets an empty list.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    list.add(new PhotoInfo(path));
                }
            }
        } catch (RuntimeException e) {
            // A failed query is only logged; the paths read before it are still delivered.
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<PhotoInfo> photoInfos) {
        listener.onPostLoad(photoInfos);
    }
}

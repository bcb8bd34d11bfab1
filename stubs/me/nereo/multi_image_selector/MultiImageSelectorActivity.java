// Stand-in for MultiImageSelector (me.nereo.multi_image_selector, not served): a grid of the device's pictures
// (MediaStore) and, if asked, a camera entry; it returns the picked paths as EXTRA_RESULT.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /** 0: one picture, returned at the tap; 1: several, returned by the done button. */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /** ArrayList of the picked paths. */
    public static final String EXTRA_RESULT = "select_result";
    private static final int REQUEST_CAMERA = 100;

    private final List<String> images = new ArrayList<>();
    private ArrayList<String> selected = new ArrayList<>();
    private int maxCount, mode;
    private boolean showCamera;
    private Button done;
    private final Thumbnails thumbnails = new Thumbnails();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, 1);
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        if (intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST) != null) {
            selected = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        }
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            // no permission or no store: the grid stays empty
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new Button(this);
        done.setOnClickListener(v -> finishWith(selected));
        root.addView(done);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(thumbnails);
        grid.setOnItemClickListener((parent, view, position, id) -> onPick(position));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private void onPick(int position) {
        if (showCamera && position == 0) {
            // No EXTRA_OUTPUT is passed, so by the standard camera contract only a small thumbnail
            // Bitmap comes back in the data extra, which onActivityResult reads.
            // MultiImageSelector instead has the camera write the full picture to a file.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            return;
        }
        String path = images.get(position - (showCamera ? 1 : 0));
        if (mode == 0) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
        } else if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxCount) {
            selected.add(path);
        }
        updateDone();
    }

    private void updateDone() {
        done.setText("Done (" + selected.size() + "/" + maxCount + ")");
        done.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        thumbnails.notifyDataSetChanged();
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }

    /** The camera's picture is saved in the cache folder and returned with what was picked. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null
                || !(data.getParcelableExtra("data") instanceof Bitmap)) {
            return;
        }
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>(mode == 0 ? new ArrayList<>() : selected);
        paths.add(file.getPath());
        finishWith(paths);
    }

    private class Thumbnails extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView
                    : new ImageView(MultiImageSelectorActivity.this);
            int size = parent.getWidth() / 3;
            view.setLayoutParams(new GridView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (showCamera && position == 0) {
                view.setImageResource(android.R.drawable.ic_menu_camera);
                view.setAlpha(1f);
                return view;
            }
            String path = images.get(position - (showCamera ? 1 : 0));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            view.setImageBitmap(BitmapFactory.decodeFile(path, options));
            view.setAlpha(selected.contains(path) ? 0.5f : 1f);
            return view;
        }
    }
}

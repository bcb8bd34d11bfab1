/*
 * Lets the user grant one of their cameras to the user identified by the doctorId extra, using two
 * linked lists. initView fills the left list with scenes from a get_scenes request and then loads
 * the first scene's cameras. Tapping a scene shows its cached cameras or fetches them with
 * my_camera. Tapping a camera sends addTempAuth. LeftAdapter's selected index decides whether a
 * camera reply still reaches the right list, and the isPost flag allows only one grant request at
 * a time; on success the camera is broadcast in an AuthorEvent and the page closes.
 */
package com.galrotro.smart_monitor.ui.activity.msg.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.CameraInfo;
import com.galrotro.smart_monitor.entity.SceneInfo;
import com.galrotro.smart_monitor.event.AuthorEvent;
import com.galrotro.smart_monitor.event.FinishEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorActivity extends BaseActivity {

    private ListView list_left;
    private ListView list_right;
    private LeftAdapter mLeftAdapter;
    private RightAdapter mRightAdapter;
    private String doctorId;
    /**
     * Passed back unchanged inside AuthorEvent; stays 1 when the intent carries no type extra.
     */
    private int type = 1;
    /**
     * Set when a camera tap starts a grant request and cleared only by that request's failure
     * callback, so taps are ignored while a request is in flight.
     */
    private boolean isPost;

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            doctorId = intent.getStringExtra("doctorId");
            type = intent.getIntExtra("type", 1);
        }
    }

    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.author), true);
        list_left = findViewById(R.id.author_left);
        list_right = findViewById(R.id.author_right);
        mLeftAdapter = new LeftAdapter(this);
        mRightAdapter = new RightAdapter(this);
        list_left.setAdapter(mLeftAdapter);
        list_right.setAdapter(mRightAdapter);
        // Starts the loading chain: the scenes come first, and the first scene's cameras are
        // requested from inside the scenes callback.
        queryScenes();

    }


    private void queryScenes() {
        CallHttpManager.getInstance(mContext).postData(mContext, "get_scenes", JsonUtils.parseScenes(), new RequestListener() {
            @Override
            public void onComplete(final JSONObject object) {
                // The reply is handled through runOnUiThread so adapter changes and later requests
                // start from the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String data = object.getString("rows");
                            // This local Type hides the int field type only inside this block; the
                            // field keeps its intent value.
                            Type type = new TypeToken<List<SceneInfo>>() {
                            }.getType();
                            List<SceneInfo> list = new Gson().fromJson(data, type);
                            // A missing or empty scene list leaves both lists blank and skips the
                            // camera request.
                            if (list == null || list.size() <= 0) return;
                            mLeftAdapter.addList(list);
                            // Position 0 matches LeftAdapter's initial selectPosition, so these
                            // cameras go straight into the right list.
                            queryMyCamera(list.get(0).getSceneId(), 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });


            }

            @Override
            public void onFailure(String reason) {

            }
        });
    }


    /**
     * position ties the reply to the scene row that asked for it. Example: a request for row 0 is
     * pending and the user taps row 2; when row 0's reply arrives it is cached on row 0, but the
     * right list is not replaced because row 2 is selected.
     */
    private void queryMyCamera(String id, final int position) {
        CallHttpManager.getInstance(mContext).postData(mContext, "my_camera", JsonUtils.parseGetMyCamera(id), new RequestListener() {
            @Override
            public void onComplete(final JSONObject object) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String data = object.getString("rows");
                            Type type = new TypeToken<List<CameraInfo>>() {
                            }.getType();
                            List<CameraInfo> list = new Gson().fromJson(data, type);
                            // An empty result is not cached, so tapping that scene again sends a
                            // new request.
                            if (list == null || list.size() <= 0) return;
                            if (position == mLeftAdapter.selectPosition)
                                mRightAdapter.updateList(list);
                            // Caching the cameras on the SceneInfo lets later taps on this scene
                            // skip the network.
                            mLeftAdapter.getItem(position).setCameraInfos(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }

            @Override
            public void onFailure(String reason) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_author;
    }


    private class LeftAdapter extends LazyAdapter<SceneInfo> {
        /**
         * Index of the highlighted scene; queryMyCamera reads it to decide whether a reply is
         * still current.
         */
        private int selectPosition = 0;

        public LeftAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View layoutView(ArrayList<?> arrayList, final int position, View convertView, ArrayList<SceneInfo> sceneInfoArrayList) {
            if (convertView == null)
                convertView = AuthorActivity.this.getLayoutInflater().inflate(R.layout.item_lauthor_left, null);
            final SceneInfo info = getItem(position);
            TextView name = ViewHolderUtils.get(convertView, R.id.item_left_name);
            name.setText(info.getSceneName());
            // The selected state marks the current scene row for the item layout's styling.
            name.setSelected(position == selectPosition);
            ViewHolderUtils.get(convertView, R.id.item_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPosition = position;
                    // Redraws all rows so the previously selected scene loses its highlight.
                    notifyDataSetChanged();
                    if (info.getCameraInfos() != null && info.getCameraInfos().size() > 0) {
                        mRightAdapter.updateList(info.getCameraInfos());
                    } else {
                        // Clearing first keeps the previous scene's cameras off screen while the
                        // new request is pending.
                        mRightAdapter.clear();
                        queryMyCamera(info.getSceneId(), position);
                    }
                }
            });
            return convertView;
        }
    }

    private class RightAdapter extends LazyAdapter<CameraInfo> {
        /**
         * Starts at 0, so the first camera row is drawn highlighted before any tap.
         */
        private int selectPosition = 0;

        public RightAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View layoutView(ArrayList<?> arrayList, final int position, View convertView, ArrayList<CameraInfo> cameraInfos) {
            if (convertView == null)
                convertView = AuthorActivity.this.getLayoutInflater().inflate(R.layout.item_lauthor_right, null);
            final CameraInfo camera = getItem(position);
            TextView textView = ViewHolderUtils.get(convertView, R.id.item_right_name);
            textView.setText(camera.getUserEquipmentName());
            textView.setSelected(position == selectPosition);
            ViewHolderUtils.get(convertView, R.id.item_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops taps while a grant is pending; only author's failure callback lets
                    // taps through again.
                    if (isPost) return;
                    isPost = true;
                    selectPosition = position;
                    notifyDataSetChanged();
                    author(camera);
                }
            });
            return convertView;
        }
    }

    /**
     * Sends the grant for the tapped camera to doctorId. Success broadcasts the result and closes
     * the page; failure only re-enables camera taps.
     */
    private void author(final CameraInfo info) {
        CallHttpManager.getInstance(mContext).postData(mContext, "addTempAuth", JsonUtils.parseAuthor(doctorId, info.getEquipmentId()),
                new RequestListener() {
                    @Override
                    public void onComplete(final JSONObject object) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Subscribers receive the type from the intent together with the
                                // camera that was granted.
                                EventBus.getDefault().post(new AuthorEvent(type, info));
                                finish();
                            }
                        });

                    }

                    @Override
                    public void onFailure(String reason) {
                        isPost = false;
                    }
                });
    }

    /**
     * EventBus delivers FinishEvent to this method by its onEvent name, which lets another screen
     * close this one.
     */
    public void onEvent(FinishEvent event) {
        if (event != null)
            finish();
    }
}

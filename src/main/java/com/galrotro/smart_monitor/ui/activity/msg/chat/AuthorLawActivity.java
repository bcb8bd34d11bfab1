/*
 * Lets the user grant one of their cameras to the user named by the doctorId extra, through a
 * scene list on the left and a camera list on the right. Scenes come from get_scenes, and the
 * first scene's cameras load as soon as the scenes arrive. Each scene caches its cameras after a
 * my_camera reply. A camera tap sends addTempAuthLawyer with the body built by parseAutho2,
 * guarded by isPost so that only one grant is in flight at a time. Success posts an AuthorEvent
 * with the camera and closes the page.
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

/**
 * 授权法律顾问的页面
 */

public class AuthorLawActivity extends BaseActivity {

    private ListView list_left;
    private ListView list_right;
    private AuthorLawActivity.LeftAdapter mLeftAdapter;
    private AuthorLawActivity.RightAdapter mRightAdapter;
    private String doctorId;
    /**
     * Echoed back in AuthorEvent; defaults to 1 when the intent has no type extra.
     */
    private int type = 1;
    /**
     * Raised by a camera tap and lowered only when the grant request fails; while raised, further
     * camera taps do nothing.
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
        mLeftAdapter = new AuthorLawActivity.LeftAdapter(this);
        mRightAdapter = new AuthorLawActivity.RightAdapter(this);
        list_left.setAdapter(mLeftAdapter);
        list_right.setAdapter(mRightAdapter);
        // Loads the scenes; the camera request for the first scene is issued from inside that
        // reply.
        queryScenes();

    }


    private void queryScenes() {
        CallHttpManager.getInstance(mContext).postData(mContext, "get_scenes", JsonUtils.parseScenes(), new RequestListener() {
            @Override
            public void onComplete(final JSONObject object) {
                // Replies are handled on the UI thread via runOnUiThread so adapter changes happen
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String data = object.getString("rows");
                            // The local Type shadows the int field type only within this block.
                            Type type = new TypeToken<List<SceneInfo>>() {
                            }.getType();
                            List<SceneInfo> list = new Gson().fromJson(data, type);
                            // With no scenes, both lists stay empty and no camera request is made.
                            if (list == null || list.size() <= 0) return;
                            mLeftAdapter.addList(list);
                            // Index 0 equals LeftAdapter's starting selectPosition, so this reply
                            // fills the right list directly.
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
     * position records which scene row the request belongs to. If the user selects another row
     * before the reply arrives, the reply is still cached on its own row but leaves the right list
     * alone.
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
                            // An empty reply is neither shown nor cached, so the next tap on that
                            // scene asks again.
                            if (list == null || list.size() <= 0) return;
                            if (position == mLeftAdapter.selectPosition) mRightAdapter.updateList(list);
                            // Stored on the scene so a later tap reuses it without another
                            // request.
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
         * Currently highlighted scene index; queryMyCamera compares against it to discard replies
         * for scenes no longer shown.
         */
        private int selectPosition = 0;

        public LeftAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View layoutView(ArrayList<?> arrayList, final int position, View convertView, ArrayList<SceneInfo> sceneInfoArrayList) {
            if (convertView == null)
                convertView = AuthorLawActivity.this.getLayoutInflater().inflate(R.layout.item_lauthor_left, null);
            final SceneInfo info = getItem(position);
            TextView name = ViewHolderUtils.get(convertView, R.id.item_left_name);
            name.setText(info.getSceneName());
            // The selected flag marks the current scene row for the item layout's styling.
            name.setSelected(position == selectPosition);
            ViewHolderUtils.get(convertView, R.id.item_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPosition = position;
                    // Rebinds every row so only the new selection stays highlighted.
                    notifyDataSetChanged();
                    if (info.getCameraInfos() != null && info.getCameraInfos().size() > 0) {
                        mRightAdapter.updateList(info.getCameraInfos());
                    } else {
                        // Empties the right list first so the old scene's cameras are not shown
                        // while waiting.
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
         * Initially 0, so the first camera row appears highlighted before the user picks one.
         */
        private int selectPosition = 0;

        public RightAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View layoutView(ArrayList<?> arrayList, final int position, View convertView, ArrayList<CameraInfo> cameraInfos) {
            if (convertView == null)
                convertView = AuthorLawActivity.this.getLayoutInflater().inflate(R.layout.item_lauthor_right, null);
            final CameraInfo camera = getItem(position);
            TextView textView = ViewHolderUtils.get(convertView, R.id.item_right_name);
            textView.setText(camera.getUserEquipmentName());
            textView.setSelected(position == selectPosition);
            ViewHolderUtils.get(convertView, R.id.item_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap during a pending grant is ignored; isPost is cleared only on
                    // failure.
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
     * Posts the grant for the chosen camera and doctorId. On success it broadcasts and closes; on
     * failure it only clears isPost so the user can try again.
     */
    private void author(final CameraInfo info) {
        CallHttpManager.getInstance(mContext).postData(mContext, "addTempAuthLawyer", JsonUtils.parseAutho2(doctorId, info.getEquipmentId()),
                new RequestListener() {
                    @Override
                    public void onComplete(final JSONObject object) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Carries the intent's type and the granted camera to whoever
                                // listens for AuthorEvent.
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
     * Called by EventBus for FinishEvent through the onEvent method name, so another screen can
     * close this page.
     */
    public void onEvent(FinishEvent event) {
        if (event != null)
            finish();
    }
}

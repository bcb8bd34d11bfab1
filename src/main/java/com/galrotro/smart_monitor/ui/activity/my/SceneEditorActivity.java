/*
 * Shows the user's scenes in a pull-to-refresh list and lets the user rename or delete each one;
 * the toolbar add button opens a separate add screen. The shared sceneArr is the adapter's data:
 * queryScenes replaces its contents from the server, changeScenes and delScenes update one entry
 * by position once the server replies, and onEvent appends a scene carried by an AddSceneEvent.
 * Each server call posts a JSON object keyed by its action name, and list changes made after a
 * reply run inside runOnUiThread. initView must create the adapter before autoRefresh starts the
 * first query, because the reply calls notifyDataSetChanged on it.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.SceneInfo;
import com.galrotro.smart_monitor.event.AddSceneEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class SceneEditorActivity extends BaseActivity {

    private SmartRefreshLayout springview;
    private ListView listView;
    /**
     * This same list instance is handed to the adapter, so adding to it or removing from it
     * followed by notifyDataSetChanged is how the screen updates.
     */
    private ArrayList<SceneInfo> sceneArr = new ArrayList();
    private LazyAdapter sceneAdapter;

    @Override
    public void initView() {
   setTitleAndRightImage(getStrForResources(R.string.scene_editor),R.drawable.btn_add_click,true);
        springview = findViewById(R.id.refresh_view);
        // Paging is not supported: a load-more gesture only stops both indicators.
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                springview.finishRefresh();
                springview.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryScenes();
            }
        });
        listView =findViewById(R.id.listView);
        initAdapter();
        // autoRefresh fires onRefresh, so the list is loaded from the server as soon as the screen
        // opens.
        springview.autoRefresh();
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);

        // A scene added on that screen returns through onEvent, not through a refresh of this
        // list.
        UILuancher.startAddSceneActivity(mContext);
    }


    /**
     * Body sent is {"get_scenes":{"userId":…,"accessToken":…}}.
     */
    private void queryScenes() {

        try {
            JSONObject json_ = new JSONObject();
            json_.put("userId", AccountManager.getInstance().getUserId());
            json_.put("accessToken", AccountManager.getInstance().getToken());

            JSONObject json = new JSONObject();
            json.put("get_scenes", json_);
            String body = json.toString();
            // The reply is expected to hold a "rows" array, and each row is parsed into a
            // SceneInfo with fastjson.
            CallHttpManager.initInstance(mContext).postData(
                    mContext, "get_scenes", body, new RequestListener(){
                        @Override
                        public void onComplete(JSONObject result) {
                            runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                   try{
                                       springview.finishRefresh();
                                       springview.finishLoadMore();
                                       // Clearing first makes a refresh replace the list rather
                                       // than append to it; if, say, the third of three rows fails
                                       // to parse, the catch still notifies and the list shows the
                                       // two parsed rows.
                                       sceneArr.clear();
                                       int size = result.getJSONArray("rows").length();
                                       for(int i=0;i<size;i++){
                                           SceneInfo info = JSON.parseObject(result.getJSONArray("rows").getJSONObject(i).toString(), SceneInfo.class);
                                           sceneArr.add(info);
                                       }

                                       sceneAdapter.notifyDataSetChanged();
                                   }catch (Exception e){
                                       e.printStackTrace();
                                       sceneAdapter.notifyDataSetChanged();
                                   }

                                }
                            });
                        }

                        @Override
                        public void onFailure(String errorMsg) { springview.finishRefresh();
                            springview.finishLoadMore();}
                    });
        } catch (Exception e) {
            e.printStackTrace();
            springview.finishRefresh();
            springview.finishLoadMore();
        }
    }
    /**
     * Renames a scene by posting its existing sceneId with the new name under the "add_scenes"
     * action. The local entry at position changes only after the server replies; on failure the
     * name stays as it was and only the progress dialog is dismissed.
     */
    private void changeScenes(final String sceneId, final String sceneName, final int position) {
try {

    // The progress dialog is shown before the body is built, so every exit path, including the
    // catch, dismisses it.
    showProgressDialog();
    JSONObject json_ = new JSONObject();
    json_.put("userId", AccountManager.getInstance().getUserId());
    json_.put("accessToken", AccountManager.getInstance().getToken());
    json_.put("sceneId", sceneId);
    json_.put("sceneName", sceneName);

    JSONObject json = new JSONObject();

    json.put("add_scenes", json_);
    CallHttpManager.initInstance(mContext).postData(mContext, "add_scenes", json.toString(), new RequestListener(){
        @Override
        public void onComplete(JSONObject result) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    dismissProgressDialog();
                    // position was captured when the rename dialog opened, so this assumes the
                    // list has not been refreshed or reordered in the meantime.
                    sceneArr.get(position).setSceneName(sceneName);
                    sceneAdapter.notifyDataSetChanged();



                }
            });

        }

        @Override
        public void onFailure(String errorMsg) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    dismissProgressDialog();

                }
            });
        }
    });
}catch (Exception e){
    e.printStackTrace();
    runOnUiThread(new Runnable() {

        @Override
        public void run() {
            dismissProgressDialog();

        }
    });
}
    }
    /**
     * Deletes a scene by id under the "del_scenes" action. Unlike the other two requests, the
     * credentials here come from stored preferences under the keys "userId" and "token".
     */
    private void delScenes(final String sceneId, final int position) {
        try {

            showProgressDialog();

            JSONObject json_ = new JSONObject();
            json_.put("userId", SPUtils.get(mContext, "userId", ""));
            json_.put("accessToken", SPUtils.get(mContext, "token", ""));
            json_.put("sceneId", sceneId);

            JSONObject json = new JSONObject();

            json.put("del_scenes", json_);
            CallHttpManager.initInstance(mContext).postData(mContext, "del_scenes", json.toString(), new RequestListener(){
                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showLong(mContext, R.string.del_success);
                            // The entry is removed by the position captured when the row was
                            // drawn, which must still match the scene that was deleted.
                            sceneArr.remove(position);
                            // If the deleted scene is the one stored as the current "sceneId",
                            // that preference is reset to an empty string.
                            String nowSceneId = SPUtils.get(mContext, "sceneId", "").toString();
                            if (nowSceneId.equals(sceneId)) {
                                SPUtils.put(mContext, "sceneId", "");
                            }
                            sceneAdapter.notifyDataSetChanged();



                        }
                    });


                }

                @Override
                public void onFailure(String errorMsg) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dismissProgressDialog();

                        }
                    });

                }
            });
        }catch (Exception e){
            e.printStackTrace();
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    dismissProgressDialog();

                }
            });
        }
    }


    private void initAdapter() {
        // Rows reuse the recycled view v when there is one, and read their scene from sceneArr by
        // position rather than from the arr_ argument.
        sceneAdapter  =new LazyAdapter<SceneInfo>(this, sceneArr) {

            @Override
            public View layoutView(final ArrayList arr_, final int position,
                                   View v , ArrayList selectArr_) {

                if (v == null) {
                    v = LayoutInflater.from(SceneEditorActivity.this).inflate(
                            R.layout.item_scene_editor, null);
                }
                TextView tvEnvironment = ViewHolderUtils.get(v, R.id.tv_environment);
                LinearLayout llytDelete = ViewHolderUtils.get(v, R.id.llyt_delete);
                LinearLayout llytModify = ViewHolderUtils.get(v, R.id.llyt_modify);
                SceneInfo info = sceneArr.get(position);

                // A scene whose stored name is exactly "室内" is shown with the localized indoor
                // string; other names are shown as stored. Either way the text passes through
                // AppUtils.getLimitNumberWords with a limit of 5.
                String sceneName = "室内".equals(info.getSceneName()) ? getString(R.string.indoor): info.getSceneName();
                tvEnvironment.setText(AppUtils.getLimitNumberWords(sceneName, 5));
                // The delete button is hidden on the row whose id matches the account's current
                // sceneId, so that scene can only be renamed here.
                llytDelete.setVisibility(info.getSceneId().equals(AccountManager.getInstance().getInfo().getSceneId()) ? View.GONE : View.VISIBLE);
                llytDelete.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View arg0) {
                        DialogUtils.showDelDialog(mContext, getStrForResources(R.string.is_del_scene), getStrForResources(R.string.is_delete_scene_tip), new DialogListener() {
                            @Override
                            public void onComplete() {
                                // The scene id is read when the user confirms, using the row
                                // position captured when the row was drawn.
                                delScenes(sceneArr.get(position).getSceneId(), position);
                            }

                            @Override
                            public void onFail() {

                            }
                        });


                    }
                });
                llytModify.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View arg0) {
                        showRevisedDialog(position);
                    }
                });

                return v;
            }
        };

        listView.setAdapter(sceneAdapter);
    }

    /**
     * 修改场景名称弹窗
     *
     */
    private void showRevisedDialog(final int position) {

        // The dialog is shown before its content view is set; the views below are looked up
        // through its window.
        final Dialog mDialog = new Dialog(mContext, R.style.dateDialog_style);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_revised_scene);
        window.setGravity(Gravity.CENTER);

        final EditText et_name = window.findViewById(R.id.et_name);
        Button btnSave = window.findViewById(R.id.btn_save);
        Button btnCancel = window.findViewById(R.id.btn_cancel);

        et_name.setText(sceneArr.get(position).getSceneName());
        // The cursor is placed at the end of the current name so the user can edit it directly.
        et_name.setSelection(sceneArr.get(position).getSceneName().length());

        btnSave.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                SceneInfo info = sceneArr.get(position);
                String name = et_name.getText().toString().trim();
                // The checks run in order: empty, rejected by AppUtils.isIIIegalCharacter, then
                // unchanged. Entering the same name, for example, shows a toast and leaves the
                // dialog open; only a name that passes all three closes it and sends the request.
                if(TextUtils.isEmpty(name)){
                    ToastUtil.showShort(mContext, R.string.please_enter_scene_name);
                }else if(!AppUtils.isIIIegalCharacter(name)){
                    ToastUtil.showShort(mContext, R.string.scene_name_error);
                }else if(name.equals(info.getSceneName())){
                    ToastUtil.showShort(mContext, R.string.not_make_any_changes);
                }else{
                    mDialog.dismiss();
                    changeScenes(info.getSceneId(), name, position);
                }


            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                mDialog.dismiss();
            }
        });
    }
    /**
     * An added scene is appended at the end of the list without a server refresh. When its isFirst
     * value is "1", a dialog shows the bundled success tip with the scene's present-currency value
     * formatted into it. Both dialog callbacks are empty, so that dialog is informational only.
     */
    public void onEvent(AddSceneEvent event) {
        if (event != null) {
            final SceneInfo sceneInfo = event.getSceneInfo();
            sceneArr.add(sceneInfo);
            sceneAdapter.notifyDataSetChanged();
            if("1".equals(sceneInfo.getIsFirst())){
                DialogUtils.showOkDialog(
                        mContext, mContext.getString(
                                R.string.ok_thanks), mContext.getString(
                                R.string.bunding_success),
                        String.format(
                                mContext.getString(
                                        R.string.bunding_success_tips),
                                sceneInfo.getPresentCurrency()),
                        new DialogListener() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onFail() {

                            }
                        });
            }

        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_editor;
    }
}

/*
 * Shows a device's playback record names in a pull-to-load list and starts playback of a tapped
 * record. The names arrive as a string list in the fragment arguments, read in onCreate, and back
 * mAdpter once initView runs. Load-more asks P2PHandler for records between the start time shared
 * through RecordAdapter and the last listed item, then marks the host activity as waiting. A tap
 * opens a loading dialog whose dots are animated by a worker thread posting to mHandler, records
 * the tapped index in RePlayActivity's static field and opens a P2P playback connection for that
 * record name.
 */
package com.galrotro.smart_monitor.ui.activity.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.home.RePlayActivity;
import com.galrotro.smart_monitor.ui.adapter.RecordAdapter;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.landalia.P2PConnect;
import com.landalia.data.Contact;
import com.landalia.utils.Utils;
import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RePlayRecordFragment extends Fragment {

    Context mContext;
    private View mPagerView;
    RelativeLayout layout_loading;
    public Contact contact;
    RecordAdapter adapter;
    ListView list_record;
    private ArrayList<String> list = new ArrayList<String>();
    private RecordAdapter mAdpter;
    String[] names;
    private SmartRefreshLayout springview;
    private LinearLayout llyt_prompt;
    private int isNodata = 0;// 是否有更多数据  1.没有更多数据 0.有更多数据
    /**
     * True from a tap until the dialog is cancelled by closeDialog, cancelDialog or the back key;
     * the back handler rejects the call only while it is true, so a second back press sends
     * nothing.
     */
    boolean isDialogShowing = false;
    private ListView mListView;
    private int visibleLastIndex = 0;   //最后的可视项索引
    private int visibleItemCount;       // 当前窗口可见项总数
    /**
     * Does nothing before the first tap; cancel also fires the dismiss listener set on tap, which
     * sets isStop and so ends the dot thread.
     */
    public void closeDialog() {
        if (load_record != null) {
            load_record.cancel();
            isDialogShowing = false;
        }

    }

    /**
     * Stop flag read by the dot thread; set by the dialog's dismiss listener and by onPause, and
     * cleared just before each new thread starts.
     */
    private boolean isStop = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, normally
     * the main thread, so setDot can touch the TextView; msg.what carries the dot index.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            setDot(msg.what);
        }
    };
    private TextView tv_loading;
    /**
     * Volatile so a running worker sees each newer thread assigned on tap; an older thread
     * compares itself with this field and exits once replaced.
     */
    private volatile Thread dotThread;
    /**
     * Not reset between dialogs, so a new dialog's dots start wherever the last animation stopped.
     */
    int tag = 0;
    /**
     * Runs on its own thread. Every 600 ms it posts tag to mHandler, which calls setDot on the
     * main thread. The loop ends once isStop is true or a newer dot thread has replaced it.
     */
    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            while (!isStop && Thread.currentThread() == dotThread) {
                try {
                    Thread.sleep(600);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Resetting before posting keeps every posted value within 0 to 2, the only cases
                // setDot handles.
                if (tag == 3) {
                    tag = 0;
                }
                mHandler.obtainMessage(tag).sendToTarget();
                tag++;
            }

        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the record names under the key "list"; the arguments must be present, and this
        // replaces any list set earlier through setList.
        list = getArguments().getStringArrayList("list");
    }

    Dialog load_record;
    View load_view;
    LayoutInflater inflater;

    public View onCreateView(LayoutInflater inflaterLocal,
                             ViewGroup container, Bundle savedInstanceState) {
        /*设置多语言*/
        PublicMethod.setLanguage(getActivity(), SPUtils.get(getActivity(), "language_code", "ZH").toString());
        // Kept because the item click handler later inflates the dialog layout with it.
        inflater = inflaterLocal;
        mContext = getActivity();
        mPagerView = inflaterLocal.inflate(R.layout.fragment_replay_base, container,
                false);
        // initView needs mPagerView assigned first, since it finds every view through it.
        initView();

        return mPagerView;
    }

    private void initView() {
        springview = mPagerView.findViewById(R.id.refresh_view);
        llyt_prompt = mPagerView.findViewById(R.id.llyt_prompt);
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Both indicators are finished at once, before any request, so the list never
                // stays in the loading state while the reply is pending.
                springview.finishRefresh();
                springview.finishLoadMore();
                if (isNodata == 1) {
                    ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.no_more_data));
                    return;
                } else {
                    try {
                        //1.获取开始时间
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // The start time is a static shared through RecordAdapter. The end time
                        // comes from the last item of mAdpter, the list on show.
                        Date startTime = RecordAdapter.startTime;//开始时间
                        //2.获取结束时间
                        String times = mAdpter.getLastItem();//结束时间
                        // A null start time or a null last item skips the request without notice;
                        // a malformed item makes parse throw, which the catch below only logs.
                        if (times != null && startTime != null) {
                            Date endTime = sdf.parse(times);
                            if (endTime != null && !endTime.equals("") && startTime != null && !startTime.equals("")) {
                                Log.i("waitload", "请求一次");
                                //设置等待
                                setIsWatie(true);
                                // Reads the contact's id and password, so setUser must have run
                                // first; otherwise the exception is caught below and only logged.
                                P2PHandler.getInstance().getRecordFiles(contact.contactId, contact.contactPassword, startTime, endTime, 0);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh only closes the indicators; no data is reloaded.
                springview.finishRefresh();
                springview.finishLoadMore();
            }
        });
        mListView = mPagerView.findViewById(R.id.mListView);
        mAdpter = new RecordAdapter(getActivity(), list);
        mListView.setAdapter(mAdpter);

        // The empty-data prompt is decided once here from the initial list; updateList does not
        // revisit it.
        if (list.size() > 0) {
            llyt_prompt.setVisibility(View.GONE);
        } else {
            llyt_prompt.setVisibility(View.VISIBLE);
        }

        //set click listener,click to replay
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int currentFile, long id) {

                // The clicked position indexes list directly, and that name is what
                // playbackConnect receives.
                final String s = list.get(currentFile);
                load_view = inflater.inflate(
                        R.layout.dialog_load_record, null);

                tv_loading = (TextView) load_view
                        .findViewById(R.id.tv_loading);
                load_record = new Dialog(
                        RePlayRecordFragment.this.getActivity(),
                        R.style.dateDialog_style);
                // Dismissal by any route, including cancel, sets isStop and so ends the dot
                // thread.
                load_record.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isStop = true;
                    }
                });
                load_record.show();
                // isStop is cleared and dotThread replaced before the new thread starts, so a
                // worker left from an earlier tap exits on its next check and only one animates.
                isStop = false;
                dotThread = new Thread(mRunnable);
                dotThread.start();
                isDialogShowing = true;
                Window window = load_record.getWindow();
                window.setContentView(load_view);
                window.setGravity(Gravity.CENTER_HORIZONTAL);
                load_record.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog,
                                         int keyCode, KeyEvent event) {

                        // Back on key-down cancels the dialog and rejects the call through
                        // P2PHandler, and is consumed even when the dialog is already marked
                        // closed; every other key event passes through.
                        if (event.getAction() == KeyEvent.ACTION_DOWN
                                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            if (isDialogShowing) {
                                load_record.cancel();
                                isDialogShowing = false;
                                P2PHandler.getInstance().reject();
                            }
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                // Fixes the dialog content at 222 by 130 dp, converted to pixels for the
                // activity's density.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        Utils.dip2px(RePlayRecordFragment.this.getActivity(), 222),
                        Utils.dip2px(RePlayRecordFragment.this.getActivity(), 130));
                load_view.setLayoutParams(params);
                // The static index, the P2P state and the call id are all set before
                // playbackConnect is called.
                RePlayActivity.currentFile = currentFile;
                P2PConnect.setCurrent_state(1);
                P2PConnect.setCurrent_call_id(contact.contactId);
                // The contact id is passed twice, followed by the password, the record name and
                // its index; the trailing zeros are passed unchanged.
                P2PHandler.getInstance().playbackConnect(contact.contactId,
                        contact.contactId, contact.contactPassword, s,
                        currentFile, 0, 0, 0, 0, 0, 0, 0);
            }
        });

    }

    /**
     * Maps 0, 1 and 2 to one, two and three dots; any other value leaves the text unchanged, and
     * nothing happens until a tap has set tv_loading.
     */
    private void setDot(int tag) {
        // 动态省略号
        if (tv_loading == null) {
            return;
        }
        if (tag == 0) {
            tv_loading.setText(".");
        } else if (tag == 1) {
            tv_loading.setText("..");
        } else if (tag == 2) {
            tv_loading.setText("...");
        }
    }

    /**
     * Unlike closeDialog, this needs a dialog to exist already and also hangs up the native P2P
     * session.
     */
    public void cancelDialog() {
        load_record.cancel();
        isDialogShowing = false;
        MediaPlayer.getInstance().native_p2p_hungup();
    }


    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The isRegFilter guard limits the unregister to a receiver that regFilter registered.
     */
    public void onPause() {
        super.onPause();
        isStop = true;
        mHandler.removeCallbacks(mRunnable);
        if (isRegFilter) {
            mContext.unregisterReceiver(receiver);
            isRegFilter = false;
        }
    }

    public void onResume() {
        super.onResume();
        // Registers on each resume, paired with the unregister in onPause.
        regFilter();

        if (adapter == null) {
            adapter = new RecordAdapter();
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    boolean isRegFilter = false;

    /**
     * Listens only for the repeat-loading action, on the activity context.
     */
    public void regFilter() {
        isRegFilter = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yoosee.REPEAT_LOADING_DATA");
        mContext.registerReceiver(receiver, filter);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // On that action it hides layout_loading if it is set.
            if (intent.getAction().equals("com.yoosee.REPEAT_LOADING_DATA")) {//关闭loading
                if (layout_loading != null) {
                    layout_loading.setVisibility(View.GONE);
                }
            }

        }
    };

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Replaces the field only: after onCreate the change does not reach mAdpter, and before
     * onCreate the arguments overwrite it.
     */
    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    public void updateList(List<String> sdcardList) {
        // This does nothing until initView has created mAdpter.
        if (mAdpter != null) {
            mAdpter.upLoadData(sdcardList);
        }
    }

    /**
     * Must be called before load-more or a tap, since both read this contact's id and password.
     */
    public void setUser(Contact contact) {
        this.contact = contact;
    }

    /**
     * Casts the host activity, so load-more only works while this fragment is hosted by a
     * RePlayActivity.
     */
    private void setIsWatie(boolean iswaite) {
        ((RePlayActivity)mContext).setIsWaiteList(iswaite);
    }

}

/*
 * Lists a device's playback records, given as EZDeviceRecordFile objects, and opens
 * PlayYSBackActivity for a tapped record. onCreate reads the records from the arguments,
 * changeList turns each into a start-stop time string, and initView hands those strings to
 * mAdpter; setList repeats the conversion and pushes it to the adapter later. A tap shows a
 * loading dialog whose dots are animated by a worker thread through mHandler, starts the playback
 * activity with the record and the contact, then closes the dialog. Load-more asks P2PHandler for
 * records up to the last listed name and marks the host RePlayActivity as waiting.
 */
package com.galrotro.smart_monitor.ui.activity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.home.PlayYSBackActivity;
import com.galrotro.smart_monitor.ui.activity.home.RePlayActivity;
import com.galrotro.smart_monitor.ui.adapter.RecordYSAdapter;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.landalia.data.Contact;
import com.landalia.utils.Utils;
import com.p2p.core.P2PHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReYSPlayRecordFragment extends Fragment {
    Context mContext;
    private View mPagerView;
    RelativeLayout layout_loading;
    public Contact contact;
    RecordYSAdapter adapter;
    ListView list_record;
    /**
     * The records behind each row; list_name holds their display strings at the same positions,
     * which the click handler relies on.
     */
    private ArrayList<EZDeviceRecordFile> list = new ArrayList<EZDeviceRecordFile>();
    private RecordYSAdapter mAdpter;
    String[] names;
    private SmartRefreshLayout springview;
    private LinearLayout llyt_prompt;
    private int isNodata = 0;// 是否有更多数据  1.没有更多数据 0.有更多数据

    /**
     * Set on tap and cleared by closeDialog or the back key; the back handler cancels only while
     * it is true.
     */
    boolean isDialogShowing = false;
    private ListView mListView;
    private int visibleLastIndex = 0;   //最后的可视项索引
    private int visibleItemCount;       // 当前窗口可见项总数


    /**
     * Stop flag read by the dot thread; cleared just before each thread starts and set in onPause.
     */
    private boolean isStop = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, normally
     * the main thread, so setDot can update the TextView.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            setDot(msg.what);
        }
    };
    private TextView tv_loading;
    /**
     * Dot index shared by every running dot thread; posted values stay within 0 to 2.
     */
    int tag = 0;
    /**
     * Every 600 ms this posts the next dot index to mHandler until isStop is set.
     */
    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            while (!isStop) {
                try {
                    Thread.sleep(600);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Locks on the runnable itself; each tap starts another thread over this one
                // runnable, so the lock keeps their reset, post and increment of tag from
                // interleaving.
                synchronized (this) {
                    if (tag == 3) {
                        tag = 0;
                    }
                    mHandler.obtainMessage(tag).sendToTarget();
                    tag++;
                }
            }

        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records are read as Parcelables under the key "list"; the arguments must be present.
        list = getArguments().getParcelableArrayList("list");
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
        initView();

        return mPagerView;
    }

    private void initView() {
        springview = mPagerView.findViewById(R.id.refresh_view);
        llyt_prompt = mPagerView.findViewById(R.id.llyt_prompt);
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The indicators are finished before any request is sent, so the list never waits
                // on the reply.
                springview.finishRefresh();
                springview.finishLoadMore();
                if (isNodata == 1) {
                    ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.no_more_data));
                    return;
                } else {
                    try {
                        //1.获取开始时间
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // The start time is a static on RecordYSAdapter. The end time is the last
                        // item of mAdpter, parsed to the minute; trailing seconds are ignored.
                        Date startTime = RecordYSAdapter.startTime;//开始时间
                        //2.获取结束时间
                        String times = mAdpter.getLastItem();//结束时间
                        // If the last item is one of the names built by changeList, parse reads
                        // only its leading start time to the minute, so the end time is that
                        // record's start, not its stop; a missing contact throws inside the try
                        // and is only logged.
                        if (times != null && startTime != null) {
                            Date endTime = sdf.parse(times);
                            if (endTime != null && !endTime.equals("") && startTime != null && !startTime.equals("")) {
                                Log.i("waitload", "请求一次");
                                //设置等待
                                setIsWatie(true);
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
        // changeList must run before the adapter is built, because mAdpter shows list_name rather
        // than the records.
        changeList();
        mAdpter = new RecordYSAdapter(getActivity(), list_name);
        mListView.setAdapter(mAdpter);
        // The empty-data prompt follows the record count at creation only.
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

                // The position indexes list directly, which works because list_name was built from
                // it in the same order.
                final EZDeviceRecordFile s = list.get(currentFile);
                load_view = inflater.inflate(
                        R.layout.dialog_load_record, null);

                tv_loading = (TextView) load_view
                        .findViewById(R.id.tv_loading);
                load_record = new Dialog(
                        ReYSPlayRecordFragment.this.getActivity(),
                        R.style.dateDialog_style);
                load_record.show();
                isStop = false;
                // Each tap starts another thread over the same runnable.
                new Thread(mRunnable).start();
                isDialogShowing = true;
                Window window = load_record.getWindow();
                window.setContentView(load_view);
                window.setGravity(Gravity.CENTER_HORIZONTAL);
                load_record.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog,
                                         int keyCode, KeyEvent event) {

                        // Back on key-down cancels the dialog once and is consumed even when it is
                        // already closed; every other key event passes through.
                        if (event.getAction() == KeyEvent.ACTION_DOWN
                                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            if (isDialogShowing) {
                                load_record.cancel();
                                isDialogShowing = false;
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
                        Utils.dip2px(ReYSPlayRecordFragment.this.getActivity(), 222),
                        Utils.dip2px(ReYSPlayRecordFragment.this.getActivity(), 130));
                load_view.setLayoutParams(params);
                // Stores the tapped index in RePlayActivity's static field; the intent also
                // carries the record under "currentFile" and the contact under "contact".
                RePlayActivity.currentFile = currentFile;
                Intent intent = new Intent();
                intent.setClass(mContext, PlayYSBackActivity.class);
                intent.putExtra("currentFile",s);
                intent.putExtra("contact",contact);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The dialog closes as soon as startActivity returns; closeDialog leaves isStop
                // alone, so the dot thread keeps running until onPause.
                closeDialog();

            }
        });

    }

    private List<String> list_name = new ArrayList<>();

    /**
     * Clears and refills list_name with one "start-stop" string per record, in list order and
     * formatted as yyyy-MM-dd HH:mm:ss, so a record from 10:00:00 to 10:05:30 gives its date and
     * 10:00:00, a dash, then its date and 10:05:30; a null list leaves it empty.
     */
    private void changeList() {
        list_name.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String name = sdf.format(list.get(i).getStartTime().getTime()) + "-" +
                        sdf.format(list.get(i).getStopTime().getTime());
                LogUtils.e("回放列表名称name==" + name);
                //回放录像时间
                list_name.add(name);

            }
        }

    }

    /**
     * Maps 0, 1 and 2 to one, two and three dots; it does nothing until a tap has set tv_loading.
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
     * Does nothing before the first tap; only the dialog and isDialogShowing change here.
     */
    public void closeDialog() {
        if (load_record != null) {
            load_record.cancel();
            isDialogShowing = false;
        }

    }

    /**
     * The only place that sets isStop, so each dot thread ends after at most one more sleep and
     * post.
     */
    public void onPause() {
        super.onPause();
        isStop = true;
        mHandler.removeCallbacks(mRunnable);

    }

    public void onResume() {
        super.onResume();

        if (adapter == null) {
            adapter = new RecordYSAdapter();
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Replaces the records, rebuilds the names and pushes them to mAdpter. The push is skipped
     * until initView has created mAdpter.
     */
    public void setList(ArrayList<EZDeviceRecordFile> list) {
        this.list = list;
        changeList();
        updateList(list_name);

    }


    /**
     * Ignored until initView has created mAdpter.
     */
    public void updateList(List<String> sdcardList) {
        if (mAdpter != null) {
            mAdpter.upLoadData(sdcardList);
        }
    }

    /**
     * Needed before load-more or a tap, which both read this contact.
     */
    public void setUser(Contact contact) {
        this.contact = contact;
    }

    /**
     * Casts the host activity, so load-more requires a RePlayActivity host.
     */
    private void setIsWatie(boolean iswaite) {
        ((RePlayActivity) mContext).setIsWaiteList(iswaite);
    }


}

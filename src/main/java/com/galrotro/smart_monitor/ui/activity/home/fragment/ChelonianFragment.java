/*
 * Shows a fixed list of nine entries, each an image and a localized name, and opens a recommended
 * rearing-settings screen for the tapped entry. onCreateView binds the list view, fills two
 * parallel lists from the resource arrays in entryData, and then attaches the adapter and click
 * handler in initAdapter. A shared position ties each image to its name, and the image id alone
 * decides which code is passed on a click.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;

import java.util.ArrayList;

public class ChelonianFragment extends Fragment {
    ListView mListView;
    private View pageView;
    private Context mContext;
    private LazyAdapter mAdapter;
    /**
     * data and dataName are read pairwise by index in entryData, so both must keep the same length
     * and order; a longer data array would throw once dataName runs out.
     */
    private int[] data = new int[]{R.drawable.shamo, R.drawable.yulin, R.drawable.ange, R.drawable.sukada, R.drawable.yada,
            R.drawable.fushe, R.drawable.heman, R.drawable.hongtui, R.drawable.baowen};//id资源图片
    private int[] dataName = new int[]{R.string.PDGJ0634, R.string.PDGJ0635, R.string.PDGJ0636, R.string.PDGJ0637, R.string.PDGJ0638,
            R.string.PDGJ0639, R.string.PDGJ0640, R.string.PDGJ0641, R.string.PDGJ0642};//名称字符串资源

    //   初始数据集合
    private ArrayList<Integer> hotspotList = new ArrayList<>();

    //   初始数据集合
    private ArrayList<String> hotspotListName = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved language code, defaulting to ZH, is applied before inflating and before
        // entryData looks up the names.
        PublicMethod.setLanguage(getActivity(), SPUtils.get(getActivity(),"language_code","ZH").toString());
        pageView = inflater.inflate(R.layout.fragment_chelonian, null);
        ButterKnife.bind(this, pageView);
        mContext = getActivity();
        // The lists are filled before initAdapter, so the adapter is created over populated lists.
        entryData();
        initAdapter();
        return pageView;
    }

    private void entryData() {
        // Clearing first keeps a repeated onCreateView from appending a second copy of the nine
        // entries.
        hotspotList.clear();
        hotspotListName.clear();
        for (int i = 0; i < data.length; i++) {
            hotspotList.add(data[i]);
            hotspotListName.add(getString(dataName[i]));
        }
    }

    public void initAdapter() {
        try {
            mAdapter = new LazyAdapter<Integer>(getActivity(), hotspotList) {
                @Override
                public View layoutView(ArrayList list, int id, View view, ArrayList imageUrl) {
                    // A recycled row is reused and only a null view is inflated; id here is the
                    // row position, used to index both lists.
                    if (view == null) {
                        view = LayoutInflater.from(mContext).inflate(R.layout.item_chelonian, null);
                    }
                    ImageView head_view = ViewHolderUtils.get(view, R.id.head_view);
                    TextView tv_pet_name = ViewHolderUtils.get(view, R.id.tv_pet_name);
                    head_view.setImageResource(hotspotList.get(id));// 将id资源图片放入imageview
                    tv_pet_name.setText(hotspotListName.get(id));
                    return view;
                }
            };
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each drawable id maps to a code matching its place in data, so tapping the
                    // fifth row, yada, passes "5"; resource ids are distinct, so at most one
                    // branch runs, and the Integer comparison is by value.
                    if (hotspotList.get(position).equals(R.drawable.shamo)) {
                        UILuancher.startRearingRecommendedSettingInterface(mContext, "1");
                    }
                    if (hotspotList.get(position).equals(R.drawable.yulin)) {
                        UILuancher.startRearingRecommendedSettingInterface(mContext, "2");
                    }
                    if (hotspotList.get(position).equals(R.drawable.ange)) {
                        UILuancher.startRearingRecommendedSettingInterface(mContext, "3");
                    }
                    if (hotspotList.get(position).equals(R.drawable.sukada)) {
                        UILuancher.startRearingRecommendedSettingInterface(mContext, "4");
                    }
                    if (hotspotList.get(position).equals(R.drawable.yada)) {
                        UILuancher.startRearingRecommendedSettingInterface(mContext, "5");
                    }
                    if (hotspotList.get(position).equals(R.drawable.fushe)) {
                        UILuancher.startRearingRecommendedSettingInterface(mContext, "6");
                    }
                    if (hotspotList.get(position).equals(R.drawable.heman)) {
                        UILuancher.startRearingRecommendedSettingInterface(mContext, "7");
                    }
                    if (hotspotList.get(position).equals(R.drawable.hongtui)) {
                        UILuancher.startRearingRecommendedSettingInterface(mContext, "8");
                    }
                    if (hotspotList.get(position).equals(R.drawable.baowen)) {
                        UILuancher.startRearingRecommendedSettingInterface(mContext, "9");
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

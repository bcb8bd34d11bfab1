/*
 * Lists three fixed entries, each an image with a name, and opens the rearing settings screen with
 * a code for the tapped one. onCreateView binds mListView, then entryData fills two parallel lists
 * from the resource arrays. initAdapter then builds the rows and the click routing from those
 * lists.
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

public class LizardsFragment extends Fragment {

    private Context mContext;
    ListView mListView;

    private LazyAdapter mAdapter;
    private View pageView;
    /**
     * data and dataName are parallel, with index i pairing an image with its name, so the two
     * arrays must keep the same length.
     */
    private int[] data = {R.drawable.lieshi, R.drawable.lvlie, R.drawable.wangzhe};
    private int[] dataName = { R.string.PDGJ0643, R.string.PDGJ0644, R.string.PDGJ0645};
    private ArrayList<Integer> hotspotList = new ArrayList<Integer>();
    private ArrayList<String> hotspotListName = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PublicMethod.setLanguage(getActivity(), SPUtils.get(getActivity(), "language_code", "ZH").toString());
        pageView = inflater.inflate(R.layout.fragment_chelonian, null);

        ButterKnife.bind(this, pageView);
        mContext = getActivity();
        entryData();
        initAdapter();
        return pageView;
    }

    private void entryData() {
        // Clearing first keeps the lists at three entries when the view is created again.
        hotspotList.clear();
        hotspotListName.clear();
        for (int i = 0; i < data.length; i++) {
            hotspotList.add(data[i]);
            // Names are resolved here with getString, after onCreateView has applied the stored
            // language.
            hotspotListName.add(getString(dataName[i]));
        }
    }
    public void initAdapter() {
        try {
            mAdapter = new LazyAdapter<Integer>(getActivity(), hotspotList) {
                @Override
                public View layoutView(ArrayList arrayList, int position, View convertView, ArrayList list_data) {
                    // A row is inflated only when no recycled view is given; a recycled row just
                    // gets a new image and text.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(LizardsFragment.this.mContext).inflate(R.layout.item_chelonian, null);
                    }
                    ImageView img = ViewHolderUtils.get(convertView, R.id.head_view);
                    img.setImageResource(hotspotList.get(position));
                    TextView tv_pet_name = ViewHolderUtils.get(convertView, R.id.tv_pet_name);
                    tv_pet_name.setText(hotspotListName.get(position));
                    return convertView;
                }
            };
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Routing matches the row's drawable id rather than its position: lieshi sends
                    // "10", lvlie sends "11" and wangzhe sends "12".
                    if (hotspotList.get(position).equals(R.drawable.lieshi)) {
                        UILuancher.startRearingRecommendedSettingInterface(mContext, "10");
                    }
                    if (hotspotList.get(position).equals(R.drawable.lvlie)) {
                        UILuancher.startRearingRecommendedSettingInterface(mContext, "11");
                    }
                    if (hotspotList.get(position).equals(R.drawable.wangzhe)) {
                        UILuancher.startRearingRecommendedSettingInterface(mContext, "12");
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while the adapter or listener is being set is only printed.
            e.printStackTrace();
        }

    }

}

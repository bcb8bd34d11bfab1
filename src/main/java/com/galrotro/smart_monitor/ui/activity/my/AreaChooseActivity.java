/*
 * Shows a list of countries read from the bundled area.xml asset and reports the user's pick
 * through EventBus as an AreaChooseEvent, then finishes. initView starts AreaAsynck, which parses
 * the asset off the UI thread and then refills countryArr. The entry matching the areaCode extra,
 * either directly or through one of its cities, is marked chosen. Entries whose code is "1000"
 * open a CityDialog first instead of posting at once. Meanwhile an AMap location client feeds
 * fixes through mHandler into tv_area; tapping that row posts the shown text with a code looked up
 * by PublicMethod. onDestroy stops the client and clears pending messages.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.City;
import com.galrotro.smart_monitor.entity.Country;
import com.galrotro.smart_monitor.entity.Province;
import com.galrotro.smart_monitor.event.AreaChooseEvent;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.dialog.CityDialog;
import com.galrotro.smart_monitor.ui.widget.CustomListView;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 地区列表的选择
 */
public class AreaChooseActivity extends BaseActivity {

	private ScrollView mScrollView;
	private CustomListView countryListView;
	/**
	 * The adapter's backing list. It is changed only on the UI thread, in onPostExecute and
	 * updateAdapter.
	 */
	private ArrayList<Country> countryArr = new ArrayList<>();
	private LazyAdapter<Country> mAdapter;

	/**
	 * Code of the current selection, taken from the intent extras. Without extras it stays empty,
	 * and no entry is pre-marked.
	 */
	private String areaCode = "";

	/** 返回到地图 */
	private LinearLayout llyt_into_map;

	/** 地图中位置 */
	private TextView tv_area;

	/***** 高德地图 start ********/
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	/**
	 * Milliseconds between location updates (5000 = 5 s). Updates keep arriving until a non-empty
	 * address has been shown.
	 */
	private long location_time = 5000;
	/** 当前地区 */
	private String location_add = "";
	/***** 高德地图 end ********/

	@Override
	public int getLayoutId() {
		return R.layout.activity_area_choose;
	}

	@Override
	public void initView() {
		setTitleAndBack(getStrForResources(R.string.area_text), true);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			areaCode = extras.getString("areaCode");
		}

		mScrollView = findViewById(R.id.mScrollView);
		mScrollView.smoothScrollTo(0, 0);

		llyt_into_map = findViewById(R.id.llyt_into_map);
		tv_area = findViewById(R.id.tv_area);

		countryListView = findViewById(R.id.countryListView);
		initAdapter();

		// 初始化高德设置
		initLocation();

		llyt_into_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// location_add is still empty if no usable fix has arrived yet. The posted name is
				// whatever tv_area shows at the moment of the tap.
				String counrtyOrCityCode = PublicMethod.getCounrtyOrCityCode(countryArr, location_add);
				AreaChooseEvent event = new AreaChooseEvent(tv_area.getText().toString(), counrtyOrCityCode);
				EventBus.getDefault().post(event);

				finish();
			}
		});
		// Until parsing finishes, countryArr is empty and the list shows no rows.
		new AreaAsynck().execute();
	}

	/**
	 * Called with the country's own code and with each of its city codes, so a preselected city
	 * marks its country. It only ever sets the flag and never clears it.
	 */
	private void setIsChoose(Country c, String cityCode) {
		if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(areaCode) && cityCode.equals(areaCode)) {
			c.setIsChoose(true);
		}
	}

	private void initAdapter() {
		try {
			mAdapter = new LazyAdapter<Country>(this, countryArr) {
				@Override
				public View layoutView(ArrayList<?> list, final int position, View v, ArrayList<Country> arr) {

					// Reuses the recycled row when one is passed in. ViewHolderUtils.get finds the
					// child views inside it.
					if (v == null) {
						v = getLayoutInflater().inflate(R.layout.item_area_choose, null);
					}
					TextView tv_country = ViewHolderUtils.get(v, R.id.tv_country);
					TextView tv_choose = ViewHolderUtils.get(v, R.id.tv_choose);
					ImageView iv_arrow_right = ViewHolderUtils.get(v, R.id.iv_arrow_right);

					Country country = countryArr.get(position);
					tv_country.setText(country.getName());
					// The arrow appears only on "1000" entries, the ones that open CityDialog. The
					// tick appears only on the chosen entry.
					iv_arrow_right.setVisibility("1000".equals(country.getCode()) ? View.VISIBLE : View.INVISIBLE);
					tv_choose.setVisibility(country.isChoose() ? View.VISIBLE : View.GONE);
					return v;
				}
			};
			countryListView.setAdapter(mAdapter);

			countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View itemView, final int position, long id) {
					// Both branches mark the tapped entry and post an event. In the "1000" branch
					// the post waits for the dialog's result.
					final Country country = countryArr.get(position);
					if (country.getCode().equals("1000")) {
						final CityDialog dialog = new CityDialog(AreaChooseActivity.this, country, R.style.dateDialog_style);
						dialog.setCityResult(new CityDialog.CityResult() {
							@Override
							public void cityResult(String province, String city, String county, String cityCode) {
								// 选择完成后，更新列表
								updateAdapter(country, position);

								// The label is tab-joined: province "A" and city "B" give "A\tB".
								// When the two are equal only "A" is kept, so the event text
								// becomes the country name + "\t" + "A".
								String names = province + "\t" + city;
								if (province.equals(city)) {
									names = province;
								}

								// The code sent is the city code from the dialog, not the
								// country's code.
								AreaChooseEvent event = new AreaChooseEvent(country.getName() + "\t" + names, cityCode);
								EventBus.getDefault().post(event);
								finish();
							}
						});
						dialog.show();
					} else {
						updateAdapter(country, position);
						AreaChooseEvent event = new AreaChooseEvent(country.getName(), country.getCode());
						EventBus.getDefault().post(event);
						finish();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新选择
	 */
	private void updateAdapter(Country country, int position) {
		// 只有在未选择的时候，才有更新
		if (!country.isChoose()) {

			// Clearing every other index leaves exactly one chosen entry, including replacing one
			// pre-marked from areaCode. Re-tapping the chosen entry skips this block but still
			// posts its event.
			country.setIsChoose(true);
			// 其余设置为不选择
			for (int j = 0; j < countryArr.size(); j++) {
				if (j != position) {
					Country country2 = countryArr.get(j);
					country2.setIsChoose(false);
				}
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 做数据处理
	 */
	private class AreaAsynck extends AsyncTask<Void, Void, ArrayList<Country>> {

		@Override
		protected ArrayList<Country> doInBackground(Void... params) {
			// getCountryDatas catches its own exceptions, so this returns a partial or empty list
			// rather than failing the task.
			return getCountryDatas();
		}

		@Override
		protected void onPostExecute(ArrayList<Country> result) {
			super.onPostExecute(result);
			// Refills the same list instance the adapter was built with, rather than assigning a
			// new list.
			countryArr.clear();
			countryArr.addAll(result);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 读取area.xml
	 */
	private ArrayList<Country> getCountryDatas() {
		// This local list shadows the field, so the worker thread builds its result without
		// touching the adapter's list.
		ArrayList<Country> countryArr = new ArrayList<>();
		InputStream in = null;
		try {

			// 从assets文件夹中获取文件并读取数据
			String fileName = "area.xml";
			in = mContext.getAssets().open(fileName);

			DocumentBuilder parser = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = parser.parse(in);
			doc.normalize();

			// getElementsByTagName searches all descendants, so the province and city lookups
			// below find matches at any depth under their parent element.
			NodeList countryNodes = doc.getElementsByTagName("country");
			for (int i = 0; i < countryNodes.getLength(); i++) {
				Element countryElement = (Element) countryNodes.item(i);

				String countryName = countryElement.getAttribute("name");
				String countryCode = countryElement.getAttribute("code");

				Country c = new Country();
				c.setName(countryName);
				c.setCode(countryCode);
				setIsChoose(c, countryCode);

				NodeList provinceNodes = countryElement.getElementsByTagName("province");
				ArrayList<Province> provinceArr = new ArrayList<>();
				// A country without province elements keeps no province list. A province without
				// cities is still added, but its city list is left unset.
				if (provinceNodes.getLength() > 0) {
					// 表示包含省
					for (int p = 0; p < provinceNodes.getLength(); p++) {
						Element provinceElement = (Element) provinceNodes.item(p);
						String provinceName = provinceElement.getAttribute("name");
						String provinceCode = provinceElement.getAttribute("code");

						Province pro = new Province();
						pro.setParent(countryCode);
						pro.setCode(provinceCode);
						pro.setName(provinceName);

						NodeList cityNodes = provinceElement.getElementsByTagName("city");
						ArrayList<City> cityArr = new ArrayList<>();
						if (cityNodes.getLength() > 0) {
							for (int city = 0; city < cityNodes.getLength(); city++) {
								Element cityElement = (Element) cityNodes.item(city);

								String cityName = cityElement.getAttribute("name");
								String cityCode = cityElement.getAttribute("code");

								setIsChoose(c, cityCode);

								City citys = new City();
								citys.setName(cityName);
								citys.setCode(cityCode);
								citys.setParent(provinceCode);

								cityArr.add(citys);
							}
							pro.setCityArrayList(cityArr);
						}
						provinceArr.add(pro);
					}
					c.setProvinceArrayList(provinceArr);
				}
				countryArr.add(c);
			}
		} catch (Exception e) {
			// Any parse or I/O failure ends the loop. Countries finished before the failure are
			// still returned, and the stream is closed in finally.
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return countryArr;
	}

	/***************************** 更新高德地图上的位置 start *******************************/

	private static final int MSG_LOCATION_FINISH = 1;

	/**
	 * Created on the activity's thread, so handleMessage updates tv_area on that thread, whichever
	 * thread the location listener calls from.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOCATION_FINISH:
				AMapLocation location = (AMapLocation) msg.obj;
				String result = getLocationStr(location);
				// An empty result leaves the client running, so the next interval tries again. The
				// first non-empty result stops it.
				if (!TextUtils.isEmpty(result)) {
					tv_area.setText(result);

					// When the country equals this fixed string, the city becomes the lookup key;
					// otherwise the country name does. PublicMethod.getCounrtyOrCityCode later
					// matches this key against countryArr.
					if ("\u4e2d\u56fd".equals(location.getCountry())) {
						location_add = location.getCity();
					} else {
						location_add = location.getCountry();
					}
					// 停止定位
					locationClient.stopLocation();
				}
				break;
			default:
				break;
			}
			return true;
		}
	});

	private void initLocation() {
		// 初始化client
		locationClient = new AMapLocationClient(this.getApplicationContext());
		// 设置定位参数
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation location) {
				// Only non-null locations are forwarded, as MSG_LOCATION_FINISH messages.
				if (null != location) {
					Message msg = mHandler.obtainMessage();
					msg.obj = location;
					msg.what = MSG_LOCATION_FINISH;
					mHandler.sendMessage(msg);
				}
			}
		});
		startLocation();
	}

	/**
	 * 开始定位。
	 */
	private void startLocation() {
		// 设置定位参数
		initOption();
		// initOption has just filled locationOption, and the filled option is handed to the client
		// before it starts.
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
	}

	/**
	 * 默认的定位参数
	 */
	private void initOption() {
		locationOption.setNeedAddress(true);
		locationOption.setGpsFirst(false);
		locationOption.setLocationCacheEnable(true);
		locationOption.setInterval(location_time);
	}

	/**
	 * 获取地址
	 */
	public synchronized static String getLocationStr(AMapLocation location) {
		// Returns null only for a null location. A non-zero error code or a "gps" provider yields
		// an empty string.
		if (null == location) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		// 定位成功且结果来源不是GPS时才拼接地址
		if (location.getErrorCode() == 0) {
			if (!location.getProvider().equalsIgnoreCase("gps")) {
				// 不是GPS
				sb.append(location.getCountry() + " " + location.getProvince() + " " + location.getCity());
			}
		}
		return sb.toString();
	}

	@Override
	protected void onDestroy() {
		// Stops and releases the client, then removes every queued message and callback so none of
		// them is handled after destruction.
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/***************************** 更新高德地图上的位置 end *******************************/
}

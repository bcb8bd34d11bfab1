/*
 * Shows a two-wheel province and city picker built from the Country given to the constructor. The
 * province wheel lists the country's provinces, and each change on it calls updateCity, which
 * swaps the city wheel to that province's cities and resets it to the first. Tapping done passes
 * the selected names and codes to the CityResult set through setCityResult, then dismisses; cancel
 * only dismisses.
 */
package com.galrotro.smart_monitor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.City;
import com.galrotro.smart_monitor.entity.Country;
import com.galrotro.smart_monitor.entity.Province;
import com.galrotro.smart_monitor.ui.widget.WheelView2;

import java.util.ArrayList;

public class CityDialog extends Dialog implements View.OnClickListener {

	Context context;

	private TextView done;
	private TextView cancel;
	private WheelView2 province, city;
	private ArrayList<Province> provinceList = new ArrayList<>();
	private ArrayList<City> cityList = new ArrayList<>();
	private Country country;
	private CityResult mCityResult;

	public CityDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CityDialog(Context context, Country country, int theme) {
		super(context, theme);
		this.context = context;
		this.country = country;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_city);
		initView();
	}

	private void initView() {
		cancel = findViewById(R.id.tv_city_cancel);
		done = findViewById(R.id.tv_city_done);
		province = findViewById(R.id.wheel_province);
		city = findViewById(R.id.wheel_city);
		cancel.setOnClickListener(this);
		done.setOnClickListener(this);
		// initView reads country here, so the dialog needs the constructor that supplies one
		// before it is shown.
		provinceList = country.getProvinceArrayList();
		province.setAdapter(new WheelView2.WheelAdapter() {

			@Override
			public int getItemsCount() {
				return provinceList.size();
			}

			@Override
			public String getItem(int index) {
				return provinceList.get(index).getName();
			}

			@Override
			public int getMaximumLength() {
				return 2015;
			}
		});

		// The city wheel gets its first adapter here, which has to happen before
		// city.setCurrentItem below.
		updateCity(0);
		province.setCurrentItem(0);
		city.setCurrentItem(0);

		province.addChangingListener(new WheelView2.OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView2 wheelView, int oldValue, int newValue) {
				updateCity(newValue);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == done) {
			// Names and codes are read from the lists, not the adapters, so a city name shortened
			// for display is still reported in full; mCityResult must be set before done is
			// tapped.
			mCityResult.cityResult(provinceList.get(province.getCurrentItem()).getName(), cityList.get(city.getCurrentItem()).getName(),
					provinceList.get(province.getCurrentItem()).getCode(), cityList.get(city.getCurrentItem()).getCode());
			dismiss();
		} else if (v == cancel) {
			dismiss();
		}
	}

	public void setCityResult(CityResult cityResult) {
		this.mCityResult = cityResult;
	}

	public interface CityResult {
		void cityResult(String provinceStr, String cityStr, String provinceId, String cityId);
	}

	private void updateCity(final int newValue) {
		// The adapter below reads the cityList field on every call, and onClick reads the same
		// field, so both follow the province chosen last.
		cityList = provinceList.get(newValue).getCityArrayList();
		city.setAdapter(new WheelView2.WheelAdapter() {

			@Override
			public int getItemsCount() {
				return cityList.size();
			}

			@Override
			public String getItem(int index) {
				String string = cityList.get(index).getName();
				int len = string.length();
				Log.e("============", len + "");
				// Names over 6 characters show their first 5 plus "...": a 7-character name
				// becomes 5 characters and "...", while a 6-character name stays whole.
				if (len > 6) {
					return string.substring(0, 5) + "...";
				}
				return string;
			}

			@Override
			public int getMaximumLength() {
				return 2015;
			}
		});
		city.setCurrentItem(0);
	}
}

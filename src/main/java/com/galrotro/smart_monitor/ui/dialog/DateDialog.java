/*
 * Shows a year, month and day wheel picker that opens on today's date and reports the chosen date
 * as strings to an OnDateSelectListener. getAllYear fills the year list from 1990 to the current
 * year, setToTime turns the current time into wheel indices, and initView wires adapters whose
 * labels add localized year, month and day suffixes. The day wheel's count comes from setDay,
 * which reads the current month and year wheels, so a month change, or a year change while
 * February is selected, rebuilds the day adapter. The isNeedDay flag picks the layout with or
 * without a day wheel.
 */
package com.galrotro.smart_monitor.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class DateDialog extends AlertDialog implements View.OnClickListener {

	private WheelView year;
	private WheelView month;
	private WheelView day;

	private TextView tv_ok;
	private TextView tv_cancel;

	/**
	 * Wheel indices for the opening date, filled by setToTime: y counts years from the first list
	 * entry, m is the zero-based month, and d is the one-based day.
	 */
	private int y;
	private int m;
	private int d;

	private RelativeLayout rlyt_dialog_title;

	/**
	 * Month lengths indexed by setDay: 0 for a common February, 1 for a leap February, 2 for
	 * 30-day months, 3 for 31-day months.
	 */
	int[] dayArr = new int[] { 28, 29, 30, 31 };

	private boolean isNeedDay = true;
	
	private Context mContext;

	public DateDialog(Context context, int theme, boolean isNeedDay) {
		super(context, theme);
		mContext = context;
		this.isNeedDay = isNeedDay;
	}

	public DateDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}
	
	public DateDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}
	
	public DateDialog(Context context) {
		super(context);
		mContext = context;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(isNeedDay?R.layout.dialog_calendar:R.layout.dialog_calendar_no_day);
		initView();
	}

	private void initView() {
		rlyt_dialog_title = findViewById(R.id.rlyt_dialog_title);
		rlyt_dialog_title.setBackgroundColor(Color.parseColor("#ef671f"));
		tv_ok = findViewById(R.id.tv_ok);
		tv_cancel = findViewById(R.id.tv_cancel);
		year = findViewById(R.id.wheel_year);
		month = findViewById(R.id.wheel_month);
		day = findViewById(R.id.wheel_day);
		tv_ok.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);

		// getAllYear has to run before setToTime, which reads the first year in the list to turn
		// the current year into an index.
		getAllYear();
		setToTime();

		year.setAdapter(new WheelView.WheelAdapter() {

			@Override
			public int getItemsCount() {
				return yearList.size();
			}

			@Override
			public String getItem(int index) {
				return yearList.get(index) + mContext.getResources().getString(R.string.year);
			}

			@Override
			public int getMaximumLength() {
				return 2015;
			}
		});

		month.setAdapter(new WheelView.WheelAdapter() {

			@Override
			public String getItem(int index) {
				return String.valueOf(index + 1) + mContext.getResources().getString(R.string.month);
			}

			@Override
			public int getItemsCount() {
				return 12;
			}

			@Override
			public int getMaximumLength() {
				return 2015;
			}
		});

		day.setAdapter(new WheelView.WheelAdapter() {

			@Override
			public int getItemsCount() {
				return setDay();
			}

			@Override
			public String getItem(int index) {
				return formatMonthOrDay(String.valueOf(index + 1)) + mContext.getResources().getString(R.string.day);
			}

			@Override
			public int getMaximumLength() {
				return 2015;
			}
		});

		year.addChangingListener(new WheelView.OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheelView, int oldValue,
					int newValue) {
				String str = month.getAdapter().getItem(month.getCurrentItem());
				// Only February's length depends on the year, so other months keep their day
				// adapter; month labels are not zero-padded, so stripping the suffix leaves "2".
				if ("2".equals(str.replace(mContext.getResources().getString(R.string.month), ""))) {
					day.setAdapter(null);
					day.setAdapter(new WheelView.WheelAdapter() {

						@Override
						public int getItemsCount() {
							return setDay();
						}

						@Override
						public String getItem(int index) {
							return formatMonthOrDay(String.valueOf(index + 1))
									+ mContext.getResources().getString(R.string.day);
						}

						@Override
						public int getMaximumLength() {
							return 2015;
						}

					});
				}
			}
		});

		month.addChangingListener(new WheelView.OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheelView, int oldValue, int newValue) {
				// Rebuilding makes the day wheel query setDay again, and the selection goes back
				// to the first day because the old index may not exist, as with day 31 after
				// switching to a 30-day month.
				day.setAdapter(null);
				day.setAdapter(new WheelView.WheelAdapter() {

					@Override
					public int getItemsCount() {
						return setDay();
					}

					@Override
					public String getItem(int index) {
						return formatMonthOrDay(String.valueOf(index + 1))
								+ mContext.getResources().getString(R.string.day);
					}

					@Override
					public int getMaximumLength() {
						return 2015;
					}

				});
				day.setCurrentItem(0);
			}
		});

		// Day is set last so setDay already sees the opening month and year; d is one-based, hence
		// d - 1.
		year.setCurrentItem(y);
		month.setCurrentItem(m);
		day.setCurrentItem(d - 1);
	}

	@Override
	public void onClick(View view) {
		if (view == tv_ok) {
			String str_year = yearList.get(year.getCurrentItem());
			str_year = str_year.replace(mContext.getResources().getString(R.string.year), "");
			String str_month = month.getAdapter().getItem(month.getCurrentItem());
			// Month and day both come out two-digit: month index 2 is labelled "3" plus the
			// suffix, which strips to "3" and pads to "03"; day labels are already padded by their
			// adapter.
			str_month = formatMonthOrDay(str_month.replace(mContext.getResources().getString(R.string.month), ""));
			String str_day = day.getAdapter().getItem(day.getCurrentItem());
			str_day = str_day.replace(mContext.getResources().getString(R.string.day), "");
			dateSelectListener.onDateSelect(str_year, str_month, str_day);
			dismiss();
		} else if (view == tv_cancel) {
			dismiss();
		}
	}

	private ArrayList<String> yearList = new ArrayList<String>();

	private boolean set2MonthDay(int year) {
		// Gregorian leap rule: century years need divisibility by 400, other years by 4, so 1996
		// gives true and 1990 gives false.
		if (year % 100 == 0) {
			if (year % 400 == 0) {
				return true;
			}
		} else {
			if (year % 4 == 0) {
				return true;
			}
		}
		return false;
	}

	private int setDay() {
		CharSequence str = (String) month.getAdapter().getItem(
				month.getCurrentItem()).replace(mContext.getResources().getString(R.string.month), "");
		// Month is compared as unpadded text: "4", "6", "9" and "11" get 30 days, the other listed
		// months 31, and February falls through to the year check.
		if (str.equals("4") || str.equals("6") || str.equals("9")
				|| str.equals("11"))
			return dayArr[2];
		else if (str.equals("1") || str.equals("3") || str.equals("5")
				|| str.equals("7") || str.equals("8") || str.equals("10")
				|| str.equals("12"))
			return dayArr[3];
		else {
			String s = year.getAdapter().getItem(
					year.getCurrentItem()).replace(mContext.getResources().getString(R.string.year), "");
			int year = Integer.parseInt(s);
			if (set2MonthDay(year))
				return dayArr[1];
			else
				return dayArr[0];
		}
	}

	private void getAllYear() {
		Calendar c = Calendar.getInstance();
		int cYear = c.get(Calendar.YEAR);
		int startYear = 1990;
		if (startYear <= cYear) {
			// Both ends are inclusive, so the list holds the current year minus 1990, plus one,
			// entries.
			for (int i = startYear; i <= cYear; i++) {
				yearList.add(i + "");
			}
		}
	}

	private void setToTime() {
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		// Time.month is zero-based and matches the month wheel, whose label at index i is i + 1.
		y = t.year - Integer.parseInt(yearList.get(0));
		m = t.month;
		d = t.monthDay;
	}

	public void setOnDateSelectListener(OnDateSelectListener listener) {
		this.dateSelectListener = listener;
	}

	private OnDateSelectListener dateSelectListener;

	public interface OnDateSelectListener {
		void onDateSelect(String year, String month, String day);
	}

	private String formatMonthOrDay(String val) {
		// Pads single digits with a leading zero, so "7" becomes "07" and "12" stays; null or
		// empty input is returned unchanged.
		if (val != null && !"".equals(val) && Integer.parseInt(val) < 10) {
			return "0" + val;
		} else {
			return val;
		}
	}
}

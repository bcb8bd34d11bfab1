/*
 * Turns epoch milliseconds, numeric timestamp strings and clock strings into display text, and
 * converts wall-clock times between the device zone and UTC. Every formatter is created inside the
 * call that uses it, in the default time zone unless set to UTC, so no formatter state is shared
 * between methods. The "HH:mm" and "HH:mm:ss" converters either put today's date in front of the
 * time, so today's zone offset applies, or parse a bare time onto 1970-01-01. getDateString
 * depends on getDayIdx to compare calendar days. utc2ScannerTime builds on HMStoS to return
 * seconds since midnight.
 */
package com.galrotro.smart_monitor.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.galrotro.smart_monitor.R;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DataUtils {
	/**
	 * Uses the default locale and time zone; a pattern that SimpleDateFormat rejects throws
	 * IllegalArgumentException.
	 */
	public static String dateFormat(Date date,String dateFormat){
		SimpleDateFormat sdf=new SimpleDateFormat(dateFormat);
		return sdf.format(date);
	}
	// 获得当前日期
	public static String getTodayDate() {
		return dateFormat(new Date(),
				"yyyy-MM-dd");
	}
	// 获得当前日期和时间
	public static String getTodayDateSs() {
		return dateFormat(new Date(),
				"yyyy_MM_dd_HH_mm");
	}
	public static String getCurrentDate() {
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return dateFormat.format(date);

	}

	/**
	 * 获得日期描述加时分的显示字符串
	 * @param context
	 * @param timeMillis
	 * @return
	 */
	public static String getTimeString(Context context, long timeMillis) {
		// With showToday false a time from today yields "", so the result is just a leading space
		// and the time, e.g. " 14:30"; other days give e.g. "yesterday-label 14:30".
		String strDate = getDateString(context, timeMillis, false);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
		Date date = new Date(timeMillis);
		strDate += " " + format.format(date);
		return strDate;
	}

	public static String getDateString(Context context, long timeMillis, boolean showToday) {
		Calendar calendar = Calendar.getInstance();
		Resources resources = context.getResources();

		// The today index must be taken before setTimeInMillis, because the same calendar is then
		// moved to timeMillis and DAY_OF_WEEK below is read from the target day.
		long today = getDayIdx(calendar);
		long yesterday = today - 1;

		calendar.setTimeInMillis(timeMillis);
		long idx = getDayIdx(calendar);

		String strDate;
		if (idx == today) { // today
			if (showToday) {
				strDate = resources.getString(R.string.today);
			} else {
				strDate = "";
			}
		} else if (idx == yesterday) {
			strDate = resources.getString(R.string.yesterday);
		} else if (idx >= today - 7 && idx < yesterday) { // week
			String[] week_days = resources.getStringArray(R.array.week_days);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so week_days must start with
			// Sunday at index 0.
			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			strDate = week_days[dayOfWeek];
		} else { // other
			SimpleDateFormat.getDateInstance();
			SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd", Locale.getDefault());
			Date date = new Date(timeMillis);
			strDate = format.format(date);
		}

		return strDate;
	}

	public static long getDate(){
		Date date=new Date();
		return date.getTime();
	}

	/**日期序号（自公元元年起的天数，计入闰年） */
	private static long getDayIdx(Calendar calendar) {
		// Day index counts the days of all earlier years, leap days included, plus the day of year.
		long y = calendar.get(Calendar.YEAR) - 1;
		// Example: 2023-12-31 gives y=2022, 738030+505-20+5+365 = 738885, and 2024-01-01 gives
		// y=2023, 738395+505-20+5+1 = 738886, so consecutive days differ by exactly 1 even across
		// a year boundary.
		return y * 365 + y / 4 - y / 100 + y / 400 + calendar.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * 获取当前日期
	 *
	 * @return 指定格式的日期
	 */
	public static String getCurrentDate(String dateFormat) {
		Long time = Calendar.getInstance().getTimeInMillis();
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		// DateFormat.format(Object) accepts a Number and reads it as epoch milliseconds.
		return format.format(time);
	}

	public static String getMessageTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd  HH:mm");
		return format.format(new Date(time));
	}

	public static String getServiceTime(String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		// time must be epoch milliseconds as decimal text; non-numeric text throws
		// NumberFormatException, while empty or null returns "".
		return format.format(new Date(Long.parseLong(time)));
	}

	public static String getYesterdayDate() {
		String DATE_FORMAT = "yyyy-MM-dd";
		SimpleDateFormat formatDate = new SimpleDateFormat(DATE_FORMAT);
		Calendar c = Calendar.getInstance();
		// Calendar.add carries into the month and year, so on March 1 it yields the last day of
		// February.
		c.add(Calendar.DATE, -1);
		return formatDate.format(c.getTime());
	}


	/**
	 * 格式化日期
	 *
	 * @param timestamp
	 * @return 固定格式日期
	 */
	public static String formatDateAndTime(String timestamp) {

		// Null or empty returns null; any other text must be decimal epoch milliseconds or
		// Long.parseLong throws. The sibling formatters below follow the same rule and differ only
		// in pattern.
		if (timestamp == null || "".equals(timestamp))
			return null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		return sdf.format(new Date(Long.parseLong(timestamp)));
	}

	public static String formatDateAndTime(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(date);
	}

	/**
	 * 格式化日期
	 *
	 * @param timestamp
	 * @return 固定格式日期 yyyy/MM/dd HH:mm
	 */
	public static String formatDateAndTime2(String timestamp) {

		if (timestamp == null || "".equals(timestamp))
			return null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");

		return sdf.format(new Date(Long.parseLong(timestamp)));
	}

	/**
	 * 格式化日期
	 *
	 * @param timestamp
	 * @return 固定格式日期 显示到秒
	 */
	public static String formatDateAndTime3(String timestamp) {

		if (timestamp == null || "".equals(timestamp))
			return null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		return sdf.format(new Date(Long.parseLong(timestamp)));
	}

	/**
	 * 格式化日期  yyyy年MM月dd日 HH:mm:ss
	 *
	 * @param timestamp
	 * @return 固定格式日期 显示到秒
	 */
	public static String formatDateAndTime4(String timestamp) {

		if (timestamp == null || "".equals(timestamp))
			return null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

		return sdf.format(new Date(Long.parseLong(timestamp)));
	}

	/**
	 * 格式化日期
	 *
	 * @param timestamp
	 * @return 固定格式日期
	 */
	public static String formatDate(String timestamp) {

		if (timestamp == null || "".equals(timestamp))
			return null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		return sdf.format(new Date(Long.parseLong(timestamp)));
	}

	/**
	 * 格式化日期
	 *
	 * @param timestamp
	 * @return 固定格式日期
	 */
	public static String formatDate(long timestamp) {

		// Zero, the epoch itself, is treated as "no date" and gives null.
		if (timestamp == 0)
			return null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		return sdf.format(new Date(timestamp));
	}

	public static String formatDate2(String timestamp) {
		if (timestamp == null || "".equals(timestamp))
			return null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		return sdf.format(new Date(Long.parseLong(timestamp)));
	}

	public static String YearMon(String timestamp){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

		Long l = Long.valueOf(timestamp).longValue();
		int temp=Integer.parseInt(timestamp);
		// The input is read as epoch seconds and scaled to milliseconds; it must fit in an int, or
		// Integer.parseInt throws NumberFormatException.
		l=temp*1000l;
		return sdf.format(new Date(l));
	}
	/**
	 * 格式化日期
	 *
	 * @param millis
	 * @return 格式日期HH:mm
	 */
	public static String formatTime(String millis) {
		// millis is epoch milliseconds; empty or null gives "".
		if (!TextUtils.isEmpty(millis)) {
			return new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(millis)));
		} else {
			return "";
		}
	}
	/**
	 * Adds nextDate days, which may be negative, to a yyyy-MM-dd date using calendar days, so
	 * daylight-saving changes do not shift the result. Any failure returns "".
	 */
	public static String getNextDay(String currDate, String nextDate) {
		String DATE_FORMAT = "yyyy-MM-dd";
		SimpleDateFormat formatDate = new SimpleDateFormat(DATE_FORMAT);
		Date d1, d2;
		try {
			d1 = formatDate.parse(currDate);
			Calendar c = Calendar.getInstance();
			c.setTime(d1);
			c.add(Calendar.DATE, Integer.parseInt(nextDate));
			return formatDate.format(c.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 返回两个时间之间的差值（毫秒）
	 *
	 * @param s
	 * @param e
	 * @param format
	 * @return
	 */
	public static long getDiff(String s, String e, DateFormat format) {
		// Returns 0 both for a missing input and for a parse failure, so callers cannot tell those
		// apart from a real zero difference.
		if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(e)) {
			Date start = null;
			Date end = null;
			try {
				start = format.parse(s);
				end = format.parse(e);
				return end.getTime() - start.getTime();
			} catch (Exception e1) {
				e1.printStackTrace();
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * 时间转变秒
	 *
	 * @param timeStr
	 * @return
	 */
	public static int HMStoS(String timeStr) {

		int h = 0;
		int d = 0;
		int s = 0;
		// Only an h:m:s string with exactly three parts is counted; "01:02:03" gives 3600+120+3 =
		// 3723, while "01:02" gives 0. Empty parts count as 0, and non-numeric parts throw
		// NumberFormatException.
		String[] split = timeStr.split(":");
		if (split.length == 3) {
			if (!StringUtils.isEmpty(split[0])) {
				h = Integer.parseInt(split[0]);
			}
			if (!StringUtils.isEmpty(split[1])) {
				d = Integer.parseInt(split[1]);
			}
			if (!StringUtils.isEmpty(split[2])) {
				s = Integer.parseInt(split[2]);
			}
		}
		return h * 60 * 60 + d * 60 + s;
	}




	public static long getDifferenceSecond(String s, String e) {
		// Both times are parsed with HH:mm onto the same day, so "08:00" to "09:30" gives 5400
		// seconds.
		return getDiff(s, e, new SimpleDateFormat("HH:mm")) / 1000;
	}

	public static long getDifferenceMunite(String s, String e) {
		return getDiff(s, e, new SimpleDateFormat("yyyy-MM-dd HH:mm")) / (60 * 1000);
	}

	public static String getSumTime(String startTime, String duration) {
		if (TextUtils.isEmpty(startTime)) {
			return "00:00";
		} else {
			// duration is in seconds. The start is parsed onto 1970-01-01 and formatted back with
			// HH:mm, so the sum wraps at midnight: "23:30" plus "3600" gives "00:30".
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			long d = 0;
			if (!TextUtils.isEmpty(duration)) {
				d = Long.parseLong(duration);
			}
			d = d * 1000;
			try {
				Date s = format.parse(startTime);
				long t = d + s.getTime();
				return cal(t);
			} catch (Exception e) {
				e.printStackTrace();
				return "00:00";
			}
		}

	}

	public static String cal(long time) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		// The long is formatted as epoch milliseconds in the default time zone.
		return format.format(time);
	}

	public static String calMm(long time) {
		SimpleDateFormat format = new SimpleDateFormat("mm:ss");
		return format.format(time);
	}

	/**
	 * 字符串转date 18:26 转date
	 */
	public static Date parse(String dateStr) {
		try {
			if (!TextUtils.isEmpty(dateStr)) {
				// Despite the pattern name, the text is read as minutes:seconds; empty input or a
				// parse failure returns null.
				return parse(dateStr,"mm:ss");
			} else {
				return null;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Date parse(String dateStr, String dateFormat) throws ParseException {
		if (TextUtils.isEmpty(dateStr)) {
			return null;
		} else {
			return new SimpleDateFormat(dateFormat).parse(dateStr);
		}
	}

	/**
	 * 本地时间转零时区时间
	 *
	 * @param dateStr
	 * @return
	 */
	public static String local2Utc(String dateStr) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		try {
			// The bare HH:mm lands on 1970-01-01 local time, so the offset applied is the zone's
			// offset on that date, not today's.
			Date date = formatter.parse(dateStr);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(date.getTime());

			//格式化 设置为格林尼治时间
			formatter = new SimpleDateFormat("HH:mm");
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			return formatter.format(calendar.getTime());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 本地时间转零时区时间
	 *
	 * @return
	 */
	public static long local2Utc2(long time) {

		// getRawOffset leaves out daylight saving, so during summer time the shift is one hour
		// short of the actual UTC offset.
		int zoneOffset = TimeZone.getDefault().getRawOffset();

		return time - zoneOffset;
	}


	/**
	 * 本地时间转零时区时间 转 成日期格式
	 *
	 * @return
	 */
	public static String local2Utc3(long time) {
		String result = "";
		try {
			LogUtils.e("local2Utc2", "定时--time==" + time);
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(time);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			//设置为零时区格式
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			// The instant is unchanged; only its rendering moves to UTC. Any exception returns "".
			result = formatter.format(mCalendar.getTime());
			LogUtils.e("local2Utc2", "定时--convertTime==" + result);
			return result;
		} catch (Exception e) {
			LogUtils.e("local2Utc2", "错误==" + e.getMessage());
			return result;
		}

	}

	/**
	 * 本地时间转零时区时间
	 */
	public static String local2Utc2(String dateStr) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		String result = "";
		try {
			String nowString = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));

			// dateStr must be HH:mm:ss, because the combined text is parsed as yyyy-MM-dd
			// HH:mm:ss; today's date makes the current offset apply. A parse failure leaves result
			// as "".
			String time = nowString + " " + dateStr;
			LogUtils.e("local2Utc2", "定时--time==" + time);
			Date date = formatter.parse(time);

			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(date.getTime());

			//格式化 设置为零时区
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			result = formatter.format(mCalendar.getTime());
			LogUtils.e("local2Utc2", "定时--convertTime==" + result);
			String[] resultStr = result.split(" ");
			// Only the time of day is kept, so a conversion that crosses midnight loses the date
			// change: local 02:00:00 in UTC+8 gives "18:00:00".
			if (resultStr.length == 2) {
				result = resultStr[1];
			}
			LogUtils.e("local2Utc2", "定时--convertTime==" + result);
		} catch (Exception e) {
		}

		return result;
	}


	/**
	 * 本地时间转零时区时间
	 */
	public static String local2Utc2(String dateStr, String formatStr) {
		SimpleDateFormat formatter = new SimpleDateFormat(formatStr, Locale.getDefault());
		try {

			Date date = formatter.parse(dateStr);

			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(date.getTime());

			//格式化 设置为零时区
			formatter = new SimpleDateFormat(formatStr, Locale.getDefault());
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			// The same pattern is used to parse in the default zone and to format in UTC; failures
			// return "".
			return formatter.format(mCalendar.getTime());
		} catch (Exception e) {
			return "";
		}
	}


	/**
	 * 零时区时间转本地时间
	 *
	 * @param dateStr
	 * @return
	 */
	public static String utc2Local(String dateStr) {
		String result = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date parse = null;
		//设置为零时区格式
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {

			String nowString = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
			// dateStr is HH:mm; ":00" is appended to match the seconds in the pattern, and the
			// text is parsed as UTC on today's date.
			String time = nowString + " " + dateStr + ":00";
			parse = formatter.parse(time);
			LogUtils.e("utc2Local2", "data值==" + parse);
		} catch (ParseException e) {
			e.printStackTrace();
			return result;
		}

		//格式化 设置为默认时区
		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		formatter2.setTimeZone(TimeZone.getDefault());
		result = formatter2.format(parse.getTime());
		LogUtils.e("local2Utc2", "定时--localTime==" + result);

		String[] resultStr = result.split(" ");
		if (resultStr.length == 2) {
			String s = resultStr[1];
			// Drops the trailing ":ss", so "08:30" in a UTC+8 zone comes back as "16:30".
			result = s.substring(0, s.length() - 3);
		}
		LogUtils.e("local2Utc2", "定时--localTime==" + result);
		return result;

	}


	/**
	 * 零时区时间转本地时间
	 *
	 * @param dateStr
	 * @return
	 */
	public static String utc2Local2(String dateStr) {
		String result = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date parse = null;
		//设置为零时区格式
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			String nowString = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
			// Unlike utc2Local, dateStr must already include seconds, and the HH:mm:ss result is
			// returned unchanged.
			String time = nowString + " " + dateStr;
			parse = formatter.parse(time);
			LogUtils.e("utc2Local2", "data值==" + parse);
		} catch (ParseException e) {
			e.printStackTrace();
			return result;
		}

		//格式化 设置为默认时区
		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		formatter2.setTimeZone(TimeZone.getDefault());
		result = formatter2.format(parse.getTime());
		LogUtils.e("local2Utc2", "定时--localTime==" + result);

		String[] resultStr = result.split(" ");
		if (resultStr.length == 2) {
			String s = resultStr[1];
			result = s;
		}
		LogUtils.e("local2Utc2", "定时--localTime==" + result);
		return result;

	}


	/**
	 * （感应捕捉仪用）
	 * 零时区时间转本地时间
	 *
	 * @param dateInt
	 * @return
	 */
	public static int utc2ScannerTime(int dateInt, String timeZoneID) {
		//传入写到秒的时间解析 变成时间
		String huorMinuteSeconds = AppUtils.getHuorMinuteSeconds(dateInt);
		LogUtils.e("utc2ScannerTime", "huorMinuteSeconds==" + huorMinuteSeconds);
		String nowString = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
		String time = nowString + " " + huorMinuteSeconds;
		LogUtils.e("utc2ScannerTime", "定时--time==" + time);
		long timeLong = TimeUtils.string2Millis(time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
		LogUtils.e("utc2ScannerTime", "定时--timeLong==" + timeLong);

		Calendar instance = Calendar.getInstance();
		//默认时区
		LogUtils.e("utc2ScannerTime", "时间差--id==" + instance.getTimeZone().getID());
		// Both offsets are taken for the current instant, so they include daylight saving where it
		// applies.
		int offset = instance.getTimeZone().getOffset(System.currentTimeMillis());
		LogUtils.e("utc2ScannerTime", "时间差--offset==" + AppUtils.getHuorMinuteSeconds(offset / 1000));


		int offset1 = TimeZone.getTimeZone(timeZoneID).getOffset(System.currentTimeMillis());
		LogUtils.e("utc2ScannerTime", "时间差--offset1==" + AppUtils.getHuorMinuteSeconds(offset1 / 1000));

		// Adding offset1 - offset moves the wall time from the device zone to timeZoneID: with the
		// device at UTC+8 and the target at UTC, 10:00:00 becomes 02:00:00.
		String s = TimeUtils.millis2String(timeLong + offset1 - offset, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
		String result = s;

		LogUtils.e("utc2ScannerTime", "定时--localTime==" + result);

		String[] resultStr = result.split(" ");
		if (resultStr.length == 2) {
			String s2 = resultStr[1];
			result = s2;
		}
		LogUtils.e("utc2ScannerTime", "定时--localTime==" + result);
		// Only the time part goes to HMStoS, so the result is seconds since midnight in 0..86399,
		// wrapping across days.
		return HMStoS(result);

	}


	public static String getUtc() {
		//取得本地时间：
		Calendar cal = Calendar.getInstance();
		// Locale.US keeps the digits ASCII whatever the device language, and GMT formats the
		// current instant with no offset.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		return sdf.format(cal.getTime());
	}


	public static String getTimeStateNew(String timestamp) {
		// The input is epoch seconds; appending "000" turns it into milliseconds without
		// arithmetic.
		timestamp = timestamp + "000";
		Timestamp timestamp1 = new Timestamp(Long.valueOf(timestamp));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		//距今毫秒数
		long millis = System.currentTimeMillis() - timestamp1.getTime();

		//一天有多少毫秒
		long oneDayMilliSeconds = 1000 * 60 * 60 * 24;
		long l = millis / oneDayMilliSeconds;

		// 30 or more whole days shows the date, 1 to 29 days shows "N天前", and under a day it falls
		// to hours and then minutes. For example, 90 minutes ago gives 0 days and 1 hour, so
		// "1小时前".
		if (l >= 30) {
			return sdf.format(timestamp1);
		} else if (l <= 29&&l>=1) {
			return l + "天前";
		} else {
			//一小时有多少毫秒
			long oneHourMilliSeconds = 1000 * 60 * 60;
			long l1 = millis / oneHourMilliSeconds;
			if (l1 >= 1) {
				return l1 + "小时前";
			} else {
				//一分钟有多少毫秒
				long oneMinMilliSeconds = 1000 * 60;
				long l2 = millis / oneMinMilliSeconds;
				if (l2 >= 1) {
					return l2 + "分钟前";
				} else {
					// Under a minute, or a timestamp in the future where every quotient is zero or
					// negative, shows "刚刚".
					return "刚刚";
				}
			}
		}
	}

}

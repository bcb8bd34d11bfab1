/*
 * Static helpers shared by the app's screens. They look up codes and names in a country → province
 * → city tree, show and hide the soft keyboard, and size status-bar spacer views. They also
 * convert dates, bitmaps and lists to other forms and build bottom-anchored dialogs. Several
 * methods post JSON to the server through CallHttpManager and report back on the caller's
 * listener. The network helpers read the account token from AccountManager and saved values from
 * SPUtils, so those must be set before the calls.
 */
package com.galrotro.smart_monitor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.CameraPassword;
import com.galrotro.smart_monitor.entity.City;
import com.galrotro.smart_monitor.entity.Country;
import com.galrotro.smart_monitor.entity.LoginInfo;
import com.galrotro.smart_monitor.entity.Province;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.select.PhotoInfo;
import com.google.gson.Gson;
import com.landalia.entity.Account;
import com.landalia.global.AccountPersist;
import com.landalia.global.NpcCommon;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicMethod {
	
	/**
	 * 根据名称获取国家或者城市的编号
	 * @param listCountry
	 * @param name
	 * @return
	 */
	public static String getCounrtyOrCityCode(ArrayList<Country> listCountry,String name){
		if (listCountry!=null&&!TextUtils.isEmpty(name)) {
			for (int i = 0; i < listCountry.size(); i++) {
				Country country = listCountry.get(i);
				if(name.equals(country.getName())){
					return country.getCode();
				}
				ArrayList<Province> listProvince = country.getProvinceArrayList();
				if (listProvince!=null&&listProvince.size()>0) {
					for (int j = 0;j<listProvince.size();j++) {
						Province province = listProvince.get(j);
						ArrayList<City> listCity = province.getCityArrayList();
						if (listCity!=null&&listCity.size()>0) {
							for (int k = 0;k<listCity.size();k++) {
								City city = listCity.get(k);
								if(name.equals(city.getName())){
									return city.getCode();
								}
							}
						}
					}
				}
			}
		}
		return "";
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param view
	 */
	public static void hidekeypad(View view) {
		// A null view is ignored, since its window token is needed to close the keyboard.
		if (view == null)
			return;
		// Uses the application instance rather than the view's context, so the call works from any
		// screen.
		InputMethodManager imm = (InputMethodManager) MyApp.getInstance()
				.getSystemService(MyApp.getInstance().INPUT_METHOD_SERVICE);

		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
		}
	}

	/**
	 * 弹出键盘
	 * 
	 * @param view
	 */
	public static void showkeypad(View view) {
		if (view == null)
			return;
		InputMethodManager imm = (InputMethodManager) MyApp.getInstance()
				.getSystemService(MyApp.getInstance().INPUT_METHOD_SERVICE);

		// The keyboard is only requested when the input method manager reports itself inactive.
		if (!imm.isActive()) {
			imm.showSoftInput(view, 0);
		}
	}

	/**
	 * 根据国家或者城市的编号获取所属国家的编号
	 * @param listCountry
	 * @param code
	 * @return
	 */
	public static String getCountryCode(ArrayList<Country> listCountry,String code){
		if (listCountry!=null&&!TextUtils.isEmpty(code)) {
			for(int i = 0;i<listCountry.size();i++){
				Country country = listCountry.get(i);
				if(code.equals(country.getCode())){
					return country.getCode();
				}
				ArrayList<Province> listProvince = country.getProvinceArrayList();
				if (listProvince!=null&&listProvince.size()>0) {
					for(int j = 0;j<listProvince.size();j++){
						Province province = listProvince.get(j);
						ArrayList<City> listCity = province.getCityArrayList();
						if (listCity!=null&&listCity.size()>0) {
							for(int k = 0;k<listCity.size();k++){
								City city = listCity.get(k);
								if(code.equals(city.getCode())){
									return country.getCode();
								}
							}
						}
					}
				}
			}
		}
		// Unmatched or empty input comes back unchanged rather than as "", unlike the name lookup
		// above.
		return code;
	}
	
	/**
	 * 根据code获取地点名称
	 * @param listCountry
	 * @param code
	 * @return
	 */
	public static String getAddressName(ArrayList<Country> listCountry,String code){
		StringBuffer buffer = new StringBuffer();
		if (listCountry!=null&&!TextUtils.isEmpty(code)) {
			for(int i = 0;i<listCountry.size();i++){
				Country country = listCountry.get(i);
				if(code.equals(country.getCode())){
					buffer.append(country.getName());
					return buffer.toString();
				}
				ArrayList<Province> listProvince = country.getProvinceArrayList();
				if (listProvince!=null&&listProvince.size()>0) {
					for(int j = 0;j<listProvince.size();j++){
						Province province = listProvince.get(j);
						ArrayList<City> listCity = province.getCityArrayList();
						if (listCity!=null&&listCity.size()>0) {
							for(int k = 0;k<listCity.size();k++){
								City city = listCity.get(k);
								if(code.equals(city.getCode())){
									buffer.append(country.getName()+" ");
									buffer.append(province.getName()+" ");
									buffer.append(city.getName());
									return buffer.toString();
								}
							}
						}
					}
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * 将时间字符串转换为毫秒值
	 * 
	 * @param time
	 * @param DATE
	 * @return
	 */
	public static long dateAndTimeStrToTimeMillis(String time, String DATE) {
		long longTime = 0L;
		try {

			SimpleDateFormat sdf = new SimpleDateFormat(DATE);
			// With a ParsePosition, parse returns null instead of throwing on bad input. The null
			// then fails at getTime, is caught, and the method returns 0.
			Date strtodate = sdf.parse(time, new ParsePosition(0));
			longTime = strtodate.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return longTime;
	}

	/**
	 * 获取状态栏高度(像素)
	 * 
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		// Looks up the platform's own "status_bar_height" dimension; if the platform lacks it the
		// id is 0 and the height stays 0.
		int resourceId = context.getResources()
				.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	/**
	 * Turns a spacer view into a status-bar-sized strip: full screen width and status-bar height
	 * on API 19 and above, hidden below that. The view must already have layout params.
	 */
	public static void setTextHeight(Context context,View view) {
		if (view!=null) {
			int currentVersion = android.os.Build.VERSION.SDK_INT;
			if (currentVersion>=19) {
				view.setVisibility(View.VISIBLE);
				int statusBarHeight = getStatusBarHeight(context);
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				layoutParams.height = statusBarHeight;
				layoutParams.width = ScreenUtils.getScreenWidth(context);
				view.setLayoutParams(layoutParams);
			}else{
				view.setVisibility(View.GONE);
			}
		}
	}
	
	public static void setTextHeight5(Context context,TextView view) {
		if (view!=null) {
			int currentVersion = android.os.Build.VERSION.SDK_INT;
			// Unlike setTextHeight, the threshold here is strictly above 19, so on API 19 itself
			// the view is hidden.
			if (currentVersion>19) {
				view.setVisibility(View.VISIBLE);
				int statusBarHeight = getStatusBarHeight(context);
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				layoutParams.height = statusBarHeight;
				layoutParams.width = ScreenUtils.getScreenWidth(context);
				view.setLayoutParams(layoutParams);
			}else{
				view.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 上传图片
	 * @param base64
	 */
	public static void uploadImage(final Context mContext,String base64,final ArrayList<PhotoInfo> imageUrlList,final int position){
		final Dialog mDialog = DialogUtils.showProgressDialog(mContext);
		mDialog.show();
		try {
			JSONObject sub = new JSONObject();
			sub.put("access_token",AccountManager.getInstance().getToken());
			sub.put("base64",base64);
			sub.put("imageType","JPG");

			JSONObject orign = new JSONObject();
			orign.put("uploadImage", sub);

			String controller = "uploadImage";
			String json = orign.toString();

			// MyApp.isLocal picks the debug upload URL; otherwise the release URL is used.
			int TYPE = MyApp.getInstance().isLocal() ? 0 : 1;
			String urlPath = TYPE == 0 ? HttpUrl.DEBUG_UPDATE_IMAGE_URL : HttpUrl.RELEASE_UPDATE_IMAGE_URL;
			CallHttpManager.initInstance(mContext).postData(mContext,urlPath,controller, json,false, new RequestListener() {
				@Override
				public void onComplete(JSONObject data) {
					try {
						if(mDialog!=null){
							mDialog.dismiss();
						}
						// A response without "imagePath" throws JSONException, which is shown in a
						// dialog; the entry is then left unchanged.
						String imagePath = data.getString("imagePath");
						imageUrlList.get(position).setImageUrl(imagePath);
						imageUrlList.get(position).setIsUpload(true);
					}catch (JSONException e) {
						DialogUtils.showDialog(mContext,e.getMessage().toString(),false);
					}
				}
				@Override
				public void onFailure(String result) {
					if(mDialog!=null){
						mDialog.dismiss();
					}
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
			if(mDialog!=null){
				mDialog.dismiss();
			}
		}

	}

	public static String bitmapToBase64(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				// Encodes at JPEG quality 80. A null bitmap or any failure returns null.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
				baos.flush();
				baos.close();
				// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
				// data after close.
				byte[] bitmapBytes = baos.toByteArray();
				// Base64.DEFAULT inserts line breaks into long output; the result is passed as-is
				// to uploadImage's "base64" field.
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 获取５位随机密码+随机字母
	 * @return
	 */
	public static String getRandomPassword(){
		StringBuffer buffer = new StringBuffer();
		SecureRandom random = new SecureRandom();
		// nextInt(90000) gives 0..89999, so adding 10000 keeps the number between 10000 and 99999,
		// always five digits.
		int randNumber = random.nextInt(90000) + 10000;//保证为５位数字
		// nextInt(26) gives 0..25, shifted to 97..122, the codes of 'a' to 'z'. For example, 2
		// becomes 99, which is 'c'.
		int num = random.nextInt(26) + 97;//生成从ASCII 97（a) – 122(z)的随机字母
		char rep = (char)num;//生成字符
		// The result is the letter followed by the digits, such as "c48213": six characters in
		// all.
		buffer.append(rep).append(String.valueOf(randNumber));
		return buffer.toString();
	}
	
	/**
	 * ArrayList转字符串
	 * @param list
	 * @return
	 */
	public static String arrayListToString(ArrayList<String> list){
		// Joins with commas and no spaces, so ["a","b"] becomes "a,b". A null list gives "".
		StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i < list.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
	}
	
	/**
	 * 字符串转ArrayList
	 * @param str
	 * @return
	 */
	public static ArrayList<String> stringToArrayList(String str){
		ArrayList<String> list = new ArrayList<String>();
		if(!TextUtils.isEmpty(str)){
			// Items that themselves contain commas do not survive a round trip with
			// arrayListToString. split also drops trailing empty strings, so "a,b," gives [a, b].
			String strArray[] = str.split(",");
			for (int i = 0; i < strArray.length; i++) {
				list.add(strArray[i]);
			}
		}
		return list;
	}
	
	/**
	 * 限制输入框小数点后只保留一位小数
	 * @param editText
	 */
	public static void setEditListener(final EditText editText){
		// Each setText below fires this watcher again with the corrected text, which then passes
		// the checks, so the rewrite happens once.
		editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { 
                if (s.toString().contains(".")) {  
                    // Cuts everything after the first decimal digit. For example, "3.45" has its
                    // dot at index 1 and 4-1-1 = 2 digits after it, so it becomes subSequence(0,
                    // 3) = "3.4".
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {  
                        s = s.toString().subSequence(0,  s.toString().indexOf(".") + 2);  
                        editText.setText(s);
                        editText.setSelection(s.length()); 
                    }  
                } 
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {  
                    s = "0" + s;  
                    editText.setText(s); 
                    editText.setSelection(2);  
                } 
                // A leading zero may only be followed by a dot. For example, "05" is reset to "0",
                // while "0.5" is kept.
                if (s.toString().startsWith("0")  
                        && s.toString().trim().length() > 1) {  
                    if (!s.toString().substring(1, 2).equals(".")) {  
                    	editText.setText(s.subSequence(0, 1)); 
                    	editText.setSelection(1);  
                        return;  
                    }  
                }
            }  
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
            	 
            }  
            @Override  
            public void afterTextChanged(Editable s) {   
                 
            }  
        });  
	}

	/**
	 * 显示本地图片
	 * @param context
	 * @param filePath 图片的路径
	 * @param mImageView 
	 */
	public static void displayFromSDCard(Context context,String filePath,ImageView mImageView) {
		// 获得图片加载实例
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The default loader configuration is built from the given context before displaying.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		final String imageUrl = "file://"+filePath;
		imageLoader.displayImage(imageUrl, mImageView);
	}


	/**
	 * Shows a bottom sheet with report and cancel rows. Tapping report only shows the report_tip
	 * toast and closes the dialog; nothing is sent.
	 */
	public static void showReportDialog(final Context mContext){
		final AlertDialog mDialog = new AlertDialog.Builder(mContext,R.style.dateDialog_style).create();
		// The content view is set on the window after show(), so it replaces the layout the
		// AlertDialog installs when shown.
		mDialog.show();
		final Window window = mDialog.getWindow();
		window.setContentView(R.layout.dialog_report);
		window.setGravity(Gravity.BOTTOM);
		LinearLayout ly_report = window.findViewById(R.id.ly_report);
		TextView tv_cancel = window.findViewById(R.id.ly_cancel);
		ly_report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.showShort(mContext,mContext.getResources().getString(R.string.report_tip));
				mDialog.cancel();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
			}
		});
	}

	/**
	 * Asks for a delete confirmation. Confirming calls listener.onComplete before closing;
	 * cancelling closes first and then calls listener.onFail. Dismissing any other way calls
	 * neither.
	 */
	public static void showDelPostDialog(Context mContext,final DialogListener listener){
		final AlertDialog mDialog = new AlertDialog.Builder(mContext,R.style.dateDialog_style).create();
		mDialog.show();
		final Window window = mDialog.getWindow();
		window.setContentView(R.layout.dialog_del_post);
		window.setGravity(Gravity.BOTTOM);
		LinearLayout ly_del = window.findViewById(R.id.ly_del);
		TextView tv_cancel = window.findViewById(R.id.ly_cancel);
		ly_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onComplete();
				mDialog.cancel();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
				listener.onFail();
			}
		});
	}

	/**
	 * 设置语言,"EN"为英文,"ZH_HK"为台湾,"ZH"为简体中文
	 * @param mContext
	 * @param lan
	 */
	public static void setLanguage(Context mContext,String lan){
		// Changes the locale on this context's Resources only; an unrecognised lan leaves the
		// configuration as it was.
		Resources resources = mContext.getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		if("EN".equals(lan)){
			config.locale = Locale.UK;
			resources.updateConfiguration(config, dm);
		}else if("ZH_HK".endsWith(lan)){
			config.locale = Locale.TAIWAN;
			resources.updateConfiguration(config, dm);
		}else if("ZH".equals(lan)){
			config.locale = Locale.SIMPLIFIED_CHINESE;
			resources.updateConfiguration(config, dm);
		}
	}

	/**
	 * Inserts "_325_325" before the last dot. For example, "a/b.jpg" becomes "a/b_325_325.jpg".
	 * Empty input, the literal "null" or a string with no dot gives "".
	 */
	public static String getImageUrl(String url){
		if(android.text.TextUtils.isEmpty(url)||"null".equals(url)||url.lastIndexOf(".")==-1){
			return "";
		}
		return url.substring(0, url.lastIndexOf("."))+"_325_325"+url.substring(url.lastIndexOf("."),url.length());
	}

	/**
	 * 获取当前设置的语言代码
	 * @param mContext
	 * @return
	 */
	public static String getLanguageCode(Context mContext){
		// Maps the stored "language_code" to the strings setLanguage accepts: "12" gives "EN",
		// "11" gives "ZH_HK", and anything else, including the default "10", gives "ZH".
		String language = SPUtils.get(mContext,"language_code","10").toString();
		if("12".equals(language)){
			return "EN";
		}else if("11".equals(language)){
			return "ZH_HK";
		}
		return "ZH";
	}

	/**
	 * 校验控制面窗密码
	 * @param mContext
	 * @param listener
	 */
	public static void checkCotrolPanelPwd(final Context mContext,final CheckPasswordListener listener){
		try {
			String controller = "getSmartPwd";
			JSONObject sub= new JSONObject();
			sub.put("userId", AccountManager.getInstance().getUserId());
			sub.put("equipmentId", SPUtils.get(mContext,"EquipmentId",""));
			sub.put("accessToken", AccountManager.getInstance().getToken());
			sub.put("pwd",SPUtils.get(mContext,"equipment_pwd",""));

			JSONObject obj= new JSONObject();
			obj.put(controller, sub);
			String sn= obj.toString();

			CallHttpManager.initInstance(mContext).postData(mContext, controller, sn, new RequestListener() {
						@Override
						public void onComplete(final JSONObject result) {
								((Activity)mContext).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									CameraPassword cameraPassWord = new Gson().fromJson(result.toString(),CameraPassword.class);
									String passWord = cameraPassWord.getPassword();
									if(cameraPassWord != null){
										if(!TextUtils.isEmpty(passWord)){
											listener.OnPasswordRight();
										}else{
											ToastUtil.showShort(mContext,mContext.getResources().getString(R.string.controlPanel_password_error));
										}
									}else{
										ToastUtil.showShort(mContext,mContext.getResources().getString(R.string.controlPanel_password_error));
									}
								}
							});
						}

						// A failed request is ignored, so the listener is never called and no
						// message appears.
						@Override
						public void onFailure(String result) {
						}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 第三方登录
	 */
	public static void thirdLogin(final Context mContext,final RequestListener listener){
		try {
			JSONObject sub = new JSONObject();
			sub.put("account",SPUtils.get(mContext,"userPhoneOrEmail","").toString());
			sub.put("password", SPUtils.get(mContext,"camera_login_password","").toString());

			JSONObject obj= new JSONObject();
			String controller = "thirdLogin";
			obj.put(controller, sub);
			String json= obj.toString();
			CallHttpManager.initInstance(mContext).postData(mContext, controller, json, new RequestListener(){
				@Override
				public void onComplete(JSONObject result) {
					try {
						LoginInfo info = new Gson().fromJson(result.toString(),LoginInfo.class);
						if(info!=null){
							if("0".equals(info.getError_code())){
								// The stored account is reused when present, so its other fields
								// are kept. Phone and email are overwritten only when the reply
								// supplies non-empty values.
								Account account = AccountPersist.getInstance().getActiveAccountInfo(mContext);
								if(account ==null)
									account = new Account();
								account.three_number =  info.getUserID();
								if(!TextUtils.isEmpty(info.getPhoneNO())){
									account.phone =info.getPhoneNO();
								}
								if(!TextUtils.isEmpty(info.getEmail())){
									account.email = info.getEmail();
								}
								account.sessionId = info.getSessionID();
								account.rCode1 = info.getP2PVerifyCode1();
								account.rCode2 = info.getP2PVerifyCode2();
								AccountPersist.getInstance().setActiveAccount(mContext, account);
								// NpcCommon.mThreeNum is set to the same user id as
								// account.three_number.
								NpcCommon.mThreeNum = info.getUserID();
								// The "camera_is_login_success" flag is true only after a reply
								// with error code "0" and false after any other code. A failed
								// request leaves it as it was, and the listener is not called.
								SPUtils.put(mContext,"camera_is_login_success",true);
								listener.onComplete(null);
							}else{
								ToastUtil.showShort(mContext,R.string.loginfail);
                                SPUtils.put(mContext,"camera_is_login_success",false);
							}
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(String result) {}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}

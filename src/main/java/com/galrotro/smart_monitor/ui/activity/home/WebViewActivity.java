/*
 * Shows an advert or article passed in as an AdverInfo. It configures a WebView and loads the
 * content in one of three ways, by the info's type: "1" is a URL, "2" is inline HTML, and "3" is
 * an id whose HTML is fetched from the server first. Link clicks stay inside this WebView, and
 * only http and https links are followed. The back key and return button walk back through the
 * page history before closing. JavaScript is switched on in onResume and off in onStop.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.AdverInfo;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {
	@Bind(R.id.tv_theme_title)
	TextView tv_theme_title;
	@Bind(R.id.tv_date)  TextView tv_date;
	@Bind(R.id.tv_title) TextView tv_title;
	@Bind(R.id.llyt_head) LinearLayout llyt_head;
	private WebView mWebView;
	/**
	 * Extras key under which callers put the Serializable AdverInfo.
	 */
	public static final String INTENT_KEY = "AdverInfo";
	private AdverInfo  info =null;

	@Override
	public int getLayoutId() {
		return R.layout.activity_webview;
	}

	@Override
	public void initView() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			info = (AdverInfo) bundle.getSerializable(INTENT_KEY);
			if(!TextUtils.isEmpty(info.getName())){
				tv_theme_title.setText(info.getName());
			}
			if(!TextUtils.isEmpty(info.getPublishTime())){
				tv_date.setText(DataUtils.formatDateAndTime2(info.getPublishTime()));
			}
			String from = info.getFrom();
			String type = info.getType();
			// A URL item (type "1") from source "1" or "2" hides the title and date header.
			if("1".equals(type) && ("1".equals(from) || "2".equals(from))){
				llyt_head.setVisibility(View.GONE);
			}
		}

		// Set outside the bundle check, so the header label is filled even with no extras.
		tv_title.setText(mContext.getString(R.string.detail_text));
		mWebView = findViewById(R.id.mWebView);
		// 允许使用javaScript
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 禁止访问文件
		mWebView.getSettings().setAllowFileAccess(false);
		mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
		mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		// 内置缩放控件
		mWebView.getSettings().setBuiltInZoomControls(true);
		// 适合屏幕
		mWebView.getSettings().setLoadWithOverviewMode(true);
		// 编码
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		// 打开JS调用Localstorage
		mWebView.getSettings().setDomStorageEnabled(true);
		// 是否支持控制缩放
		mWebView.getSettings().setSupportZoom(true);
		// 显示字体大小
		mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		// 低版本先不加载图片，页面加载完成后再加载
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			// From KitKat on, images load with the page. Below it they are held back until
			// onPageFinished turns them on.
			mWebView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			mWebView.getSettings().setLoadsImagesAutomatically(false);
		}

		mWebView.setWebViewClient(new WebViewClient() {
			// 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 如果不需要其他对点击链接事件的处理返回true，否则返回false
				if (isWebUrl(url)) {
					view.loadUrl(url);
				}
				// Returning true for every link stops the WebView handling it itself. Only http(s)
				// links are loaded into this view, and others such as "tel:" are dropped.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Only true on the pre-KitKat path, where images were held back until the page
				// finished.
				if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
					mWebView.getSettings().setLoadsImagesAutomatically(true);
				}
			}

		});

		if(info != null){
			try {
				String type = info.getType();
				if("1".equals(type)){
					String content = info.getContent();
					if (!content.startsWith("http://") && !content.startsWith("https://")) {
						content = "http://" + content;
					}
					mWebView.loadUrl(content);
				}else if("2".equals(type)){
					// The empty base URL and history URL give the inline HTML no origin for
					// relative links.
					mWebView.loadDataWithBaseURL("", info.getContent(), "text/html", "utf-8", "");
				}else if("3".equals(type)){
					advertisementDetail(info.getAdvertisementId());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	/**
	 * Posts {"advertisementDetail":{"advertisementId":id}} and shows a progress dialog. Both
	 * onComplete and onFailure dismiss the dialog.
	 */
	private void advertisementDetail(String advId){
		try {
			showProgressDialog();
			// 1.构建json对象
			JSONObject dataJson = new JSONObject();
			dataJson.put("advertisementId", advId);
			// 2.构建根json对象
			JSONObject sendJson = new JSONObject();
			sendJson.put("advertisementDetail", dataJson);
			// 3.转化为字符串
			String json = sendJson.toString();
			CallHttpManager.initInstance(mContext).postData(mContext, "advertisementDetail", json, new RequestListener() {
				@Override
				public void onComplete(final JSONObject result) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							String s = result.toString();
							// The whole response object is mapped onto AdverInfo, so its name,
							// publishTime and content fields must sit at the top level.
							AdverInfo information= new Gson().fromJson(s,AdverInfo.class);
							if(information != null){
								if(!TextUtils.isEmpty(information.getName())){
									tv_theme_title.setText(information.getName());
								}
								if(!TextUtils.isEmpty(information.getPublishTime())){
									tv_date.setText(DataUtils.formatDateAndTime2(information.getPublishTime()));
								}

								mWebView.loadDataWithBaseURL("", information.getContent(), "text/html", "utf-8", "");
							}

						}
					});
				}

				@Override
				public void onFailure(String error) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps back through page history first. Only at the first page does the default
		// handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack(); //goBack()表示返回WebView的上一页面

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@OnClick({R.id.imgBtn_return})
	public void onClick(){
		if(mWebView.canGoBack()){
			mWebView.goBack();
		}else{
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @Bind fields and the return-button click through the generated binder.
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(mWebView != null){
			mWebView.getSettings().setJavaScriptEnabled(true);
		}

	}
	@Override
	protected void onStop() {
		super.onStop();
		if(mWebView != null){
			// JavaScript stays off while the screen is not visible. onResume turns it back on.
			mWebView.getSettings().setJavaScriptEnabled(false);
		}
	}
}

/*
 * Shows a titled web page given by the "title" and "detailUrl" Intent extras and intercepts links
 * containing "aldedor:". Every navigation goes through UrlInterceptClient. It reloads ordinary
 * URLs in the same WebView. For "aldedor:" links it either asks a user with no stored username to
 * log in, or decodes a JSON payload from the link and opens ShoppingcartActivity with the
 * product's id, name and price as a promotion. The static instance field holds the most recently
 * created activity so code outside it can reach it.
 */
package cn.aldedor.androidApp.ui.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.ui.widget.MarqueeTextView;

import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WebViewCloseListener;
import unnamed.WebViewDialogDismissListener;

/**
 * 显示webview
 * 
 */
public class WebViewActivity extends BaseActivity {

	private Button btnBack;
	private WebView webView;
	private MarqueeTextView titleView;
	/**
	 * Assigned in onCreate and never cleared here, so it keeps pointing at the last created
	 * activity even after it finishes.
	 */
	public static WebViewActivity instance;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aldedor_v3_webview);
		instance = this;
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new WebViewCloseListener(WebViewActivity.this));

		titleView = (MarqueeTextView) findViewById(R.id.title);
		
		webView = (WebView) findViewById(R.id.webview);
		
		// JavaScript is enabled, and the wide viewport with overview mode makes pages fit the
		// screen width.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// Set before loadIntentData so that links on the very first page are already intercepted.
		webView.setWebViewClient(new UrlInterceptClient());
		
		loadIntentData();
		
	}
	
	private void loadIntentData(){
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String detailUrl = intent.getStringExtra("detailUrl");
		titleView.setText(title);
		loadUrl(webView, detailUrl);
	}
	
	/**
	 * url拦截器，拦截协议
	 * 
	 */
	class UrlInterceptClient extends WebViewClient{

		private UrlInterceptClient() {
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The check looks for "aldedor:" anywhere in the URL, not only at its start.
			if (url.contains("aldedor:")) {
				// A user counts as logged in when "username_key" in the default shared preferences
				// is non-empty.
				if (TextUtils.isEmpty(PreferenceManager
						.getDefaultSharedPreferences(WebViewActivity.this)
						.getString("username_key", ""))) {
					showLoginDialog();
				} else {
                    // With limit -1 a bare "aldedor:" still yields an element at index 1, the
                    // empty string, which the next check skips. If the marker appears twice, only
                    // the text between the first and second occurrence is used.
                    String encoded = url.split("aldedor:", -1)[1];
                    if (!TextUtils.isEmpty(encoded)) {
                        try {
                        	String decoded=URLDecoder.decode(encoded, "utf-8");
                            // The decoded text must be a JSON object with id, name and price. A
                            // missing key or bad JSON throws a JSONException, which is only
                            // printed, and no activity is started.
                            JSONObject json = new JSONObject(decoded);
                            String id = json.getString("id");
                            String name = json.getString("name");
                            String price = json.getString("price");
                            Intent intent = new Intent(WebViewActivity.this, ShoppingcartActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("name", name);
                            intent.putExtra("price", price);
                            intent.putExtra("isPromotion", true);
                            startActivity(intent);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
				}

			} else {
				loadUrl(view, url);
			}

			// Always returning true means the WebView never navigates on its own; ordinary URLs
			// are loaded explicitly above.
			return true;
		}
		
	}
	
	private void loadUrl(WebView webView, String url){
		webView.loadUrl(url);
	}
	
	private void showLoginDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("尚未登录不能抢购，快去登录享受更多优惠吧~");
		// The dialog's only button uses a listener built with this activity.
		builder.setPositiveButton("确认", new WebViewDialogDismissListener(this));//确认响应点击事件
		builder.create().show();
	}

	/**
	 * 编码字符集转换
	 */
	public String convertCharset(String s, String charset)
			throws UnsupportedEncodingException {
		// Returns null for null input; otherwise the text is encoded with the platform default
		// charset and the bytes are read back with the given charset.
		String rtn = null;
		if (s != null) {
			byte[] btArray = s.getBytes();
			rtn = new String(btArray, charset);
		}
		return rtn;
	}
	
	/*
	 * 开始统计页面显示时间
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("活动界面"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}
	
	/*
	 * 结束统计页面显示时间
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("活动界面"); // 保证 onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);// 结束统计
	}
}

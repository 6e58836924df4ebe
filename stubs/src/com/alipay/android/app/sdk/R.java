// Stand-in for the Alipay SDK's resource class (com.alipay.android.app.sdk.R), not the real SDK: its ids point at
// the app's own copies of those resources (res/values/libs.xml, res/layout/alipay*.xml, res/drawable/alipay_*.png).
package com.alipay.android.app.sdk;

public final class R {
	public static final class string {
		public static int confirm_title = cn.aldedor.androidApp.R.string.alipay_confirm_title;
		public static int ensure = cn.aldedor.androidApp.R.string.alipay_ensure;
		public static int cancel = cn.aldedor.androidApp.R.string.alipay_cancel;
		public static int processing = cn.aldedor.androidApp.R.string.alipay_processing;
		public static int download = cn.aldedor.androidApp.R.string.alipay_download;
		public static int cancel_install_msp = cn.aldedor.androidApp.R.string.alipay_cancel_install_msp;
		public static int cancel_install_alipay = cn.aldedor.androidApp.R.string.alipay_cancel_install_alipay;
		public static int download_fail = cn.aldedor.androidApp.R.string.alipay_download_fail;
		public static int redo = cn.aldedor.androidApp.R.string.alipay_redo;
		public static int install_msp = cn.aldedor.androidApp.R.string.alipay_install_msp;
		public static int install_alipay = cn.aldedor.androidApp.R.string.alipay_install_alipay;
	}

	public static final class layout {
		public static int alipay = cn.aldedor.androidApp.R.layout.alipay;
		public static int dialog_alert = cn.aldedor.androidApp.R.layout.alipay_dialog_alert;
	}

	public static final class style {
		public static int AlertDialog = cn.aldedor.androidApp.R.style.AlipayAlertDialog;
	}

	public static final class drawable {
		public static int title = cn.aldedor.androidApp.R.drawable.alipay_title;
		public static int title_background = cn.aldedor.androidApp.R.drawable.alipay_title_background;
	}

	public static final class id {
		public static int mainView = cn.aldedor.androidApp.R.id.mainView;
		public static int webView = cn.aldedor.androidApp.R.id.webView;
		public static int btn_refresh = cn.aldedor.androidApp.R.id.btn_refresh;
		public static int left_button = cn.aldedor.androidApp.R.id.left_button;
		public static int right_button = cn.aldedor.androidApp.R.id.right_button;
		public static int dialog_split_v = cn.aldedor.androidApp.R.id.dialog_split_v;
		public static int dialog_title = cn.aldedor.androidApp.R.id.dialog_title;
		public static int dialog_message = cn.aldedor.androidApp.R.id.dialog_message;
		public static int dialog_divider = cn.aldedor.androidApp.R.id.dialog_divider;
		public static int dialog_content_view = cn.aldedor.androidApp.R.id.dialog_content_view;
		public static int dialog_button_group = cn.aldedor.androidApp.R.id.dialog_button_group;
	}
}

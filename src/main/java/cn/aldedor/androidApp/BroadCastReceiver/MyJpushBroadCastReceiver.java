/*
 * Handles JPush notification broadcasts whose alert text contains 优惠券 and ignores all others. On
 * arrival it rebroadcasts com.aldedor.action.promotion. On a tap it reads voucherSN from the JSON
 * extras and opens PromotionDetailActivity, or Login when OrderUtils.getUserId returns 0. Any
 * exception in the handler is caught and only logged.
 */
package cn.aldedor.androidApp.BroadCastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.aldedor.androidApp.ui.view.Login;
import cn.aldedor.androidApp.ui.view.PromotionDetailActivity;
import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OrderUtils;

public class MyJpushBroadCastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Mytag", "onReceive - " + intent.getAction());
		try {
			Bundle bundle = new Bundle();
			bundle = intent.getExtras();
			String content = "";
			if (bundle!=null) {
				// getString gives null when there is no alert, and the null check below handles
				// that; with no extras at all, content stays empty and nothing further runs.
				content = bundle.getString(JPushInterface.EXTRA_ALERT);
			}
			if (content != null && content.contains("优惠券")) {
				if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
						.getAction())) {
					context.sendBroadcast(new Intent("com.aldedor.action.promotion"));
				} else if (JPushInterface.ACTION_NOTIFICATION_OPENED
						.equals(intent.getAction())) {
					// bundle cannot be null here, because a null bundle leaves content empty and
					// fails the keyword test.
					String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
					Log.d("Mytag", "-----推送str：" + extra);
					String id = "";
					// If the extras are not JSON or lack voucherSN, id stays empty and the detail
					// screen opens without a promotion_detail extra.
					try {
						JSONObject json = new JSONObject(extra);
						id = json.getString("voucherSN");
					} catch (JSONException e) {
						Log.d("Mytag", "推送解析异常" + e.getMessage());
					}
					Intent target = new Intent();
					// 如果登录就跳转至详情页
					if(OrderUtils.getUserId(context) != 0){
						target.setClass(context, PromotionDetailActivity.class);
						// NEW_TASK is needed because the activity is started from a receiver's
						// context, not from an activity.
						target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Log.d("Mytag", "id="+id);
						if(!TextUtils.isEmpty(id)){
							target.putExtra("promotion_detail", id);
						}
					}
					// 否则跳转至登录
					else{
						target.setClass(context, Login.class);
						target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.sendBroadcast(new Intent("com.aldedor.action.cancel"));
					context.startActivity(target);
				} else {
					Log.d("Mytag", "Unhandled intent - " + intent.getAction());
				}
			}
		} catch (Exception e) {
			Log.d("Mytag", "极光广播异常" + e.getMessage());
		}
	}
}

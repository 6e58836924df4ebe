/*
 * Acts only on message what 1, which carries Alipay's raw result. It stores the parsed PayResult
 * on the Recharge screen and reads it back to decide what to do.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.aldedor.androidApp.ui.view.Recharge;

/**
 * 处理支付宝充值结果：成功时广播充值成功并关闭充值界面，否则提示结果
 */
public class RechargeHandler extends Handler {
	final Recharge recharge;

	public RechargeHandler(Recharge recharge) {
		this.recharge = recharge;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Recharge.setPayResult(recharge, new PayResult((String) msg.obj));
			String result = Recharge.getPayResult(recharge).getResultMessage();
			// Success is recognised by the exact text PayResult returns for status 9000, so the
			// two strings must stay identical. A null result, meaning no memo, falls back to a
			// fixed failure text.
			if ("操作成功".equals(result)) {
				recharge.sendBroadcast(new Intent(ApiConstants.ACTION_RECHARGE));
				recharge.finish();
			} else {
				Toast.makeText(recharge, result == null ? "充值失败" : result, Toast.LENGTH_LONG).show();
			}
		}
	}
}

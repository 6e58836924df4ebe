/*
 * Reports the submission on the ReceiveParcels screen. Success shows a toast and closes the
 * screen. A failure toasts the server message, or a fixed text when that message is null or empty,
 * and a Volley error toasts a fixed network text.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import cn.aldedor.androidApp.ui.view.ReceiveParcels;

import com.android.volley.VolleyError;

/**
 * 领包裹订单提交结果；进度框由NetworkRequester关闭
 */
public class ReceiveParcelsSubmitCallback implements NetworkRequester.ResponseCallback {
    final ReceiveParcels parcels;

    public ReceiveParcelsSubmitCallback(ReceiveParcels parcels) {
        this.parcels = parcels;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object data) {
        Toast.makeText(parcels, "提交成功", Toast.LENGTH_SHORT).show();
        parcels.finish();
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(parcels, TextUtils.isEmpty(msg) ? "提交失败" : msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(VolleyError error) {
        Toast.makeText(parcels, "网络异常", Toast.LENGTH_SHORT).show();
    }
}

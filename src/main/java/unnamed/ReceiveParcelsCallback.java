/*
 * Handles the delivery-charge request for one ReceiveParcels screen. Only a non-null success
 * payload changes the screen, shown as a yuan sign followed by the payload's string form. Failures
 * and Volley errors are only logged under the screen's tag.
 */
package unnamed;

import android.util.Log;

import cn.aldedor.androidApp.ui.view.ReceiveParcels;

import com.android.volley.VolleyError;

/**
 * 区域快递费：成功时显示"￥"+费用；失败时保留布局中的默认费用
 */
public class ReceiveParcelsCallback implements NetworkRequester.ResponseCallback {
    final ReceiveParcels parcels;

    public ReceiveParcelsCallback(ReceiveParcels parcels) {
        this.parcels = parcels;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object data) {
        if (data != null) {
            ReceiveParcels.getDeliveryChargeView(parcels).setText("￥" + data);
        }
    }

    @Override
    public void onFailure(String msg) {
        Log.i(ReceiveParcels.getTag(), "快递费获取失败" + msg);
    }

    @Override
    public void onError(VolleyError error) {
        Log.i(ReceiveParcels.getTag(), "快递费获取异常" + error.getMessage());
    }
}

/*
 * Handles the server's reply to a supplier evaluation. The reply is parsed into a status string.
 * On "success" the order is marked as commented and the screen closes, and the order detail page
 * is reopened when the evaluation was started from there. "failed" or any other status is shown as
 * a message. Network errors show a message, and failure replies are ignored.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import cn.aldedor.androidApp.ui.view.EvaluateSupplierActivity;
import cn.aldedor.androidApp.ui.view.OrderDetailActivity;

import com.android.volley.VolleyError;

public class EvaluateSupplierSubmitCallback implements NetworkRequester.ResponseCallback
{
    final EvaluateSupplierActivity activity;

    public EvaluateSupplierSubmitCallback(EvaluateSupplierActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object)
    {
        // The change broadcast is sent before parsing, so receivers are notified even when the
        // status is not "success" or parsing throws.
        activity.sendBroadcast(new Intent("com.aldedor.action.change"));
        try
        {
            String status = EvaluateSupplierActivity.getEvaluateService(activity).parseResult(object);
            Log.d("Mytag", object.toString());
            if (status.equals("success"))
            {
                EvaluateSupplierActivity.showMessage(activity, "评论成功");
                EvaluateSupplierActivity.getOrder(activity).setHasComment(1);
                String tag = activity.getIntent().getStringExtra("tag");
                // Only the "orderDetail" tag triggers the reopen. Calling equals on the constant
                // means a missing extra simply counts as no match.
                if ("orderDetail".equals(tag))
                {
                    // The updated order, with hasComment set to 1, is put in the session under
                    // "shoppingCart_order" before the old detail page is finished and a new one
                    // started, so the new page can read it.
                    EvaluateSupplierActivity.getApp(activity).sessionAttributes.put("shoppingCart_order", EvaluateSupplierActivity.getOrder(activity));
                    OrderDetailActivity.instance.finish();
                    Intent intent = new Intent(EvaluateSupplierActivity.getContext(activity), OrderDetailActivity.class);
                    //启动OrderDetailActivity 页面
                    activity.startActivity(intent);
                }
                activity.finish();
            } else if (status.equals("failed"))
            {
                EvaluateSupplierActivity.showMessage(activity, "评论失败");
            } else
            {
                // A status other than the two known ones is shown to the user as it stands.
                EvaluateSupplierActivity.showMessage(activity, status);
            }
        } catch (Exception e)
        {
            // An exception during parsing or navigation is only logged, and the screen stays open.
            Log.d("Mytag", "获取返回值解析异常" + e.getMessage());
        }

    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onFailure(String desc)
    {

    }

    @Override
    public void onError(VolleyError error)
    {
        EvaluateSupplierActivity.showMessage(activity, "网络异常");
        Log.d("Mytag", "网络异常" + error.getMessage());
    }

}

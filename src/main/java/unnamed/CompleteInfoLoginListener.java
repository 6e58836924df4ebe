/*
 * Completes a login started from the CompleteInfo screen. On success the reply becomes a Customer.
 * Its id then drives order fetching, push tags and, when a location is known, voucher loading. The
 * profile and default address are cached in preferences before a supplier-list refresh is
 * broadcast and the screen is replaced by Main. Network errors and server failures only show a
 * toast and leave the screen open.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.Address;
import cn.aldedor.androidApp.entity.Customer;
import cn.aldedor.androidApp.ui.view.CompleteInfo;
import cn.aldedor.androidApp.ui.view.Main;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

public class CompleteInfoLoginListener implements NetworkRequester.ResponseCallback
{
    final CompleteInfo activity;
    private final String password;

    public CompleteInfoLoginListener(CompleteInfo activity, String password)
    {
        this.activity = activity;
        
        this.password = password;
    }

    @Override
    public void onSuccess(Object object)
    {
        Log.i(CompleteInfo.getTag(), object.getClass().getSimpleName());
        Gson gson = new Gson();
        // The reply is serialised back to JSON and parsed as Customer, so the rest of the method
        // works on typed getters whatever structure the requester delivered.
        Customer customer = gson.fromJson(gson.toJson(object), Customer.class);
    
        LoginApi.fetchOrdersBack(activity, customer.getCustomerId() + "");
        new PushTagManager(activity).setTags(null, customer.getCustomerId());
    
    
        // Vouchers are loaded only when no location lookup is still pending and a last location
        // has been recorded; otherwise this step is skipped.
        if (!AldedorApplication.awaitingLocation && AldedorApplication.lastLocation != null)
        {
            CompleteInfo.getRegisterService(activity).loadVoucher(activity, customer.getCustomerId());
        }
    
        Log.i(CompleteInfo.getTag(), "bindNUmber" +
                                     customer.getBindPhoneNum());
        CompleteInfo.getPreferenceHelper(activity).put("user_id", customer.getCustomerId());
        CompleteInfo.getPreferenceHelper(activity).put("username_key", customer.getNickName());
        CompleteInfo.getPreferenceHelper(activity).put("credit_point", customer.getCreditPoint());
        CompleteInfo.getPreferenceHelper(activity).put("is_success", true);
        CompleteInfo.getPreferenceHelper(activity).put("banlance", (float) customer.getAccountBalance());
        CompleteInfo.getPreferenceHelper(activity).put("image_url", customer.getCustomerImage());
        CompleteInfo.getPreferenceHelper(activity).put("phoneNum", customer.getBindPhoneNum());
        CompleteInfo.getPreferenceHelper(activity).remove("pwssword"); // 密码（及其MD5）不保存在本地
    
        // The three address keys are reset to empty first, so values from an earlier account do
        // not survive when this customer has no default address.
        CompleteInfo.getPreferenceHelper(activity).put("address", "");
        CompleteInfo.getPreferenceHelper(activity).put("phone", "");
        CompleteInfo.getPreferenceHelper(activity).put("shortTelephone","");
    
    
        if (customer.getAddressList() != null && !customer.getAddressList().isEmpty())
        {
            // Every address whose default flag is 1 writes the three keys, so if several are
            // flagged the last one in list order wins. With none flagged, the empty values set
            // above stay.
            for (Address address : customer.getAddressList())
            {
                if (1 == address.getDefaultAddress())
                {
                    CompleteInfo.getPreferenceHelper(activity).put("phone", address.getMobilePhone());
                    CompleteInfo.getPreferenceHelper(activity).put("shortTelephone", address.getStandbyPhoneNumber());
                    CompleteInfo.getPreferenceHelper(activity).put("address", address.getAddressDetail());
                }
            }
            Log.d(CompleteInfo.getTag(), "addresses的大小" + customer.getAddressList().size());
            // The whole list is stored as one JSON string under "address_list". With a null or
            // empty list this key is not touched and keeps its previous value.
            String addressList = gson.toJson(customer.getAddressList());
            CompleteInfo.getPreferenceHelper(activity).put("address_list", addressList);
        }
    
        Log.i(CompleteInfo.getTag(), customer.toString());
        Intent jumpIntent = new Intent(activity, Main.class);
        jumpIntent.putExtra("login_flag", 2);
    
        // The refresh broadcast goes out before Main starts. finish() then removes this screen, so
        // Back from Main does not return to it.
        activity.sendBroadcast(new Intent("com.aldedor.action.supplierList"));
    
        activity.startActivity(jumpIntent);
        activity.finish();
    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onError(VolleyError error)
    {
        ToastHelper.makeToast(activity, "网络异常,请重试！").show();
    }

    @Override
    public void onFailure(String desc)
    {
        // 登陆失败
        if (!TextUtils.isEmpty(desc))
        {
            // Only a non-empty failure message is shown; a null or empty description fails
            // silently.
            ToastHelper.makeToast(activity, desc).show();
        }
    }
}

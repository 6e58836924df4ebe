/*
 * Validates and submits an order from TakeOrderActivity when its submit button is clicked. Phone
 * and then address are checked first, and each failure raises an alert with its own dismiss
 * listener. Valid values are saved to preferences. A promotion order is built from the form
 * fields. A normal order fills the activity's cart with address, phone, note and totals, then
 * enforces the supplier's minimum and a 300 upper limit before setting customer, device and
 * payment. Either path submits only when the phone-checked flag is true right after checkPhone
 * returns.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import cn.aldedor.androidApp.entity.CustomerPost;
import cn.aldedor.androidApp.entity.PromotionOrder;
import cn.aldedor.androidApp.entity.ShoppingCart;
import cn.aldedor.androidApp.ui.view.TakeOrderActivity;

import com.umeng.analytics.MobclickAgent;

public class SubmitOrderClickListener implements View.OnClickListener {
    final TakeOrderActivity activity;

    public SubmitOrderClickListener(TakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 连点过滤
        if (ClickUtil.isFastClick()) {
            return;
        }

        // 判断联系电话是否为空
        String telephone = TakeOrderActivity.getPhoneEdit(activity).getText().toString().trim();
        // Both an empty phone and one that CommonUtils rejects stop the submission with the same
        // alert.
        if (TextUtils.isEmpty(telephone)
                || !CommonUtils.isValidPhone(telephone.trim())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("请准确填写联系电话！");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new PhoneErrorDismissListener(this));
            builder.create().show();
        } else {
            // 联系地址检查
            String delivery = TakeOrderActivity.getAddressEdit(activity).getText().toString();
            // A whitespace-only address is rejected, but the untrimmed text is what gets saved and
            // sent.
            if (delivery.trim().equals("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("请准确填写联系地址！");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new AddressErrorDismissListener(this));
                builder.create().show();
            } else {
                // Phone, address and short phone are saved before the later checks, so they
                // persist even when the order is then refused for its amount or phone.
                SharedPreferences.Editor edit = TakeOrderActivity.getPrefs(activity).edit();
                edit.putString("address", delivery);
                edit.putString("phone", telephone);
                edit.putString("shortTelephone", TakeOrderActivity.getShortPhoneEdit(activity).getText()
                        .toString().trim());
                // commit writes synchronously on the calling thread.
                edit.commit();
                if (TakeOrderActivity.isPromotionOrder(activity)) {
                    try {
                        // Failures in checkPhone are only printed. Whether the order goes out
                        // then depends only on isPhoneChecked.
                        TakeOrderActivity.checkPhone(activity, telephone);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If checkPhone leads to TelephoneCheckCallback.onStart, that clears this
                    // flag, and this click submits nothing.
                    if (TakeOrderActivity.isPhoneChecked(activity)) {
                        PromotionOrder order = new PromotionOrder();
                        order.setId(TakeOrderActivity.getSupplierId(activity));
                        order.setCNote(TakeOrderActivity.getNoteEdit(activity).getText()
                                .toString());
                        order.setContactPhone(telephone);
                        order.setAddress(delivery);
                        order.setCustomerId(String.valueOf(OrderUtils
                                .getUserId(TakeOrderActivity.getActivityContext(activity))));

						/* 友盟统计 */
                        MobclickAgent.onEvent(TakeOrderActivity.getActivityContext(activity), "order");

                        TakeOrderActivity.submitPromotionOrder(activity, order);
                    }
                } else {
                    TakeOrderActivity.getShoppingCart(activity).setAddress(delivery);
                    TakeOrderActivity.getShoppingCart(activity).setPhone(telephone);
                    // Unlike the value saved to preferences, the short phone set on the cart is
                    // not trimmed.
                    TakeOrderActivity.getShoppingCart(activity).setShortTelephone(
                            TakeOrderActivity.getShortPhoneEdit(activity).getText().toString());

                    // 配送时间
                    String sendTimeText = TakeOrderActivity.getSendTimeText(activity).getText().toString()
                            .trim();
                    // With a send time of 12:30 and the note "no ice", the note becomes
                    // "[送达时间:12:30]no ice". With "立即送出" or an empty time, only the typed note
                    // remains.
                    String note = "";
                    if (!TextUtils.isEmpty(sendTimeText)) {
                        note = "";
                        note += ((sendTimeText.equals("立即送出")) ? ("") : ("[送达时间:"
                                + sendTimeText + "]"));
                        note += TakeOrderActivity.getNoteEdit(activity).getText().toString();
                    } else {
                        note = TakeOrderActivity.getNoteEdit(activity).getText().toString();
                    }
                    TakeOrderActivity.getShoppingCart(activity).setNote(note);
                    ShoppingCart cart = TakeOrderActivity.getShoppingCart(activity);
                    cart.calculate();
                    // The total after calculate is raised by the supplier's delivery charge and
                    // the packing fee, e.g. 40 + 5 + 2 = 47. The minimum and 300 checks below use
                    // that sum.
                    cart.setTotalAmount(cart.getTotalAmount() + cart.getSupplier().getDeliveryCharge() + cart.getPacking());
                    // A total equal to the minimum passes: with a minimum of 20, a total of 20
                    // goes on and 19.5 gets the alert.
                    if (TakeOrderActivity.getShoppingCart(activity).getSupplier()
                            .getDeliveryLeastValue() <= TakeOrderActivity.getShoppingCart(
                            activity).getTotalAmount()) {
                        // Exactly 300.0 is still allowed, and anything above it gets the alert
                        // telling the user to order by phone.
                        if (TakeOrderActivity.getShoppingCart(activity).getTotalAmount() <= 300.0) {
                            try {
                                TakeOrderActivity.checkPhone(activity, telephone);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (TakeOrderActivity.isPhoneChecked(activity)) {
                                int userId = OrderUtils
                                        .getUserId(TakeOrderActivity.getActivityContext(activity));
                                // A user id of 0 sends the cart with no customer attached.
                                if (userId != 0) {
                                    TakeOrderActivity.getShoppingCart(activity)
                                            .setCustomer(new CustomerPost(
                                                    userId));
                                } else {
                                    TakeOrderActivity.getShoppingCart(activity).setCustomer(null);
                                }
                                TakeOrderActivity.getShoppingCart(activity).setDeviceId(
                                        DeviceIdUtil.getDeviceId(TakeOrderActivity.getActivityContext(activity)));
                                TakeOrderActivity.getShoppingCart(activity).setPaymentType(
                                        TakeOrderActivity.getPayMethod(activity));

                                PhoneDatabase.getInstance(TakeOrderActivity.getActivityContext(activity));

								/* 友盟统计 */
                                MobclickAgent.onEvent(TakeOrderActivity.getActivityContext(activity),
                                        "order");

                                // The same cart object read from the activity is passed on, now
                                // carrying every field set above.
                                TakeOrderActivity.submitShoppingCart(activity,
                                        TakeOrderActivity.getShoppingCart(activity));
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage("金额超过300元，请拨打电话01000000000点餐！");
                            builder.setTitle("提示");
                            builder.setPositiveButton("确认",
                                    new AmountLimitDismissListener(this));
                            builder.create().show();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("小于最低起送价，请添加菜品！");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new MinDeliveryDismissListener(
                                this));
                        builder.create().show();
                    }
                }
            }
        }
    }
}

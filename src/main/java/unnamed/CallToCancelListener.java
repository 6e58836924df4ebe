/*
 * On a click, asks the fragment's presenter to show its popup with a fixed title string, the
 * "orderDetail" tag, the fragment's inflater and the supplier phone.
 */
package unnamed;

import android.view.View;

class CallToCancelListener implements View.OnClickListener {
    final OrderDetailFragment outer;

    CallToCancelListener(OrderDetailFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onClick(View view) {
        outer.presenter.showPopup("\u62E8\u6253\u7535\u8BDD\u53D6\u6D88\u8BA2\u5355",
                "orderDetail", outer.inflater, outer.supplierPhone);
    }
}

/*
 * Click handler that opens the presenter's popup with its own title string, the "orderDetail" tag,
 * the fragment's inflater and the supplier phone number.
 */
package unnamed;

import android.view.View;

class CallToUrgeListener implements View.OnClickListener {
    final OrderDetailFragment outer;

    CallToUrgeListener(OrderDetailFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onClick(View view) {
        outer.presenter.showPopup("\u62E8\u6253\u7535\u8BDD\u50AC\u9910", "orderDetail",
                outer.inflater, outer.supplierPhone);
    }
}

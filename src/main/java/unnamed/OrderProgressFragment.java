/*
 * Shows one order's progress as a status line over a list of timestamped steps. setOrder first
 * collects the steps from the order's times, then fills the views, so it needs getView and context
 * and must run after onActivityCreated. Only non-empty times become steps, always in the order
 * created, confirmed, sent, completed, whatever the times themselves are.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.entity.ProgressTime;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderProgressFragment extends Fragment {
    /**
     * setOrder only adds to this list and never clears it, so calling it twice for one order shows
     * every step twice.
     */
    private List<ProgressTime> progressTimes = new ArrayList<ProgressTime>();
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_progress, container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
    }

    private void showStatus(OrderOfOrderList order) {
        View view = getView();
        TextView statusView = (TextView) view
                .findViewById(R.id.progress_order_status);

        ListView listView = (ListView) view.findViewById(R.id.progress_time);

        String orderStatus = OrderUtils.getOrderStatusText(order
                .getOrderStatus());

        // The status text "完成" is shown as "订单完成"; any other text is shown unchanged.
        statusView.setText(orderStatus.equals("完成") ? "订单完成" : orderStatus);

        // Each call builds a new adapter over the same progressTimes list.
        listView.setAdapter(new ProgressTimeAdapter(this.progressTimes, context));
    }

    public void setOrder(OrderOfOrderList order) {
        if (order != null) {
            addProgressTimes(order);
            showStatus(order);
        }
    }

    /**
     * An order with create and send times but no confirm times yields two rows, "下单成功" then "已派送".
     */
    private void addProgressTimes(OrderOfOrderList order) {
        String confirmTimeOfSupplier = order.getConfirmTime();
        String createTime = order.getCreateTime();
        String sendTime = order.getSendTime();
        String confirmTimeOfCustomer = order.getConfirmTimeOfCustomer();

        if (!TextUtils.isEmpty(createTime)) {
            progressTimes.add(new ProgressTime(createTime, "下单成功"));
        }

        if (!TextUtils.isEmpty(confirmTimeOfSupplier)) {
            progressTimes.add(new ProgressTime(confirmTimeOfSupplier, "餐厅已确认"));
        }

        if (!TextUtils.isEmpty(sendTime)) {
            progressTimes.add(new ProgressTime(sendTime, "已派送"));
        }

        if (!TextUtils.isEmpty(confirmTimeOfCustomer)) {
            progressTimes.add(new ProgressTime(confirmTimeOfCustomer, "订单完成"));
        }
    }

    @Override
    public void onResume() {
        // Page start and end are reported to MobclickAgent under the same page name in onResume
        // and onPause.
        super.onResume();
        MobclickAgent.onPageStart("订单进度");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订单进度");
    }
}

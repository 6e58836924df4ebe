/*
 * Feeds a list of area name strings to an Android list view, one TextView row per entry, and
 * reuses recycled rows. setItems swaps the backing list and asks the view to redraw. getItem and
 * getItemText read the same list by index, and each row id is its position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.aldedor.androidApp.R;

import java.util.List;

/**
 * 选择区域列表适配器
 */
public class AreaListAdapter extends BaseAdapter {

    /** 列表项 */
    private List<String> items;

    /** 布局填充器 */
    private LayoutInflater inflater;

    public AreaListAdapter(List<String> list, Context context) {
        items = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 列表重新赋值
     */
    public void setItems(List<String> list) {
        items = list;
        // Without this call the list view would keep the old row count and text.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor or to setItems makes this throw.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    /**
     * 根据下标访问列表项
     */
    public String getItemText(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup viewgroup) {
        TextView tv = null;
        if (convertView == null) {
            // The TextView is looked up once per new row and kept as the row's tag, so recycled
            // rows skip findViewById.
            convertView = inflater.inflate(R.layout.addresslist_area_item,
                    null);
            tv = (TextView) convertView.findViewById(R.id.area_text);
            convertView.setTag(tv);
        } else {
            tv = (TextView) convertView.getTag();
        }
        // Runs for new and recycled rows alike, replacing any text a recycled row still shows.
        tv.setText(getItemText(index));
        return convertView;
    }
}

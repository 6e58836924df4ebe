/*
 * Backs the sort popup's list, where each row shows a BottomListData item's text and, for the
 * selected item, its selected image and selected text state. setData, which refreshItems calls,
 * replaces the list and redraws it. setItems only replaces the list, so a list given that way
 * shows at the next redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.BottomListData;

import java.util.List;

/**
 * 排序弹出层的列表适配器，选中项显示选中图标
 */
public class SortMenuAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BottomListData> items;

	public SortMenuAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * True once any list has been given, even an empty one.
	 */
	public boolean hasItems() {
		return items != null;
	}

	public void setItems(List<BottomListData> items) {
		this.items = items;
	}

	public void refreshItems(List<BottomListData> items) {
		setData(items);
	}

	public void setData(List<BottomListData> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With no list yet, the adapter reports zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row; every field is set again below, so nothing from its previous item
		// remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.popuwindow_sort_item, parent, false);
		}
		BottomListData item = items.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.sort_item_image);
		TextView text = (TextView) convertView.findViewById(R.id.sort_item_text);
		image.setImageResource(item.getSelected() ? item.getImageSelect() : item.getImage());
		text.setText(item.getText());
		text.setSelected(item.getSelected());
		return convertView;
	}
}

/*
 * Adapts a list of zone names to a list view, one text row per string. Each row is inflated from
 * the zone item layout once, and its TextView is kept as the view's tag so recycled rows skip the
 * lookup. setData swaps the backing list and tells the view to redraw.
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

public class ZoneAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> zones;

    public ZoneAdapter(List<String> zones, Context context) {
        this.zones = zones;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<String> zones) {
        this.zones = zones;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return zones.size();
    }

    public String getZoneName(int position) {
        return zones.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getZoneName(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the zone itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView textView;

        if (convertView == null) {
            // Inflating with a null parent means the parent's layout parameters are not applied to
            // the row's root.
            convertView = inflater.inflate(R.layout.addresslist_zone_item, null);
            textView = (TextView) convertView.findViewById(R.id.zone_text);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }

        textView.setText(getZoneName(position));

        return convertView;
    }
}

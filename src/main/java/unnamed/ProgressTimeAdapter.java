/*
 * List adapter that shows progress entries as rows with a time and a note, using the list passed
 * in at construction as its only data. A row is inflated only when no view is recycled; its views
 * are found once and kept in a holder stored in the view's tag.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.ProgressTime;

import java.util.List;

// 进度适配器
public class ProgressTimeAdapter extends BaseAdapter {
  private List<ProgressTime> progressTimes;

  private LayoutInflater inflater;

  public ProgressTimeAdapter(List<ProgressTime> progressTimes, Context context) {
    this.progressTimes = progressTimes;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public Object getItem(int position) {
    return getProgressTime(position);
  }

  @Override
  public int getCount() {
    return progressTimes.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Throws for a position outside the list; getView catches this.
   */
  public ProgressTime getProgressTime(int position) {
    return progressTimes.get(position);
  }

  class ViewHolder {
    TextView timeText;
    TextView statusText;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // 实例化控件
    ViewHolder holder = null;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.progress_time_item, null);
      holder = new ViewHolder();

      holder.timeText = (TextView) convertView.findViewById(R.id.status_time);
      holder.statusText = (TextView) convertView.findViewById(R.id.status_text);

      convertView.setTag(holder);
    }
    else {
      holder = (ViewHolder) convertView.getTag();
    }
    // Any failure here, such as a missing entry or a short time string, is only logged, and the
    // row keeps the text it already had.
    try {
      ProgressTime progressTime = getProgressTime(position);
      String time = progressTime.getTime();
      // Takes characters 11 to 15; for a time laid out as yyyy-MM-dd HH:mm:ss that is the HH:mm
      // part.
      holder.timeText.setText(time.substring(11, 16));
      holder.statusText.setText(progressTime.getNote());

    }
    catch (Exception e) {
      Log.d("Mytag", "数组越界？！+statusProgressAdapter" + e.getMessage());

    }
    return convertView;
  }
}

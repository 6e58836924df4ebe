/*
 * Adapter that shows a list of EvaluateMsg reviews, one row per message. Each row has a masked
 * reviewer name, five star icons for the score, and the comment time and text. Rows are inflated
 * once and reused through a ViewHolder kept as the view's tag. setMessages stores the new list by
 * reference and asks the view to redraw.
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
import cn.aldedor.androidApp.entity.EvaluateMsg;

import java.util.List;

public class EvaluateListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<EvaluateMsg> messages;

	public EvaluateListAdapter(Context context, List<EvaluateMsg> messages) {
		inflater = LayoutInflater.from(context);
		this.messages = messages;
	}

	public void setMessages(List<EvaluateMsg> messages) {
		this.messages = messages;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	public EvaluateMsg getMessage(int position) {
		return messages.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change whenever items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Only a newly inflated row looks up its child views. Recycled rows take the holder from
		// their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.evaluatelist_item, null);

			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.e_name); //姓名
			holder.star1 = (ImageView)convertView.findViewById(R.id.e_star1);	//评价星
			holder.star2 = (ImageView)convertView.findViewById(R.id.e_star2);
			holder.star3 = (ImageView)convertView.findViewById(R.id.e_star3);
			holder.star4 = (ImageView)convertView.findViewById(R.id.e_star4);
			holder.star5 = (ImageView)convertView.findViewById(R.id.e_star5);
			holder.timeView = (TextView)convertView.findViewById(R.id.e_time);	//评论时间
			holder.contentView=(TextView)convertView.findViewById(R.id.e_text); 	//评论内容
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		EvaluateMsg msg = getMessage(position);
		StringBuffer stringBuffer = new StringBuffer();
		try{
			// A name of two or more characters keeps only its first and last character, e.g.
			// "abcd" shows as "a****d". A null, empty or one-character name shows six asterisks.
			if(msg.getSpeakerName()!=null&&msg.getSpeakerName().length()>1) {	//显示某*某
				stringBuffer.append(msg.getSpeakerName().charAt(0));
				stringBuffer.append("****");
				stringBuffer.append(msg.getSpeakerName().charAt(msg.getSpeakerName().length()-1));
			} else {
				stringBuffer.append("******");	//无用户名显示
			}
			holder.nameView.setText(stringBuffer.toString());
			
			//set star
			double score = CommonUtils.roundToOneDecimal(msg.getScore());
			ImageView[] stars= new ImageView[]{holder.star1,holder.star2,holder.star3,holder.star4,holder.star5};
			// Each star is reset first, because a recycled row still shows its old images. Star i
			// lights fully if score > i+0.5, and half if i < score <= i+0.5. For example, a score
			// of 3.5 gives stars 0 to 2 full, star 3 half and star 4 dark.
			for(int i=4; i>=0; i--) {
				stars[i].setImageResource(R.drawable.star_small_unlight);
				if(score>i+0.5) {
					stars[i].setImageResource(R.drawable.star_small_light);
				} else if(score>i&&i+0.5>=score){
					stars[i].setImageResource(R.drawable.star_small_half_light);
				}
			}
			
		}catch(Exception e){
			;
		}
		holder.timeView.setText(msg.getCommentTime());
		holder.contentView.setText(msg.getCommentContent());

		return convertView;
	}

	/**
	 * Holds the child views of one row so they are found only once.
	 */
	class ViewHolder {
		TextView nameView;
		TextView timeView;
		TextView contentView;
		ImageView star1, star2, star3, star4, star5;
	}

}

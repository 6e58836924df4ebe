/*
 * Shows one supplier's details. The supplier must be given through setSupplier before
 * onActivityCreated runs, or no view is filled. onActivityCreated prepares the image loader and
 * display options, then populateViews fills every view from that supplier. The icon loads
 * asynchronously through SupplierImageLoadingListener, and the rating area opens the evaluation
 * list. onResume and onPause report page start and end to the analytics agent.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.Supplier;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;

/**
 * 显示店铺信息
 */

public class SupplierDetailFragment extends Fragment {
	
	/**
	 * This field has package visibility so EvaluateListClickListener can read the supplier id.
	 * When it is null, populateViews leaves every view unfilled.
	 */
	Supplier supplier;
	private ImageView iconView;
	private TextView companyNameView;
	private TextView descriptionView;
	private TextView deliveryTimeView;
	private TextView deliveryPriceView;
	private TextView announcementView;
	private TextView sendTimeView;
	private TextView deliveryChargeView;
	private TextView addressView;
	private TextView recommendationView;
	private TextView gradePointView;
	private TextView commentCountView;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private View starCommentLayout;
	private View recommendationLayout;
	private View announcementLayout;
	
	/**
	 * Set to the activity in onActivityCreated; the evaluation list intent is built from it.
	 */
	Context context;
	
	public SupplierDetailFragment(){}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.fragment_supplier_v4,container,false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setSupplier(supplier);
		context = getActivity();
		imageLoader = ImageLoader.getInstance();
		// The display options fall back to the default supplier icon, and they must exist before
		// populateViews starts the image load.
		displayOptions = ImageLoaderHelper.buildDisplayOptions(displayOptions, R.drawable.supplier_default_icon);
		// This runs after onCreateView, so getView already returns the inflated layout.
		populateViews();
	}
	
	public Supplier getSupplier(){
		return supplier;
	}
	
	public void setSupplier(Supplier supplier){
		this.supplier = supplier;
	}
	

	/**
	 * Looks up each view and fills it from the supplier. A blank notice or recommendation, or one
	 * equal to the literal string "null", hides its layout instead.
	 */
	public void populateViews(){
		
		View view = getView();	
		if (supplier != null) {
			
			String supplierImageUrl = supplier.getSupplierImageUrl();
			
			iconView = (ImageView) view.findViewById(R.id.supplier_icon_image_view);
			// An empty or null URL shows the default icon at once without starting a load.
			if(!TextUtils.isEmpty(supplierImageUrl)){
				loadImage(supplierImageUrl, iconView);
				
			}else{
				iconView.setImageResource(R.drawable.supplier_default_icon);
			}
			
			companyNameView = (TextView) view.findViewById(R.id.supplier_detail_name_text);
			companyNameView.setText(supplier.getCompanyName());
			
			descriptionView = (TextView) view.findViewById(R.id.supplier_detail_description_text);
			descriptionView.setText(supplier.getSupplierDescription());
			
			//处理星级评分
			ImageView[] star = { (ImageView) view.findViewById(R.id.star1), (ImageView) view.findViewById(R.id.star2),(ImageView) view.findViewById(R.id.star3), (ImageView) view.findViewById(R.id.star4),(ImageView) view.findViewById(R.id.star5)};
			// Stars are lit from the rounded score. For 3.5, stars 1 to 3 pass the full test, and
			// star 4 passes 3.5 >= 3.5 so it turns half lit. Star 5 keeps its layout image.
			double gradePoint = CommonUtils.roundToOneDecimal(supplier.getGradePoint());
			for (int i = 0; i <= 4; i++) {
				if (gradePoint >= i + 1) {
					star[i].setImageResource(R.drawable.star_mid_light);   //若大于等于当前序号星星被点亮
				} else if (gradePoint >= i + 0.5) {
					star[i].setImageResource(R.drawable.star_mid_half_light);
				}
			}
			
			starCommentLayout = view.findViewById(R.id.supplier_star_and_comment_layout);
			starCommentLayout.setOnClickListener(new EvaluateListClickListener(this));
			
			gradePointView = (TextView) view.findViewById(R.id.grade_point_text_view);

			// At most one fraction digit is shown, so a grade of 4.0 appears as "4" and 4.56 as
			// "4.6".
			NumberFormat numberFormat = NumberFormat.getInstance();
			// 设置精确到小数点后1位
	        numberFormat.setMaximumFractionDigits(1);
			gradePointView.setText(numberFormat.format(supplier.getGradePoint()));
			
			Log.d("Mytag", supplier.getGradePoint() + "");
			
			deliveryTimeView = (TextView) view.findViewById(R.id.supplier_detail_delivery_time_text);
			// A zero delivery time falls back to the comment speed cast to int, so 32.8 shows as
			// 32.
			if(supplier.getDeliveryTime()!=0){
				deliveryTimeView.setText(String.valueOf(supplier.getDeliveryTime()));
			}else{
				deliveryTimeView.setText(String.valueOf((int)supplier.getCommentSpeed()));
			}
			
			deliveryPriceView = (TextView) view.findViewById(R.id.supplier_detail_delivery_price_text);
			deliveryPriceView.setText(supplier.getDeliveryLeastValue()+"");
	
			announcementView = (TextView) view.findViewById(R.id.supplier_detail_announcement_textView);
			// getNotice must return non-null because trim is called on it first. A blank notice,
			// or the literal string "null", hides the announcement layout.
			if(TextUtils.isEmpty(supplier.getNotice().trim())||"null".equals(supplier.getNotice())){
				announcementLayout = view.findViewById(R.id.layout_announcement);
				announcementLayout.setVisibility(View.GONE);
			}else{
				announcementView.setText(supplier.getNotice().trim());
			}
			
			commentCountView = (TextView) view.findViewById(R.id.comment_count);
			commentCountView.setText(String.valueOf(supplier.getCommentNum()));
			
			sendTimeView = (TextView) view.findViewById(R.id.supplier_detail_send_time);
			// Joins the morning and afternoon send windows as "begin-end begin-end".
			sendTimeView.setText(supplier.getSendBeginAm()+"-"+supplier.getSendEndAm()+" "+supplier.getSendBeginPm()+"-"+supplier.getSendEndPm());
	
			deliveryChargeView = (TextView) view.findViewById(R.id.supplier_detail_dilivery_value);
			// Reuses the one-decimal format from the grade text, so a charge of 5.0 shows as "5".
			deliveryChargeView.setText(numberFormat.format(supplier.getDeliveryCharge()));
			
			addressView = (TextView) view.findViewById(R.id.supplier_detail_address);
			addressView.setText(supplier.getCompanyAddress());
	
			recommendationView = (TextView) view.findViewById(R.id.supplier_detail_recommendation);
			// As with the notice, getEditorRecommendation must be non-null, and a blank value or
			// "null" hides the recommendation layout.
			if(TextUtils.isEmpty(supplier.getEditorRecommendation().trim())||"null".equals(supplier.getEditorRecommendation())){
				recommendationLayout = view.findViewById(R.id.layout_recommendation);
				recommendationLayout.setVisibility(View.GONE);
			}else{
				recommendationView.setText(supplier.getEditorRecommendation().trim());
			}
	
			//公告与推荐都为空时隐藏公告与推荐
			if((announcementLayout!=null&&!announcementLayout.isShown())
					&&(recommendationLayout!=null&&!recommendationLayout.isShown())){
				// Each layout field is assigned only when its section was hidden, so the whole
				// block is hidden only when both sections are empty.
				view.findViewById(R.id.supplier_notice_and_recommend).setVisibility(View.GONE);
			}
		}
	}
	
	private void loadImage(String url,ImageView imageView){
		// The listener changes the ImageView passed in here, not the view the loader reports.
		imageLoader.displayImage(url, imageView, displayOptions, new SupplierImageLoadingListener(this,imageView));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onResume starts the page and onPause ends it under the same page name, so the analytics
		// agent can time visits to this page.
		MobclickAgent.onPageStart("餐厅介绍"); //统计页面
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("餐厅介绍");
	}
}

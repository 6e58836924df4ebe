/*
 * Fills the rows of a swipe list of suppliers and owns the supplier list that the row listeners
 * read and reorder. getView inflates or reuses a row through a ViewHolder and rebinds every part
 * of it: a cart count from preferences for the remembered supplier, the image, the name, promotion
 * labels sized against the name, stars from the grade, an upcoming-delivery or resting notice,
 * delivery figures and favorite state. It then attaches fresh listeners for entering the supplier
 * and toggling its favorite. toggleFavorite reorders the list in place without notifying, so
 * callers follow it with setSuppliers. The parent given to getView must be a SwipeListView.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.entity.Promotion;
import cn.aldedor.androidApp.entity.Supplier;
import cn.aldedor.androidApp.ui.widget.SwipeView.SwipeListView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SupplierListAdapter extends BaseAdapter
{
	/**
	 * Pixels a row may give to the name plus its promotion labels, computed once in the
	 * constructor.
	 */
	private int maxNameWidth = 0;
	/**
	 * Package-private so the click listeners can start activities from the context and read or
	 * reorder the list. suppliers is the caller's list itself, not a copy.
	 */
	Context context;
	List<Supplier> suppliers;
	private LayoutInflater inflater;
	/**
	 * Read on every bind for the remembered supplier and its saved products.
	 */
	private SharedPreferences preferences;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;

	public Object getItem(int position)
	{
		return getSupplier(position);
	}

	public SupplierListAdapter(Context context, List<Supplier> suppliers)
	{
		this.context = context;
		this.suppliers = suppliers;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
		this.inflater = LayoutInflater.from(context);
		// space left for the name and promotion labels in a row
		this.maxNameWidth = CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(context, 87);
		imageLoader = ImageLoader.getInstance();
		imageOptions = ImageLoaderHelper.buildDisplayOptions(imageOptions, R.drawable.supplier_default_icon);
	}

	/**
	 * Swaps the list reference and redraws. Callers that reordered the current list in place pass
	 * it back here to refresh the rows.
	 */
	public void setSuppliers(List<Supplier> suppliers)
	{
		this.suppliers = suppliers;
		notifyDataSetChanged();
	}

	public List<Supplier> getSuppliers()
	{
		return suppliers;
	}

	public int getCount()
	{
		return suppliers.size();
	}

	public Supplier getSupplier(int position)
	{
		return suppliers.get(position);
	}

	/**
	 * The position serves as the id, so an id follows the slot, not the supplier, when
	 * toggleFavorite reorders the list.
	 */
	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, final ViewGroup parent)
	{
		View supplierItemView = convertView;
		final ViewHolder holder;
		if (supplierItemView == null) {	// no recycled view: inflate one and
										// cache its child views in a holder
			supplierItemView = this.inflater.inflate(R.layout.supplier_item_v4,
																	parent, false);
			holder = new ViewHolder();
			holder.itemLayout = supplierItemView.findViewById(R.id.supplier_item_layout);
			holder.supplierImage = ((ImageView)supplierItemView.findViewById
														(R.id.image_supplier_item));
			holder.favoriteMark = supplierItemView.findViewById(R.id.isfavorate);
			holder.favoriteText = ((TextView)supplierItemView.findViewById(R.id.button));
			holder.favoriteImage = ((ImageView)supplierItemView.findViewById(R.id.favorite));
			holder.nameText = ((TextView)supplierItemView.findViewById
														(R.id.text_supplier_name));
			holder.promotionLayout = ((LinearLayout)supplierItemView.findViewById
														(R.id.layout_promotion));
			holder.starLayout = ((LinearLayout)supplierItemView.findViewById
														(R.id.layout_supplier_star));
			holder.star1 = ((ImageView)supplierItemView.findViewById
														(R.id.supplier_item_star_1));
			holder.star2 = ((ImageView)supplierItemView.findViewById
														(R.id.supplier_item_star_2));
			holder.star3 = ((ImageView)supplierItemView.findViewById
														(R.id.supplier_item_star_3));
			holder.star4 = ((ImageView)supplierItemView.findViewById
														(R.id.supplier_item_star_4));
			holder.star5 = ((ImageView)supplierItemView.findViewById
														(R.id.supplier_item_star_5));
			holder.resetImage = ((ImageView)supplierItemView.findViewById
														(R.id.image_supplier_reset));
			holder.noticeText = ((TextView)supplierItemView.findViewById
														(R.id.text_supplier_notice));
			holder.chargeText = ((TextView)supplierItemView.findViewById
														(R.id.text_deliver_charge));
			holder.timeText = ((TextView)supplierItemView.findViewById
														(R.id.text_deliver_time));
			holder.resetBackground = supplierItemView.findViewById(R.id.image_reset_bg);
			holder.buttonLayout = ((Button)supplierItemView.findViewById
														(R.id.buttonLayout));
			holder.soldCountText = ((TextView)supplierItemView.findViewById
														(R.id.mark_supplier_num));
			supplierItemView.setTag(holder);
		}
		else {
			holder = (ViewHolder)supplierItemView.getTag();	// reuse the cached holder
		}
		// This cast sits outside the try, so a parent that is not a SwipeListView throws out of
		// getView.
		final SwipeListView listView = (SwipeListView)parent;
		try
		{
			listView.recycle(supplierItemView, position);
			Supplier supplier = getSupplier(position);
			try {
				Gson gson = new Gson();
				// A stored supplier that fails to parse throws into the inner catch, which hides
				// the count.
				Supplier oldSupplier = gson.fromJson(preferences.getString
										("supplier_remember", ""), new SupplierTypeToken(this).getType());
				int productTotal = 0;
				// Only the row of the remembered supplier shows the count, and every other row
				// hides it. When the supplier matches but no product data is saved, the badge's
				// visibility is left as it was.
				if ((oldSupplier != null) && (oldSupplier.getId() == supplier.getId()))
				{
					if (!preferences.getString("data_remember", "").equals(""))
					{
						holder.soldCountText.setVisibility(View.VISIBLE);
						// The badge shows the summed buy counts; for example, saved counts 2 and 3
						// give 5. A null or empty list shows 0, and a product with no buy count
						// throws, so the catch hides the badge.
						List<Product> productList = gson.fromJson
								(preferences.getString("data_remember", ""), new ProductListTypeToken(this).getType());
						if ((productList != null) && (productList.size() > 0)) {
							for (Product product : productList)
							{
								productTotal += product.getBuyCount().intValue(); }
						}
						holder.soldCountText.setText("" + productTotal);
					}
				}
				else {
					holder.soldCountText.setVisibility(View.INVISIBLE);
				}
			}
			catch (Exception e) {
				holder.soldCountText.setVisibility(View.INVISIBLE);
			}
			String url = supplier.getSupplierImageUrl();
			// Without a URL the default icon is set directly, so a reused row never keeps the
			// previous supplier's picture.
			if (!TextUtils.isEmpty(url)) {
				loadSupplierImage(url, holder.supplierImage);	// if pic not empty
			} else {
				holder.supplierImage.setImageResource(R.drawable.supplier_default_icon);
			}
			if (!TextUtils.isEmpty(supplier.getCompanyName())) {
				holder.nameText.setText(supplier.getCompanyName());
			} else {
				holder.nameText.setText("");
			}
			// Labels are rebuilt on each bind: an online-pay label comes first when that support
			// flag is 1, then the supplier's promotions in order. A null promotion list makes
			// addAll throw into the outer catch, which leaves the row partly bound.
			List<Promotion> promotions = new ArrayList();
			if (supplier.getOnlinePaySupport() == 1) {
				promotions.add(new Promotion("付", "#ff0000", 1));
			}
			promotions.addAll(supplier.getPromotions());
			// A recycled row's name loses the cap set for the previous supplier before it is
			// measured again.
			holder.nameText.setMaxWidth(Integer.MAX_VALUE);
			if (promotions.size() > 0) {
				holder.promotionLayout.setVisibility(View.VISIBLE);
				// Old labels must go first because the row may be reused.
				holder.promotionLayout.removeAllViews();
				for (int i = 0; i < promotions.size(); i++)
				{
					View promotionItem = this.inflater.inflate(R.layout.aldedor_v3_promotion_item, null);
					TextView promotionText = (TextView)promotionItem.findViewById(R.id.text_promotion_item);
					promotionText.setText(promotions.get(i).getMobileIconWord());
					// A label color shorter than 5 characters, or none, falls back to red, as in the
					// menu; a longer one must be a string Color.parseColor accepts, or binding stops here.
					String labelColor = promotions.get(i).getMobileLabelColor();
					promotionText.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(),
							ColorUtil.createColorBitmap(labelColor == null || labelColor.length() < 5 ? Color.RED : Color.parseColor(labelColor))));
					holder.promotionLayout.addView(promotionItem);
				}
				// Both views are measured unconstrained to get their natural widths. With
				// maxNameWidth 600, labels of 200 and a name of 500 sum to 700, so the name is
				// capped at 400; with a name of 350 the sum fits and no cap is set.
				holder.promotionLayout.measure(0, 0);
				holder.nameText.measure(0, 0);
				int promotionWidth = holder.promotionLayout.getMeasuredWidth();
				int nameWidth = holder.nameText.getMeasuredWidth();
				if (promotionWidth + nameWidth > this.maxNameWidth) {
					holder.nameText.setMaxWidth(this.maxNameWidth - promotionWidth);
				}
			}
			else
			{
				// With no labels the container is emptied and removed from layout, and the name
				// keeps the uncapped width set above.
				holder.promotionLayout.removeAllViews();
				holder.promotionLayout.setVisibility(View.GONE);
			}
			// Each half point fills half a star. A grade of 3.2 gives three full stars and a half
			// fourth; anything above 4.5 gives five full stars, and no grade (0) five unlit ones.
			double gradePoint = CommonUtils.roundToOneDecimal(supplier.getGradePoint());
			if ((gradePoint > 0.0D) && (gradePoint <= 0.5D))
			{
				holder.star1.setBackgroundResource(R.drawable.star_small_half_light);
				holder.star2.setBackgroundResource(R.drawable.star_small_unlight);
				holder.star3.setBackgroundResource(R.drawable.star_small_unlight);
				holder.star4.setBackgroundResource(R.drawable.star_small_unlight);
				holder.star5.setBackgroundResource(R.drawable.star_small_unlight);
			}
			else if ((gradePoint > 0.5D) && (gradePoint <= 1.0D))
			{
				holder.star1.setBackgroundResource(R.drawable.star_small_light);
				holder.star2.setBackgroundResource(R.drawable.star_small_unlight);
				holder.star3.setBackgroundResource(R.drawable.star_small_unlight);
				holder.star4.setBackgroundResource(R.drawable.star_small_unlight);
				holder.star5.setBackgroundResource(R.drawable.star_small_unlight);
			}
			else if ((gradePoint > 1.0D) && (gradePoint <= 1.5D))
			{
				holder.star1.setBackgroundResource(R.drawable.star_small_light);
				holder.star2.setBackgroundResource(R.drawable.star_small_half_light);
				holder.star3.setBackgroundResource(R.drawable.star_small_unlight);
				holder.star4.setBackgroundResource(R.drawable.star_small_unlight);
				holder.star5.setBackgroundResource(R.drawable.star_small_unlight);
			}
			else if ((gradePoint > 1.5D) && (gradePoint <= 2.0D))
			{
				holder.star1.setBackgroundResource(R.drawable.star_small_light);
				holder.star2.setBackgroundResource(R.drawable.star_small_light);
				holder.star3.setBackgroundResource(R.drawable.star_small_unlight);
				holder.star4.setBackgroundResource(R.drawable.star_small_unlight);
				holder.star5.setBackgroundResource(R.drawable.star_small_unlight);
			}
			else if ((gradePoint > 2.0D) && (gradePoint <= 2.5D))
			{
				holder.star1.setBackgroundResource(R.drawable.star_small_light);
				holder.star2.setBackgroundResource(R.drawable.star_small_light);
				holder.star3.setBackgroundResource(R.drawable.star_small_half_light);
				holder.star4.setBackgroundResource(R.drawable.star_small_unlight);
				holder.star5.setBackgroundResource(R.drawable.star_small_unlight);
			}
			else if ((gradePoint > 2.5D) && (gradePoint <= 3.0D))
			{
				holder.star1.setBackgroundResource(R.drawable.star_small_light);
				holder.star2.setBackgroundResource(R.drawable.star_small_light);
				holder.star3.setBackgroundResource(R.drawable.star_small_light);
				holder.star4.setBackgroundResource(R.drawable.star_small_unlight);
				holder.star5.setBackgroundResource(R.drawable.star_small_unlight);
			}
			else if ((gradePoint > 3.0D) && (gradePoint <= 3.5D))
			{
				holder.star1.setBackgroundResource(R.drawable.star_small_light);
				holder.star2.setBackgroundResource(R.drawable.star_small_light);
				holder.star3.setBackgroundResource(R.drawable.star_small_light);
				holder.star4.setBackgroundResource(R.drawable.star_small_half_light);
				holder.star5.setBackgroundResource(R.drawable.star_small_unlight);
			}
			else if ((gradePoint > 3.5D) && (gradePoint <= 4.0D))
			{
				holder.star1.setBackgroundResource(R.drawable.star_small_light);
				holder.star2.setBackgroundResource(R.drawable.star_small_light);
				holder.star3.setBackgroundResource(R.drawable.star_small_light);
				holder.star4.setBackgroundResource(R.drawable.star_small_light);
				holder.star5.setBackgroundResource(R.drawable.star_small_unlight);
			}
			else if ((gradePoint > 4.0D) && (gradePoint <= 4.5D))
			{
				holder.star1.setBackgroundResource(R.drawable.star_small_light);
				holder.star2.setBackgroundResource(R.drawable.star_small_light);
				holder.star3.setBackgroundResource(R.drawable.star_small_light);
				holder.star4.setBackgroundResource(R.drawable.star_small_light);
				holder.star5.setBackgroundResource(R.drawable.star_small_half_light);
			}
			else if (gradePoint > 4.5D)
			{
				holder.star1.setBackgroundResource(R.drawable.star_small_light);
				holder.star2.setBackgroundResource(R.drawable.star_small_light);
				holder.star3.setBackgroundResource(R.drawable.star_small_light);
				holder.star4.setBackgroundResource(R.drawable.star_small_light);
				holder.star5.setBackgroundResource(R.drawable.star_small_light);
			}
			else
			{
				holder.star1.setBackgroundResource(R.drawable.star_small_unlight);
				holder.star2.setBackgroundResource(R.drawable.star_small_unlight);
				holder.star3.setBackgroundResource(R.drawable.star_small_unlight);
				holder.star4.setBackgroundResource(R.drawable.star_small_unlight);
				holder.star5.setBackgroundResource(R.drawable.star_small_unlight);
			}

			// When OrderUtils.isSupplierAvailable is true, the row shows either its next delivery
			// start, when getCurrentSendTime finds the clock before a session's delivery start, or
			// its stars and sales count. Otherwise it shows the rest icon, a note that earlier
			// orders remain valid, and the overlay.
			if (OrderUtils.isSupplierAvailable(supplier))
			{
				if (getCurrentSendTime(supplier) != null)
				{
					holder.starLayout.setVisibility(View.GONE);
					holder.resetImage.setVisibility(View.VISIBLE);
					holder.resetImage.setImageResource(R.drawable.supplier_accept);
					// The time comes in the H.mm form from formatTimeString, so a start of 11:30
					// reads 11.30 followed by the words for starting delivery.
					holder.noticeText.setText(getCurrentSendTime(supplier) + "开始配送");
				}
				else
				{
					holder.starLayout.setVisibility(View.VISIBLE);
					holder.resetImage.setVisibility(View.GONE);
					int orderCount = supplier.getOrderWeek();
					holder.noticeText.setText("本月已售 " + orderCount + "份");
				}
				// Hidden explicitly because a reused row may still show the overlay from an
				// unavailable supplier.
				holder.resetBackground.setVisibility(View.GONE);
			}
			else
			{
				holder.starLayout.setVisibility(View.GONE);
				holder.resetImage.setVisibility(View.VISIBLE);
				holder.resetImage.setImageResource(R.drawable.supplier_reset);
				holder.noticeText.setText("之前订单均有效");
				// The overlay gets the row's natural height so it covers the whole row.
				holder.itemLayout.measure(0, 0);
				RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams
												(RelativeLayout.LayoutParams.MATCH_PARENT, holder.itemLayout.getMeasuredHeight());
				holder.resetBackground.setLayoutParams(bgParams);
				holder.resetBackground.setVisibility(View.VISIBLE);
			}

			holder.chargeText.setText(supplier.getDeliveryLeastValue() + "元起送");
			holder.timeText.setText(supplier.getDeliveryTime() + "分钟");

			// Only a flag of exactly 1 counts as favorite. The mark is made INVISIBLE rather than
			// GONE, so it keeps its space.
			if (supplier.getIsFavorite() == 1) {
				holder.favoriteImage.setImageResource(R.drawable.favorite);
				holder.favoriteText.setText("取消收藏");
				holder.favoriteMark.setVisibility(View.VISIBLE);
			} else {
				holder.favoriteImage.setImageResource(R.drawable.nofavorite);
				holder.favoriteText.setText("收藏");
				holder.favoriteMark.setVisibility(View.INVISIBLE);
			}

			// Listeners are replaced on every bind so that a reused row acts on its current
			// position, not the one it was first bound to.
			bindItemClick(holder.itemLayout, position);
			bindButtonClick(holder.buttonLayout, position, listView);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.d("Mytag", "数组越界?!+supplierListAdapter");
		}

		return supplierItemView;
	}

	private void bindItemClick(View itemLayout, int position)
	{
		itemLayout.setOnClickListener(new SupplierEnterListener(this, position));
	}

	private void bindButtonClick(Button button, int position, SwipeListView listView)
	{
		button.setOnClickListener(new FavoriteClickListener(this, position, listView));
	}

	/**
	 * Keeps favorites at the front of the list, changing it in place. position must be the index
	 * of supplier, and the caller must redraw afterwards. For example, favoriting D at index 3 of
	 * [A*, B, C, D] removes it and inserts it at 0, giving [D*, A*, B, C].
	 */
	void toggleFavorite(Supplier supplier, int position)
	{
		if (supplier.getIsFavorite() == 1) {
			// With a single favorite, the flag at index 0 is cleared and nothing moves, since that
			// favorite sits at the front.
			if (countFavorites() == 1) {
				this.suppliers.get(0).setIsFavorite(0);
			} else {
				supplier.setIsFavorite(0);
				this.suppliers.remove(position);
				// The flag is cleared before counting, so the supplier lands right after the
				// remaining favorites: unfavoriting B at 1 in [A*, B*, C*, D] gives [A*, C*, B,
				// D].
				this.suppliers.add(countFavorites(), supplier);
			}
		} else if (position == 0) {
			this.suppliers.get(0).setIsFavorite(1);
		} else {
			this.suppliers.remove(position);
			supplier.setIsFavorite(1);
			this.suppliers.add(0, supplier);
		}
	}

	/**
	 * The callback sets the default icon while loading and on failure. An exception from
	 * displayImage is swallowed, so the row keeps its current image.
	 */
	private void loadSupplierImage(String url, ImageView imageView)
	{
		try
		{
			this.imageLoader.displayImage(url, imageView, this.imageOptions,
										new ImageLoadCallback(this, imageView));
		}
		catch (Exception e) {
		}
	}

	/**
	 * Returns the morning delivery start when the current time lies strictly between morning
	 * opening and delivery start, otherwise the afternoon one under the same test, otherwise null.
	 * Example: opening 10:00, delivery 11:00 and a clock of 10:45 compare 10.45 between 10.00 and
	 * 11.00 and return 11.00; at exactly 11:00 the result is null. A null or non-numeric time
	 * throws to the caller.
	 */
	private String getCurrentSendTime(Supplier supplier)
	{
		String sendTime = null;
		if (supplier != null)
		{
			String openTimeAm = supplier.getOpenTimeAm();
			String openTimePm = supplier.getOpenTimePm();
			String sendBeginAm = supplier.getSendBeginAm();
			String sendBeginPm = supplier.getSendBeginPm();
			String openAm = formatTimeString(openTimeAm);
			String openPm = formatTimeString(openTimePm);
			String sendAm = formatTimeString(sendBeginAm);
			String sendPm = formatTimeString(sendBeginPm);
			Date curTime = new Date();
			// HH gives 24-hour time, so stored times must also be 24-hour for afternoon values
			// such as 14.20 to compare correctly.
			SimpleDateFormat format = new SimpleDateFormat("HH.mm", Locale.CHINA);
			String nowTime = format.format(curTime);
			double nowValue = Double.parseDouble(nowTime);
			if ((nowValue > Double.parseDouble(openAm)) && (nowValue < Double.parseDouble(sendAm)))
			{
				sendTime = sendAm;
			}
			else if ((nowValue > Double.parseDouble(openPm)) && (nowValue < Double.parseDouble(sendPm)))
			{
				sendTime = sendPm;
			}
		}
		return sendTime;
	}

	/**
	 * Counts flags equal to exactly 1 by scanning the whole list on each call.
	 */
	private int countFavorites()
	{
		int count = 0;
		for (int i = 0; i < this.suppliers.size(); i++) {
			if (this.suppliers.get(i).getIsFavorite() == 1) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Turns H:mm into a decimal string, padding a one-digit minute: 9:5 gives 9.05 and 11:30 gives
	 * 11.30, so the values compare in time order. A string without a colon comes back unchanged,
	 * and a null one throws.
	 */
	private String formatTimeString(String timeStr)
	{
		int pos = timeStr.indexOf(':');
		int length = timeStr.substring(pos + 1, timeStr.length()).length();
		if (length == 1) {
			timeStr = timeStr.replace(":", ".0");
		} else {
			timeStr = timeStr.replace(":", ".");
		}
		return timeStr;
	}

	/**
	 * Holds one row's child views on the row's tag so that a reused row skips the lookups.
	 */
	static class ViewHolder
	{
		Button buttonLayout;
		View favoriteMark;
		ImageView favoriteImage;
		ImageView resetImage;
		ImageView supplierImage;
		ImageView star1;
		ImageView star2;
		ImageView star3;
		ImageView star4;
		ImageView star5;
		LinearLayout promotionLayout;
		TextView chargeText;
		TextView favoriteText;
		TextView soldCountText;
		TextView nameText;
		TextView noticeText;
		TextView timeText;
		View itemLayout;
		View resetBackground;
		View starLayout;
	}
}

/*
 * Binds a list of Category objects to list rows, inflating one fragment_category_item layout per
 * position. A category with a Promotion gets an orange name and a visible label. That label shows
 * the promotion's word over a bitmap made from the promotion's colour. A category without one gets
 * a grey name and a hidden label.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.Category;
import cn.aldedor.androidApp.entity.Promotion;

import java.util.List;

/** 分类列表的适配器 */
public class CategoryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Category> categories; //分类列表

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
        this.inflater = LayoutInflater.from(context); //生成Context的布局
    }

    public int getCount() {
        // A null list gives zero rows, so the list view never asks getView or getCategory for a
        // position.
        return categories == null ? 0 : categories.size();
    }

    public Category getCategory(int position) {
        return categories.get(position);
    }

    public Object getItem(int position) {
        return getCategory(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id changes whenever items shift in the list.
        return position;
    }

    /** 配置分类列表的每一项 */
    public View getView(int position, View convertView, ViewGroup parent) {
        Category category =  getCategory(position);
        // A new row is inflated on every call and the passed-in convertView is not reused.
        convertView = inflater.inflate(R.layout.fragment_category_item, null);
        TextView categoryName = (TextView)convertView.findViewById(R.id.categoryName);
        categoryName.setText(category.getCategoryName());
        TextView mobileIconWord = (TextView)convertView.findViewById(R.id.category_mobileIconWord);
        Promotion promotion = category.getPromotion();
        if (promotion != null) {
            categoryName.setTextColor(0xFFFF6421); //color #FFFF6421
            mobileIconWord.setText(promotion.getMobileIconWord());
            String mobileLabelColor = promotion.getMobileLabelColor();
            // A null colour or one shorter than five characters falls back to red: "#F00" has four
            // characters and gives red, while "#FF6421" is parsed. Color.parseColor throws
            // IllegalArgumentException for a longer string it cannot read.
            int colorInt = mobileLabelColor == null || mobileLabelColor.length() < 5 ? Color.RED : Color.parseColor(mobileLabelColor);
            mobileIconWord.setBackgroundDrawable(new BitmapDrawable(context.getResources(), ColorUtil.createColorBitmap(colorInt)));
            mobileIconWord.setVisibility(View.VISIBLE);
        } else {
            categoryName.setTextColor(0xFF777777);
            mobileIconWord.setVisibility(View.GONE);
        }
        return convertView;
    }

}

/*
 * List adapter that shows presents grouped under sticky headers, one group per run of equal point
 * values. computeHeaderPositions records where each run starts. getHeaderId maps any row to the
 * start of its run, and getHeaderView labels the header with that run's point value. Clicking a
 * row fills a single shared PopupWindow through showPopup, which decides from the stored user id,
 * stock and credit points whether the exchange button is offered. Images load asynchronously
 * through ImageLoader, with a default icon when a present has no image path.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.Present;
import cn.aldedor.androidApp.ui.widget.RoundImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public  class PresentAdapter extends BaseAdapter implements
        StickyListHeadersAdapter {
    private List<Present> presents;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * First row index of each run of equal point values, in ascending order. Rebuilt whenever the
     * list changes.
     */
    private ArrayList<Integer> headerPositions = new ArrayList<Integer>();
    /**
     * Anchor for the popup. It is inflated here and not placed in any parent.
     */
    private View contentView;
    private View popupView;
    PopupWindow popupWindow;
    Context context;
    private TextView popupName,popupDescription,popupPoint,popupExchangeText;
    private RoundImageView popupImage;
    private TextView exchangeButton;
    public PresentAdapter(Context context, List<Present> presents) {
        this.context=context;
        this.presents = presents;
        // Must run before any header is requested, because getHeaderId reads headerPositions.
        computeHeaderPositions();
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        // displayOptions is still null at this point. The helper's return value becomes the
        // options that loadImage uses.
        displayOptions = ImageLoaderHelper.buildDisplayOptions(displayOptions, R.drawable.supplier_default_icon);
        // Must come after the inflater is set, because initPopupViews inflates both popup layouts
        // with it.
        initPopupViews();
    }

    public void setPresents(List<Present> presents){
        this.presents=presents;
        // Groups are recomputed before notifyDataSetChanged, so the redraw sees headers for the
        // new list.
        computeHeaderPositions();
        notifyDataSetChanged();
    }

    // Records the first position of every run of presents with the same point value.
    private void computeHeaderPositions() {
        // Only neighbouring rows are compared, so the list must already be ordered or grouped by
        // point. Points [100,100,200,200,200,50] give [0,2,5]. Points [100,200,100] give [0,1,2],
        // which makes two separate 100 groups. An empty list gives an empty result.
        headerPositions = new ArrayList<Integer>();
        if (presents.isEmpty()) {
            return;
        }
        int current = presents.get(0).getPoint();
        headerPositions.add(0);
        for (int i = 1; i < presents.size(); ++i) {
            if (presents.get(i).getPoint() != current) {
                current = presents.get(i).getPoint();
                headerPositions.add(i);
            }
        }
    }

    @Override
    public int getCount() {
        return presents.size();
    }

    @Override
    public Object getItem(int position) {
        return getPresent(position);
    }
    public Present getPresent(int position)
    {
        return presents.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever setPresents reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row keeps its ViewHolder in its tag, which avoids repeated findViewById
        // calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.present_item, null);
            holder = new ViewHolder();
            holder.nameText=(TextView)convertView.findViewById(R.id.presentName);
            holder.imageView=(ImageView) convertView.findViewById(R.id.presentImage);
            holder.descriptionText=(TextView)convertView.findViewById(R.id.presentDescription);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Present present;
        // Any failure while binding is logged, and the row is returned partly filled.
        try {
            present=getPresent(position);
            holder.nameText.setText(present.getName());
            holder.descriptionText.setText(present.getDescription());
            String imgURL = present.getImageUrl();
            // A null or empty image path shows the default icon. Anything else is prefixed with a
            // fixed base address before loading.
            if (!TextUtils.isEmpty(imgURL)) {
                imgURL = "http://www.shop.example/" + imgURL;
                loadImage(imgURL, holder.imageView);
            }
            else{
                holder.imageView.setImageResource(R.drawable.supplier_default_icon);
            }
            // A new listener is set on every bind, so a recycled row opens the present it now
            // shows.
            convertView.setOnClickListener(new PresentClickListener(this, present));

        } catch (Exception e) {
            Log.d("Mytag", "produceAdapter-child"+e.getMessage());
        }
        return convertView;
    }



    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        final TextView text;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.present_group_item, null);
            text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(text);
        } else {
            text = (TextView) convertView.getTag();
        }
        // Every row in a run has the same point value, so any position in the group gives the same
        // label.
        text.setText(presents.get(position).getPoint() + "");
        return convertView;
    }

    // The header id is the first position of the group the position belongs to.
    @Override
    public long getHeaderId(int position) {
        // Returns the entry just before the first start that is greater than the position. With
        // [0,2,5], position 3 returns 2 and position 6 falls through to the last entry, 5. The
        // first entry is 0, so a non-negative position never returns at i = 0.
        for (int i = 0; i < headerPositions.size(); ++i) {
            if (position < headerPositions.get(i)) {
                return headerPositions.get(i - 1);
            }
        }
        return headerPositions.get(headerPositions.size() - 1);
    }

    private void loadImage(String url, ImageView imgView) {

        // ImageDisplayListener receives this adapter and the target view for the load.
        imageLoader.displayImage(url, imgView, displayOptions, new ImageDisplayListener(this, imgView));
    }
    class ViewHolder{
        TextView nameText,descriptionText;
        ImageView imageView;
    }

    /**
     * Refills the single shared popup for one present, then shows it. This runs on each row click.
     */
    void showPopup(Present present)
    {
        String imgURL=present.getImageUrl();
        if (!TextUtils.isEmpty(imgURL)) {
            imgURL = "http://www.shop.example/" + imgURL;
            loadImage(imgURL, popupImage);
        }
        else{
            popupImage.setImageResource(R.drawable.supplier_default_icon);
        }
        popupName.setText(present.getName());
        popupDescription.setText(present.getDescription());
        popupPoint.setText(""+present.getPoint());
        // A stored user id of 0 hides both the exchange button and the text.
        if (OrderUtils.getUserId(context) == 0) {
            popupExchangeText.setVisibility(View.INVISIBLE);
            popupExchangeText.setText("");
            exchangeButton.setVisibility(View.INVISIBLE);
            exchangeButton.setClickable(false);
        }
        else if(present.getNum()>0){
            // Credit points come from default SharedPreferences under credit_point, read as 0 when
            // absent.
            SharedPreferences myPrefs= PreferenceManager.getDefaultSharedPreferences(context);
            long userPoint=myPrefs.getLong("credit_point", 0L);

            // The button is offered when the points cover the cost. Otherwise the shortfall is
            // shown: a cost of 500 against 320 points displays 180.
            if(userPoint-present.getPoint()>=0){
                exchangeButton.setVisibility(View.VISIBLE);
                exchangeButton.setClickable(true);
                popupExchangeText.setVisibility(View.INVISIBLE);
            }
            else {
                exchangeButton.setVisibility(View.INVISIBLE);
                exchangeButton.setClickable(false);
                popupExchangeText.setVisibility(View.VISIBLE);
                popupExchangeText.setText(""+(present.getPoint()-userPoint)+"");
            }
        }
        else {
            // Stock of 0 or below hides the button and shows an empty text.
            exchangeButton.setVisibility(View.INVISIBLE);
            exchangeButton.setClickable(false);
            popupExchangeText.setVisibility(View.VISIBLE);
            popupExchangeText.setText("");
        }
        // Shown as a drop-down under contentView, pulled up by the anchor's own height.
        popupWindow.showAsDropDown(contentView, 0, -contentView.getHeight());
        // The click listener is replaced on each call, so it always exchanges the present shown
        // last.
        exchangeButton.setOnClickListener(new ExchangeClickListener(this, present));
    }

    private void initPopupViews() {
        contentView = inflater.inflate(R.layout.layout_present, null);
        popupView=inflater.inflate(R.layout.pop_presentdialog, null);
        popupName=(TextView)popupView.findViewById(R.id.p_name);
        popupDescription=(TextView)popupView.findViewById(R.id.p_description);
        popupPoint=(TextView)popupView.findViewById(R.id.p_point);
        popupExchangeText=(TextView)popupView.findViewById(R.id.p_exchange_text);
        popupImage=(RoundImageView)popupView.findViewById(R.id.p_image);
        exchangeButton=(Button)popupView.findViewById(R.id.p_exchange);
        // Fills the whole parent in both directions. It is focusable and has a transparent
        // background.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Clicks on the popup's root view go to PopupViewClickListener, which holds this adapter.
        popupView.setOnClickListener(new PopupViewClickListener(this));
    }



}

/*
 * Bottom-anchored dialog for building a half-price combo of up to three dishes from a product
 * list. onCreateDialog binds the views, attaches ProductItemClickListener to the list and
 * AddProductClickListener to the add button, and sizes the window to the list. Both listeners then
 * read and write this class's package-private fields directly. The product list must be set before
 * the dialog is created, because the adapter is built from it there. onResume and
 * AddProductClickListener reset the selection state in the same way.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.Product;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HalfProductDialog extends DialogFragment {

	LinearLayout selectionLayout;
	TextView product1Text;
	TextView product2Text;
	TextView product3Text;
	ImageView productImage;
	Button addButton;
	/**
	 * May be null; AddProductClickListener then resets the dialog but neither dismisses it nor
	 * delivers the product.
	 */
	OnProductSelectListener listener;

	/**
	 * Screen height minus dialog height in pixels, set in onCreateDialog and passed to the
	 * listener with the chosen product.
	 */
	int bottomGap;
	ProductAdapter adapter;
	TextView listText;
	List<Product> products = new ArrayList<Product>();
	/**
	 * The picked dishes in tap order, at most three; entries 0 to 2 feed the three product slot
	 * texts.
	 */
	List<Product> selectedProducts = new ArrayList<Product>();

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = new Dialog(getActivity(), R.style.time_dialog);
		dialog.setContentView(R.layout.fragment_halfproduct);
		selectionLayout = (LinearLayout) dialog.findViewById(R.id.product_show_Layout);
		product1Text = (TextView) dialog.findViewById(R.id.product_1);
		product2Text = (TextView) dialog.findViewById(R.id.product_2);
		product3Text = (TextView) dialog.findViewById(R.id.product_3);
		productImage = (ImageView) dialog.findViewById(R.id.halfproduct_image);
		listText = (TextView) dialog.findViewById(R.id.product_list_text);
		addButton = (Button) dialog.findViewById(R.id.product_add);
		addButton.setOnClickListener(new AddProductClickListener(this));
		ListView listView = (ListView) dialog
				.findViewById(R.id.listView1);
		adapter = new ProductAdapter(getActivity(), products);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ProductItemClickListener(this));
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		int pcount = adapter.getCount();
		// More than seven dishes cap the height at 442 dp; otherwise each row takes 51 dp plus 55
		// dp, so 3 dishes give 3*50+55+3 = 208 dp.
		if (pcount > 7) {
			lp.height = CommonUtils.dpToPx(getActivity(), 442);
		} else {
			lp.height = CommonUtils.dpToPx(getActivity(), pcount * 50 + 55 + pcount);
		}
		// For example, a 1920 px screen with a 624 px dialog gives a bottomGap of 1296.
		bottomGap = display.getHeight() - lp.height;
		lp.width = display.getWidth();// 设置对话框的宽度，这里设置的跟屏幕宽度相同。
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);

		return dialog;
	}
	
	public List<Product> getProducts() {
		return products;
	}

	/**
	 * The adapter is created from whatever list this field holds when onCreateDialog runs, so set
	 * the products before the dialog is shown.
	 */
	public void setProducts(List<Product> products) {
		this.products = products;
	}
	
	public void setOnProductSelectListener(OnProductSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a reopened dialog never keeps an earlier partial selection.
		selectedProducts.clear();
		listText.setText("请选择您喜欢的菜品");
		listText.setVisibility(TextView.VISIBLE);
		selectionLayout.setVisibility(View.GONE);
		addButton.setEnabled(false);
		product1Text.setText("");
		product1Text.setEnabled(false);
		product2Text.setText("");
		product2Text.setEnabled(false);
		product3Text.setText("");
		product3Text.setEnabled(false);
		productImage.setImageResource(R.drawable.halfproductchooseempty);
		for(Product p:products){
			p.setSelect(false);
		}
		adapter.notifyDataSetChanged();
		addButton.setVisibility(View.GONE);
		addButton.setClickable(true);
	}
	
	public interface OnProductSelectListener {

		public void onProductSelected(View v,Product product, int bottomGap);
		
	}

	/**
	 * After detaching, the support Fragment's private mChildFragmentManager field is set to null
	 * through reflection; if no field of that name exists or it cannot be written, the failure is
	 * rethrown as a RuntimeException.
	 */
	@Override
	public void onDetach() {
		super.onDetach();

		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

}

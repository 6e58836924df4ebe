/*
 * Bottom-anchored list dialog of categories. Callers set the category list and an item listener
 * before showing it, onCreateDialog builds the adapter and sizes the window from the row count,
 * and taps go through CategoryItemClickListener to the caller's listener before dismissal.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.Category;

import java.lang.reflect.Field;
import java.util.List;

public class CategoryDialogFragment extends DialogFragment {

	private CategoryAdapter adapter;
	private List<Category> categories;
	/**
	 * Must be set before any row is tapped, because the forwarding listener calls it without a
	 * null check.
	 */
	AdapterView.OnItemClickListener itemClickListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.time_dialog);
		dialog.setContentView(R.layout.fragment_category);
		// Takes whatever list setCategories stored, so that setter must run before the dialog is
		// created.
		adapter = new CategoryAdapter(getActivity(), categories);
		ListView listview = (ListView) dialog.findViewById(R.id.listView1);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new CategoryItemClickListener(this));

		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = dialog.getWindow();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// Eight or more rows cap the height; otherwise it grows with the count, e.g. 3 rows give 3
		// + dpToPx(activity, 195).
		if (adapter.getCount() > 7) {
			lp.height = CommonUtils.dpToPx(getActivity(), 425) + 7;
		} else {
			lp.height = adapter.getCount()
					+ CommonUtils.dpToPx(getActivity(),
							50 * adapter.getCount() + 45);
		}
		lp.width = display.getWidth();// 设置宽度
		dialogWindow.setAttributes(lp);
		// 设置dialog位置
		dialogWindow.setGravity(Gravity.BOTTOM);

		return dialog;
	}

	public List<Category> getCategories() {
		return categories;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public AdapterView.OnItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void onResume() {
		super.onResume();
		// adapter exists here because onCreateDialog runs before the fragment resumes.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clears the support Fragment's private mChildFragmentManager through reflection after
		// detaching; a library build without that field ends in a RuntimeException here.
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

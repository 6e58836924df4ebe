/*
 * Edit box that shows a clear icon at its right end while it is focused and non-empty, and empties
 * its text when a tap lands on that icon. The icon comes from a right compound drawable set in the
 * layout, or else from a built-in resource. The widget registers itself as its own focus and text
 * listener, so focus changes and typing toggle the icon. The focused flag links the two: text
 * changes update the icon only while the box has focus.
 */
package cn.aldedor.androidApp.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.aldedor.androidApp.R;

/**
 * 能够清除内容的编辑控件
 * 
 */
public class ClearEditText extends EditText implements TextWatcher,
		View.OnFocusChangeListener {

	/***
	 * 清除图标
	 */
	private Drawable clearDrawable;
	/**
	 * Mirrors the last focus change and stays false until the first one.
	 */
	private boolean focused;
	
	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initClearIcon();
	}

	private void initClearIcon() {
		clearDrawable = getCompoundDrawables()[2];// getCompoundDrawables
		// 获取当前控件的drawableLeft，drawableTop，drawbaleRight，drawableBottom，注：没有对应位置的drawable时，该位置为null
		// 只有从左开始各个位置排列，有哪个地方的drawable缺省时为null
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(
					R.drawable.clear_text_btn);
			clearDrawable.setBounds(0, 0,
					clearDrawable.getIntrinsicWidth(),
					clearDrawable.getIntrinsicHeight());//setBounds设置绘制区域，x,y确定摆放的位置坐标，参照当前控件的左上角坐标
			/* getIntrinsicWidth和getIntrinsicHeight分别获取当前drawable的宽度和高度属性 */
		}

		// The icon starts hidden, which also removes a layout-supplied right drawable until focus
		// and text bring it back.
		this.setClearIconVisible(false);
		// Calling setOnFocusChangeListener elsewhere would replace this listener and stop the
		// focus-driven toggling.
		this.setOnFocusChangeListener(this);
		this.addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tap clears the text only when its x lies in the icon's column, between width minus
		// total right padding and width minus plain right padding. For example, with width 400,
		// padding 10 and total right padding 60, taps at x from 341 to 389 clear the text.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// 点击右侧图标时清除输入框的文本
			if (getCompoundDrawables()[2] != null) {
				// 图标一直在控件右边，会随着文本的出现而右移
				boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
						&& (event.getX() < (getWidth() - getPaddingRight()));
				/*
				 * getTotalPaddingRight这个方法返回View最右边padding的值
				 * Returns the extended right padding of the view, including 
				 * both the View's padding and the scrollbar width when present.
				 */
				if (touchable) {
					this.setText(""); // 点击后清空输入框文本内容
				}
			}
		}
		// The event still reaches the base class, so normal cursor and focus handling continues
		// after clearing.
		return super.onTouchEvent(event);
	}

	// 设置删除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	private void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
		// Every toggle also moves the cursor to the end of the text.
		setSelection(getText().length());
		/*
		 * 设置光标的位置，为最后一个字符之后，此时如果有新建添加文本时，直接在尾部添加
		 */
	}

	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		this.focused = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 当输入框里面内容发生变化的时候回调的方法
	 */
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Text set while unfocused, for example by code, leaves the icon hidden.
		if(focused){
			setClearIconVisible(s.length() > 0);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void afterTextChanged(Editable s) {

	}

}

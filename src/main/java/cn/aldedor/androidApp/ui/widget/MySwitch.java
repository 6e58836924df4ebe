package cn.aldedor.androidApp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换选中状态，文字显示“开”或“关”
 */
public class MySwitch extends CompoundButton {

	public MySwitch(Context context, AttributeSet attrs) {
		// 父类构造时按布局的checked属性调用setChecked，文字随之设置
		super(context, attrs);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		setText(checked ? "开" : "关");
	}
}

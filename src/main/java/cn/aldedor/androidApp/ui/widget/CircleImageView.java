package cn.aldedor.androidApp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像：圆角半径取宽高较小者的一半
 */
public class CircleImageView extends RoundImageView {

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected float getRadius() {
		return Math.min(getWidth(), getHeight()) / 2f;
	}
}

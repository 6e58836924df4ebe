/*
 * Allocates a new 8x8 ARGB_8888 bitmap on every call and fills every pixel with the given color.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 生成纯色位图，用作标签背景
 */
public class ColorUtil {
	public static Bitmap createColorBitmap(int color) {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}
}

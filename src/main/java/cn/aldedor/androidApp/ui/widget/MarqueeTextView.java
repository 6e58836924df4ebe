/*
 * TextView that always reports itself focused and ignores focus changes, so TextView behaviour
 * that runs only on a focused view, such as marquee scrolling set in a layout, keeps running
 * without real focus.
 */
package cn.aldedor.androidApp.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) { 
        super(context); 
    } 

    public MarqueeTextView(Context context, AttributeSet attrs) { 
        super(context, attrs); 
    } 

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) { 
        super(context, attrs, defStyle); 
    } 

    /**
     * The empty body skips the base handling, so losing focus does not stop that behaviour.
     */
    @Override 
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) { 
    } 

    @Override 
    public boolean isFocused() { 
        return true; 
    } 
}

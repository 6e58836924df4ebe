/*
 * Wraps exactly one View in a final field that is set once in the constructor and never replaced.
 */
package unnamed;

import android.view.View;

/**
 * Owner of a ClearAnimationTask: the view whose animation it clears.
 */
class AnimatedViewHolder {

	final View animatedView;

	AnimatedViewHolder(View animatedView) {
		this.animatedView = animatedView;
	}
}

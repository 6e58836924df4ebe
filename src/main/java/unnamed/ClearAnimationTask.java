/*
 * Runnable that stops the animation on owner.animatedView and then passes that view to
 * com.tencent.connect.avatar.c.a.
 */
package unnamed;

class ClearAnimationTask implements Runnable {

    final AnimatedViewHolder owner;

    ClearAnimationTask(AnimatedViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.animatedView.clearAnimation();
        com.tencent.connect.avatar.c.a(owner.animatedView);
    }
}

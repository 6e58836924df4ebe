/*
 * Runnable that calls ImageActivity.g on owner.activity, read when it runs rather than when it is
 * built.
 */
package unnamed;

import com.tencent.connect.avatar.ImageActivity;

class ShowLoadingTask implements Runnable {

    final ImageActivityHolder owner;

    ShowLoadingTask(ImageActivityHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ImageActivity.g(owner.activity);
    }
}

/*
 * Runnable that starts the shared AldedorApplication.locationClient and then asks it for one
 * location, in that order, so the request goes to a client that has already been started.
 */
package unnamed;

import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.ui.view.Regist;

/**
 * 注册时在后台开始定位：BaiduLocationListener写入lastLocation，注册后按位置领取优惠券时使用
 */
public class ApplicationInitTask implements Runnable {

    public ApplicationInitTask(Regist activity) {
    }

    @Override
    public void run() {
        AldedorApplication.locationClient.start();
        AldedorApplication.locationClient.requestLocation();
    }
}

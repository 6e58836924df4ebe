/*
 * Every lost connection logs the reason and starts a new SmartFoxConnector thread. That thread
 * connects again only if the shared client is not already connected.
 */
package unnamed;

import android.util.Log;

import cn.aldedor.androidApp.app.AldedorApplication;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;

/**
 * 连接断开后重新连接
 */
public class SmartFoxConnectionLostListener implements IEventListener {

	final AldedorApplication app;

	public SmartFoxConnectionLostListener(AldedorApplication app) {
		this.app = app;
	}

	@Override
	public void dispatch(BaseEvent event) {
		Log.d("Mytag", "SmartFox连接断开：" + event.getArguments().get("reason"));
		new SmartFoxConnector(app).start();
	}
}

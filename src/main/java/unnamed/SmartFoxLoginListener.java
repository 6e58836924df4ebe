/*
 * On the login event, sends one extension request under the same order-status command that
 * SmartFoxExtensionResponseListener reacts to, carrying the current user id as a string under
 * customerId.
 */
package unnamed;

import cn.aldedor.androidApp.app.AldedorApplication;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.entities.data.ISFSObject;
import sfs2x.client.entities.data.SFSObject;
import sfs2x.client.requests.ExtensionRequest;

/**
 * 登录后订阅订单状态；已登录用户同时按用户id订阅
 */
public class SmartFoxLoginListener implements IEventListener {

	final AldedorApplication app;

	public SmartFoxLoginListener(AldedorApplication app) {
		this.app = app;
	}

	@Override
	public void dispatch(BaseEvent event) {
		ISFSObject params = new SFSObject();
		params.putUtfString("customerId", String.valueOf(OrderUtils.getUserId(app)));
		AldedorApplication.smartFox.send(new ExtensionRequest(SmartFoxExtensionResponseListener.ORDER_STATUS, params));
	}
}

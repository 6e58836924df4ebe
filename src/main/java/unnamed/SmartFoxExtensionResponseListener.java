/*
 * Listens for SmartFox extension responses, and when the command is the order-status one, hands
 * the params' "message" string to the application's order-status handler; every other command is
 * dropped.
 */
package unnamed;

import cn.aldedor.androidApp.app.AldedorApplication;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.entities.data.ISFSObject;

/**
 * 服务器推送的订单状态（cmd为orderStatus，message为"订单id:状态"）交给handleOrderStatus
 */
public class SmartFoxExtensionResponseListener implements IEventListener {
	static final String ORDER_STATUS = "orderStatus";

	final AldedorApplication app;

	public SmartFoxExtensionResponseListener(AldedorApplication app) {
		this.app = app;
	}

	@Override
	public void dispatch(BaseEvent event) {
		// Comparing from the constant's side keeps a missing cmd argument from throwing.
		if (ORDER_STATUS.equals(event.getArguments().get("cmd"))) {
			ISFSObject params = (ISFSObject) event.getArguments().get("params");
			app.handleOrderStatus(params.getUtfString("message"));
		}
	}
}

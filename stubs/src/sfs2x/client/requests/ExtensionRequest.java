// Stand-in for the SmartFox 2X client (sfs2x.client), not the real SDK: only the members the app calls.
package sfs2x.client.requests;

import sfs2x.client.entities.data.ISFSObject;

/** Kept by SmartFox.send as the client's subscription to the command. */
public class ExtensionRequest {
	private final String cmd;
	private final ISFSObject params;

	public ExtensionRequest(String cmd, ISFSObject params) {
		this.cmd = cmd;
		this.params = params;
	}

	public String getCmd() {
		return cmd;
	}

	public ISFSObject getParams() {
		return params;
	}
}

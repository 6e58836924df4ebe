// Stand-in for the SmartFox 2X client (sfs2x.client), not the real SDK: only the members the app calls.
package sfs2x.client.requests;

import sfs2x.client.entities.data.ISFSObject;

/** No extension server reads the command or its params (see SmartFox.send). */
public class ExtensionRequest {
	public ExtensionRequest(String cmd, ISFSObject params) {
	}
}

// Stand-in for the SmartFox 2X client (sfs2x.client), not the real SDK: only the members the app calls.
package sfs2x.client.entities.data;

public interface ISFSObject {
	String getUtfString(String key);

	void putUtfString(String key, String value);
}

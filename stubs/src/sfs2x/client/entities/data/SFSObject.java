// Stand-in for the SmartFox 2X client (sfs2x.client), not the real SDK: only the members the app calls.
package sfs2x.client.entities.data;

import java.util.HashMap;
import java.util.Map;

public class SFSObject implements ISFSObject {
	private final Map<String, Object> values = new HashMap<String, Object>();

	@Override
	public String getUtfString(String key) {
		return (String) values.get(key);
	}

	@Override
	public void putUtfString(String key, String value) {
		values.put(key, value);
	}
}

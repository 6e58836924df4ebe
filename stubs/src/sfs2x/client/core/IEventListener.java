// Stand-in for the SmartFox 2X client (sfs2x.client), not the real SDK: only the members the app calls.
package sfs2x.client.core;

public interface IEventListener {
	void dispatch(BaseEvent event);
}

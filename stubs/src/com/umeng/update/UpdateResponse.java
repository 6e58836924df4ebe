// Stand-in for the Umeng update SDK (com.umeng.update), not the real SDK: only the members the app calls.
package com.umeng.update;

/** What an update check found; this stand-in never finds an update, so it never makes one. */
public class UpdateResponse {
}

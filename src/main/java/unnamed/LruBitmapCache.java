/*
 * Adapts an LruCache keyed by URL to Volley's ImageLoader cache interface. ImageLoader looks a
 * bitmap up here before requesting the avatar and stores decoded bitmaps here afterwards.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class LruBitmapCache implements ImageLoader.ImageCache {
    final PersonalFragment fragment;
    private final LruCache cache;

    LruBitmapCache(PersonalFragment fragment, LruCache cache) {
        this.fragment = fragment;
        this.cache = cache;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        this.cache.put(url, bitmap);
    }

    @Override
    public Bitmap getBitmap(String url) {
        // A miss returns null, which makes ImageLoader go to the network.
        return (Bitmap) this.cache.get(url);
    }
}

/*
 * Memory cache behind Volley's ImageLoader, keyed by the string ImageLoader supplies and holding
 * up to 20 bitmaps; when it is full, the least recently used entry is dropped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

//缓存空间管理：继承的方法都是ImageCache的
//用于缓存最近用过的图片
class LruImageCache
        implements ImageLoader.ImageCache {
    final RequestManager manager;
    private LruCache<String, Bitmap> cache;

    //base类：LruCache是支持范型的
    LruImageCache(RequestManager requestManager) {
        this.manager = requestManager;
        // Without a sizeOf override each bitmap counts as 1, so the limit is 20 entries, whatever
        // their size.
        this.cache = new LruCache(20);
    }

    //添加Bitmap缓存
    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    //取得Bitmap缓存
    @Override
    public Bitmap getBitmap(String url) {
        return this.cache.get(url);
    }
}

/*
 * Holds one process-wide Volley RequestQueue and one ImageLoader backed by LruImageCache.
 * getInstance creates the holder on first use under a class lock, and every NetworkRequester adds
 * its requests here.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/** 请求接口单例对象：
 * 需要用到队列和图片ImageLoader
 */
public class RequestManager {
    private static RequestManager instance;
    /**
     * Static, so the first caller's context is kept for the life of the process; the queue is
     * built from its application context.
     */
    private static Context context;
    //核心类
    private RequestQueue requestQueue;
    //加载网络图片： 需要提供自己的图片缓存空间
    private ImageLoader imageLoader;

    //初始化：包括请求队列、图片加载
    private RequestManager(Context context) {
        this.context = context;
        // requestQueue is still null at this point, so this call creates it.
        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(this.requestQueue, new LruImageCache(this));
    }

    //获取请求单例对象
    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            //只有这个类可以进行单例:双重加锁
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager(context);
                }
            }
        }
        return instance;
    }

    //获取请求队列
    RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            //得到一个队列
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    //添加请求
    public <T> void addRequest(Request<T> request) {
        getRequestQueue().add(request);
    }

    //返回图片缓存加载
    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}

/*
 * Volley request that decodes the response body as JSON into an instance of the given class with
 * Gson and hands it to the success listener. It carries its own body parameters and headers, which
 * Volley reads back through getParams and getHeaders. getRetryPolicy returns a policy with a
 * 20-second timeout and one retry.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/** 创建gson解析请求 将第二个参数对应的JSON对象转换为“T”实例
 * 实现request父类的三个方法*/
public class GsonRequest<T> extends Request<T> {
    private final Response.Listener<T> listener;
    /**
     * Overwritten by the constructor argument, so it is null when the caller passes null headers.
     */
    private Map<String, String> headers = new HashMap<String, String>(); //请求头
    private Gson gson = new Gson();
    private Class<T> clazz;
    private Map<String, String> params;

    /**
     * Make a request and return a parsed object from JSON.
     */
    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> params,
                       Map<String, String> header, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        this.params = params;
        this.headers = header;
    }

    //解析Json代码：将从网络请求获取的NetworkResponse对象中的array byte里面解析出来
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; HttpHeaderParser falls back to
            // ISO-8859-1 when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // parseCacheHeaders lets Volley cache the entry according to the response's cache
            // headers.
            return Response.success(
                    gson.fromJson(json, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));  //出现异常时的返回
        }
    }


    //将解析的内容回调给监听器
    @Override
    protected void deliverResponse(T response) {
        // Volley calls this on its delivery thread, normally the main thread, and only after a
        // successful parse.
        listener.onResponse(response);
    }



    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Null headers fall back to Volley's default, an empty map.
        return headers != null ? headers : super.getHeaders();
    }

    // 重试机制
    @Override
    public RetryPolicy getRetryPolicy() {
        // A new policy on each call: 20 000 ms initial timeout, one retry, default backoff
        // multiplier.
        return new DefaultRetryPolicy(
                20 * 1000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    /**
     * Passing null here makes getHeaders use the default again.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes these into the body only for POST, PUT and PATCH; a null map means
        // no body.
        return params;
    }
}

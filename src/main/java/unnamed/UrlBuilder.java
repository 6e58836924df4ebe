/*
 * Turns a path relative to the service host into a full URL and appends query parameters in call
 * order, encoded by Uri.Builder.
 */
package unnamed;

import android.net.Uri;

//用Uri.Builder拼接带参数的请求URL
public class UrlBuilder {

    private Uri.Builder builder;

    //自动创建url：构造url：将GET方法的所有参数全部放到访问的URL中
    public UrlBuilder(String url) {
        this.builder = Uri.parse("http://www.app-host.example/" + url)
                .buildUpon();
    }

    //添加查询参数：null统一转为“”
    public void addParam(String key, Object value)
    {
        // A null value is sent as an empty parameter, e.g. key=, rather than left out.
        if (value == null) { value = ""; }
        builder.appendQueryParameter(key, String.valueOf(value));
    }

    //生成带参数的完整url
    public String build() { return builder.toString(); }

}

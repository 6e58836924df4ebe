/*
 * Keeps push tags in line with the user's city. setTags compares the name and id with the values
 * last saved in default shared preferences, saves new ones and sends the tag set to the push SDK.
 * PushTagCallback and PushTagHandler use this object's handler, context and isNetworkAvailable to
 * retry timed-out requests.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.HashSet;
import java.util.Set;

/**
 * 极光推送标签辅助类（管理类）
 */
public class PushTagManager {
    /**
     * Preference keys for the saved city name and the saved city id.
     */
    public static final String SAVED_TAG = "SAVED1";
    public static final String SAVED_TAG_ID = "SAVED2";
    static final String TAG = PushTagManager.class.getSimpleName();
    static final int SET_TAGS_MESSAGE = 1002;
    private SharedPreferences preferences;
    final TagAliasCallback tagAliasCallback = new PushTagCallback(this);
    /**
     * Created with Handler's default constructor during construction, so it binds to the
     * constructing thread's Looper. The manager must therefore be built on a thread that has one,
     * such as the main thread.
     */
    Handler handler = new PushTagHandler(this);
    Context context;


    //构造方法
    public PushTagManager(Context ctx) {
        this.context = ctx;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
    }


    /**
     * 设置标签
     *
     * @param cityName
     * @param cityId
     */
    public void setTags(String cityName, int cityId) {
        Set<String> set = new HashSet<String>();
        String tagCity = preferences.getString(SAVED_TAG, null);
        int savedCityId = preferences.getInt(SAVED_TAG_ID, 0);

        // The call is skipped only when the saved name equals cityName and both cityId and the
        // saved id are 0. Example: with "A" and 0 saved, setTags("A", 0) does nothing. With "A"
        // and 7 saved, setTags("", 0) sends {"A", "7"} and saves nothing new.
        if (!(tagCity != null && tagCity.equals(cityName) && cityId == 0
                && cityId == savedCityId)) {
            SharedPreferences.Editor editor = preferences.edit();
            if (!TextUtils.isEmpty(cityName)) {
                set.add(cityName);
                editor.putString(SAVED_TAG, cityName);
            } else {
                if (!TextUtils.isEmpty(tagCity)) {
                    set.add(tagCity);
                }
            }

            if (cityId != 0) {
                set.add(String.valueOf(cityId));
                editor.putInt(SAVED_TAG_ID, cityId);
            } else {
                if (savedCityId != 0) {
                    set.add(String.valueOf(savedCityId));
                }
            }

            editor.commit();
            Log.d("Mytag","tag===="+cityName+cityId);
            if (!set.isEmpty()) {
                JPushInterface.setTags(context, set, tagAliasCallback);
            } else {
                // With neither a name nor an id, the call passes null tags and no callback, so
                // PushTagCallback never sees this request.
                JPushInterface.setTags(context, null, null);
            }
        }
    }

    /**
     * 清空单个或所有标签；
     *
     * @param key
     */
    public void clearTags(String key) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            if (key == null) {
                // Putting a null string removes the key. An unrecognized key commits without
                // changes, and any exception is silently ignored.
                editor.putString(SAVED_TAG, null);
                editor.putInt(SAVED_TAG_ID, 0);

            } else if (SAVED_TAG.equals(key)) {
                editor.putString(SAVED_TAG, null);

            } else if (SAVED_TAG_ID.equals(key)) {
                editor.putInt(SAVED_TAG_ID, 0);
            }
            editor.commit();
        } catch (Exception e) {

        }

    }

    /**
     * 判断网络是否可用
     *
     * @param context
     * @return
     */
    boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 持久化相关基础帮助类
 * 维护一个SharedPreferences的实体
 * 一个Editor实体
 * 有关SharedPreference的基本操作都封装于其中
 *
 */
public class PreferenceHelper {

    private SharedPreferences prefs = null;
    /**
     * One editor per helper is reused, and each put, remove or clear commits at once, writing
     * synchronously on the calling thread.
     */
    private SharedPreferences.Editor editor = null;

    /**
     * prefs must be non-null, as its editor is taken immediately.
     */
    public PreferenceHelper(Context context, SharedPreferences prefs) {
        this.prefs = prefs;
        this.editor = prefs.edit();
    }

    /**
     * 使用默认名称
     *
     * @param context
     */
    public PreferenceHelper(Context context) {
        this(context, PreferenceManager.getDefaultSharedPreferences(context));
    }


    /**
     * 指定名称
     *
     * @param context
     * @param name
     */
    public PreferenceHelper(Context context, String name) {
        // A private named file, kept apart from the default preferences that OrderUtils.getUserId
        // reads.
        this(context, context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }


    /**
     * 保存布尔类型数据
     *
     * @param key
     * @param value
     */
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 保存浮点类型数据
     *
     * @param key
     * @param value
     */
    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * 保存整型数据
     *
     * @param key
     * @param value
     */
    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }


    /**
     * 保存长整型数据
     *
     * @param key
     * @param value
     */
    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }


    /**
     * 保存字符串
     *
     * @param key
     * @param value
     */
    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }


    /**
     * 按值的类型保存数据，读取时用对应的getXxx
     *
     * @param key
     * @param value Integer、Long、Float、Boolean或String
     */
    public void put(String key, Object value) {
        if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Float) {
            putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else {
            putString(key, (String) value);
        }
    }


    /**
     * 获得布尔类型数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        // Returns defaultValue when the key is absent; a value stored under another type throws
        // ClassCastException.
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * 获得浮点类型数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    /**
     * 获得int类型数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * 获得long类型数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * 获得String类型数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }


    /**
     * 删除SharedPreference中存储的数据
     *
     * @param key
     */
    public void remove(String key) {
        // Removing an absent key is harmless; commit still runs.
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        // Removes every key in this preferences file, including ones written elsewhere.
        editor.clear();
        editor.commit();
    }
}

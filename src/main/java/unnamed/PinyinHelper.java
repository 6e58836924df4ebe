/*
 * A lazily created, synchronized singleton holds one ICU transliterator chain. toPinyin runs text
 * through it and then removes all whitespace, so the syllables run together.
 */
package unnamed;

import android.icu.text.Transliterator;

/**
 * 把汉字转成不带声调、不含空格的小写拼音，用于按拼音首部搜索菜品
 */
public class PinyinHelper {
	private static PinyinHelper instance;
	private Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

	public static synchronized PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	public String toPinyin(String text) {
		return transliterator.transliterate(text).replaceAll("\\s+", "");
	}
}

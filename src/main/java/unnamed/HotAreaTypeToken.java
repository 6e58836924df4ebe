/*
 * Captures the generic type List of HotArea so Gson can deserialize a JSON array into that list.
 */
package unnamed;

import cn.aldedor.androidApp.entity.HotArea;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class HotAreaTypeToken extends TypeToken<List<HotArea>>
{
	final HotAreaListCallback owner;

	HotAreaTypeToken(HotAreaListCallback owner)
	{
		this.owner = owner;
	}
}

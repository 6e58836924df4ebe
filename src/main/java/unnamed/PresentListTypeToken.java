/*
 * Subclassing TypeToken captures the full generic type List<Present> so Gson can read it through
 * getType().
 */
package unnamed;

import cn.aldedor.androidApp.entity.Present;
import cn.aldedor.androidApp.ui.view.PresentActivity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PresentListTypeToken extends TypeToken<List<Present>> {
    final PresentActivity activity;

    public PresentListTypeToken(PresentActivity activity) {
        this.activity = activity;
    }
}

/*
 * Shows or hides the parcel-pickup entry and its red dot from the answer to the hot-area query
 * that loadHotArea starts. Errors and failures change nothing, so the entry keeps whatever
 * visibility it already had.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;

class ParcelsBadgeCallback implements NetworkRequester.ResponseCallback {
    final PersonalFragment fragment;

    ParcelsBadgeCallback(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // Boolean.valueOf is true only for "true" in any letter case, so a response such as "1" or
        // "yes" counts as false and hides the entry.
        boolean visible = Boolean.valueOf(response.toString());
        Log.i(PersonalFragment.TAG, String.valueOf(visible));
        if (visible) {
            fragment.receiveParcelsLayout.setVisibility(View.VISIBLE);
            // onClick sets isParcelsFirst when the entry is opened, so the dot shows only until
            // the first visit.
            if (fragment.prefs.getBoolean("isParcelsFirst", false)) {
                fragment.parcelsRedPoint.setVisibility(View.GONE);
            } else {
                fragment.parcelsRedPoint.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.receiveParcelsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onFailure(String error) {
    }
}

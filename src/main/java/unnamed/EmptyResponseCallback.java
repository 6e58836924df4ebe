/*
 * A ResponseCallback whose four methods do nothing, used where the reply is ignored, as in
 * LoginApi.fetchOrdersBack.
 */
package unnamed;

import com.android.volley.VolleyError;

class EmptyResponseCallback implements NetworkRequester.ResponseCallback
{
    @Override
    public void onError(VolleyError error)
    {
    }

    @Override
    public void onFailure(String msg)
    {
    }

    @Override
    public void onSuccess(Object data)
    {
    }

    @Override
    public void onStart()
    {
    }
}

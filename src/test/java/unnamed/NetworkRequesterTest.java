/*
 * Checks that NetworkRequester.request maps a StubServer answer to the right callback: onStart
 * first, then onSuccess with the data, onFailure with the server's message, or onError for an HTTP
 * error. get() records callbacks as words in outcome and pumps the main looper until a second word
 * arrives, because Volley delivers results on the main thread.
 */
package unnamed;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rule every job rests on: the server's envelope reaches the callback's three outcomes. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequesterTest {

	/**
	 * Callbacks append here in call order, and the test compares the whole string.
	 */
	private final StringBuilder outcome = new StringBuilder();
	private Object data;

	@Before
	public void setUp() {
		StubServer.shared();
		StubServer.reset();
	}

	private void get(String path) throws InterruptedException {
		UrlBuilder url = new UrlBuilder(path);
		url.addParam("username", "tester");
		url.addParam("password", Md5Util.md5("123456"));
		// An empty rruid makes the stub login go by name and password.
		url.addParam("rruid", "");
		Map<String, String> headers = new HashMap<String, String>();
		new NetworkRequester(RuntimeEnvironment.getApplication()).request(Request.Method.GET, url.build(), null, headers,
				new NetworkRequester.ResponseCallback() {
					public void onStart() {
						outcome.append("start ");
					}

					public void onFailure(String msg) {
						outcome.append("failure:" + msg);
					}

					public void onError(VolleyError error) {
						outcome.append("error");
					}

					public void onSuccess(Object result) {
						outcome.append("success");
						data = result;
					}
				});
		// Loops while nothing, or only "start ", has arrived. For "start ", the first space is at
		// index 5 and the length is 6, so 5 == 6 - 1; once "success" is appended, that no longer
		// holds. The loop runs at most 200 rounds of 25 ms, about 5 seconds.
		for (int i = 0; i < 200 && outcome.indexOf(" ") == outcome.length() - 1; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
	}

	@Test
	public void envelopeReachesSuccessFailureOrError() throws Exception {
		get("mvc/customer/api/mobile/login.do");
		assertEquals("start success", outcome.toString());
		assertNotNull(data);
		assertTrue(data.toString().contains("tester"));

		outcome.setLength(0);
		// Changing the stored password makes the same login fail with the server's message.
		StubServer.user(1).addProperty("password", Md5Util.md5("other"));
		get("mvc/customer/api/mobile/login.do");
		assertTrue(outcome.toString(), outcome.toString().startsWith("start failure:"));
		assertTrue(outcome.length() > "start failure:".length());

		outcome.setLength(0);
		get("mvc/customer/api/mobile/noSuchCall.do");
		// A path with no route gets a 404 from the stub server, which is reported through onError.
		assertEquals("start error", outcome.toString());
	}
}

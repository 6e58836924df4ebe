/*
 * Robolectric tests for the library classes in package unnamed, each test a small worked example
 * of one class's contract. The pass tests share a class-wide RSA key pair and a Properties config,
 * which is handed to AlipayPassService through a supplier. coupon() builds a complete valid
 * coupon, and single checks then break one field at a time. Built passes are unzipped and their
 * signature is checked with SignatureUtil.verify and the public half of the key. The remaining
 * tests drive JsonFormatter, TemplateParser, Md5Util, OAuthErrorParser, OpenUiHandler,
 * AppAlertDialog, ProgressDialogHelper2, LoadingToast and Platform directly, reading results from
 * Robolectric shadows where the class shows UI.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.connect.auth.AuthAgent;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library parts of package unnamed (issue 4): alipass builder, template parser, signature and MD5,
 * OAuth errors, the Alipay SDK dialog/progress helpers and Platform codes.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

	/**
	 * One key pair is generated when the class loads and is shared by every test, so a pass signed
	 * with PRIVATE_KEY can be checked with PUBLIC_KEY.
	 */
	private static final KeyPair KEYS = rsaKeys();
	/**
	 * The encoded keys as single-line Base64, the form in which this test hands them to the config
	 * and to SignatureUtil.sign and verify.
	 */
	private static final String PRIVATE_KEY = Base64.encodeToString(KEYS.getPrivate().getEncoded(), Base64.NO_WRAP);
	private static final String PUBLIC_KEY = Base64.encodeToString(KEYS.getPublic().getEncoded(), Base64.NO_WRAP);
	/**
	 * The settings AlipayPassService reads through the supplier given in service(); the static
	 * block below fills them once.
	 */
	private static final Properties CONFIG = new Properties();

	static {
		// This app id reappears in the built pass.json under barcodeEncoding, as buildsASignedPass
		// checks.
		CONFIG.setProperty(PassConfig.APP_ID_PROPERTY, "2015011400025001");
		CONFIG.setProperty(PassConfig.PRIVATE_KEY_PROPERTY, PRIVATE_KEY);
		CONFIG.setProperty(PassConfig.PLATFORM_WEBSERVICE_URL_PROPERTY, "http://pass.shop.example/notify");
	}

	/**
	 * Each test gets its own temporary folder, deleted afterwards, for the logo files and the
	 * pass's working directory.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static KeyPair rsaKeys() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(512);
			return generator.generateKeyPair();
		} catch (Exception e) {
			// A static initialiser may not throw checked exceptions, so any failure is wrapped in
			// an AssertionError.
			throw new AssertionError(e);
		}
	}

	/** A valid coupon in a folder of its own: logo, content with two dates, one field, merchant, file info. */
	private PassDocument coupon(int logoBytes) throws Exception {
		// A fresh folder per call keeps passes built in the same test from sharing files.
		File dir = tmp.newFolder();
		File logo = new File(dir, "src-logo.png");
		byte[] bytes = new byte[logoBytes];
		// A fixed seed gives the same logo bytes on every run. Random bytes barely compress, so
		// logoBytes sets roughly how large the zipped pass becomes; coupon(400000) relies on this
		// to exceed the size limit.
		new Random(1).nextBytes(bytes);
		FileOutputStream out = new FileOutputStream(logo);
		out.write(bytes);
		out.close();
		PassDocument pd = new PassDocument();
		pd.setTempDir(dir.getPath());
		HashMap<PassImageType, File> images = new HashMap<PassImageType, File>();
		images.put(PassImageType.logo, logo);
		pd.setImages(images);
		PassItem amount = new PassItem();
		amount.setKey("amount");
		amount.setLabel("金额");
		amount.setValue("5");
		PassLayout layout = new PassLayout();
		layout.setName("午餐");
		layout.setPrimaryFields(new ArrayList<PassItem>(Arrays.asList(amount)));
		PassContent content = new PassContent();
		content.setName("午餐券");
		content.setDescription("满30减5");
		content.setPassType(PassStyle.coupon);
		content.setProductType(ProductCategory.price);
		// The start and end date strings go through setOrganization and setLogoText; the validator
		// test edits the first one to trip the date checks.
		content.setOrganization("2015-01-01 00:00:00");
		content.setLogoText("2015-12-31 23:59:59");
		content.setItems(new ArrayList<Merchant>());
		content.setLayout(layout);
		pd.setContent(content);
		ContactInfo merchant = new ContactInfo();
		merchant.setName("食堂");
		pd.setContactInfo(merchant);
		// An empty platform info object is enough for buildsASignedPass to succeed.
		pd.setPlatform(new PassPlatformInfo());
		PassSettings settings = new PassSettings();
		settings.setTitle("1");
		// The serial goes in through setText; 33 characters give FILE_FIELDS_LEN_ERR in the
		// validator test.
		settings.setText("SN0001");
		pd.setSettings(settings);
		return pd;
	}

	private static AlipayPassService service() {
		// Every test gets the service the same way, with a supplier that returns the shared
		// CONFIG.
		return AlipayPassService.getInstance(() -> CONFIG);
	}

	@Test
	public void buildsASignedPass() throws Exception {
		// 64 logo bytes keep the pass well under the size limit.
		Remark pass = service().buildPass(coupon(64));
		// getMeta carries the result code and getRemark the Base64 text of the zipped pass.
		assertEquals(ResultCode.SUCCESS, pass.getMeta());

		// A TreeMap sorts the entry names, so the key set compares as a fixed string whatever
		// order the zip stores the entries in.
		Map<String, byte[]> files = new TreeMap<String, byte[]>();
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(Base64.decode(pass.getRemark(), Base64.DEFAULT)));
		for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies each entry to its end; read returns -1 once the entry is exhausted.
			for (int n; (n = zip.read(buffer)) > 0; ) {
				bytes.write(buffer, 0, n);
			}
			files.put(entry.getName(), bytes.toByteArray());
		}
		assertEquals("[logo.png, pass.json, signature]", files.keySet().toString());
		JSONObject json = new JSONObject(new String(files.get("pass.json"), "UTF-8"));
		// The expected values show where the inputs land: the content name in serialNumber, the
		// style in channelType, CONFIG's app id in barcodeEncoding, and a fixed channelName.
		assertEquals("午餐券", json.getString("serialNumber"));
		assertEquals("coupon", json.getString("channelType"));
		assertEquals("2015011400025001", json.getString("barcodeEncoding"));
		assertEquals("openapi", json.getString("channelName"));
		assertEquals("金额", json.getJSONArray("primaryFields").getJSONObject(0).getString("label"));

		// Rebuilds the signed text: a JSON object mapping each file except signature to its Base64
		// bytes, in name order.
		String signed = "{\"logo.png\":\"" + Base64.encodeToString(files.get("logo.png"), Base64.NO_WRAP)
				+ "\",\"pass.json\":\"" + Base64.encodeToString(files.get("pass.json"), Base64.NO_WRAP) + "\"}";
		// The signature entry holds Base64 text, not raw signature bytes.
		byte[] signature = Base64.decode(files.get("signature"), Base64.DEFAULT);
		assertTrue(SignatureUtil.verify(signed, signature, PUBLIC_KEY, BizKey.KEY_ALGORITHM.getValue()));
	}

	@Test
	public void validatorReportsTheFirstFailingCheck() throws Exception {
		// A null document fails first, before any field is examined.
		assertEquals(ResultCode.REQDATA_NOT_EXIST, service().buildPass(null).getMeta());

		PassDocument pd = coupon(64);
		// With no images, the logo check fails.
		pd.getImages().clear();
		assertEquals(ResultCode.LOGO_NOT_EXIST, service().buildPass(pd).getMeta());

		pd = coupon(64);
		// A date without its time part is rejected on length before its format is checked.
		pd.getContent().setOrganization("2015-01-01");
		assertEquals(ResultCode.EVI_FIELDS_LEN_ERR, service().buildPass(pd).getMeta());
		// The right length but a letter inside the month gives the format error instead.
		pd.getContent().setOrganization("2015-0l-01 00:00:00");
		assertEquals(ResultCode.TIME_FORMAT_ERR, service().buildPass(pd).getMeta());
		// Each step restores the field it broke before breaking the next one, so every call fails
		// on exactly one check.
		pd.getContent().setOrganization("2015-01-01 00:00:00");
		// ProductCategory.air calls for business parameters the coupon does not carry.
		pd.getContent().setProductType(ProductCategory.air);
		assertEquals(ResultCode.ESSENTIAL_FIELDS_BIZPARAM_NOT_EXIST, service().buildPass(pd).getMeta());
		pd.getContent().setProductType(ProductCategory.price);
		// A blank merchant name counts as missing.
		pd.getContactInfo().setName(" ");
		assertEquals(ResultCode.MER_ESSENTIAL_FIELDS_NOT_EXIST, service().buildPass(pd).getMeta());
		pd.getContactInfo().setName("食堂");
		pd.getSettings().setText("123456789012345678901234567890123");
		assertEquals(ResultCode.FILE_FIELDS_LEN_ERR, service().buildPass(pd).getMeta());

		// 400000 incompressible bytes push the pass past the size limit, even though every field
		// is valid.
		assertEquals(ResultCode.ALIPASS_FILE_TOO_LARGE, service().buildPass(coupon(400000)).getMeta());
	}

	@Test
	public void handsAPassToAlipayOnlyWhenItsAppIsThere() {
		Application app = RuntimeEnvironment.getApplication();
		AlipayPassService service = service();
		// Each call breaks one argument; a blank source id counts as missing.
		assertEquals(ResultCode.SOURCE_APP_ID_NULL, service.createPass(app, " ", "/sd/p.alipass", PassStyle.coupon).getMeta());
		assertEquals(ResultCode.PASS_FILE_PATH_NULL, service.createPass(app, "src", null, PassStyle.coupon).getMeta());
		assertEquals(ResultCode.PASSTYPE_IS_NULL, service.createPass(app, "src", "/sd/p.alipass", null).getMeta());
		assertEquals(ResultCode.CONTEXT_NULL, service.createPass(null, "src", "/sd/p.alipass", PassStyle.coupon).getMeta());
		// With no Alipay package installed at all, the result is the same as for a version that is
		// too old.
		assertEquals(ResultCode.ALIPAY_APP_NEED_UPGRADE, service.createPass(app, "src", "/sd/p.alipass", PassStyle.coupon).getMeta());

		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		alipay.versionName = "7.0.0.0602";
		shadowOf(app.getPackageManager()).installPackage(alipay);
		assertEquals(ResultCode.ALIPAY_APP_NEED_UPGRADE, service.createPass(app, "src", "/sd/p.alipass", PassStyle.coupon).getMeta());
		// A rejected version starts no activity.
		assertNull(shadowOf(app).getNextStartedActivity());

		alipay.versionName = "10.5.0";
		// Installing the same package name again replaces its info with the newer version.
		shadowOf(app.getPackageManager()).installPackage(alipay);
		assertEquals(ResultCode.SUCCESS, service.createPass(app, "src", "/sd/p.alipass", PassStyle.coupon).getMeta());
		Intent intent = shadowOf(app).getNextStartedActivity();
		// The pass path is URL-encoded into the alipays URI, each slash becoming %2F, beside a
		// fixed appId and the given sourceId.
		assertEquals("alipays://platformapi/addalipass?appId=09999987&sourceId=src&path=%2Fsd%2Fp.alipass", intent.getDataString());
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from an Application
		// context, not from an Activity.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
	}

	@Test
	public void formatterWritesValidJsonLeavingOutEmptyEntries() {
		// LinkedHashMap keeps insertion order, so the expected JSON text has a fixed key order.
		Map<Object, Object> map = new LinkedHashMap<Object, Object>();
		map.put("a", "1");
		// A non-String key is written in its string form, "2".
		map.put(2, "二");
		// A JsonConvertible that converts to null, a null value and the null list element are all
		// left out of the output.
		map.put("none", (JsonConvertible) () -> null);
		map.put("last", null);
		assertEquals("[{\"a\":\"1\",\"2\":\"二\"}]", JsonFormatter.toJson(Arrays.asList(map, null)));
	}

	@Test
	public void formatterEscapesQuotesBackslashesAndNewlinesInTexts() throws Exception {
		PassItem item = new PassItem();
		item.setKey("note");
		item.setLabel("\"满30减5\"");
		item.setValue("C:\\券\n第2行");
		LabelValue line = new LabelValue();
		line.setLabel("提示");
		line.setValue("说\"谢谢\"");
		PassMessage2 message = new PassMessage2("\"午餐\"到了", "text", Arrays.asList(line));
		// Parsing the output back with org.json shows the escaping is valid JSON and that each
		// text comes back unchanged.
		JSONArray json = new JSONArray(JsonFormatter.toJson(Arrays.asList(item, message)));
		assertEquals("\"满30减5\"", json.getJSONObject(0).getString("label"));
		assertEquals("C:\\券\n第2行", json.getJSONObject(0).getString("value"));
		assertEquals("\"午餐\"到了", json.getJSONObject(1).getString("altText"));
		assertEquals("说\"谢谢\"", json.getJSONObject(1).getJSONArray("message").getJSONObject(0).getString("value"));
		// A bare string becomes a quoted JSON string with its inner quote escaped.
		assertEquals("\"a\\\"b\"", JsonFormatter.toJson((Object) "a\"b"));
	}

	private static String fill(String template, Object input) throws ParseException2 {
		// Parses the whole template against input and returns the filled text.
		return new TemplateParser(new StringReader(template)).withInput(input).parseAll().toString();
	}

	@Test
	public void fillsATemplateKeepingSectionsWhoseLastVariableHasAValue() throws Exception {
		Map<String, Object> extra = new LinkedHashMap<String, Object>();
		extra.put("a", "1");
		// A null map value is left out of the filled object, as the "e" part of the expected text
		// shows.
		extra.put("k", null);
		Map<String, Object> input = new HashMap<String, Object>();
		input.put("name", "张三");
		input.put("extra", extra);
		input.put("empty", new ArrayList<PassItem>());

		// Traced: $name$ becomes "张三" in quotes, $extra$ becomes {"a":"1"} and $empty$ becomes [].
		// The section @,"x":$nope$@ is dropped because nope has no value, while @,"y":$name$@ is
		// kept without its @ marks. The newline and tab between entries do not appear in the
		// output.
		assertEquals("{\"n\":\"张三\",\"e\":{\"a\":\"1\"},\"l\":[],\"y\":\"张三\"}",
				fill("{\"n\":$name$,\n\t\"e\":$extra$,\"l\":$empty$@,\"x\":$nope$@@,\"y\":$name$@}", input));
		// A section is kept when its last variable has a value, even if an earlier one has none,
		// which then prints as null. The section ending in $nope$ is dropped, and so is the
		// section holding no variable. Text outside sections stays literal, including $a b$ and a
		// lone $.
		assertEquals("kept null \"张三\" $a b$ $", fill("@kept $nope$ $name$@@dropped $name$ $nope$@@plain@ $a b$ $", input));
	}

	@Test
	public void templateRejectsAnUnclosedOrEmptySection() {
		// One template opens a section and never closes it; the other is a section with nothing
		// inside. Both must throw ParseException2 rather than return text.
		for (String template : new String[]{"{@\"x\":$name$", "@@"}) {
			try {
				fill(template, new HashMap<String, Object>());
				fail(template);
			} catch (ParseException2 expected) {
			}
		}
	}

	@Test
	public void signsVerifiesAndHashes() {
		// Signs with the private key; only the same text verifies against the public key, and a
		// changed order number does not.
		byte[] signature = SignatureUtil.sign("订单 42 已支付", PRIVATE_KEY);
		assertTrue(SignatureUtil.verify("订单 42 已支付", signature, PUBLIC_KEY, "RSA"));
		assertFalse(SignatureUtil.verify("订单 43 已支付", signature, PUBLIC_KEY, "RSA"));
		// Signing with a public key gives null instead of throwing.
		assertNull(SignatureUtil.sign("订单 42 已支付", PUBLIC_KEY));

		// md5 returns 32 lower-case hex digits.
		assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.md5("123456"));
	}

	@Test
	public void oauthErrorNamesMapToTheirClasses() {
		// The two arrays are parallel: types[i] is the prefix that must produce classes[i].
		Class<?>[] classes = {ForbiddenError.class, InternalError.class, InvalidAuthorizationError.class, InvalidRequestError.class};
		String[] types = {"forbidden", "internal_error", "invalid_authorization", "invalid_request"};
		for (int i = 0; i < types.length; i++) {
			// Keys have the form type.name: the part before the dot chooses the exception class,
			// and the part after it becomes getErrorName.
			OAuthException error = new OAuthErrorParser(types[i] + ".token_expired", "").toException();
			assertSame(classes[i], error.getClass());
			assertEquals("token_expired", error.getErrorName());
			// fromException must rebuild the same key, so parsing and formatting round-trip.
			assertEquals(types[i] + ".token_expired", OAuthErrorParser.fromException(error).getErrorKey());
		}
		// A key with no dot gives the name UNKNOW.
		assertEquals("UNKNOW", new OAuthErrorParser("forbidden", "").toException().getErrorName());
	}

	@Test
	public void openUiReportsAFailedReturnCodeLookupOnlyAsAnError() {
		// calls[0] counts onComplete and calls[1] counts onError; an array lets the anonymous
		// listener update them.
		final int[] calls = new int[2];
		AuthAgent agent = new AuthAgent(new IUiListener() {
			public void onComplete(Object response) {
				calls[0]++;
			}

			public void onError(UiError error) {
				calls[1]++;
			}

			public void onCancel() {
			}
		});
		// A message with what 0 that carries an empty JSON object; the handler must report one
		// error and never call onComplete.
		new OpenUiHandler(agent).handleMessage(Message.obtain(null, 0, new JSONObject()));
		assertEquals("[0, 1]", Arrays.toString(calls));
	}

	@Test
	public void alertDialogShowsTitleMessageAndTwoButtonsOrACustomView() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] clicked = {0};
		// The listener records which button constant it was called with.
		DialogInterface.OnClickListener listener = (dialog, which) -> clicked[0] = which;
		AppAlertDialog dialog = new AppAlertDialog.Builder(activity).setTitle("提示").setMessage("确定取消订单吗？")
				.setPositiveButton("确定", listener).setNegativeButton("取消", listener).show();
		assertEquals("提示", ((TextView) dialog.findViewById(AlipayResourceIds.getDialogTitleId())).getText().toString());
		assertEquals("确定取消订单吗？", ((TextView) dialog.findViewById(AlipayResourceIds.getDialogMessageId())).getText().toString());
		assertEquals("取消", ((TextView) dialog.findViewById(AlipayResourceIds.getLeftButtonId())).getText().toString());
		// The right-hand button carries the positive action, while the negative text sits on the
		// left button.
		dialog.findViewById(AlipayResourceIds.getRightButtonId()).performClick();
		// Runs the main looper so that work queued by the click completes before the listener
		// result and the dismissal are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
		assertFalse(dialog.isShowing());

		TextView custom = new TextView(activity);
		// With a custom view set, the message view is hidden even though a message was given.
		dialog = new AppAlertDialog.Builder(activity).setMessage("hidden").setCustomView(custom).show();
		assertEquals(View.GONE, dialog.findViewById(AlipayResourceIds.getDialogMessageId()).getVisibility());
		assertSame(custom, ((FrameLayout) dialog.findViewById(AlipayResourceIds.getDialogContentViewId())).getChildAt(0));
		// No buttons were set, so the button group is gone.
		assertEquals(View.GONE, dialog.findViewById(AlipayResourceIds.getDialogButtonGroupId()).getVisibility());
	}

	@Test
	public void progressHelperShowsAndDismissesAndPlatformsKeepTheirCodes() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ProgressDialogHelper2 helper = new ProgressDialogHelper2(activity);
		helper.showProgress();
		// ShadowProgressDialog records the latest dialog shown, which is how the test reaches the
		// helper's dialog.
		ProgressDialog shown = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		assertEquals("正在处理中…", shadowOf(shown).getMessage().toString());
		helper.dismissProgress();
		assertFalse(shown.isShowing());

		// Two show calls, then one dismiss: the first dialog must be closed afterwards, whether
		// the second call reused it or replaced it.
		LoadingToast loading = LoadingToast.getInstance(1, activity);
		loading.show("正在提交订单");
		ProgressDialog first = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
		loading.show("正在支付");
		loading.dismiss();
		assertFalse(first.isShowing());

		// fromCode finds the constant with that code; code 4 has no constant and gives null.
		assertSame(Platform.IOS, Platform.fromCode(Platform.IOS.getCode()));
		assertEquals(3, Platform.WINDOWS_RT.getCode());
		assertNull(Platform.fromCode(4));
	}
}

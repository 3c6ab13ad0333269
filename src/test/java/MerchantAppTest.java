/*
 * Drives the merchant app end to end under Robolectric against an in-process BusinessServer loaded
 * from a properties file. The server starts once for the class, and its address goes into the
 * zph.server system property before any screen is built. The helpers chain together: start opens
 * the launcher screen, login fills in and submits it, main waits for login to close and opens the
 * MainActivity it started, submit enters a code, and detail opens the screen that code leads to.
 * Server replies arrive on other threads, so every check on them polls with await while running
 * the main looper's queue.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;
import com.zenvalia.zph.merchant.R;
import com.zenvalia.zph.merchant.activity.*;
import com.zenvalia.zph.merchant.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class MerchantAppTest {

	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system choose a free port; the real port is read back from the address.
		server = BusinessServer.start(0, Paths.get("stubs/server/data.properties"));
		System.setProperty("zph.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	private static void await(BooleanSupplier done) throws Exception {
		// The condition is polled up to 500 times, 10 ms apart, which is about 5 seconds. Each
		// pass runs any tasks posted to the main looper, such as request callbacks. If the
		// condition never holds, the assert below fails.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static void awaitToast(String text) throws Exception {
		// Only the latest toast is compared, so each wait in a row needs a text that differs from
		// the one before, or a stale toast would pass it.
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static TextView view(Activity activity, int id) {
		return activity.findViewById(id);
	}

	private static String text(Activity activity, int id) {
		return view(activity, id).getText().toString();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() runs create, start and resume, so the views are injected and the onCreate
		// requests are already sent.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static LoginActivity start() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zenvalia.zph.merchant");
		// Checks that the manifest's launcher entry is the login screen before opening it.
		assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
		return open(LoginActivity.class, launcher);
	}

	private static LoginActivity login(String phone, String password) {
		LoginActivity login = start();
		view(login, R.id.edt_login_phone).setText(phone);
		view(login, R.id.edt_login_pwd).setText(password);
		view(login, R.id.btn_login).performClick();
		return login;
	}

	private static MainActivity main() throws Exception {
		LoginActivity login = login("13800000000", "123456");
		await(login::isFinishing);
		// getNextStartedActivity takes the intent that the login screen started, so each call
		// consumes it.
		return open(MainActivity.class, shadowOf(login).getNextStartedActivity());
	}

	private static Intent submit(MainActivity main, String code) {
		view(main, R.id.edt_qrcode).setText(code);
		view(main, R.id.btn_submit).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private static ProDetailActivity detail(String code) throws Exception {
		return open(ProDetailActivity.class, submit(main(), code));
	}

	@Test
	public void loginOpensMainWithUserAndStoresToken() throws Exception {
		MainActivity main = main();
		// The token saved in preferences by login must be the same one passed on to the detail
		// screen.
		assertEquals(Utils.readSharedPre(main, "token"), submit(main, "1").getStringExtra("token"));
	}

	@Test
	public void loginRefusalsToast() throws Exception {
		// The three cases run in order: blank fields, a wrong password, then a stopped server.
		login("", "");
		awaitToast("手机号不能为空");
		login("13800000000", "wrong");
		awaitToast("手机号或密码错误");
		int port = server.getAddress().getPort();
		server.stop(0);
		try {
			login("13800000000", "123456");
			awaitToast("网络异常");
		} finally {
			// The server is restarted on the same port in finally, so the zph.server address stays
			// valid for later tests even when an assert fails.
			server = BusinessServer.start(port, Paths.get("stubs/server/data.properties"));
		}
	}

	@Test
	public void rememberFillsFieldsBackOnNextStart() throws Exception {
		// The box is ticked on one login screen but the login happens on a new one, so the choice
		// must be kept outside the activity for the fields to come back.
		view(start(), R.id.ckb_remember).performClick();
		main();
		LoginActivity next = start();
		assertEquals("13800000000", text(next, R.id.edt_login_phone));
		assertEquals("123456", text(next, R.id.edt_login_pwd));
	}

	@Test
	public void aboutShowsServerText() throws Exception {
		LoginActivity login = start();
		view(login, R.id.about).performClick();
		AboutActivity about = open(AboutActivity.class, shadowOf(login).getNextStartedActivity());
		await(() -> text(about, R.id.tv_about).equals("本应用供商家验证顾客的消费码并送出商品。"));
	}

	@Test
	public void enterCodeOpensDetailWithCode() throws Exception {
		MainActivity main = main();
		Intent detail = submit(main, "20261216");
		assertEquals(ProDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("20261216", detail.getStringExtra("code"));
	}

	@Test
	public void scanReturnsTheQrCodeIntoTheField() throws Exception {
		// MainActivity is opened with no intent and no login, because scanning needs neither.
		MainActivity main = open(MainActivity.class, null);
		main.findViewById(R.id.imgBtn_qr).performClick();
		Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
		MipcaActivityCapture capture = open(MipcaActivityCapture.class, scan);
		// This reads the camera that capture opened in onResume.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		var size = camera.getParameters().getPreviewSize();
		// An all-zero frame has the same luminance everywhere and holds no code, so the screen
		// must stay open.
		byte[] frame = new byte[size.width * size.height];
		shadowOf(camera).invokePreviewCallback(frame);
		assertFalse(capture.isFinishing());
		var code = new QRCodeWriter().encode("20261216", BarcodeFormat.QR_CODE, size.width, size.height);
		for (int i = 0; i < frame.length; i++) {
			// Byte i is column i % width and row i / width, matching the row-major luminance
			// plane. With width 640, i = 641 is (1, 1). Set modules become 0, which is black, and
			// the rest become 255, which is white.
			frame[i] = (byte) (code.get(i % size.width, i / size.width) ? 0 : 255);
		}
		shadowOf(camera).invokePreviewCallback(frame);
		// Passes the capture's result back to MainActivity as if the capture screen had returned
		// it.
		shadowOf(main).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		assertEquals("20261216", text(main, R.id.edt_qrcode));
	}

	@Test
	public void detailShowsOrderAndRefusedCodeCloses() throws Exception {
		ProDetailActivity detail = detail("20261216");
		// The picture loads on a background thread, so a non-null drawable shows the load has
		// finished.
		await(() -> ((ImageView) detail.findViewById(R.id.iv_order_portrait)).getDrawable() != null);
		assertEquals("商品名称：保温杯", text(detail, R.id.tv_pro_name));
		assertEquals("收货信息：张三【13900000001】", text(detail, R.id.tv_userinfo));
		assertTrue(text(detail, R.id.tv_pay_info).endsWith("消费0元"));
		ProDetailActivity refused = detail("99999999");
		awaitToast("消费码无效");
		assertTrue(refused.isFinishing());
	}

	@Test
	public void handOverOnceThenServerRefuses() throws Exception {
		// A code other than the one in the detail test is used, because a hand-over stays recorded
		// in the server's memory for the whole class.
		ProDetailActivity first = detail("20261217");
		view(first, R.id.btn_send).performClick();
		awaitToast("送出成功");
		assertTrue(first.isFinishing());
		ProDetailActivity second = detail("20261217");
		view(second, R.id.btn_send).performClick();
		awaitToast("该商品已送出");
		// A refused hand-over toasts and leaves the detail screen open.
		assertFalse(second.isFinishing());
	}
}

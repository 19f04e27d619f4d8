/*
 * Covers choosing a dealer store by typed code or by a scanned QR code. typeCode starts
 * CaptureTipsActivity, enters the code and presses the input button, and the next screen loads the
 * store. loaded waits for either a store name or any toast. Confirming saves the store to shared
 * preferences, and a rerun of the application's onCreate reads it back. An unknown code leaves
 * confirm unclickable. For scanning, the camera is fed a synthetic preview frame holding a QR
 * code.
 */
package com.lanreto.xpbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.testsupport.AppTest;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class StoreChoiceTest extends AppTest {

	private static Activity typeCode(String code) {
		Activity tips = start(CaptureTipsActivity.class);
		((EditText) tips.findViewById(R.id.codeEt)).setText(code);
		tips.findViewById(R.id.inputbtn).performClick();
		return tips;
	}

	private static Activity afterTyping(String code) {
		typeCode(code);
		return next();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Activity loaded(Activity result) {
		// Either condition ends the wait, so success and failure both pass through here. The
		// caller then reads the name or the toast.
		waitUntil(() -> !text(result, R.id.s4Name).isEmpty() || ShadowToast.getLatestToast() != null);
		return result;
	}

	@Test
	public void typedCodeShowsTheStoreAndConfirmSavesItForTheNextStart() {
		// An empty code is refused on the tips screen itself, which stays open.
		Activity tips = typeCode("");
		assertEquals("请输入4S店编码", ShadowToast.getTextOfLatestToast());
		assertFalse(tips.isFinishing());

		Activity result = loaded(afterTyping("2002"));
		assertEquals("顺达汽车贸易有限公司", text(result, R.id.s4Name));
		assertEquals("丰台区南四环西路66号", text(result, R.id.s4Addr));
		assertEquals("010-83002002", text(result, R.id.s4Phone));
		assertEquals("010-83002003", text(result, R.id.s4SalePhone));

		result.findViewById(R.id.sureBtn).performClick();
		assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
		assertEquals("2002", MyApplication.readSharedPreferences("EId", ""));
		assertEquals("顺达汽车贸易有限公司", MyApplication.readSharedPreferences("EName", ""));

		// a restart: the application starts again with only the saved settings
		BaseInfo.setEId("");
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals("2002", BaseInfo.getEId());
		Activity again = loaded(start(CaptureResultActivity.class));
		assertEquals("顺达汽车贸易有限公司", text(again, R.id.s4Name));
	}

	@Test
	public void unknownCodeGivesTheFailureToastAndNoConfirm() {
		Activity result = loaded(afterTyping("9999"));
		assertEquals("4S店信息获取失败", ShadowToast.getTextOfLatestToast());
		assertFalse(result.findViewById(R.id.sureBtn).isClickable());
		result.findViewById(R.id.sureBtn).performClick();
		// null means the confirm click started no activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void scannedQrCodeChoosesTheStoreAndScanAgainComesBack() throws Exception {
		start(CaptureTipsActivity.class).findViewById(R.id.scanbtn).performClick();
		Activity capture = next();
		SurfaceView preview = capture.findViewById(R.id.preview_view);
		// Each callback of the fake surface holder is called by hand with surfaceCreated. That
		// lets the capture screen open its camera and start the preview.
		for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(preview.getHolder());
		}
		// Reads the capture screen's private camera field by reflection.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		assertTrue(shadowOf(camera).isPreviewing());

		Camera.Size size = camera.getParameters().getPreviewSize();
		// A YUV 4:2:0 frame is a full-size luma plane plus half as much again for chroma. At
		// 640×480 that is 307200×3/2 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// Luma 0xff is white. Only the first width×height bytes are luma.
		Arrays.fill(frame, (byte) 0xff);
		// Leaves a 20-pixel margin on each side of the shorter edge. At 480 high the code is
		// 440×440, drawn from offset 20,20.
		int side = Math.min(size.width, size.height) - 40;
		BitMatrix qr = new QRCodeWriter().encode("1001", BarcodeFormat.QR_CODE, side, side);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (qr.get(x, y)) {
					// Each dark module sets luma 0 at row y+20, column x+20 of the luma plane.
					frame[(y + 20) * size.width + x + 20] = 0;
				}
			}
		}
		// Hands the frame to the preview callback, where the screen's decoder should read code
		// 1001.
		shadowOf(camera).invokePreviewCallback(frame);

		Activity result = loaded(waitForNext());
		assertEquals("华通汽车销售服务有限公司", text(result, R.id.s4Name));
		assertTrue(capture.isFinishing());
		// Scan again should start CaptureActivity anew.
		result.findViewById(R.id.scanAgainBtn).performClick();
		assertEquals(CaptureActivity.class.getName(), nextIntent().getComponent().getClassName());
	}
}

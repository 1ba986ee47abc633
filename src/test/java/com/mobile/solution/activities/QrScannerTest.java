package com.mobile.solution.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mobile.solution.HomeTestData;
import com.mobile.solution.Main2Activity;
import com.mobile.solution.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.checkout.ContactTestSupport;
import app.overlay.AnimatedReticleGraphic;

/** The camera stand-in shows the picture that "camera.image" names; a QR code in it is made here with zxing. The screen has the screenshots' size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w540dp-h960dp")
public class QrScannerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A portrait camera picture: white, with the QR code of the text in its middle if there is one. */
    private void pointCameraAt(String qrText) throws Exception {
        // 480×640 with a 400×400 code at (40, 120) leaves 40 px on each side and 120 px above and
        // below, so the code is centred.
        Bitmap picture = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        if (qrText != null) {
            BitMatrix code = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 400, 400);
            for (int x = 0; x < 400; x++) {
                for (int y = 0; y < 400; y++) {
                    // Only dark modules are drawn. Everything else stays white.
                    if (code.get(x, y)) picture.setPixel(40 + x, 120 + y, Color.BLACK);
                }
            }
        }
        // TemporaryFolder deletes the file after each test.
        File file = folder.newFile("camera.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Must be set before the scanner opens.
        System.setProperty("camera.image", file.getPath());
    }

    /** Scan QR from the drawer with the camera allowed; the preview's surface comes up as on a phone. */
    private LiveBarcodeScanningActivity openScanner() throws Exception {
        // Granted before the drawer tap, so the drawer starts the scanner instead of asking. The
        // last test covers the other case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Main2Activity main = ContactTestSupport.startMain();
        ContactTestSupport.pickFromDrawer(main, R.id.nav_scan_qr);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveBarcodeScanningActivity.class.getName(), scan.getComponent().getClassName());
        LiveBarcodeScanningActivity scanner = Robolectric.buildActivity(LiveBarcodeScanningActivity.class, scan).setup().get();
        // Robolectric makes no surface, so surfaceCreated is called on each registered callback to
        // start the preview as a device would.
        SurfaceHolder surface = scanner.preview.surfaceView.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(scanner.preview.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        HomeTestData.shot(scanner.getWindow().getDecorView(), "scanner-open");
        return scanner;
    }

    @Test
    public void aQrCodeInTheFrameIsDetectedAndItsValueShown() throws Exception {
        pointCameraAt("https://shop.example/p/42");
        LiveBarcodeScanningActivity scanner = openScanner();
        // Detection runs off the main thread. await polls until a value is shown.
        ContactTestSupport.await(() -> scanner.resultText.getVisibility() == View.VISIBLE);
        HomeTestData.shot(scanner.getWindow().getDecorView(), "scanner-detected");
        assertEquals("https://shop.example/p/42", scanner.resultText.getText().toString());
        // The prompt chip hides once a value is shown.
        assertEquals(View.GONE, scanner.promptChip.getVisibility());
    }

    @Test
    public void aFrameWithoutACodeKeepsSearchingBehindTheReticle() throws Exception {
        pointCameraAt(null);
        LiveBarcodeScanningActivity scanner = openScanner();
        // Waits for the first graphic, then gives the search 500 ms of real time before running
        // the posts.
        ContactTestSupport.await(() -> !scanner.graphicOverlay.graphics.isEmpty());
        Thread.sleep(500);
        ContactTestSupport.idle();
        HomeTestData.shot(scanner.getWindow().getDecorView(), "scanner-searching");
        // With no code in the frame, the first graphic is the reticle.
        assertTrue(scanner.graphicOverlay.graphics.get(0) instanceof AnimatedReticleGraphic);
        assertEquals("Point your camera at a barcode", scanner.promptChip.getText().toString());
        assertEquals(View.GONE, scanner.resultText.getVisibility());
    }

    @Test
    public void withoutTheCameraPermissionTheDrawerAsksAndTheScannerStaysClosed() throws Exception {
        // The camera is not granted here, so the drawer asks for it.
        Main2Activity main = ContactTestSupport.startMain();
        ContactTestSupport.pickFromDrawer(main, R.id.nav_scan_qr);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The denial is handed back as the system would hand it back.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Robolectric records the permission request as a started activity. Only such requests may
        // appear, so the scanner never starts.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
        assertEquals("Allow Camera Permission If you want to use Scanner", ShadowToast.getTextOfLatestToast());
    }
}

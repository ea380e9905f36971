/*
 * Drives the QR scan screen end to end. openScanner grants the camera permission, adds a flash and
 * a back camera, makes the beep playable, taps the home scan button and launches ErweimaActivity
 * from the captured intent. A code reaches the screen either as preview frames fed to the camera
 * shadow, or as a gallery pick followed by a crop whose result carries a Bitmap drawn by picture.
 * Once the screen finishes, answer hands its result to home and returns the intent home started
 * next, which each test checks. The home and scan fields are set by openScanner and read by
 * answer, so answer only works after openScanner.
 */
package com.raltevo.administrator.siliao.community;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.view.TextureView;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraManager;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.si_community.ui.ErweimaActivity;
import com.raltevo.administrator.siliao.si_community.ui.TextViewActivity;
import com.raltevo.administrator.siliao.si_community.ui.WebActivity1;
import com.raltevo.administrator.siliao.si_friend.ui.WoDe_QinYouXiangQingActivity;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * A friend-card link with a secret query parameter. Another test uses the same path without
     * the query.
     */
    static final String CARD = "http://www.clinic-app.example/home/qrcode.html?secret=s2b3c4d5";

    MainNewActivity home;
    Intent scan;

    /**
     * The community tab's scan button on a device with a back camera and a flash, the camera
     * permission granted and the capture screen's beep playable; returns the capture screen.
     */
    ErweimaActivity openScanner() {
        TestSupport.fresh();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Without a provider, Robolectric's media player has no info for the beep's source; every
        // source gets an empty MediaInfo.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        home = launch(MainNewActivity.class, null);
        click(home, R.id.home_erweima);
        // The scan screen is started from home and the intent is kept in scan, so answer can
        // deliver the result against it.
        scan = nextStarted(home);
        return launch(ErweimaActivity.class, scan);
    }

    /** Hands the capture screen's answer back to the home screen; returns the screen it opened. */
    Intent answer(Activity scanner) {
        assertTrue(scanner.isFinishing());
        // Delivers the scanner's result code and data to home as if the started activity had
        // returned.
        shadowOf(home).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return nextStarted(home);
    }

    static BitMatrix qr(String text, int size) throws WriterException {
        // Encodes a square size-by-size matrix. The UTF-8 hint lets non-ASCII text encode.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
    }

    /** A picture of the code as the gallery and the crop screen hand it back. */
    static Bitmap picture(BitMatrix code) {
        Bitmap b = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // One pixel per matrix cell, black where set and white elsewhere, so a 300 matrix
                // gives a 300 by 300 bitmap.
                b.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }

    /** Picks a picture in the gallery, crops it and waits for the capture screen's verdict. */
    static void pickFromGallery(ErweimaActivity a, Bitmap picture) {
        click(a, R.id.btn_hint2);
        // The first started intent is the gallery pick. Answering it with a content URI makes the
        // screen start the crop next.
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = nextStarted(a);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop's result hands the Bitmap back in the "data" extra.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
    }

    @Test
    public void scanningAFriendsCodeWithTheCameraAndTorchOpensTheirCard() throws Exception {
        ErweimaActivity a = openScanner();
        BarcodeView view = ((DecoratedBarcodeView) a.findViewById(R.id.dbv_custom)).getBarcodeView();
        TextureView surface = (TextureView) view.getChildAt(0);
        // No real layout supplies a surface texture, so the test sets one and fires the listener
        // itself, which lets the preview start.
        SurfaceTexture texture = new SurfaceTexture(0);
        surface.setSurfaceTexture(texture);
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, surface.getWidth(), surface.getHeight());
        waitFor(view::isPreviewActive);
        // Reflection reaches the camera instance's manager, so the test can read torch state,
        // preview size and the Camera device.
        Method manager = CameraInstance.class.getDeclaredMethod("getCameraManager");
        manager.setAccessible(true);
        CameraManager camera = (CameraManager) manager.invoke(view.getCameraInstance());

        // btn_switch toggles the torch: the first click turns it on and the second turns it off,
        // each waited for on the manager's state.
        click(a, R.id.btn_switch);
        waitFor(camera::isTorchOn);
        click(a, R.id.btn_switch);
        waitFor(() -> !camera.isTorchOn());

        int w = camera.getNaturalPreviewSize().width;
        int h = camera.getNaturalPreviewSize().height;
        // A 4:2:0 frame holds w*h luminance bytes plus half as many chroma bytes. Filling every
        // byte with 255 makes the luminance plane white.
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        // The code's side is half the preview height, so it fits vertically; h = 480 gives a
        // 240-pixel code.
        BitMatrix code = qr(CARD, h / 2);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Dark modules set luminance to 0, offset down by h/4 and centred across by (w
                    // - size)/2. With w = 640, h = 480 and size = 240, module (0,0) lands at row
                    // 120, column 200.
                    frame[(h / 4 + y) * w + (w - code.getWidth()) / 2 + x] = 0;
                }
            }
        }
        Camera device = camera.getCamera();
        // Feeds the same frame on each poll until the screen finishes, since decoding may take
        // more than one callback.
        waitFor(() -> {
            shadowOf(device).invokePreviewCallback(frame);
            return a.isFinishing();
        });
        Intent card = answer(a);
        assertEquals(WoDe_QinYouXiangQingActivity.class.getName(), card.getComponent().getClassName());
        WoDe_QinYouXiangQingActivity friend = launch(WoDe_QinYouXiangQingActivity.class, card);
        // The card is done loading once it shows the seeded friend's name from the backend.
        waitFor(() -> text(friend, R.id.tv1).equals("李四"));
    }

    @Test
    public void decodingAPickedPictureOfALinkOpensTheWebPage() throws Exception {
        ErweimaActivity a = openScanner();
        pickFromGallery(a, picture(qr("http://www.example.org/yangsheng", 300)));
        waitFor(a::isFinishing);
        WebActivity1 page = launch(WebActivity1.class, answer(a));
        // The web screen loads the decoded link unchanged.
        assertEquals("http://www.example.org/yangsheng", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void aFriendCodeLinkWithoutItsSecretOpensTheCardWithNone() throws Exception {
        ErweimaActivity a = openScanner();
        pickFromGallery(a, picture(qr("http://www.clinic-app.example/home/qrcode.html", 300)));
        waitFor(a::isFinishing);
        Intent card = answer(a);
        assertEquals(WoDe_QinYouXiangQingActivity.class.getName(), card.getComponent().getClassName());
        // A card link without its query still opens the card, with an empty secret extra.
        assertEquals("", card.getStringExtra("secret"));
    }

    @Test
    public void aCodeOfPlainTextOpensTheTextScreen() throws Exception {
        ErweimaActivity a = openScanner();
        pickFromGallery(a, picture(qr("私疗 养生", 300)));
        waitFor(a::isFinishing);
        TextViewActivity text = launch(TextViewActivity.class, answer(a));
        // The decoded text, non-ASCII included, is shown verbatim; this relies on the UTF-8 hint
        // in qr.
        assertEquals("私疗 养生", text(text, R.id.tv));
    }

    @Test
    public void aPictureWithoutACodeIsRefused() {
        ErweimaActivity a = openScanner();
        // An all-white picture holds no code to decode.
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pickFromGallery(a, blank);
        waitFor(() -> "扫描失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed decode the scan screen stays open for another try.
        assertTrue(!a.isFinishing());
    }
}

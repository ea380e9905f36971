/*
 * Scans QR codes with the camera through CaptureManager, and can also decode a code from an album
 * photo after cropping it. onCreate creates captureManager, and the lifecycle and saved-state
 * callbacks forward to it. In onActivityResult, request codes 1 and 2 start a crop, and code 3
 * hands the cropped bitmap to decodeQrCode. decodeQrCode decodes on a worker thread and posts to
 * resultHandler, which returns the text with result code 10086 and closes on a hit, or shows a
 * toast on a miss. The flash button chooses between on and off from torchOn.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.qrcode.BitmapSource;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.utils.ImageUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * Scan screen. Its onTorchOn() and onTorchOff() callbacks keep torchOn in step with the barcode view.
 */
public class ErweimaActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener {

    @Bind(R.id.btn_switch)
    Button btnSwitch;
    @Bind(R.id.btn_hint1)
    Button btnHint1;
    @Bind(R.id.btn_hint2)
    Button btnHint2;
    @Bind(R.id.dbv_custom)
    DecoratedBarcodeView dbvCustom;

    /**
     * Created in onCreate. Pause, resume, destroy and saved-state calls are forwarded to it.
     */
    private CaptureManager captureManager;

    /**
     * Decides which call the flash button makes. It changes only in onTorchOn() and onTorchOff().
     */
    private boolean torchOn = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_erweima);
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Both save paths forward outState, so the manager's state is written whichever overload
        // the system calls.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The listener is registered before any torch toggle, so torchOn follows the view's real
        // torch state.
        dbvCustom.setTorchListener(this);
        initTitleBar(0);

        // On devices without a flash, the toggle is hidden, so the torch cannot be switched on
        // from this screen.
        if (!hasFlashFeature()) {
            btnSwitch.setVisibility(View.GONE);
        }

        captureManager = new CaptureManager(this, dbvCustom);
        // Scan options are read from the launch intent and any saved state. decode then starts a
        // single camera decode; resultHandler receives messages only from decodeQrCode, not from
        // this camera path.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }

    @Override
    public void reload() {

    }

    @OnClick({R.id.btn_hint1, R.id.btn_hint2, R.id.btn_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_switch://闪光
                // This only requests the change. torchOn flips when the view calls onTorchOn or
                // onTorchOff, so a request that does nothing leaves the next press choosing the
                // same call.
                if (torchOn) {
                    dbvCustom.setTorchOff();
                } else {
                    dbvCustom.setTorchOn();
                }
                break;
            case R.id.btn_hint1:    //取消
                AppManager.getInstance().finishActivity();
                break;
            case R.id.btn_hint2:    //相册
                ImageUtils.openAlbum(activity);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode is compared. Code 1 crops the fixed temp.jpg in external storage even
        // when data is null.
        if (requestCode == 1) {
            File picture = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
            ImageUtils.cropImage(activity, Uri.fromFile(picture));
        }
        // Codes 2 and 3 need a result intent: 2 carries the picked image's Uri, and 3 carries the
        // cropped bitmap under the "data" extra.
        if (data != null) {
            if (requestCode == 2) {
                Uri uri = data.getData();
                ImageUtils.cropImage(activity, uri);
            } else if (requestCode == 3) {
                try {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        if (photo != null) {
                            // Decoding runs on its own thread, and this call returns at once. The
                            // same bitmap is then saved as a full-quality JPEG to a timestamped
                            // file, and its path is kept in imagePath.
                            decodeQrCode(photo);
                            imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                    "/" + System.currentTimeMillis() + ".jpg";
                            FileOutputStream outputStream = new FileOutputStream(new File(imagePath));
                            try {
                                photo.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            } finally {
                                outputStream.close();
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The superclass sees only code 3 results.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onTorchOn() {
        torchOn = true;
    }

    @Override
    public void onTorchOff() {
        torchOn = false;
    }

    private boolean hasFlashFeature() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }


    /**
     * Path of the last cropped image saved to external storage. It is empty until then.
     */
    String imagePath = "";

    /**
     * Decodes off the main thread and reports through resultHandler: what 0 with the text in obj
     * on a hit, and what 1 on a miss.
     */
    private void decodeQrCode(final Bitmap bitmap) {
        new Thread() {
            public void run() {
                scaleBitmap(bitmap, 50, 50, true);
                QRCodeReader reader = new QRCodeReader();
                BitmapSource s = new BitmapSource(bitmap);
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(s));

                // Tells ZXing to read byte content as UTF-8. fixEncoding then reinterprets any
                // text that fits ISO-8859-1.
                Map<DecodeHintType, String> hints = new Hashtable<>();
                hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");

                Result result = null;
                try {
                    result = reader.decode(binaryBitmap, hints);
                } catch (NotFoundException e) {
                    e.printStackTrace();
                } catch (ChecksumException e) {
                    e.printStackTrace();
                } catch (FormatException e) {
                    e.printStackTrace();
                } finally {
                    // The reader is reset even after a failed decode.
                    reader.reset();
                }

                Message msg = Message.obtain();
                if (result != null) {
                    msg.what = 0;
                    msg.obj = result.getText();
                } else {
                    msg.what = 1;
                }

                resultHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * A Handler built with no Looper uses the creating thread's one. This field initializer runs
     * on the main thread, so the toast and setResult below run there too.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                // The text goes back in the launching intent's "data" extra. Callers must match
                // result code 10086 to read it.
                Intent intent = ErweimaActivity.this.getIntent();
                intent.putExtra("data", "" + fixEncoding(msg.obj.toString()));
                setResult(10086, intent);
                AppManager.getInstance().finishActivity();

            } else {
                ToastUtils.show(activity, "扫描失败，请重试");
            }
            // The default Handler implementation does nothing, so this call has no effect.
            super.handleMessage(msg);
        }
    };

    /**
     * Returns the input unchanged when both sides are below the target. Otherwise each factor is
     * target divided by side, truncated to 4 decimals (rounding mode 1 is ROUND_DOWN). For 200x100
     * to 50x50, the factors are 0.25 and 0.5. Keeping proportion uses the smaller factor for both
     * sides, giving 50x25; without it, the result is 50x50. For 40x100, the factors are 1.25 and
     * 0.5, which gives 20x50.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight, boolean keepPropotion) {
        Bitmap resizedBitmap = bitmap;

        if (resizedBitmap.getWidth() < newWidth && resizedBitmap.getHeight() < newHeight) {
            return bitmap;
        }
        float propotion = 0.0F;
        float widthPropotion =
                new BigDecimal(newWidth).divide(new BigDecimal(resizedBitmap.getWidth()), 4, 1)
                        .floatValue();
        float heightPropotion =
                new BigDecimal(newHeight).divide(new BigDecimal(resizedBitmap.getHeight()), 4, 1)
                        .floatValue();

        if (keepPropotion) {
            propotion = widthPropotion < heightPropotion ? widthPropotion : heightPropotion;
            heightPropotion = propotion;
        } else {
            propotion = widthPropotion;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(propotion, heightPropotion);
        resizedBitmap =
                Bitmap.createBitmap(resizedBitmap, 0, 0, resizedBitmap.getWidth(),
                        resizedBitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }


    /**
     * 二维码里面包含汉字，中文乱码的问题解决方法
     */
    private String fixEncoding(String str) {
        // When every character fits ISO-8859-1, the string's single-byte form is reread as GB2312;
        // otherwise it is returned unchanged. Plain ASCII comes back unchanged, because GB2312
        // maps those bytes to the same characters.
        try {
            Charset charset = Charset.forName("ISO-8859-1");
            CharsetEncoder encoder = charset.newEncoder(); //创建编码器
            if (encoder.canEncode(str)) {
                String stringExtra = new String(str.getBytes("ISO-8859-1"), "GB2312");
                Log.i("1234      ISO8859-1", stringExtra);
                return stringExtra;
            } else {
                Log.i("1234      stringExtra", str);
            }
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset makes the method return an empty string instead of the input.
            str = "";
            e.printStackTrace();
        }
        return str;
    }
}

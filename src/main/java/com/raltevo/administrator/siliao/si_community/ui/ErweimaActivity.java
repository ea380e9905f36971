/*
 * Runs a QR code scanning screen whose camera preview is driven by a CaptureManager, with the
 * option of decoding a picked image instead. onCreate binds the views, hides the torch button when
 * the device has no camera flash, and starts decoding. The pause, resume, destroy and save-state
 * callbacks forward to that CaptureManager. A picked image arrives in onActivityResult, is written
 * to external storage and passed to decodeQrCode, which decodes on a background thread and posts
 * the outcome to messageHandler. Decoded text is charset-adjusted and returned through the
 * launching Intent before the activity finishes.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.annotation.SuppressLint;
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

import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.tools.LuminanceBitmapSource;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.ImageCropUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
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

public class ErweimaActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener{

    /**
     * Created in onCreate; onPause, onResume, onDestroy and onSaveInstanceState use it without a
     * null check, so it has to be set before any of them runs.
     */
    private com.journeyapps.barcodescanner.CaptureManager capture;
    @Bind(R.id.btn_switch)
    Button btnSwitch;
    @Bind(R.id.btn_hint1)
    Button btnHint1;
    @Bind(R.id.btn_hint2)
    Button btnHint2;
    @Bind(R.id.dbv_custom)
    DecoratedBarcodeView dbvCustom;
    /**
     * Only onTorchOn() and onTorchOff() change this, so the button follows the state the view reports rather than
     * what was last requested.
     */
    private boolean torchOn = false;
    /**
     * Overwritten with a new path for each image saved in onActivityResult.
     */
    String savedImagePath = "";

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_erweima);
    }
    @Override
    protected void initListeners() {
        super.initListeners();
    }
    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets CaptureManager keep its state in the same Bundle that onCreate later passes to
        // initializeFromIntent.
        capture.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setTorchListener and the flash check, since both use bound views.
        ButterKnife.bind(this);
        dbvCustom.setTorchListener(this);
        // if the device does not have flashlight in its camera,
        // then remove the switch flashlight button...
        if (!hasFlash()) {
            btnSwitch.setVisibility(View.GONE);
        }
        capture = new com.journeyapps.barcodescanner.CaptureManager(this, dbvCustom);
        // Reads scan settings from the launching Intent and any restored state; decode then starts
        // scanning the preview.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    private boolean hasFlash() {
        return getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);
    }
    @OnClick({R.id.btn_switch, R.id.btn_hint1, R.id.btn_hint2})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_switch:
                if (torchOn) {
                    dbvCustom.setTorchOff();
                } else {
                    dbvCustom.setTorchOn();
                }
                break;
            case R.id.btn_hint1:
                // Closes the screen without calling setResult.
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.btn_hint2:
                ImageCropUtils.openGallery(activity);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled outside the data null check because the image is read from the fixed temp.jpg
        // file, not from the returned Intent.
        if (requestCode == 1) {
            File tempFile = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
            ImageCropUtils.cropImage(activity, Uri.fromFile(tempFile));

        }
        if (data != null) {            Uri uri;
            // Request code 2 passes the returned Uri on to cropImage; request code 3 expects the
            // image as a Bitmap under the "data" extra.
            if (requestCode == 2) {
                 uri = data.getData();
                ImageCropUtils.cropImage(activity, uri);

            } else if (requestCode == 3) {
                //图片解析成Bitmap对象
                try {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                        if (bitmap != null) {
                            // The millisecond timestamp gives each saved image its own file name.
                            savedImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                            //将bitmap转换成文件File
                            FileOutputStream outputStream = new FileOutputStream(new File(savedImagePath));
                            // Decoding below uses the in-memory bitmap, not this file.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            outputStream.close();
                            decodeQrCode(bitmap);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Any failure to create or write the file skips decoding and shows the failure
                    // toast instead.
                    ToastUtils.showToast(activity,"扫描失败，请重试");
                }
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

    /**
     * Decodes off the main thread and reports only through messageHandler: what 0 carries the
     * decoded text, what 1 means nothing could be read.
     */
    private void decodeQrCode(final Bitmap bitmap) {
        new Thread() {
            public void run() {
               scaleBitmap(bitmap,50,50,true) ;
                // 解码的参数
                LuminanceBitmapSource source = new LuminanceBitmapSource(bitmap);
                // 将图片转换成二进制图片
                BinaryBitmap binaryBitmap = new BinaryBitmap(
                        new HybridBinarizer(source));
                // 创建解码对像
                Hashtable hints = new Hashtable();
                // Tells the reader to read the QR byte payload as UTF-8.
                hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");// 为字符转码
                QRCodeReader reader = new QRCodeReader();
                Result result = null;
                // NotFoundException, ChecksumException and FormatException each leave result null,
                // which becomes the what 1 message below.
                try {
                    result = reader.decode(binaryBitmap, hints);
                } catch (NotFoundException e) {
                    e.printStackTrace();
                } catch (ChecksumException e) {
                    e.printStackTrace();
                } catch (FormatException e) {
                    e.printStackTrace();
                } finally {
                    // 重置解码类
                    reader.reset();
                }
                // 返回结果
                Message message = Message.obtain();
                if (result != null) {
                    message.what = 0;
                    message.obj = result.getText();
                } else {
                    message.what = 1; // 图片里不含二维码
                }
                messageHandler.sendMessage(message);
            }
        }.start();
    }
    /**
     * 获取正确比例的bitmap
     * @param src bitmap
     * @param dw 宽度
     * @param dh 高度
     * @param setBiggest 为true时宽高按较小的比例等比缩放，否则宽高分别缩放
     * @return 缩放后的bitmap，不需缩放时返回原图
     */
    public Bitmap scaleBitmap(Bitmap src, int dw, int dh, boolean setBiggest) {
        // An image smaller than the target in both dimensions is returned as is; for example, a
        // 40x30 source with a 50x50 target is not scaled.
        if (src.getWidth() < dw && src.getHeight() < dh) {
            return src;
        }
        float scaleX;
        float scaleY;
        // Ratios are truncated to four decimals, so 50/300 gives 0.1666 and the result can fall a
        // pixel short of the target but never over it.
        float scale_w = new BigDecimal(dw).divide(new BigDecimal(src.getWidth()),4,BigDecimal.ROUND_DOWN).floatValue();
        float scale_h = new BigDecimal(dh).divide(new BigDecimal(src.getHeight()),4,BigDecimal.ROUND_DOWN).floatValue();
        // Worked example: a 200x100 source with a 50x50 target gives scale_w 0.25 and scale_h 0.5;
        // with setBiggest the smaller 0.25 is used for both axes, producing 50x25. Without it the
        // axes scale separately, producing 50x50.
        if (setBiggest)
            scaleX = scaleY = scale_w < scale_h ? scale_w : scale_h;
        else {
            scaleX = scale_w;
            scaleY = scale_h;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        // Passing true enables filtering, which smooths the scaled pixels.
        Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return dst;
    }
    // 图片解码结果的回传
    @SuppressLint("HandlerLeak")
    private Handler messageHandler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Runs on the main thread, so it can update the result, close the activity or show a
            // toast.
            if (msg.what==0) {
                Intent intent=getIntent();
                // The text goes back as the "data" extra of this activity's own launching Intent,
                // with result code 10086.
                intent.putExtra("data",""+ convertCharset(msg.obj.toString()));
                setResult(10086,intent);
                ActivityStack.getInstance().finishLastActivity();
            }else{
                ToastUtils.showToast(activity,"扫描失败，请重试");
            }
        }

    };
    /**
     * 能按ISO-8859-1编码的字符串，将其字节重新按GB2312解码；否则原样返回
     * @param stringExtra 解码得到的文本
     */
    private String convertCharset(String stringExtra) {

        // Left at its initial value and returned as is if either charset lookup throws.
        String isoStr="";
        try {
            Charset charset = Charset.forName("ISO-8859-1");
            CharsetEncoder encoder = charset.newEncoder();
            //显示字符集是否能转换成ISO-8859-1
            boolean canEncode = encoder.canEncode(stringExtra);
            if(canEncode){
                byte[] bytes = stringExtra.getBytes("ISO-8859-1");
                isoStr= new String(bytes,"GB2312");
                Log.i("1234      ISO8859-1",isoStr);
            }else{
                isoStr=stringExtra;
                Log.i("1234      stringExtra",stringExtra);

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return isoStr;
    }

}

/*
 * Paints a barcode-scanner overlay over the library ViewfinderView: white corner marks on the scan
 * frame and a dark mask outside it. Inside the frame it draws either the captured result bitmap or
 * an animated scan line plus dots for candidate result points. Each draw refreshes the frame
 * rectangles from the base class. While scanning, each draw schedules another redraw of just the
 * frame area 16 ms later, which drives both the line motion and the fading of points.
 * scanLineOffset and the base class point lists carry state from one draw to the next.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

public class CustomViewfinderView extends ViewfinderView {
    public int scanLineOffset = 0;
    public LinearGradient gradient;
    public float[] gradientPositions = new float[]{0, 0.5f, 1};//扫描线颜色位置
    public int[] gradientColors = new int[]{0x00ffffff, 0xffffffff, 0x00ffffff};

    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        refreshSizes();// 更新扫描框和预览框坐标点
        // Nothing is drawn until both the frame and preview rectangles exist.
        if (framingRect==null || previewFramingRect==null){
            return;
        }

        Rect frame = framingRect;
        Rect previewFrame = previewFramingRect;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        //绘制四个角
        paint.setColor(Color.WHITE);
        // Each corner is two bars, 70 px long and 3 px thick, drawn inside the frame along its
        // edges.
        canvas.drawRect(frame.left,frame.top,frame.left + (70), frame.top + 3, paint);
        canvas.drawRect(frame.left,frame.top,frame.left + 3,  frame.top + (70), paint);
        canvas.drawRect(frame.right - 70, frame.top, frame.right , frame.top + 3, paint);
        canvas.drawRect(frame.right - 3, frame.top,frame.right, frame.top + (70), paint);
        canvas.drawRect(frame.left, frame.bottom - 3, frame.left +70  , frame.bottom , paint);
        canvas.drawRect(frame.left,frame.bottom - (70),frame.left + 3,   frame.bottom , paint);
        canvas.drawRect(frame.right - 70, frame.bottom - 3, frame.right, frame.bottom , paint);
        canvas.drawRect( frame.right - 3,frame.bottom - 70,frame.right, frame.bottom, paint);

        // 绘制遮掩层
        paint.setColor(resultBitmap != null ? resultColor : this.maskColor);
        /** 上、左、右、下  (手机屏幕上顶部距离是0，0；右下角坐标为屏幕于分辨率有关)  */
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The four mask rectangles tile everything outside the frame: full-width bands above and
        // below, and side strips at the frame's height.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        if (resultBitmap != null) {
            paint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        }
        else {
            //绘制动画
            //扫描框中间坐标
            int radio = frame.height() / 2 + frame.top;
            // The line moves 5 px per draw and wraps to the top once past the frame height; at one
            // draw per 16 ms a 500 px frame takes 100 draws, about 1.6 s per sweep.
            scanLineOffset += 5;
            if (scanLineOffset > frame.height()) {
                scanLineOffset = 0;
            }
            // The colours and positions make the 3 px line fade from transparent at the edges to
            // white in the middle.
            gradient = new LinearGradient(frame.left + 1,frame.top + scanLineOffset,
                    frame.right - 1, frame.top + 10 + scanLineOffset, gradientColors,
                    gradientPositions, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            canvas.drawRect(frame.left + 1, frame.top + scanLineOffset,
                    frame.right - 1, frame.top + 3 + scanLineOffset, paint);
            // The shader is cleared so the dots below are filled with plain colour.
            paint.setShader(null);

            // 绘制对焦的小圆点
            float scaleX = frame.width() / (float)previewFrame.width();
            // Result points are in preview coordinates; these factors map them into the frame, so
            // a 400 px preview width inside an 800 px frame doubles each x.
            float scaleY = frame.height() / (float)previewFrame.height();

            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = lastPossibleResultPoints;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            // Points found since the last draw are drawn with radius 6 and then become the last
            // list, drawn with radius 3 on the next draw and dropped after that; a new empty list
            // replaces possibleResultPoints for later points.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new ArrayList<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frameLeft + (int)(point.getX() * scaleX), frameTop
                            + (int)(point.getY() * scaleY), 6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frameLeft + (int)(point.getX() * scaleX), frameTop
                            + (int)(point.getY() * scaleY), 3.0f, paint);
                }
            }

            // Request another update at the animation interval, but only
            // repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(16L, frame.left, frame.top, frame.right,
                    frame.bottom);
        }
    }

}

/*
 * Draws the same twelve-hour dial as the left-hand variant, but as a full circle in the box from
 * (0,0) to (x250,x250), with rotation taken about (x125, x125). onDraw builds a fresh Paint and
 * paints, in order, the sectors (only selectedIndex gets its color from sectorColors), a gray disk
 * with a dark half and a white half and a dividing line, a center image, a moon image and a dot,
 * then the channel and hour labels along arcs. setSelectView is the only way to change the
 * highlight, and it triggers a redraw.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.raltevo.administrator.siliao.R;

public class MyViewRight extends View {


    /**
     * 十二时辰，绘制在中心圆圈内
     */
    String[] outerLabels = new String[]{"子时", "丑时", "寅时", "卯时", "辰时", "巳时",
            "午时", "未时", "申时", "酉时", "戌时", "亥时"};
    /*
    根据每个时辰的主要经络绘制 各个扇形的内部分别是十二经络
     */
    String[] innerLabels = new String[]{"胆经", "肝经", "肺经", "大肠经", "胃经", "脾经",
            "心经", "小肠经", "膀胱经", "肾经", "心包经", "三焦经"};
    /*
    十二种颜色 分别对应十二个扇形 进行填充。
     */
    String[] sectorColors = new String[]{"#913129", "#009944", "#ffda00", "#00a1e9", "#f08200", "#728dc7"
            , "#506390", "#438a7b", "#f0845d", "#e60012", "#1d2088", "#af4284"};

    /**
     * 当前选中的扇形序号（0-11），选中的扇形用对应颜色填充
     */
    int selectedIndex = 0;

    public MyViewRight(Context context) {
        super(context);
    }

    public MyViewRight(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyViewRight(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyViewRight(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * @param index 每次点击十二时辰，就给UI设置选中的index，0-11标识十二个扇形
     */
    public void setSelectView(int index) {
        // No range check: an index outside 0-11 equals no loop index in onDraw, so every sector is
        // drawn white and no sector is highlighted.
        this.selectedIndex = index;
        // Safe to call from any thread; it only schedules onDraw, which reads selectedIndex.
        postInvalidate();
    }

    /**
     * Both are set again on every onDraw call; paint being new each time means colors and stroke
     * widths left from one frame never leak into the next.
     */
    Canvas canvas;
    Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        // 抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // 画笔抗锯齿
        paint = new Paint();
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // 绘制十二个扇形
        RectF oval = new RectF(0, 0, getResources().getDimension(R.dimen.x250)
                , getResources().getDimension(R.dimen.x250));
        // Sector i covers 30*i-90 to 30*i-60 degrees, with 0 at three o'clock and angles
        // increasing clockwise: i=0 starts at twelve o'clock, i=6 covers six to seven o'clock.
        for (int i = 0; i < 12; i++) {
            //先确定颜色
            if (i == selectedIndex) {
                // The loop index stays within 0-11, so sectorColors needs twelve entries, each a
                // string Color.parseColor accepts.
                paint.setColor(Color.parseColor(sectorColors[i]));
            } else {
                paint.setColor(Color.WHITE);
            }
            // 弧度：360/12=30 依次添加
            canvas.drawArc(oval, 30 * i - 90, 30, true, paint);
        }

        // 给扇形中心加一个灰色圆圈
        paint.setColor(0xFF888888);
        RectF oval2 = new RectF(getResources().getDimension(R.dimen.x25), getResources().getDimension(R.dimen.x25),
                getResources().getDimension(R.dimen.x225), getResources().getDimension(R.dimen.x225));
        canvas.drawArc(oval2, 0, 360, true, paint);

        // 圆圈的一半填充深色
        paint.setColor(getResources().getColor(R.color.gray11));
        // Insetting by one pixel leaves a thin ring of the gray disk visible around the two halves
        // drawn next.
        RectF oval3 = new RectF(getResources().getDimension(R.dimen.x25) + 1, getResources().getDimension(R.dimen.x25) + 1,
                getResources().getDimension(R.dimen.x225) - 1, getResources().getDimension(R.dimen.x225) - 1);
        // From -150 to 30 degrees is ten o'clock clockwise over the top to four o'clock; the white
        // half then covers 30 to 210, so the two halves meet along the 30/210 diameter.
        canvas.drawArc(oval3, -150, 180, true, paint);// 画阴影

        // 再填充一个白半圆弧
        paint.setColor(Color.WHITE);
        canvas.drawArc(oval3, 30, 180, true, paint);// 填充满

        // 画灰色中心线
        paint.setColor(0xff888888);
        paint.setStrokeWidth(1);
        /**
         * 旋转画布，使中心线落在两个半圆的分界处
         * angel:旋转角度
         * px,py:定义旋转中心的坐标
         */
        canvas.rotate(-60, getResources().getDimension(R.dimen.x125), getResources().getDimension(R.dimen.x125));
        // Endpoints are pulled in by one pixel to match the inset halves, so the line stops short
        // of the gray rim.
        canvas.drawLine(getResources().getDimension(R.dimen.x125), getResources().getDimension(R.dimen.x25) + 1, getResources().getDimension(R.dimen.x125),
                getResources().getDimension(R.dimen.x225) - 1, paint);
        /**
         * 当前坐标转过去了，把它转回来
         */
        canvas.rotate(60, getResources().getDimension(R.dimen.x125), getResources().getDimension(R.dimen.x125));

        /**
         * 在中心灰色区域绘制图片
         */
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_taiji);// 初始化要画的图片
        // The canvas is unrotated again here only because the +60 rotation exactly undoes the -60
        // one; everything below relies on that.
        Rect rect = new Rect();
        rect.left = (int) getResources().getDimension(R.dimen.x95);
        rect.top = (int) getResources().getDimension(R.dimen.x95);
        rect.right = (int) getResources().getDimension(R.dimen.x155);
        rect.bottom = (int) getResources().getDimension(R.dimen.x155);// 初始化要画的图片的大小
        // A null source rect draws the whole bitmap scaled into rect, and a null paint uses
        // default drawing.
        canvas.drawBitmap(bitmap, null, rect, null);// 这种画法，能够自动完成缩放
        // 第一个参数是这张图片，第二个是原始图片大小，第三个是画在哪，第四个是画笔

        /**
         * 绘制月亮图片
         */
        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.yueliang_img);// 初始化要画的图片
        Rect rect2 = new Rect();
        rect2.left = (int) getResources().getDimension(R.dimen.x100);
        rect2.top = (int) getResources().getDimension(R.dimen.x75);
        rect2.right = (int) getResources().getDimension(R.dimen.x115);
        rect2.bottom = (int) getResources().getDimension(R.dimen.x90);// 初始化要画的图片的大小
        canvas.drawBitmap(bitmap2, null, rect2, null);

        // 绘制一个小圆点
        paint.setColor(getResources().getColor(R.color.gray11));
        RectF f_back = new RectF(getResources().getDimension(R.dimen.x92), getResources().getDimension(R.dimen.x155), getResources().getDimension(R.dimen.x107),
                getResources().getDimension(R.dimen.x170));
        RectF f_front = new RectF(getResources().getDimension(R.dimen.x100), getResources().getDimension(R.dimen.x160),
                getResources().getDimension(R.dimen.x113), getResources().getDimension(R.dimen.x173));
        // f_front is filled as a full 360-degree pie, producing a solid gray11 dot.
        canvas.drawArc(f_front, 0, 360, true, paint);

        // 给扇形加上中间的字
        for (int i = 0; i < 12; i++) {
            //设置变换后的文字颜色
            if (i == selectedIndex) {
                // The selected sector has its own fill color, so its label switches to white;
                // labels on white sectors use gray11.
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(getResources().getColor(R.color.gray11));
            }
            Path path = new Path();
            if (innerLabels[i].length() > 2) {
                // Three-character labels start 3.5 degrees into their sector and two-character
                // ones 7 degrees in, each on a 20-degree arc: i=3 "大肠经" runs from 3.5 to 23.5
                // degrees, i=0 "胆经" from -83 to -63.
                path.addArc(new RectF(getResources().getDimension(R.dimen.x17), getResources().getDimension(R.dimen.x17),
                        getResources().getDimension(R.dimen.x233), getResources().getDimension(R.dimen.x233)), i * 30 + 3.5f - 90, 20);
            } else {
                path.addArc(new RectF(getResources().getDimension(R.dimen.x17), getResources().getDimension(R.dimen.x17),
                        getResources().getDimension(R.dimen.x233), getResources().getDimension(R.dimen.x233)), i * 30 + 7 - 90, 20);
            }
            // pp must be copied here, while paint still holds the channel label color, because
            // paint is recolored for the hour label right after.
            Paint pp = new Paint(paint);
            pp.setTextSize(getResources().getDimensionPixelSize(R.dimen.x14));
            pp.setStrokeWidth(3);
            // With both offsets zero the text baseline follows the arc from its start angle,
            // reading clockwise.
            canvas.drawTextOnPath(innerLabels[i], path, 0, 0, pp);

            /*
            在中心圆圈内绘制一天十二时辰
             */
            Path path1 = new Path();
            // Hour arcs start at 30*i-83 degrees: i=4..9 gives starts from 37 to 187 and ends by
            // 207, inside the white half, so the text is gray; the rest lie on the dark half and
            // get white, e.g. i=10 spans 217 to 237.
            if (i >= 4 && i < 10) {
                paint.setColor(getResources().getColor(R.color.gray11));
            } else {
                paint.setColor(Color.WHITE);
            }
            path1.addArc(new RectF(getResources().getDimension(R.dimen.x40), getResources().getDimension(R.dimen.x40),
                    getResources().getDimension(R.dimen.x210), getResources().getDimension(R.dimen.x210)), i * 30 + 7 - 90, 20);
            Paint pp1 = new Paint(paint);
            pp1.setTextSize(getResources().getDimensionPixelSize(R.dimen.x12));
            pp1.setStrokeWidth(3);
            canvas.drawTextOnPath(outerLabels[i], path1, 0, 0, pp1);
        }
    }
}

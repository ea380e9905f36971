/*
 * A vertical score bar that slides a fill view into place in proportion to a 0–100 score while a
 * label counts up to that score followed by 分. The constructor inflates the label, bar and fill
 * views and builds a Handler plus a counting Runnable. While the view is attached, a background
 * thread polls the label's tag, which holds the count currently shown, and posts the next value to
 * the Handler, which writes both text and tag. setHeights must be called before setNum, because
 * playAnimation sizes the bar from heights.
 */
package com.raltevo.administrator.siliao.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;

public class JiuxingBaifenbi extends LinearLayout {

    public View fillView;
    public View barView;
    public TextView numberView;
    /**
     * Target score, read as a percentage by playAnimation's formulas and by the counter's stop
     * test.
     */
    private int num = 0;
    /**
     * Total height for label plus bar; stays 0 until setHeights.
     */
    private int heights = 0;
    Handler handler;
    boolean animationStarted = false;
    Animation animation = null;
    private Runnable counter;
    private Thread counterThread;

    public JiuxingBaifenbi(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    public JiuxingBaifenbi(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.jixuing_item_baifenbi, null);
        numberView = (TextView) view.findViewById(R.id.view1);
        barView = view.findViewById(R.id.view2);
        fillView = view.findViewById(R.id.view3);
        // The tag is the shared counter value; run() casts it to int, so it must always hold an
        // Integer.
        numberView.setTag(0);
        addView(view);

        // Built without a Looper argument, so messages run on the thread that constructed the
        // view.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                numberView.setText(msg.arg1 + "分");
                numberView.setTag(msg.arg1);
            }
        };
        // 后台线程逐步递增显示的分数，直到达到目标值
        counter = new Runnable() {
            @Override
            public void run() {
                int current;
                // Each pass sleeps 10 ms and asks for one step up while the shown count is below
                // num, so the label rises by about one per tick.
                while (!Thread.currentThread().isInterrupted()){
                    current = (int) numberView.getTag();
                    Message message = new Message();
                    if(current < num){
                        message.arg1 = ++current;
                        handler.sendMessage(message);
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        // An interrupt during sleep clears the interrupted flag, so returning here
                        // is what ends the loop; otherwise the while test would pass again.
                        e.printStackTrace();
                        return;
                    }
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (counter != null) {
            // A new thread starts on every attach, and onDetachedFromWindow interrupts it.
            counterThread = new Thread(counter);
            counterThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (counterThread != null) {
            counterThread.interrupt();
            counterThread = null;
        }
        super.onDetachedFromWindow();
    }

    public void setHeights(int heights) {
        this.heights = heights;
    }

    public void setNum(int num) {
        this.num = num;
        playAnimation();
    }

    public void playAnimation() {
        // Resetting the tag restarts the count from 0 for each play.
        numberView.setTag(0);

        RelativeLayout.LayoutParams llp =
                (RelativeLayout.LayoutParams) fillView.getLayoutParams();
        RelativeLayout.LayoutParams llp1 =
                (RelativeLayout.LayoutParams) barView.getLayoutParams();
        RelativeLayout.LayoutParams llp2 =
                (RelativeLayout.LayoutParams) numberView.getLayoutParams();

        // The bar gets what is left after the label, e.g. heights 300 with a 40 px label gives
        // 260.
        llp1.height = heights - llp2.height;
        barView.setLayoutParams(llp1);
        // Top margin = (bar − fill) × (100 − num)/100; with a 20 px fill and num 75 that is 240 ×
        // 0.25 = 60 px, so lower scores sit lower.
        llp.setMargins(0,
                (int) ((llp1.height - llp.height) * ((100 - num) / 100d)), 0, 0);
        fillView.setLayoutParams(llp);

        // The fill starts bar × num/100 below its place (260 × 0.75 = 195 px) and slides up to it.
        animation = new TranslateAnimation(0, 0, (int) (llp1.height
                * ((double) num / 100d)), 0f);
        animation.setFillAfter(true);
        // Duration scales with the score: num 75 gives 1500 ms, num 0 gives none.
        animation.setDuration((long) (2000d * (num / 100d)));
        fillView.startAnimation(animation);
        animationStarted = true;

    }

}

/*
 * Shows a return-and-refund form with two text fields and a row of up to three image slots.
 * onCreate binds the views, starts with an empty image list, draws the slots and watches both
 * fields for text changes. Tapping any slot opens ImgsActivity with the current list. When that
 * screen returns result code 100, its "img" list replaces imagePaths and refreshImages redraws the
 * row. Each text change recomputes canSubmit from the field lengths, and the back view closes the
 * top activity through ActivityStack.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.logic.ImgsActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.ImageLoader;

import java.util.ArrayList;

public class TuihuoActivity extends BaseActivity implements TextWatcher{


    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.ll2)
    RelativeLayout ll2;
    @Bind(R.id.et2)
    EditText et2;
    @Bind(R.id.et1)
    EditText et1;
    @Bind(R.id.ll3)
    LinearLayout ll3;
    @Bind(R.id.btn_tijiao)
    Button btn_tijiao;
    /**
     * Holds the chosen image paths. Its size decides which of the three ll3 slots are visible and
     * where the add icon goes.
     */
    private ArrayList<String> imagePaths;



    @Override
    public void bindViews() {
        setContentView(R.layout.activity_tuikuan);

    }
    /**
     * This is true only when et2 holds exactly 11 or 8 characters and et1 is not empty.
     * onTextChanged updates it.
     */
    boolean canSubmit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding fills the @Bind fields, so it must run before titleTitleTxt, et1, et2 or ll3 are
        // used below.
        ButterKnife.bind(this);
        titleTitleTxt.setText("退货退款");
        setStatusBarStyle(0);
        // The list must exist before refreshImages, because refreshImages reads its size.
        imagePaths=new ArrayList<>();
        refreshImages();

        et1.addTextChangedListener(this);
        et2.addTextChangedListener(this);
        et1.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the Enter key, so pressing Enter in et1 does nothing.
                // Other actions return false and keep their default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    return true;
                return false;
            }
        });
        et2.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    return true;
                return false;
            }
        });
    }
    /**
     * Shows the filled slots plus one more slot carrying the add icon, and hides the rest. For
     * example, with 1 path, slot 0 shows the image, slot 1 gets the add icon, and slot 2 is GONE
     * because 2 > 1. With 3 paths, no add icon is set and all three slots stay visible.
     */
    public void refreshImages(){
        if(imagePaths.size()<3){
            ((ImageView) ll3.getChildAt(imagePaths.size())).setImageDrawable(getResources().getDrawable(R.mipmap.add));
        }
        for (int i=0;i<3;i++){
            // Every slot, filled or empty, opens the same picker with the current list and a
            // maximum of three. The listeners are replaced on each refresh.
            ll3.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ImgsActivity.class);
                    intent.putExtra("num",  imagePaths.size() - 1);
                    intent.putExtra("maxnum",  3);
                    intent.putStringArrayListExtra("img1",  imagePaths);
                    // onActivityResult checks result code 100, not this request code.
                    startActivityForResult(intent,10000);

                }
            });
            if(i>imagePaths.size()){
                ll3.getChildAt(i).setVisibility(View.GONE);
            }else{
                ll3.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        for(int i=0;i<imagePaths.size();i++){
            // Loads paths in order into slots 0 to size-1 at 200x200. The add-icon slot at index
            // size is left as it is.
            ImageLoader.loadImageSized(activity,imagePaths.get(i), (ImageView) ll3.getChildAt(i),200,200);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the current images and slots unchanged.
        if(resultCode==100){
            imagePaths=data.getStringArrayListExtra("img");
            refreshImages();
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While et2 is hidden, canSubmit keeps its last value. For example, et2 "12345678" with
        // et1 "a" gives true, but a 10-character et2 gives false.
        if(et2.isShown()){
            if((et2.getText().length()==11||et2.getText().length()==8)&&et1.getText().length()>0){
                canSubmit=true;

            }else{
                canSubmit=false;
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * ll_back is the only view routed here. The view binder also attaches this method to the same
     * view.
     */
    @OnClick({R.id.ll_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
        }

    }



}

/*
 * Lets the user pick up to maxSelect images from the grid built by PhotoLoader, mirroring each
 * pick as a thumbnail in a horizontal strip and as a path in selectedPaths. Grid checks arrive
 * through two listeners that run the same add-or-reject step, and thumbnails are keyed by grid
 * position so unchecking removes the right one. The right-hand title text hands the chosen paths
 * on, either to FaBiaoPinJiaActivity or back to the caller as a result, and then the screen
 * finishes.
 */
package com.raltevo.administrator.siliao.logic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_goods.ui.FaBiaoPinJiaActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

public class ImgsActivity extends BaseActivity {

    GridView gridView;
    ImageGridAdapter adapter;
    FileTraversal folder;
    PhotoLoader imageFolderLoader;
    RelativeLayout selectedContainer;
    LinearLayout selectedLayout;
    Button submitButton;
    /**
     * Paths passed in as img1; they go only to the adapter, together with initialCount from num.
     */
    ArrayList<String> initialPaths;
    ArrayList<String> selectedPaths;
    int initialCount;
    /**
     * Read from num1: 2 forwards the picks to FaBiaoPinJiaActivity, any other value returns them
     * as an activity result.
     */
    int mode;
    /**
     * Maps grid position to its strip thumbnail so unchecking that cell removes exactly the view
     * added for it.
     */
    HashMap<Integer, ImageView> selectedViews;
    /**
     * Holds the thumbnail most recently built by either listener.
     */
    ImageView pendingView;
    //限制可以选择的最大数量
    int maxSelect = 6;

    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.title_you_txt)
    TextView titleYouTxt;
    @Bind(R.id.ll_back)
    LinearLayout ll_back;

    @Override
    public void bindViews() {
        setContentView(R.layout.photogrally);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields, which stay null until then, so it must run before the title
        // calls below.
        ButterKnife.bind(this);
        titleTitleTxt.setText("选择图片");
        titleYouTxt.setVisibility(View.VISIBLE);
        titleYouTxt.setText("选择");
        setStatusBarStyle(0);
        imageFolderLoader = new PhotoLoader(this);
        // Grid index i stands for folder.imagePaths.get(i); itemCheckListener relies on the
        // adapter keeping that order.
        folder = imageFolderLoader.groupImagesByFolder();
        gridView = (GridView) findViewById(R.id.gridView1);
        Intent intent = getIntent();
        initialCount = intent.getIntExtra("num", 0);
        mode = intent.getIntExtra("num1", 0);
        // Without maxnum the cap stays 6, matching the field's initializer.
        maxSelect = intent.getIntExtra("maxnum", 6);
        initialPaths = intent.getStringArrayListExtra("img1");
        // itemCheckListener uses selectedLayout, selectedViews and selectedPaths, which are only
        // assigned below, so the adapter must not call it before onCreate finishes.
        adapter = new ImageGridAdapter(this, folder.imagePaths, itemCheckListener, initialPaths, initialCount);
        gridView.setAdapter(adapter);
        selectedLayout = (LinearLayout) findViewById(R.id.selected_image_layout);
        selectedContainer = (RelativeLayout) findViewById(R.id.relativeLayout2);
        submitButton = (Button) findViewById(R.id.button3);
        selectedViews = new HashMap<Integer, ImageView>();
        selectedPaths = new ArrayList<String>();
        //点击选中图片后在已选图片列表中展示
        adapter.setSelectListener(new ImageGridAdapter.OnItemCheckedListener() {

            @Override
            public void onItemChecked(CheckBox checkView, String path, int position) {
                try {
                    pendingView = createSelectedView(path, position, checkView);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (pendingView != null) {
                    // The cap counts thumbnails already in the strip: with maxSelect 6 and 5
                    // children, 5 <= 5 adds the sixth, while with 6 children the box is unchecked
                    // and a toast shows. Either way the label then shows the strip's child count.
                    if (selectedLayout.getChildCount() <= maxSelect - 1) {
                        selectedViews.put(position, pendingView);
                        selectedPaths.add(path);
                        selectedLayout.addView(pendingView);
                    } else {
                        checkView.setChecked(false);
                        Toast.makeText(ImgsActivity.this, "最多选择" + maxSelect + "张图片",
                                Toast.LENGTH_LONG).show();
                    }

                    submitButton.setText("已选择(" + selectedLayout.getChildCount() + ")张");

                }

            }
        });
    }

    //已选图片的点击监听，目前不做处理
    class SelectedItemClickListener implements View.OnClickListener {
        String path;
        CheckBox checkBox;

        public SelectedItemClickListener(String path, CheckBox checkBox) {
            this.path = path;
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Builds an unattached thumbnail and starts its bitmap load through PhotoLoader, which hands
     * the bitmap to imageLoader; the caller decides whether to add it to selectedLayout.
     */
    @SuppressLint("NewApi")
    public ImageView createSelectedView(String path, int position, CheckBox checkView)
            throws FileNotFoundException {

        // The thumbnail is a square 10 pixels smaller than the strip container's measured height,
        // so a height of 110 gives 100 by 100.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                selectedContainer.getMeasuredHeight() - 10,
                selectedContainer.getMeasuredHeight() - 10);
        ImageView iView = new ImageView(this);
        iView.setLayoutParams(params);
        //设置透明度
        iView.setAlpha(100);

        imageFolderLoader.loadImage(iView, imageLoader, path);
        iView.setOnClickListener(new SelectedItemClickListener(path, checkView));
        return iView;
    }

    ImageLoader imageLoader = new ImageLoader() {

        @Override
        public void setImage(ImageView imageView, Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    };

    /**
     * Toggles a grid cell. A checked cell is unchecked and loses its thumbnail and path; an
     * unchecked one is checked first, then passes the same maxSelect test as the listener above,
     * which unchecks it again on rejection.
     */
    ImageGridAdapter.OnItemClickListener itemCheckListener = new ImageGridAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View thumbView, int index, CheckBox checkView) {
            String path = folder.imagePaths.get(index);
            if (checkView.isChecked()) {
                checkView.setChecked(false);
                selectedLayout.removeView(selectedViews.get(index));
                // remove(Object) drops the first equal path from the list.
                selectedPaths.remove(path);
                submitButton.setText("已选择(" + selectedLayout.getChildCount() + ")张");
            } else {
                try {
                    checkView.setChecked(true);
                    Log.i("img", "img choise position->" + index);
                    pendingView = createSelectedView(path, index, checkView);
                    if (pendingView != null) {
                        if (selectedLayout.getChildCount() <= maxSelect - 1) {
                            selectedViews.put(index, pendingView);
                            selectedPaths.add(path);
                            selectedLayout.addView(pendingView);
                        } else {
                            checkView.setChecked(false);
                            Toast.makeText(ImgsActivity.this, "最多选择" + maxSelect + "张图片",
                                    Toast.LENGTH_LONG).show();
                        }
                        submitButton.setText("已选择(" + selectedLayout.getChildCount() + ")张");
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

    };

    @Override
    @OnClick({R.id.ll_back, R.id.title_you_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Back closes this screen through ActivityStack without setting any result.
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.title_you_txt:
                // Mode 2 sends the paths as img with num1 set to 2 to FaBiaoPinJiaActivity;
                // otherwise the launching intent is reused to carry img and flase=1 back under
                // result code 100.
                if (mode == 2) {
                    Intent intent = new Intent(activity, FaBiaoPinJiaActivity.class);
                    intent.putStringArrayListExtra("img", selectedPaths);
                    intent.putExtra("num1", 2);
                    startActivity(intent);
                } else {
                    Intent intent = getIntent();
                    intent.putStringArrayListExtra("img", selectedPaths);
                    intent.putExtra("flase", 1);
                    activity.setResult(100, intent);
                }
                // Both cases close this screen only after the next screen or the result has been
                // set up.
                ActivityStack.getInstance().finishLastActivity();
                break;

        }
    }
}

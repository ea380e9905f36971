/*
 * Lets the user compose an article or, when the "isWenda" intent extra is true, a Q&A post, using
 * a title field and a rich editor. On creation it looks for a cached draft, stored as a JSON list
 * of editor items under a key for the current mode. If the draft holds items, a popup appears
 * after 200 ms offering to start over, which empties the cache entry, or to continue, which
 * replays the items into the editor and restores the cached title. Photos returned with request
 * code 233 are uploaded, and on success the editor inserts an image from both the local path and
 * the server URL. The editor's preview button calls publish, which needs a title and passes the
 * editor's HTML to WedActivity2.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.si_other.model.AddImageModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.myview.NewMRichEditor.model.EditorItem;
import com.raltevo.administrator.siliao.myview.NewMRichEditor.model.ItemType;
import com.raltevo.administrator.siliao.myview.NewMRichEditor.view.MRichEditor;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FabuWenzhangActivity extends BaseActivity {

    /**
     * Receives the cache tag for the current mode, so article and Q&A drafts use separate cache
     * keys.
     */
    private MRichEditor editor;


    @Override
    public void initLayout() {
        setContentView(R.layout.fabuwenzhang_activity);
    }

    /**
     * Publish refuses to continue while this is empty. Its text is cached under "wenda_title" or
     * "wenzhang_title" only inside publish, and it is restored only by "continue editing".
     */
    EditText titleEdit;
    /**
     * Read once from the intent, defaulting to false. It picks every cache key, hint and title
     * below and hides the editor's own title in Q&A mode.
     */
    boolean isWenda=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleStyle(0);
        // 初始化编辑器
        editor = (MRichEditor) findViewById(R.id.mre_editor);
        // The editor's preview button starts the publish flow rather than a preview.
        editor.setOnPreviewBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                publish();
            }
        });
        titleEdit = (EditText) findViewById(R.id.et_title);
        isWenda = getIntent().getBooleanExtra("isWenda", false);
        editor.setTitleGone(isWenda);
        titleEdit.setHint(isWenda ? "请输入问答标题":"请输入文章标题");

        setTitle(isWenda?"发布问答":"发布文章");
        // The same key string is read right below to look for a saved draft, so the tag and the
        // lookup must stay in step.
        editor.setCacheTag(isWenda ? "jlcache_fabuwenda" : "jlcache_fabuwenzhang");
        // 有未完成的草稿时提示是否继续编辑
        if (cache.get(isWenda ? "jlcache_fabuwenda" : "jlcache_fabuwenzhang") != null) {

            Gson gs = new Gson();
            // The TypeToken keeps the generic element type so Gson builds EditorItem objects. An
            // empty string, as written by "start over", parses to null.
            final List<EditorItem> items = gs.fromJson(cache.get(isWenda ? "jlcache_fabuwenda" : "jlcache_fabuwenzhang"), new TypeToken<List<EditorItem>>() {
            }.getType());

            // A draft that parses to null or to an empty list is ignored, and no prompt is shown.
            if (items != null && items.size()>0) {

                // Stored in the popup field so the click listeners below can dismiss it.
                popup = new PopupHelper.PopupBuilder().setContext(activity)
                        .setLayout(R.layout.popu_tishikuang)
                        .setWidth(LinearLayout.LayoutParams.WRAP_CONTENT)
                        .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .setAnimationStyle(R.style.popup_center_anim)
                        .build();

                TextView tv1 = (TextView) popup.getView(R.id.popu_tv1);
                tv1.setText("重新开始");
                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes an empty string instead of removing the entry. On the next launch
                        // it parses to null, so the prompt does not appear again.
                        cache.put(isWenda ? "jlcache_fabuwenda" : "jlcache_fabuwenzhang", "");
                        popup.dismiss();
                    }
                });

                TextView tv2 = (TextView) popup.getView(R.id.popu_tv2);
                tv2.setText("继续编辑");
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        // Items are replayed first. The title is read from its own key, which only
                        // publish writes, so a draft that never reached publish gets no title
                        // back.
                        restoreDraft(items);
                        if (cache.get(isWenda ? "wenda_title":"wenzhang_title")!=null){
                            titleEdit.setText(cache.get(isWenda ? "wenda_title":"wenzhang_title"));
                        }
                    }
                });

                TextView tv3 = (TextView) popup.getView(R.id.popu_tv3);
                tv3.setText("你还有未完成的文章，是否继续编辑？（继续编辑:图片会再次上传，可能会消耗您的一些流量）");




                // Showing the popup is posted 200 ms later on the main-thread handler, after
                // onCreate has returned and the layout is in place.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popup.show(R.layout.popu_tishikuang, Gravity.CENTER, 0, 0);
                    }
                }, 200);
            }
        }
    }

    PopupHelper popup;

    public void onFinished(View view) {
        editor.getHtml();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 233, the photo picker, is handled; other results fall through.
        switch (requestCode) {

            // 从相册选择图片后上传第一张
            case 233: {
                // The resultCode is not examined; only a null intent skips the upload. When
                // several photos come back, only index 0 is uploaded.
                if (data != null) {
                    ArrayList<String> photoList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    uploadImage(photoList.get(0));
                }

                break;
            }
        }

    }

    private void publish() {

        // Any non-empty text passes this check, including spaces only.
        if (titleEdit.getText().toString().length() > 0) {
            String html = editor.getHtml();
            Bundle bundle = new Bundle();
            bundle.putString("data", html);
            bundle.putString("title", titleEdit.getText().toString());
            // Both the full HTML and the body-only HTML are sent, so WedActivity2 can use either
            // one.
            bundle.putString("bodyData", editor.getBodyHtml());
            bundle.putBoolean("isWenda", isWenda);
            jumpTo(activity, WedActivity2.class, bundle);
            // The title is cached after the jump, so a later "continue editing" can restore it
            // next to the item draft.
            cache.put(isWenda?"wenda_title":"wenzhang_title", titleEdit.getText().toString());
        } else {
            ToastUtils.showToast(activity, "请填写标题");
        }


    }

    /**
     * Reads user_id and token from preferences, each defaulting to "", and posts the file through
     * RequestBuilder.uploadImage. Loading is shown from start to finish, and a retry prompt calls
     * this method again with the same path.
     */
    public void uploadImage(final String filePath) {
        String userId = PreferenceUtils.getString("user_id",
                "");
        String token = PreferenceUtils.getString("token", "");
        HttpUtils.post(new RequestBuilder(activity).uploadImage(token, userId,filePath, new File(filePath)),
                new HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // Results that arrive after the activity is finishing are dropped, so the
                        // editor is not touched.
                        if (!activity.isFinishing()) {
                            JsonResult jsonResult = (JsonResult) data;
                            // Inserts the local path together with the absolute URL made from the
                            // server's img value. restoreDraft later passes this same pair from
                            // EditorItem content and imgUrl.
                            editor.insertImage(filePath,
                                    ImageLoader.toAbsoluteUrl(((AddImageModel) jsonResult
                                            .getData()).getImg()));

                            Log.e("ssssss","success....");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Resets editor.editingIndex to -1 before asking the user to try again.
                        editor.editingIndex=-1;
                        ToastUtils.showToast(activity, "图片上传失败了，再试一次吧");
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onRetry() {
                        showRetry(new RetryCallback() {
                            @Override
                            public void retry() {
                                uploadImage(filePath);
                            }
                        });
                    }

                    @Override
                    public void onError(String errorMsg, int code) {
                        showError(code, errorMsg);
                    }
                });
    }

    /**
     * Walks the items in stored order. IMG items go through insertImage(content, imgUrl) and every
     * other type through insertItem(content, type). An empty list inserts nothing.
     */
    public void restoreDraft(List<EditorItem> editorItems) {

        for (int i = 0; i < editorItems.size(); i++) {
            EditorItem editorItem = editorItems.get(i);
            if (editorItem.getType().equals(ItemType.IMG)) {
                editor.insertImage(editorItem.getContent(), editorItem.getImgUrl());
            } else {
                editor.insertItem(editorItem.getContent(), editorItem.getType());
            }
        }
    }

    /**
     * Retries on this screen go through the per-request RetryCallback in uploadImage, not through
     * this hook.
     */
    @Override
    public void onRetry() {

    }
}

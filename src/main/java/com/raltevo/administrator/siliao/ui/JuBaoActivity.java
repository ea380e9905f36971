/*
 * Report form: it loads a list of report reasons from the server, then lets the user tick reasons,
 * type a description and attach up to three photos before posting them. Reasons are fetched only
 * when the user is logged in; otherwise the login screen opens and onResume fetches the reasons on
 * return. The submit button first checks the input. uploadPhotos then compresses each photo
 * through Luban in turn, each callback starting the next, and finally submitReport posts the text,
 * the reasons, the report type, the target id and the files. Photo paths are kept in one list,
 * which is passed to the grid adapter and ends with the marker "b" for the add cell.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.ImageGridAdapter;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.entity.PingJiaModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class JuBaoActivity extends BaseActivity
{

    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    ImageGridAdapter imageAdapter;
    /**
     * Selected photo paths in display order, followed by the "b" add-cell marker once
     * refreshPhotoGrid has run; the grid adapter is built on this list object.
     */
    private ArrayList<String> photoPaths;

    String reportType;
    int reportId;
    @Bind(R.id.ll)
    LinearLayout ll;

    @Override
    public void initLayout()
    {
        setContentView(R.layout.activity_jubao);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setBackVisibility(0);
        setBarTitle("举报");
        setBarRightText("提交");
        setBarRightClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A non-empty entry in selectedReasons means that row is ticked. Submitting needs
                // at least one ticked reason and non-empty text; otherwise a toast is shown and
                // nothing is sent.
                int selectedNum = 0;
                for (int i = 0; i < selectedReasons.size(); i++) {
                    if (!selectedReasons.get(i).equals("")) {
                        selectedNum++;
                    }
                }
                if (selectedNum == 0 || et.getText().length() <= 0) {
                    ToastUtils.show(activity, "请输入完整的信息");
                    return;
                }
                uploadPhotos();
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Returning true for an Enter key event consumes it, so Enter does nothing in the
                // description field; any other action falls through to the default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                {
                    return true;
                }
                return false;
            }
        });
        // The report type and target id come from the launching intent's "type" and "id" extras;
        // the id is 0 when absent.
        reportType = getIntent().getStringExtra("type");
        reportId = getIntent().getIntExtra("id", 0);
        loadReasons();

        // Both lists must exist before refreshPhotoGrid, which appends the marker and creates the
        // adapter on its first call.
        photoPaths = new ArrayList<>();
        photoFiles = new ArrayList<>();
        refreshPhotoGrid();
    }

    /**
     * Files to upload, one per selected photo, filled by uploadPhotos and cleared by
     * refreshPhotoGrid whenever the selection changes.
     */
    List<File> photoFiles;

    /**
     * compressIndex is the next photo to compress and photoCount is the number of real photos,
     * marker excluded; refreshPhotoGrid resets both.
     */
    int compressIndex = 0, photoCount = 0;

    // Compresses the selected photos one after another, then submits the report
    public void uploadPhotos()
    {
        // Each pass compresses photoPaths[compressIndex], and the listener advances the index and
        // calls back in. With two photos the calls run compress 0, compress 1, then submitReport.
        // With no photos, or once all are done, it submits directly, so a second tap after a
        // failed submit reuses the files already compressed.
        if (photoCount > compressIndex)
        {
            showLoadingDialog();
            Luban.get(this).load((new File(photoPaths.get(compressIndex)))).setCompressListener(new OnCompressListener()
            {
                @Override
                public void onStart()
                {
                }

                @Override
                public void onSuccess(File file)
                {
                    photoFiles.add(file);
                    compressIndex++;
                    uploadPhotos();
                }

                @Override
                public void onError(Throwable e)
                {
                    // If compression fails, the original file is uploaded in its place, so every
                    // photo still yields one file.
                    photoFiles.add(new File(photoPaths.get(compressIndex)));
                    compressIndex++;
                    uploadPhotos();
                }
            }).launch();
        }else {
            submitReport();
        }
    }

    public void refreshPhotoGrid()
    {
        // "b" marks the add-photo cell at the end of the grid
        photoPaths.remove("b");
        // List.remove(Object) drops only the first "b", so photoCount counts the real paths; for
        // example ["p1","b"] gives 1 and ends as ["p1","b"] again. Clearing photoFiles and
        // resetting compressIndex makes the next submit compress everything again.
        photoCount = photoPaths.size();
        photoFiles.clear();
        compressIndex = 0;
        for (int i = 0; i < photoPaths.size(); i++)
        {
        }

        photoPaths.add("b");

        // The adapter is created and wired up only on the first call; later calls only notify it.
        if (imageAdapter == null)
        {
            imageAdapter = new ImageGridAdapter(activity, photoPaths);
            gridView.setAdapter(imageAdapter);
            imageAdapter.setMaxCount(3);
            imageAdapter.setOnImageActionListener(new ImageGridAdapter.OnImageActionListener()
            {
                @Override
                public void onDeleteClick(int i)
                {
                    // Removing by index and then refreshing keeps the marker last and resets the
                    // compression state.
                    photoPaths.remove(i);
                    refreshPhotoGrid();
                }

                @Override
                public void onItemClick(int i)
                {
                    // The marker is dropped first so that the size counts real photos only. An
                    // index below that size is an existing photo and opens the preview with delete
                    // enabled. The marker's own index opens the picker for the remaining slots;
                    // with one photo, 3 - 1 = 2 more are allowed. The marker stays removed until
                    // onActivityResult restores it.
                    photoPaths.remove("b");
                    if (i < photoPaths.size())
                    {
                        previewMode = true;
                        PhotoPreview.builder().setPhotos(photoPaths).setCurrentItem(i).setShowDeleteButton(true).start(activity);
                    } else
                    {
                        previewMode = false;
                        // Started with request code 233, which onActivityResult checks for.
                        PhotoPicker.builder()
                                .a(3 - photoPaths.size())
                                .b(true)
                                .a(false)
                                .c(false)
                                .start(activity, 233);
                    }

                }
            });
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * True while the preview rather than the picker is open; onActivityResult uses it to tell
     * their results apart.
     */
    boolean previewMode = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful picker result appends the new paths, and the refresh re-adds the marker. A
        // successful 233 result while previewMode is set changes nothing here.
        if (resultCode == RESULT_OK && requestCode == 233)
        {
            if (data != null && !previewMode)
            {
                ArrayList<String> tempPathList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                photoPaths.addAll(tempPathList);
                refreshPhotoGrid();
            }
        } else
        {
            // Any other result code or request code lands here. Returned SELECTED_PHOTOS replace
            // the whole list. Without data, the marker that onItemClick removed is put back.
            if (data != null)
            {
                ArrayList<String> tempPathList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                photoPaths.clear();
                photoPaths.addAll(tempPathList);
                refreshPhotoGrid();
            } else
            {
                photoPaths.add("b");
                imageAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * One entry per reason row, in row order: "" when unticked, and the reason text when ticked.
     */
    ArrayList<String> selectedReasons = new ArrayList<>();

    /**
     * Set when loadReasons sent the user to log in, so that onResume knows to fetch the reasons.
     */
    boolean reasonsPending = false;

    @Override
    protected void onResume()
    {
        super.onResume();
        if (reasonsPending && LoginUtils.isLogin())
        {
            // Cleared before loading so that later resumes do not fetch again.
            reasonsPending = false;
            loadReasons();
        }
    }

    public void loadReasons()
    {
        // When not logged in, the reasons are not fetched and the login screen opens instead.
        // They are fetched on return once the user is logged in.
        if (!LoginUtils.isLogin())
        {
            reasonsPending = true;
            openActivity(activity, LoginActivity.class);
        } else
        {
            // Sends the stored token and user id with the report type to fetch the reasons for
            // that type.
            HttpUtils.post(new RequestBuilder(activity).reportReasons(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""), reportType), new HttpCallback()
            {
                @Override
                public void onSuccess(Object result)
                {
                    // Skips building the rows when the activity is already finishing.
                    if (!activity.isFinishing())
                    {
                        PingJiaModel model = (PingJiaModel) ((JsonResult) result).getData();
                        showReasons(model);
                    }
                }

                @Override
                public void onError(String error)
                {
                    Log.i("xxxx", "onError: " + error);
                    ToastUtils.show(activity, error);
                }

                @Override
                public void onStart()
                {
                    showLoadingDialog();
                }

                @Override
                public void onFinish()
                {
                    dismissLoadingDialog();
                }

                @Override
                public void onNoNetwork()
                {
                    showNetworkError();
                    // The retry callback repeats the whole fetch, including the login check.
                    setRetryCallback(new RetryCallback()
                    {
                        @Override
                        public void retry()
                        {
                            loadReasons();
                        }
                    });
                }

                @Override
                public void onFailure(String drop, int token_dropped)
                {
                    // The code and message go to handleErrorCode.
                    handleErrorCode(token_dropped,drop);
                }

            });
        }
    }

    public void showReasons(PingJiaModel model)
    {
        for (int i = 0; i < model.getLists().size(); i++)
        {
            final int index = i;
            // Each row adds a "" slot at the same index it has in the list, so index links the
            // click handler to its slot.
            selectedReasons.add("");
            final LinearLayout item = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_jubao, null);
            // The tag "0" or "1" holds the tick state; child 0 is the tick icon and child 1 is the
            // label.
            item.setTag("0");
            ((TextView) item.getChildAt(1)).setText(model.getLists().get(i).getReason());
            item.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Toggles the row: an unticked row switches to the ticked icon and stores its
                    // reason text, and a ticked row switches back to the other icon and "".
                    if (item.getTag().toString().equals("0"))
                    {
                        ((ImageView) item.getChildAt(0)).setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_lv));
                        item.setTag("1");
                        selectedReasons.set(index, model.getLists().get(index).getReason());
                    } else
                    {
                        ((ImageView) item.getChildAt(0)).setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_hui));
                        item.setTag("0");
                        selectedReasons.set(index, "");
                    }
                }
            });
            ll.addView(item);
        }
    }

    public void submitReport()
    {
        // If the user is not logged in at this point, the login screen opens and nothing is sent.
        if (!LoginUtils.isLogin())
        {
            openActivity(activity, LoginActivity.class);
        } else
        {
            String token = SpUtils.getString("token", "");
            String user_id = SpUtils.getString("user_id", "");
            String text = et.getText().toString();
            // Builds a JSON-style array of the ticked reasons, quoting each one and adding a comma
            // before all but the first; length > 1 means something already follows "[". For
            // example, entries A, "", B give ["A","B"], and no ticks give [].
            String reasons = "[";
            for (int i = 0; i < selectedReasons.size(); i++)
            {
                if (!selectedReasons.get(i).equals(""))
                {
                    if (reasons.length() > 1)
                    {
                        reasons += ",";
                    }
                    reasons += "\"" + selectedReasons.get(i) + "\"";
                }
            }
            reasons+="]";
            // The id is sent as text.
            String id = "" + reportId;

            HttpUtils.post(new RequestBuilder(activity).report(token,
                    user_id,
                    text,
                    reasons,
                    reportType,
                    id, photoFiles), new HttpCallback()
            {
                @Override
                public void onSuccess(Object result)
                {
                    // Closes the report screen once the server accepts the report.
                    AppManager.getInstance().finishCurrentActivity();
                }

                @Override
                public void onError(String error)
                {
                    Log.i("xxxx", "onError: " + error);
                    ToastUtils.show(activity, error);
                }

                @Override
                public void onStart()
                {
                    showLoadingDialog();
                }

                @Override
                public void onFinish()
                {
                    dismissLoadingDialog();
                }

                @Override
                public void onNoNetwork()
                {
                    showNetworkError();
                    setRetryCallback(new RetryCallback()
                    {
                        @Override
                        public void retry()
                        {
                            // Retry sends the report again with the same files, without
                            // compressing again.
                            submitReport();
                        }
                    });
                }

                @Override
                public void onFailure(String drop, int token_dropped)
                {
                    handleErrorCode(token_dropped,drop);
                }
            });
        }
    }

    @Override
    public void onRetry()
    {

    }
}

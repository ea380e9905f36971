/*
 * Tests posting a question from the home screen. openAskScreen opens the ask screen and waits for
 * AppHelper to hold its cached entry. pickPhotos and deletePhoto drive the photo grid through its
 * adapter. The tests check the stored article row, the question's listing in the question zone, an
 * empty category popup, and a question without a category being held back.
 */
package com.raltevo.administrator.siliao.community;

import com.raltevo.administrator.siliao.TestSupport;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.AppHelper;
import com.raltevo.administrator.siliao.si_community.ui.FaBuWenDaActivity;
import com.raltevo.administrator.siliao.si_community.ui.HomeListActivity1;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static com.raltevo.administrator.siliao.community.CommentActionTest.*;
import static com.raltevo.administrator.siliao.community.LikeActionTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AskQuestionActionTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Taps the add cell of the screen's photo grid and answers the picker (PhotoPicker's screen)
     * with that many new pictures.
     */
    static void pickPhotos(Activity a, int count) throws IOException {
        GridView grid = (GridView) a.findViewById(R.id.gridView);
        // The last grid cell is the add cell, so its index is count - 1; with no photos yet that
        // is 0.
        int add = grid.getAdapter().getCount() - 1;
        // The click goes to a view the adapter builds for that position, not to the one on screen.
        click(grid.getAdapter().getView(add, null, grid).findViewById(R.id.qinyou_fadongtai_img));
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each pick is a real 40x30 JPEG in the cache directory, so the app can read it as an
            // image.
            File f = File.createTempFile("pick", ".jpg", a.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(f.getPath());
        }
        // Answers the intent the tap started with RESULT_OK and the paths under SELECTED_PHOTOS,
        // as the picker would.
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
    }

    /** Taps the delete button on the photo at that position of the screen's photo grid. */
    static void deletePhoto(Activity a, int position) {
        GridView grid = (GridView) a.findViewById(R.id.gridView);
        click(grid.getAdapter().getView(position, null, grid).findViewById(R.id.delete));
    }

    static FaBuWenDaActivity openAskScreen() {
        MainNewActivity home = launch(MainNewActivity.class, null);
        click(home, R.id.img_wenda);
        FaBuWenDaActivity a = follow(home, FaBuWenDaActivity.class);
        // Waits until AppHelper holds a value under jlcache_ladlewenda before the screen is used.
        waitFor(() -> AppHelper.getInstance(a).get("jlcache_ladlewenda") != null);
        return a;
    }

    @Test
    public void askingAQuestionWithCategoriesAndPhotosShowsItInTheQuestionZone() throws IOException {
        int uid = newUser("13900001401");
        FaBuWenDaActivity a = openAskScreen();
        click(a, R.id.ll_img1);
        // The popup container's first child holds one view per category; the first and third are
        // chosen.
        ViewGroup tags = (ViewGroup) ((ViewGroup) popup(R.id.container)).getChildAt(0);
        click(tags.getChildAt(0));
        click(tags.getChildAt(2));
        type(a, R.id.fabuwenda_et1, "失眠怎么调理");
        type(a, R.id.fabuwenda_et2, "最近总是半夜醒来");
        // Three photos are picked and the first is deleted, which leaves the two images checked
        // below.
        pickPhotos(a, 3);
        deletePhoto(a, 0);
        click(a, R.id.btn_fabu);
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        JSONObject q = Backend.store().first("articles", "user_id", uid, "type", 4);
        // The chosen categories are stored as the id array [4,6].
        assertEquals("[4,6]", q.getJSONArray("cid").toJSONString());
        assertEquals(2, q.getJSONArray("imgs").size());

        HomeListActivity1 zone = launch(HomeListActivity1.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeListActivity1.class).putExtra("backtitle", "社区"));
        ListView list = (ListView) zone.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("失眠怎么调理", row(list, 0, R.id.tv1));
        // The category names are listed with two spaces after each one, including the last.
        assertEquals("饮食  睡眠  ", row(list, 0, R.id.tv2));
        // The posted row is removed from the store so later listings do not include it.
        synchronized (Backend.store()) {
            Backend.store().table("articles").remove(q);
        }
    }

    @Test
    public void theCategoryPopupOpensWhileNoCategoryExists() {
        newUser("13900001403");
        List<JSONObject> cates;
        synchronized (Backend.store()) {
            // Every category with pid 3 is removed under the store lock and added back in the
            // finally block.
            cates = Backend.store().where("cates", "pid", 3);
            Backend.store().table("cates").removeAll(cates);
        }
        try {
            FaBuWenDaActivity a = launch(FaBuWenDaActivity.class, null);
            waitFor(() -> AppHelper.getInstance(a).get("jlcache_ladlewenda") != null);
            click(a, R.id.ll_img1);
            // The popup still opens, with an empty tag container.
            assertEquals(0, ((ViewGroup) ((ViewGroup) popup(R.id.container)).getChildAt(0)).getChildCount());
        } finally {
            synchronized (Backend.store()) {
                Backend.store().table("cates").addAll(cates);
            }
        }
    }

    @Test
    public void aQuestionWithoutACategoryIsNotSent() {
        int uid = newUser("13900001402");
        FaBuWenDaActivity a = openAskScreen();
        type(a, R.id.fabuwenda_et1, "标题");
        type(a, R.id.fabuwenda_et2, "内容");
        click(a, R.id.btn_fabu);
        waitFor(() -> "请输入完整的信息".equals(ShadowToast.getTextOfLatestToast()));
        // has returns a count; 0 means the incomplete question was never sent.
        assertEquals(0, Backend.store().has("articles", "user_id", uid));
    }
}

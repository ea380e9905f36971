/*
 * Checks the two full-screen picture viewers under Robolectric. One test seeds a question with two
 * pictures in the backend store, opens its detail screen, taps the second thumbnail and follows
 * the ImagesActivity2 it starts. The other launches ImagesActivity3 directly with a page index and
 * a JSON array of three pictures. Both read the pager's adapter count, its current item and the
 * number of visible indicator dots. The seeded article is removed in a finally block, so later
 * tests see the store without it.
 */
package com.raltevo.administrator.siliao.community;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_other.ui.ImagesActivity2;
import com.raltevo.administrator.siliao.si_other.ui.ImagesActivity3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;

/**
 * Images full screen: ImagesActivity2 from a question's pictures ("&&"-joined paths) and
 * ImagesActivity3 as the expert application opens it (a JSON list of AddImageModel), each on the
 * tapped picture with one dot per picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagesReadTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Counts only VISIBLE children of the indicator row, so children that are INVISIBLE or GONE
     * are left out; three children with one GONE give 2.
     */
    static int dots(ViewGroup ll) {
        int shown = 0;
        for (int i = 0; i < ll.getChildCount(); i++) {
            shown += ll.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void aQuestionsSecondPictureOpensFullScreen() {
        TestSupport.fresh();
        TestSupport.backend();
        Store st = Backend.store();
        JSONObject own;
        // The insert here and the removal in the finally block both hold the store's own lock.
        synchronized (st) {
            // Type 4 with two image paths: the detail screen should show img3, and the viewer
            // should get exactly these two pictures.
            own = st.insert("articles", "type", 4, "cid", Collections.singletonList(4), "title", "这两张舌苔照片正常吗", "content", "",
                    "user_id", 2, "imgs", Arrays.asList("uploads/seed/q2.png", "uploads/seed/q3.png"), "labels", Collections.emptyList(),
                    "add_time", 1600000000, "hot_num", 0, "is_delete", 0);
        }
        // The finally block removes the seeded article even when an assertion fails, so no later
        // test lists it.
        try {
            WenDaXiangQingActivity question = QuestionReadTest.question(own.getString("id"));
            assertEquals(View.VISIBLE, question.findViewById(R.id.img3).getVisibility());
            TestSupport.click(question, R.id.img3);
            ImagesActivity2 images = TestSupport.follow(question, ImagesActivity2.class);
            ViewPager pager = images.findViewById(R.id.roll_view_pager);
            assertEquals(2, pager.getAdapter().getCount());
            // Index 1 is the second of the two paths, the one behind img3.
            assertEquals(1, pager.getCurrentItem());
            assertEquals(2, dots(images.findViewById(R.id.ll)));
        } finally {
            synchronized (st) {
                st.table("articles").remove(own);
            }
        }
    }

    @Test
    public void uploadedPicturesOpenOnTheTappedOne() {
        TestSupport.fresh();
        // Page 2 is the zero-based index of the third entry, so the pager should start on
        // uploads/c.jpg. The absolute first path and the two relative ones each count as a
        // picture.
        Intent intent = new Intent().putExtra("page", 2)
                .putExtra("imgs", "[{\"img\":\"/tmp/a.jpg\",\"key\":\"0\"},{\"img\":\"uploads/b.jpg\",\"key\":\"1\"},{\"img\":\"uploads/c.jpg\",\"key\":\"2\"}]");
        // Sets the component by package and class name only, without a Context.
        intent.setClassName("com.raltevo.administrator.siliao", ImagesActivity3.class.getName());
        ImagesActivity3 images = TestSupport.launch(ImagesActivity3.class, intent);
        ViewPager pager = images.findViewById(R.id.roll_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(3, dots(images.findViewById(R.id.ll)));
    }
}

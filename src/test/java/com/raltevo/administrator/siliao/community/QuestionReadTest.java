/*
 * Opens question screens by id with question, which launches WenDaXiangQingActivity and waits for
 * the header to show. answers then polls the list until it has rows. One test checks seeded
 * question 7's author, text, label and answer count against the store. Another clicks one answer
 * and follows its reply screen. The third inserts its own unanswered question, expects the empty
 * state and removes the question in finally. Rows are found by their text through titles, so the
 * tests don't depend on row order.
 */
package com.raltevo.administrator.siliao.community;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQing_PingLunActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.community.HomeListReadTest.row;
import static com.raltevo.administrator.siliao.community.HomeListReadTest.rows;
import static com.raltevo.administrator.siliao.community.HomeListReadTest.text;
import static com.raltevo.administrator.siliao.community.QAZoneReadTest.titles;
import static org.junit.Assert.assertEquals;

/**
 * A question and its answers (WenDaXiangQingActivity: /api/home/quit_info, /api/home/comment_lists),
 * and one answer's replies (WenDaXiangQing_PingLunActivity: /api/home/reply_lists).
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionReadTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    static WenDaXiangQingActivity question(String id) {
        Intent intent = new Intent().putExtra("id", id);
        intent.setClassName("com.raltevo.administrator.siliao", WenDaXiangQingActivity.class.getName());
        WenDaXiangQingActivity question = TestSupport.launch(WenDaXiangQingActivity.class, intent);
        // ll1 turning visible is taken as the sign that the question detail has arrived. Callers
        // wait for the answer list separately.
        TestSupport.waitFor(() -> question.findViewById(R.id.ll1).getVisibility() == View.VISIBLE);
        return question;
    }

    static int answers(ListView list) {
        // Gives -1 while no adapter is set, so a wait for 0 tells a loaded empty list from one not
        // yet loaded.
        return list.getAdapter() == null ? -1 : rows(list);
    }

    @Test
    public void questionShowsItsTextCategoriesAndAnswers() {
        TestSupport.fresh();
        WenDaXiangQingActivity question = question("7");
        ListView list = question.findViewById(R.id.jllist);
        TestSupport.waitFor(() -> answers(list) > 0);
        assertEquals("李四", TestSupport.text(question, R.id.tv1));
        assertEquals("失眠怎么办", TestSupport.text(question, R.id.tv6));
        assertEquals("最近总是半夜醒来，有什么调理方法？", TestSupport.text(question, R.id.tv7));
        // The label text keeps two trailing spaces after the category name.
        assertEquals("睡眠  ", TestSupport.text(question, R.id.lable_text));
        assertEquals(View.GONE, question.findViewById(R.id.ll3).getVisibility());
        // The count label is the store's number of top-level comments (parent_id 0) on article 7,
        // followed by 条. For example, 3 such comments read "3条".
        assertEquals(Backend.store().where("comments", "art_id", 7, "parent_id", 0).size() + "条", TestSupport.text(question, R.id.tv_tiaoshu));
        View answer = row(list, titles(list, R.id.item_shipingxiangqing_neirong).indexOf("睡前泡脚，少看手机。"));
        assertEquals("张三", text(answer, R.id.item_shipingxiangqing_name));
    }

    @Test
    public void anAnswerOpensWithItsReplies() {
        TestSupport.fresh();
        WenDaXiangQingActivity question = question("7");
        ListView answers = question.findViewById(R.id.jllist);
        TestSupport.waitFor(() -> answers(answers) > 0);
        int index = titles(answers, R.id.item_shipingxiangqing_neirong).indexOf("睡前泡脚，少看手机。");
        // Clicking the answer's row at its index opens that answer's reply screen.
        answers.performItemClick(row(answers, index), index, 0);
        WenDaXiangQing_PingLunActivity replies = TestSupport.follow(question, WenDaXiangQing_PingLunActivity.class);
        ListView list = replies.findViewById(R.id.jllist);
        TestSupport.waitFor(() -> answers(list) > 0);
        assertEquals("张三", TestSupport.text(replies, R.id.tv1));
        assertEquals("睡前泡脚，少看手机。", TestSupport.text(replies, R.id.tv3));
        // The reply prompt quotes the answer author's name.
        assertEquals("回复\"张三\":", TestSupport.text(replies, R.id.tv_pinglun));
        View reply = row(list, titles(list, R.id.item_neirong).indexOf("可以试试酸枣仁汤。"));
        assertEquals("刘医生", text(reply, R.id.item_name));
    }

    @Test
    public void aQuestionWithoutAnswersShowsTheEmptyState() {
        TestSupport.fresh();
        TestSupport.backend();
        Store st = Backend.store();
        JSONObject own;
        synchronized (st) {
            // Category 5 should appear as the label checked below. No images and no comments are
            // seeded.
            own = st.insert("articles", "type", 4, "cid", Collections.singletonList(5), "title", "跳绳伤膝盖吗", "content", "",
                    "user_id", 3, "imgs", Collections.emptyList(), "labels", Collections.emptyList(), "add_time", 1600000000, "hot_num", 0, "is_delete", 0);
        }
        try {
            WenDaXiangQingActivity question = question(own.getString("id"));
            ListView list = question.findViewById(R.id.jllist);
            // Only reaches 0 once the adapter is set with no rows; see answers.
            TestSupport.waitFor(() -> answers(list) == 0);
            assertEquals("运动  ", TestSupport.text(question, R.id.lable_text));
            assertEquals(View.VISIBLE, question.findViewById(R.id.not_data).getVisibility());
            // With no answers, the count bar is hidden and not_data is shown.
            assertEquals(View.GONE, question.findViewById(R.id.ll_tiaoshu).getVisibility());
        } finally {
            synchronized (st) {
                st.table("articles").remove(own);
            }
        }
    }
}

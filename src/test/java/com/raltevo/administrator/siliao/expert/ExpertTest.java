/*
 * Robolectric tests that drive the expert screens against the in-memory `Backend` store. Each test
 * seeds rows straight into `Backend.store()`, logs in, launches or follows activities, clicks
 * views, and waits with `waitFor` for asynchronous loads. It then asserts on both the screen and
 * the stored rows. `iAmAnExpert`, `tap` and `routed` together reach the Me tab's 我是专家 entry and
 * check where it routes, while `expert` and `rate` seed the rows the screens read. Inserts lock
 * the store object so that multi-field rows are written as one step, and `settle` runs after every
 * test.
 */
package com.raltevo.administrator.siliao.expert;

import com.raltevo.administrator.siliao.TestSupport;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_expert.ui.LiShiJiLuActivity;
import com.raltevo.administrator.siliao.si_expert.ui.ShengQingZhuanJiaActivity;
import com.raltevo.administrator.siliao.si_expert.ui.WoDeZhuanJiaXinXiActivity;
import com.raltevo.administrator.siliao.si_expert.ui.WoDe_WoShiZhuanJiaActivity1;
import com.raltevo.administrator.siliao.si_expert.ui.WoDe_WoShiZhuanJiaActivity2;
import com.raltevo.administrator.siliao.si_expert.ui.ZhuanJiaLieBiaoActivity;
import com.raltevo.administrator.siliao.si_expert.ui.ZhuanJia_PingLunActivity;
import com.raltevo.administrator.siliao.si_expert.ui.ZhuanJia_ShenQinRenZhengActivity;
import com.raltevo.administrator.siliao.si_expert.ui.ZhuanJianXinXiActivity;
import com.raltevo.administrator.siliao.si_expert.ui.ZhuanjiaZiXunActivity;
import com.raltevo.administrator.siliao.si_me.ui.ZiXunXiangQingActivity;
import com.raltevo.administrator.siliao.si_home.fragment.FragmentHome;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static com.raltevo.administrator.siliao.expert.ConsultTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Experts: applying and the status 我是专家 routes by, the expert's home with its consults and
 * history, answering a consult, editing the expert's information, reviews and the expert list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActiveKeyboard.class)
public class ExpertTest {

    @After
    public void settle() {
        // Runs the shared `TestSupport` settle step after every test, whether the test passed or
        // failed.
        TestSupport.settle();
    }

    /** Opens the home screen on its Me tab; returns the tab's 我是专家 entry. */
    static View iAmAnExpert(MainNewActivity main) {
        // Assumes the Me tab is the bottom bar's last child; adding a tab after it would make this
        // click open the wrong page.
        ViewGroup bar = main.findViewById(R.id.bottom_layout);
        click(bar.getChildAt(bar.getChildCount() - 1));
        // The Me tab's content is found by type among the attached fragments, because the entry
        // view lives inside that fragment's layout and not the activity's.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentHome) {
                return f.getView().findViewById(R.id.rl10);
            }
        }
        // Reached only if no `FragmentHome` is attached after the click, which fails the test at
        // once instead of later with a null view.
        throw new AssertionError("no Me tab");
    }

    /** Taps the entry and waits for the screen it opens. */
    static Intent tap(MainNewActivity main, View entry) {
        // Drains every start already queued by the activity, so the intent returned below belongs
        // to this click. The loop ends only because `nextStarted` removes what it returns.
        while (nextStarted(main) != null) {
            continue;
        }
        click(entry);
        // Peeks without consuming, so the start stays queued for the `nextStarted` call below; the
        // routing may come after an asynchronous status lookup.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return nextStarted(main);
    }

    /** Taps the entry and opens the screen it routes to, which must be of that class. */
    static <T extends Activity> T routed(MainNewActivity main, View entry, Class<T> type) {
        Intent route = tap(main, entry);
        // Checks the routed class before launching, so a wrong route fails here with both class
        // names rather than in a later view lookup.
        assertEquals(type.getName(), route.getComponent().getClassName());
        // Launches with the routed intent itself, so any extras the entry put on it reach the new
        // screen.
        return launch(type, route);
    }

    /** An approved expert for the user. */
    static int expert(int uid, String name, int sex) {
        Store st = Backend.store();
        synchronized (st) {
            // Seeds an approved expert (status 1, the value that routes 我是专家 to the expert's home)
            // with one department, 针灸科, and one certificate image, and returns the new row's id.
            // The mobile number is copied from the user's row, so the user must already exist.
            return st.insert("experts", "user_id", uid, "name", name, "age", 50, "sex", sex, "mobile", st.user(uid).getString("mobile"),
                    "positional", "医师", "department", JSON.parseArray("[\"针灸科\"]"), "department_id", 4, "skilful", "针灸", "aptitude", "执业医师",
                    "institution", "东城中医馆", "tel", "010-66666666", "address", "北京市东城区", "remarks", "", "id_positive", "uploads/seed/id1.png",
                    "id_opposite", "uploads/seed/id2.png", "id_face", "uploads/seed/id3.png", "head_img", "uploads/seed/u4.png",
                    "imgs", JSON.parseArray("[\"uploads/seed/cert1.png\"]"), "secret", "", "status", 1, "refuse", "", "is_close", 0, "is_update", 0,
                    "add_time", 1700000000, "review_time", 1700000100).getIntValue("id");
        }
    }

    /** Rates the consult with that star and content. */
    static void rate(int consultId, int star, String content) {
        // The content is spliced into JSON text unquoted, so it must hold no double quote or
        // backslash. The comment always carries the single label 态度好.
        Backend.store().row("consults", consultId).put("comment", JSON.parseObject(
                "{\"star\":" + star + ",\"content\":\"" + content + "\",\"labels\":[\"态度好\"],\"add_time\":1700030000}"));
    }

    /** Lets the screen draw its frames for a second, so that a smooth scroll runs to its end. */
    static void drawFrames(View scrolling) {
        // 60 frames of 17 ms each come to about 1020 ms, roughly one second at 60 frames a second.
        // `computeScroll` advances the scroller once per frame, as drawing would.
        for (int i = 0; i < 60; i++) {
            idleFor(17);
            scrolling.computeScroll();
        }
    }

    /** Picks the named departments in the department popup the screen shows. */
    static void pickDepartments(String... names) {
        // `popup()` is the popup window the screen is showing now, so the department popup must
        // already be open.
        GridView grid = popup().findViewById(R.id.popu_gridview);
        for (String name : names) {
            // Each name is matched against every cell, so a name that appears in no cell clicks
            // nothing, and a name on two cells clicks both.
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Passing a null convertView builds a fresh cell bound to item `i`, whose click
                // listener acts on that item.
                View cell = grid.getAdapter().getView(i, null, grid);
                if (((android.widget.TextView) cell.findViewById(R.id.item_tv)).getText().toString().equals(name)) {
                    click(cell.findViewById(R.id.ll));
                }
            }
        }
        // Confirms the choice; without this the form keeps its previous departments.
        click(popup().findViewById(R.id.popu_bt));
    }

    @Test
    public void appliesWithDepartmentsAndPhotosAndSeesTheApplication() throws Exception {
        int uid = newUser("13700001801");
        login("13700001801", "123456");
        MainNewActivity main = launch(MainNewActivity.class, null);
        WoDe_WoShiZhuanJiaActivity1 intro = routed(main, iAmAnExpert(main), WoDe_WoShiZhuanJiaActivity1.class);
        click(intro, R.id.bt);
        ZhuanJia_ShenQinRenZhengActivity form = follow(intro, ZhuanJia_ShenQinRenZhengActivity.class);
        String[] fields = {"赵医生", "45", "13700001801", "主治医师", "执业医师", "针灸推拿", "东城中医馆", "010-12345678", "北京市东城区1号", "周末出诊"};
        int[] ids = {R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6, R.id.et7, R.id.et8, R.id.et9, R.id.et10};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], fields[i]);
        }
        // The submit bar starts hidden and is expected to appear only once the form has what it
        // needs.
        assertEquals(View.GONE, form.findViewById(R.id.ll_buttom).getVisibility());
        GridView grid = form.findViewById(R.id.gridView);
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.qinyou_fadongtai_img));
        pickPhoto(form);
        // The first grid cell shows its delete badge once the picked photo has been added, which
        // is the sign the pick finished.
        waitFor(() -> grid.getAdapter().getView(0, null, grid).findViewById(R.id.delete).getVisibility() == View.VISIBLE);
        for (int id : new int[] {R.id.addimg1, R.id.addimg2, R.id.addimg3, R.id.addimg4}) {
            click(form, id);
            pickPhoto(form);
        }
        // Waits, by reflection on the private `deptNames` list, until the department names have
        // loaded; before that the popup would have no cells to pick.
        waitFor(() -> !org.robolectric.util.ReflectionHelpers.<java.util.List<?>>getField(form, "deptNames").isEmpty());
        waitFor(() -> form.findViewById(R.id.ll_buttom).getVisibility() == View.VISIBLE);
        click(form, R.id.btn_next);
        waitFor(() -> "请选择科室".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Backend.store().first("experts", "user_id", uid));
        click(form, R.id.img);
        drawFrames(form.findViewById(R.id.scrollView));
        pickDepartments("内科", "儿科");
        // The form joins names with "/ " while the status screen below shows "内科/儿科"; both come
        // from the same two picks.
        assertEquals("内科/ 儿科", text(form, R.id.tv));
        waitFor(() -> form.findViewById(R.id.ll_buttom).getVisibility() == View.VISIBLE);
        click(form, R.id.btn_next);
        // `waitAndFollow` rather than `follow`, because the submission is asynchronous and the
        // status screen starts only after it returns.
        ShengQingZhuanJiaActivity status = waitAndFollow(form, ShengQingZhuanJiaActivity.class);
        assertEquals("提交成功", text(status, R.id.tv));
        assertEquals("赵医生", text(status, R.id.tv1));
        assertEquals("内科/儿科", text(status, R.id.tv6));
        JSONObject e = Backend.store().first("experts", "user_id", uid);
        // A new application is stored with status 0, the status that shows 审核中 in the next test.
        assertEquals(0, e.getIntValue("status"));
        assertEquals("[\"内科\",\"儿科\"]", e.getJSONArray("department").toJSONString());
        // `imgs` holds only the single certificate added through the grid; the four `addimg`
        // photos go to the ID fields such as `id_face`.
        assertEquals(1, e.getJSONArray("imgs").size());
        assertTrue(e.getString("id_face").startsWith("uploads/"));
    }

    @Test
    public void iAmAnExpertRoutesByTheApplicationsStatus() {
        int uid = newUser("13700001802");
        // Seeds an approved row and then moves it through statuses 0, 2 and 1, so that each tap of
        // the same entry routes by the current status.
        int id = expert(uid, "钱医生", 1);
        JSONObject e = Backend.store().row("experts", id);
        e.put("status", 0);
        login("13700001802", "123456");
        MainNewActivity main = launch(MainNewActivity.class, null);
        View entry = iAmAnExpert(main);
        ShengQingZhuanJiaActivity reviewing = routed(main, entry, ShengQingZhuanJiaActivity.class);
        assertEquals("审核中", text(reviewing, R.id.tv));
        assertEquals("钱医生", text(reviewing, R.id.tv1));
        // Status 2 with a `refuse` reason shows 审核未通过 and the reason in `tv13`.
        e.putAll(JSON.parseObject("{\"status\":2,\"refuse\":\"证件照片不清晰\"}"));
        ShengQingZhuanJiaActivity refused = routed(main, entry, ShengQingZhuanJiaActivity.class);
        assertEquals("审核未通过", text(refused, R.id.tv));
        assertTrue(text(refused, R.id.tv13).contains("证件照片不清晰"));
        // From the refused screen, `btn_next` starts the application form again.
        click(refused, R.id.btn_next);
        assertEquals(ZhuanJia_ShenQinRenZhengActivity.class.getName(), nextStarted(refused).getComponent().getClassName());
        e.put("status", 1);
        // For status 1, only the routed class is checked through `tap`, without launching the
        // expert's home.
        assertEquals(WoDe_WoShiZhuanJiaActivity2.class.getName(), tap(main, entry).getComponent().getClassName());
    }

    @Test
    public void theExpertsHomeShowsOpenConsultsUnreadAndHistory() {
        int me = newUser("13700001803");
        int id = expert(me, "孙医生", 1);
        int client = newUser("13700001804");
        // Three consults with different arguments. The home lists the two as open (问题2, 问题0),
        // counts 3 in `tv2` and 2 in `tv5`, and holds the third, rated one for the history.
        consult(client, "expert", id, 1, 2);
        consult(client, "expert", id, 0, 0);
        rate(consult(client, "expert", id, 3, 1), 1, "很好");
        login("13700001803", "123456");
        WoDe_WoShiZhuanJiaActivity2 home = openHome();
        ListView list = home.findViewById(R.id.zhuanjia_list);
        assertEquals("孙医生", text(home, R.id.tv1));
        assertEquals("3", text(home, R.id.tv2));
        assertEquals("2", text(home, R.id.tv5));
        // One rated consult gives 查看评价(1).
        assertEquals("查看评价(1)", text(home, R.id.tv));
        assertEquals(java.util.Arrays.asList("问题2", "问题0"), rowTexts(list, R.id.item_tv1));
        assertEquals("咨询中", rowText(list, 0, R.id.item_tv2));
        // Row 2 sits past the two open consults; tapping it loads the history, which appends the
        // finished consult as a third 已完成 row.
        click(list.getAdapter().getView(2, null, list));
        waitFor(() -> rowTexts(list, R.id.item_tv1).size() == 3);
        assertEquals("已完成", rowText(list, 2, R.id.item_tv2));
    }

    /** Logs-in expert taps 我是专家 and lands on the expert's home. */
    static WoDe_WoShiZhuanJiaActivity2 openHome() {
        MainNewActivity main = launch(MainNewActivity.class, null);
        WoDe_WoShiZhuanJiaActivity2 home = routed(main, iAmAnExpert(main), WoDe_WoShiZhuanJiaActivity2.class);
        // The expert's name arrives asynchronously, so an empty `tv1` means the home has not
        // loaded yet.
        waitFor(() -> !text(home, R.id.tv1).isEmpty());
        return home;
    }

    @Test
    public void answersAConsultWithTextAndAPhotoAndSeesTheClientsHistory() throws Exception {
        int me = newUser("13700001805");
        int id = expert(me, "周医生", 1);
        int client = newUser("13700001806");
        int open = consult(client, "expert", id, 1, 3);
        consult(client, "expert", id, 3, 1);
        login("13700001805", "123456");
        WoDe_WoShiZhuanJiaActivity2 home = openHome();
        ListView list = home.findViewById(R.id.zhuanjia_list);
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.item_ll));
        ZhuanjiaZiXunActivity chat = follow(home, ZhuanjiaZiXunActivity.class);
        waitFor(() -> messages(chat).size() == 3);
        ListView rows = chat.findViewById(R.id.list);
        assertEquals("问题1", rowText(rows, 0, R.id.item_tv));
        // The reply bar `ll_bottom3` is visible for an open consult, so the expert can answer.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_bottom3).getVisibility());
        send(chat, "多喝热水");
        // The sent text is the 4th log entry. The second condition waits until the newest message
        // in the chat has been given a positive id.
        waitFor(() -> logs(open).size() == 4 && messages(chat).get(0).getId() > 0);
        click(chat, R.id.img);
        pickPhoto(chat);
        // The photo becomes the 5th log entry, with `log_type` img.
        waitFor(() -> logs(open).size() == 5);
        waitFor(() -> messages(chat).get(0).getId() > 0 && messages(chat).get(1).getId() > 0);
        // Entries the expert sends are stored with sender "B".
        assertEquals("B", logs(open).get(3).getString("sender"));
        assertEquals("多喝热水", logs(open).get(3).getString("content"));
        assertEquals("img", logs(open).get(4).getString("log_type"));
        assertEquals("多喝热水", rowText(rows, 3, R.id.item_tv));
        // Replying leaves the consult's `is_read` at 0.
        assertEquals(0, Backend.store().row("consults", open).getIntValue("is_read"));
        click(chat, R.id.right_img);
        ListView menu = popup().findViewById(R.id.list);
        // The first item of the `right_img` menu opens the client's consult history, listing the
        // open consult and the finished one.
        click(menu.getAdapter().getView(0, null, menu).findViewById(R.id.ll));
        LiShiJiLuActivity history = follow(chat, LiShiJiLuActivity.class);
        ListView past = history.findViewById(R.id.list);
        waitFor(() -> past.getAdapter() != null);
        assertEquals(java.util.Arrays.asList("咨询中", "已完成"), rowTexts(past, R.id.item_tv2));
    }

    @Test
    public void editsTheExpertsInformationForReview() throws Exception {
        int me = newUser("13700001807");
        int id = expert(me, "吴医生", 2);
        login("13700001807", "123456");
        WoDe_WoShiZhuanJiaActivity2 home = openHome();
        click(home, R.id.title_you_txt);
        WoDeZhuanJiaXinXiActivity form = follow(home, WoDeZhuanJiaXinXiActivity.class);
        // Waits for the stored name, since the form fills its fields asynchronously.
        waitFor(() -> text(form, R.id.et1).equals("吴医生"));
        ViewGroup sex = form.findViewById(R.id.ll);
        // The expert was seeded with sex 2. The third child of the sex group holds the female
        // option, whose icon is expected to be the selected `danxuan_lv2` drawable.
        ImageView female = (ImageView) ((ViewGroup) sex.getChildAt(2)).getChildAt(0);
        assertEquals(R.mipmap.danxuan_lv2, shadowOf(female.getDrawable()).getCreatedFromResId());
        assertEquals("针灸科", text(form, R.id.tvs));
        type(form, R.id.et6, "针灸、艾灸");
        click(form, R.id.img);
        pickPhoto(form);
        // The image's `rl_loading` overlay is hidden once the upload has finished.
        waitFor(() -> form.findViewById(R.id.img).findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        waitFor(() -> !org.robolectric.util.ReflectionHelpers.<java.util.List<?>>getField(form, "departmentNames").isEmpty());
        click(form, R.id.img2);
        drawFrames(form.findViewById(R.id.scrollView));
        pickDepartments("针灸科");
        click(form, R.id.title_you_txt);
        waitFor(() -> "请选择科室".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Backend.store().first("expert_updates", "expert_id", id));
        click(form, R.id.img2);
        drawFrames(form.findViewById(R.id.scrollView));
        // Starting from no selection, this picks both, giving the stored order ["针灸科","内科"].
        pickDepartments("针灸科", "内科");
        click(form, R.id.title_you_txt);
        // Saving starts the review screen once the asynchronous save returns.
        ShengQingZhuanJiaActivity review = waitAndFollow(form, ShengQingZhuanJiaActivity.class);
        assertEquals("针灸、艾灸", text(review, R.id.tv8));
        JSONObject update = Backend.store().first("expert_updates", "expert_id", id);
        assertEquals(2, update.getIntValue("sex"));
        assertEquals("[\"针灸科\",\"内科\"]", update.getJSONArray("department").toJSONString());
        // Edits go into an `expert_updates` row for review; the `experts` row keeps its seeded
        // `skilful`, 针灸.
        assertEquals("针灸", Backend.store().row("experts", id).getString("skilful"));
        WoDe_WoShiZhuanJiaActivity2 again = launch(WoDe_WoShiZhuanJiaActivity2.class, null);
        waitFor(() -> !text(again, R.id.tv1).isEmpty());
        // With an update pending, the home's title button opens the pending application (审核中)
        // titled 我的专家消息, instead of the edit form.
        click(again, R.id.title_you_txt);
        ShengQingZhuanJiaActivity mine = follow(again, ShengQingZhuanJiaActivity.class);
        waitFor(() -> text(mine, R.id.tv).equals("审核中"));
        assertEquals("我的专家消息", text(mine, R.id.title_title_txt));
        assertEquals("针灸、艾灸", text(mine, R.id.tv8));
    }

    @Test
    public void reviewsAreFilteredByStarsOnTheExpertsPageAndTheirOwn() {
        int me = newUser("13700001808");
        int id = expert(me, "郑医生", 1);
        int client = newUser("13700001809");
        // Three finished consults rated 1, 1 and 3 stars. Stars of 1 count as 满意 and 3 as 不满意,
        // giving 满意2 and 不满意1.
        rate(consult(client, "expert", id, 3, 1), 1, "很耐心");
        rate(consult(client, "expert", id, 3, 1), 1, "很专业");
        rate(consult(client, "expert", id, 3, 1), 3, "回复太慢");
        // `fresh()` runs before the launch below, which needs no login to view an expert's page.
        fresh();
        ZhuanJianXinXiActivity info = launch(ZhuanJianXinXiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZhuanJianXinXiActivity.class).putExtra("expert_id", "" + id));
        waitFor(() -> text(info, R.id.tv).equals("查看评价(3)"));
        // 2 satisfied of 3 reviews is 66.6…%, shown as 66%, so the fraction is cut off rather than
        // rounded.
        assertEquals("66%", text(info, R.id.tv3));
        click(info, R.id.zhuanjia_bottom);
        ZhuanJia_PingLunActivity reviews = follow(info, ZhuanJia_PingLunActivity.class);
        ListView list = reviews.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("满意2", text(reviews, R.id.bt2));
        assertEquals("不满意1", text(reviews, R.id.bt4));
        // `bt4` filters to the one unsatisfied review.
        click(reviews, R.id.bt4);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("回复太慢", rowText(list, 0, R.id.item_tv4));
        // The same reviews, seen as the expert from their own home, filtered by `bt2` to the two
        // satisfied ones.
        login("13700001808", "123456");
        WoDe_WoShiZhuanJiaActivity2 home = openHome();
        click(home, R.id.zhuanjia_bottom);
        ZhuanJia_PingLunActivity own = follow(home, ZhuanJia_PingLunActivity.class);
        ListView ownList = own.findViewById(R.id.listview);
        waitFor(() -> ownList.getAdapter() != null && ownList.getAdapter().getCount() == 3);
        click(own, R.id.bt2);
        waitFor(() -> ownList.getAdapter().getCount() == 2);
        assertEquals("满意", rowText(ownList, 0, R.id.item_tv1));
    }

    @Test
    public void theExpertListFiltersByDepartmentAndOpensAnExpertToFollowAndConsult() {
        int uid = newUser("13700001810");
        login("13700001810", "123456");
        ZhuanJiaLieBiaoActivity experts = launch(ZhuanJiaLieBiaoActivity.class, null);
        ListView list = experts.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        // 刘华 and 陈静 come from the backend's own data; this test seeds no expert.
        assertTrue(rowTexts(list, R.id.item_tv1).containsAll(java.util.Arrays.asList("刘华", "陈静")));
        click(experts, R.id.title_you_txt);
        GridView grid = popup().findViewById(R.id.popu_gridview);
        // The popup's grid is filled asynchronously with 5 departments. Cell 2 is 妇科, which leaves
        // only 陈静 and becomes the title text.
        waitFor(() -> grid.getAdapter().getCount() == 5);
        click(grid.getAdapter().getView(2, null, grid).findViewById(R.id.ll));
        waitFor(() -> rowTexts(list, R.id.item_tv1).equals(java.util.Collections.singletonList("陈静")));
        assertEquals("妇科", text(experts, R.id.title_you_txt));
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.item_ll));
        ZhuanJianXinXiActivity info = follow(experts, ZhuanJianXinXiActivity.class);
        waitFor(() -> text(info, R.id.tv1).equals("陈静"));
        assertEquals("妇科", text(info, R.id.tv4));
        click(info, R.id.title_you_txt);
        waitFor(() -> text(info, R.id.title_you_txt).equals("取消关注"));
        // Following stores a `collects` row with `collect_id` 2, the id of the expert opened here.
        // Tapping again removes it and resets the label to 关注.
        assertEquals(1, Backend.store().has("collects", "user_id", uid, "type", "expert", "collect_id", 2));
        click(info, R.id.title_you_txt);
        waitFor(() -> text(info, R.id.title_you_txt).equals("关注"));
        assertEquals(0, Backend.store().has("collects", "user_id", uid, "type", "expert", "collect_id", 2));
        click(info, R.id.btn_zixun);
        Intent consult = nextStarted(info);
        assertEquals(ZiXunXiangQingActivity.class.getName(), consult.getComponent().getClassName());
        // Consulting starts the consult detail with the expert's id as an int extra and type
        // "expert".
        assertEquals(2, consult.getIntExtra("id", 0));
        assertEquals("expert", consult.getStringExtra("type"));
    }

    static <T extends Activity> T waitAndFollow(Activity from, Class<T> type) {
        // Only the head of the started-activity queue is examined, so an earlier start of another
        // class keeps this wait from ending. The start is then consumed by `follow`.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && shadowOf(from).peekNextStartedActivity().getComponent().getClassName().equals(type.getName()));
        return follow(from, type);
    }
}

/*
 * Robolectric tests drive the nine-constitution screens against the in-process Backend and its
 * Store. Each test seeds or edits store rows while holding the store's lock, logs in, launches a
 * screen and taps its views. It then checks the intents started, popup and toast texts, the
 * AppHelper cache keys and the rows the backend wrote. The static helpers user, popup, of, test,
 * answer and tapSpan are package-visible, and SelfTestArchiveTest reuses popup to read share
 * popups.
 */
package com.raltevo.administrator.siliao.testing;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.AppHelper;
import com.raltevo.administrator.siliao.other.WBShareActivity;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_friend.ui.ZhuanFaDongTaiActivity;
import com.raltevo.administrator.siliao.si_goods.ui.ShangPinXiangQingActivity;
import com.raltevo.administrator.siliao.si_testing.ui.CeShiShoYeActivity;
import com.raltevo.administrator.siliao.si_testing.ui.JieGuoActivity;
import com.raltevo.administrator.siliao.si_testing.ui.JieGuoActivity2;
import com.raltevo.administrator.siliao.si_testing.ui.JiuxingTiziCeshiActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The nine-constitution test: its home with the user's name and sex, answering the questions for
 * that sex, the scored result with its links, retest and share, and a leaning constitution's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstitutionTest {

    /**
     * JUnit runs this after every test, even a failing one, so the shared settle step always runs
     * before the next test starts.
     */
    @After
    public void settleAnswers() {
        settle();
    }

    /** A new user with that name and sex, logged in through the login screen; the app's caches cleared. */
    static int user(String phone, String realname, int sex) {
        // backend() comes before Backend.store() is read and the user row is inserted.
        backend();
        Store st = Backend.store();
        int uid;
        // Direct store writes here hold the store's monitor, as every write in these tests does,
        // so they don't interleave with the backend's own access.
        synchronized (st) {
            uid = st.insert("users", "mobile", phone, "password", "123456", "nickname", realname, "realname", realname, "sex", sex,
                    "banned", 0).getIntValue("id");
        }
        // The password passed here must match the "123456" stored in the row above.
        login(phone, "123456");
        AppHelper cache = AppHelper.getInstance(RuntimeEnvironment.getApplication());
        // Both keys are removed because later checks read them: jlcache_userinfo is awaited as a
        // sign the profile has loaded, and jiuxinglistnum holds the answers of an unfinished test,
        // which a previous test could otherwise leave behind for this user.
        cache.remove("jlcache_userinfo");
        cache.remove("jiuxinglistnum");
        return uid;
    }

    /**
     * Because this returns the latest popup of the application, it must be called right after the
     * tap that opens one; if the tap opened none, an older popup is returned.
     */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static Intent of(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Every extra is a string, and the key "lable" is spelled as the result intents below carry
     * it; for example, test("1", "小十", "本人", "0") is the self test for sex 1.
     */
    static Intent test(String sex, String name, String label, String mine) {
        return of(JiuxingTiziCeshiActivity.class).putExtra("sex", sex)
                .putExtra("name", name).putExtra("lable", label).putExtra("ismine", mine);
    }

    /** Taps the option (0 没有 .. 4 总是) on the question the pager shows. */
    static void answer(JiuxingTiziCeshiActivity screen, int option) {
        // The pager holds several pages as children, not in position order, so the shown question
        // is found by its tv_num text rather than by child index.
        ViewPager pager = screen.findViewById(R.id.vPager);
        // The trailing slash keeps the prefixes exact: for current item 0 the prefix is "1/",
        // which matches "1/19" but not "11/19".
        String num = (pager.getCurrentItem() + 1) + "/";
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.tv_num)).getText().toString().startsWith(num)) {
                // option indexes the children of lls, and the tap goes to the ll inside that
                // child.
                click(((ViewGroup) page.findViewById(R.id.lls)).getChildAt(option).findViewById(R.id.ll));
                return;
            }
        }
        // The method fails if no child page carries the current question's number.
        throw new AssertionError("question " + num + " not shown");
    }

    /** Taps the clickable span of that text in the view. */
    static void tapSpan(TextView view, String text) {
        // The cast assumes the text was set with spans; plain text would throw ClassCastException
        // here.
        Spanned s = (Spanned) view.getText();
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            // Span text is trimmed before an exact comparison, so a link written with surrounding
            // spaces, such as " 气虚质 ", still matches "气虚质"; the first matching span wins.
            if (s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().trim().equals(text)) {
                span.onClick(view);
                // idle() runs after the click so the work the span queued has been handled before
                // the caller looks for a started intent.
                idle();
                return;
            }
        }
        throw new AssertionError("no link " + text + " in " + s);
    }

    @Test
    public void theHomeConfirmsNameAndSexAndStartsTheTestForMeOrAMember() {
        // The empty realname is what makes the home screen refuse to start the test.
        int uid = user("13900001901", "", 2);
        CeShiShoYeActivity nameless = launch(CeShiShoYeActivity.class, null);
        // The tap must wait for the cached profile, because the popup text is built from it.
        waitFor(() -> AppHelper.getInstance(nameless).getString("jlcache_userinfo") != null);
        click(nameless, R.id.btn1);
        assertEquals("没有获取到您的姓名，请前往设置吧！", ((TextView) popup().findViewById(R.id.popu_tv3)).getText().toString());
        click(popup().findViewById(R.id.popu_tv2));
        waitFor(() -> "请先去设置您的姓名吧！".equals(ShadowToast.getTextOfLatestToast()));
        // The name is set in the backend and the cached profile is dropped, so the next screen
        // fetches the updated row.
        synchronized (Backend.store()) {
            Backend.store().row("users", uid).put("realname", "小九");
        }
        AppHelper.getInstance(nameless).remove("jlcache_userinfo");
        // the first tap on a fresh screen already knows the name
        CeShiShoYeActivity home = launch(CeShiShoYeActivity.class, null);
        assertEquals("九型体质", text(home, R.id.title_title_txt));
        waitFor(() -> AppHelper.getInstance(home).getString("jlcache_userinfo") != null);
        click(home, R.id.btn1);
        // Sex 2, as inserted by user(), is shown as 女 in this confirmation.
        assertEquals("请再次确定您的基本信息\n姓名：小九\n性别：女\n\n我们会根据您的性别筛选题目，确认无误？",
                ((TextView) popup().findViewById(R.id.popu_tv3)).getText().toString());
        click(popup().findViewById(R.id.popu_tv2));
        Intent mine = nextStarted(home);
        assertEquals(JiuxingTiziCeshiActivity.class.getName(), mine.getComponent().getClassName());
        // Confirming for oneself passes the cached sex and name, the label 本人 and ismine "0".
        assertEquals("2 小九 本人 0", mine.getStringExtra("sex") + " " + mine.getStringExtra("name") + " "
                + mine.getStringExtra("lable") + " " + mine.getStringExtra("ismine"));

        click(home, R.id.btn2);
        View form = popup();
        ((TextView) form.findViewById(R.id.et1)).setText("爸爸");
        ((TextView) form.findViewById(R.id.et2)).setText("父亲");
        // Tapping ll1 picks the sex that arrives as "1" in the member intent; ismine is "1" for a
        // member.
        click(form.findViewById(R.id.ll1));
        click(form.findViewById(R.id.btn));
        Intent member = nextStarted(home);
        assertEquals("1 爸爸 父亲 1", member.getStringExtra("sex") + " " + member.getStringExtra("name") + " "
                + member.getStringExtra("lable") + " " + member.getStringExtra("ismine"));
    }

    @Test
    public void answersEachQuestionForTheSexOnceEvenWhenATitleRepeatsAndTheBackendScoresThem() {
        int uid = user("13900001902", "小十", 1);
        Store st = Backend.store();
        int repeat;
        synchronized (st) {
            // The extra question reuses an existing title with sex 0. The pager count of 19 and
            // the 20 stored answers show it is answered without getting its own page.
            repeat = st.insert("test_questions", "cons_id", 2, "sex", 0, "title", "您容易疲乏吗？").getIntValue("id");
        }
        try {
            // Sex "1" selects the question set for that sex.
            JiuxingTiziCeshiActivity screen = launch(JiuxingTiziCeshiActivity.class, test("1", "小十", "本人", "0"));
            ViewPager pager = screen.findViewById(R.id.vPager);
            waitFor(() -> pager.getAdapter() != null);
            assertEquals(19, pager.getAdapter().getCount());
            // questions 5, 6 (阳虚) always, 3, 4 (气虚) sometimes, the rest never
            int[] options = {0, 0, 2, 2, 4, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            for (int option : options) {
                assertEquals(View.GONE, screen.findViewById(R.id.img_tijiao).getVisibility());
                answer(screen, option);
            }
            assertEquals(View.VISIBLE, screen.findViewById(R.id.img_tijiao).getVisibility());
            click(screen, R.id.img_tijiao);
            waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            JieGuoActivity result = follow(screen, JieGuoActivity.class);
            assertEquals("您的体质为阳虚质", text(result, R.id.tvs1));
            assertEquals("兼有 气虚质 ", text(result, R.id.tvs2));
            assertEquals("小十-本人", text(result, R.id.tv_name));
            List<JSONObject> tests = st.where("tests", "user_id", uid);
            assertEquals(1, tests.size());
            // With these answers the backend stores score 100, main 阳虚质 and lean 气虚质, as the
            // result screen shows.
            assertEquals(100, tests.get(0).getIntValue("score"));
            assertEquals(20, tests.get(0).getJSONArray("answers").size());
            // The repeated question's answer is appended last, with its own id and option 3.
            assertEquals("{\"id\":" + repeat + ",\"option\":3}", tests.get(0).getJSONArray("answers").get(19).toString());
            // A submitted test leaves no unfinished-answer cache behind.
            assertNull(AppHelper.getInstance(screen).getString("jiuxinglistnum"));
        } finally {
            synchronized (st) {
                // The inserted question is removed even on failure, so later tests still see 19
                // questions for a sex.
                st.delete("test_questions", "id", repeat);
            }
        }
    }

    @Test
    public void anUnfinishedTestResumesAtItsLastAnswer() {
        user("13900001903", "小十一", 2);
        CeShiShoYeActivity home = launch(CeShiShoYeActivity.class, null);
        waitFor(() -> AppHelper.getInstance(home).getString("jlcache_userinfo") != null);
        click(home, R.id.btn1);
        click(popup().findViewById(R.id.popu_tv2));
        JiuxingTiziCeshiActivity first = follow(home, JiuxingTiziCeshiActivity.class);
        ViewPager pager = first.findViewById(R.id.vPager);
        waitFor(() -> pager.getAdapter() != null);
        answer(first, 1);
        answer(first, 3);
        // Options are cached as letters by index: option 1 is "B" and option 3 is "D".
        assertEquals("[\"B\",\"D\"]", AppHelper.getInstance(first).getString("jiuxinglistnum"));
        click(home, R.id.btn1);
        assertEquals("检测到您上次的自测没有完成，您可以继续上次的测试哦！", ((TextView) popup().findViewById(R.id.popu_tv3)).getText().toString());
        // popu_tv1 is the continue choice of the resume prompt.
        click(popup().findViewById(R.id.popu_tv1));
        JiuxingTiziCeshiActivity again = follow(home, JiuxingTiziCeshiActivity.class);
        ViewPager resumed = again.findViewById(R.id.vPager);
        waitFor(() -> resumed.getAdapter() != null);
        // With two cached answers the pager resumes at item 1, the second question, which was the
        // last one answered.
        assertEquals(1, resumed.getCurrentItem());
        assertEquals(19, resumed.getAdapter().getCount());

        // offline and with no profile cached, 继续测试 waits for the profile
        AppHelper.getInstance(home).remove("jlcache_userinfo");
        // The old server value is kept so that the finally block can put it back for the tests
        // that follow.
        String server = System.getProperty("siliao.server");
        System.setProperty("siliao.server", "http://127.0.0.1:1");
        try {
            CeShiShoYeActivity offline = launch(CeShiShoYeActivity.class, null);
            click(offline, R.id.btn1);
            click(popup().findViewById(R.id.popu_tv1));
            // No screen starts while the profile can't be fetched.
            assertNull(shadowOf(offline).getNextStartedActivity());
            settle();
        } finally {
            System.setProperty("siliao.server", server);
        }
    }

    @Test
    public void theResultLinksItsGoodsArticlesVideosAndLeaningConstitution() {
        login();
        // Result id "1" is a test row that the backend already holds for the logged-in user.
        JieGuoActivity result = launch(JieGuoActivity.class, of(JieGuoActivity.class).putExtra("id", "1"));
        waitFor(() -> text(result, R.id.tvs1).equals("您的体质为阳虚质"));
        assertEquals("阳气不足，畏寒怕冷，手足不温。", text(result, R.id.tv1));
        assertTrue(text(result, R.id.tv3).startsWith("可选艾灸贴。艾灸贴"));
        tapSpan(result.findViewById(R.id.tv3), "艾灸贴");
        Intent goods = nextStarted(result);
        assertEquals(ShangPinXiangQingActivity.class.getName(), goods.getComponent().getClassName());
        // The goods span passes the goods id as the string extra "2"; the video span below passes
        // "4".
        assertEquals("2", goods.getStringExtra("id"));
        tapSpan(result.findViewById(R.id.tv4), "阳虚体质怎么调");
        assertEquals(WenzhangDetailActivity.class.getName(), nextStarted(result).getComponent().getClassName());
        tapSpan(result.findViewById(R.id.tv4), "八段锦教学");
        Intent video = nextStarted(result);
        assertEquals(ShiPingXiangQingActivity1.class.getName(), video.getComponent().getClassName());
        assertEquals("4", video.getStringExtra("id"));

        // The leaning-constitution span in tvs2 opens JieGuoActivity2, which loads that
        // constitution's page.
        tapSpan(result.findViewById(R.id.tvs2), "气虚质");
        JieGuoActivity2 lean = follow(result, JieGuoActivity2.class);
        waitFor(() -> text(lean, R.id.title_title_txt).equals("气虚质"));
        assertEquals("元气不足，易疲乏，气短懒言。", text(lean, R.id.tv1));
        assertEquals("宜补气健脾。", text(lean, R.id.tv4));
    }

    @Test
    public void theResultRetestsAndSharesOrForwards() {
        login();
        JieGuoActivity result = launch(JieGuoActivity.class, of(JieGuoActivity.class).putExtra("id", "1"));
        waitFor(() -> text(result, R.id.tvs1).equals("您的体质为阳虚质"));
        click(result, R.id.bt_ceshi);
        Intent retest = nextStarted(result);
        assertEquals(JiuxingTiziCeshiActivity.class.getName(), retest.getComponent().getClassName());
        // A retest reuses the result's sex, name, label and ismine flag.
        assertEquals("1 张三 本人 0", retest.getStringExtra("sex") + " " + retest.getStringExtra("name") + " "
                + retest.getStringExtra("lable") + " " + retest.getStringExtra("ismine"));
        click(result, R.id.right_img);
        // In the share popup, ll1 forwards to a post and ll2 opens the Weibo share.
        click(popup().findViewById(R.id.ll1));
        Intent forward = nextStarted(result);
        assertEquals(ZhuanFaDongTaiActivity.class.getName(), forward.getComponent().getClassName());
        // The forward intent carries type "test", the result id and the share text for one's own
        // test.
        assertEquals("test 1 我的体质自测报告，快来瞅一瞅！", forward.getStringExtra("type") + " " + forward.getStringExtra("id") + " "
                + forward.getStringExtra("name"));
        click(result, R.id.right_img);
        click(popup().findViewById(R.id.ll2));
        Intent weibo = nextStarted(result);
        assertEquals(WBShareActivity.class.getName(), weibo.getComponent().getClassName());
        assertTrue(weibo.getStringExtra("url").endsWith("//home/test/show.html?id=1"));
    }

    @Test
    public void anUnknownResultOrConstitutionShowsTheBackendsMessage() {
        login();
        // Id 2000 has no test row, so the backend answers with its message, which is shown as a
        // toast.
        JieGuoActivity result = launch(JieGuoActivity.class, of(JieGuoActivity.class).putExtra("id", "2000"));
        waitFor(() -> "测试记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The loading cover stays visible, and the share and retest taps below start no screen
        // because no result has loaded.
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_loading).getVisibility());
        click(result, R.id.right_img);
        click(result, R.id.bt_ceshi);
        assertNull(shadowOf(result).getNextStartedActivity());
        JieGuoActivity2 lean = launch(JieGuoActivity2.class, of(JieGuoActivity2.class).putExtra("id", "99"));
        waitFor(() -> "体质不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, lean.findViewById(R.id.rl_loading).getVisibility());
    }
}

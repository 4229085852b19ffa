/*
 * Exercises the working-condition statistics screens reached from home tile 506. The helpers form
 * a chain: mainScreen signs in, tapTile clicks a tile by module id, chartScreen opens a chart
 * screen and waits for its first WebView, and chart returns that WebView's decoded URL for
 * assertions on query parameters. openPicker and answer parcel intents in both directions, so
 * extras must survive serialization. answer and tapForChart wait until the container's first child
 * is a different view, since each new chart is expected to arrive as a new WebView.
 */
package net.zalnemex.zhinengwei.gongkuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.gongkuang.ui.BangzhuActivity;
import net.zalnemex.zhinengwei.gongkuang.ui.DemoFrament;
import net.zalnemex.zhinengwei.gongkuang.ui.GongJihaoxuanzeActivity;
import net.zalnemex.zhinengwei.gongkuang.ui.GongkuangActivity_;
import net.zalnemex.zhinengwei.gongkuang.ui.GongkuangDitu_FramentActivity_;
import net.zalnemex.zhinengwei.gongkuang.ui.GongkuangxuanzeActivity;
import net.zalnemex.zhinengwei.gongkuang.ui.LaolinghuaActivity_;
import net.zalnemex.zhinengwei.gongkuang.ui.RiqixuanzeActivity;
import net.zalnemex.zhinengwei.login.SignInTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Working-condition statistics (home tile 506): menu, charts, their filters and pickers. */
public class StatisticsTest extends AppTest {

    /**
     * The current year is read once when the class loads, and expected s_year lists count back
     * from it. For example, the default five years run from YEAR-4 to YEAR.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /** Signs in and returns the main screen. */
    public static Activity mainScreen(String name, String password) {
        return startIntent(SignInTest.nextScreen(SignInTest.signIn(name, password)));
    }

    /** Taps the home grid tile of this module id on the main screen and returns the screen it opens. */
    public static Activity tapTile(Activity main, String moduleId) {
        GridView grid = main.findViewById(R.id.fragment_main_grid);
        // The grid's menu arrives asynchronously, so wait until the adapter has items.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        ListAdapter ad = grid.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            // Cells are built from the adapter, so tiles not yet laid out can still be matched.
            View cell = ad.getView(i, null, grid);
            if (moduleId.equals(cell.findViewById(R.id.main_grid_title).getTag(R.id.main_men_index))) {
                grid.performItemClick(cell, i, ad.getItemId(i));
                // The first matching tile wins, and the screen its click requested is started.
                return startIntent(SignInTest.nextScreen(main));
            }
        }
        // A missing tile fails the test at once instead of waiting on a screen that never opens.
        throw new AssertionError("no tile " + moduleId);
    }

    /** The statistics menu, reached from the home tile 506. */
    public static Activity statisticsMenu(String name, String password) {
        return tapTile(mainScreen(name, password), "506");
    }

    /** Taps a row of the statistics menu and returns the chart screen it opens, once its first chart shows. */
    static Activity chartScreen(Activity menu, int rowId) {
        menu.findViewById(rowId).performClick();
        Activity a = startIntent(SignInTest.nextScreen(menu));
        // The first chart counts as shown once the container has any child.
        waitUntil(() -> ((ViewGroup) a.findViewById(R.id.webview_1)).getChildCount() > 0);
        return a;
    }

    /** The decoded URL of the chart now shown. */
    static String chart(Activity a) {
        ViewGroup box = a.findViewById(R.id.webview_1);
        String url = shadowOf((WebView) box.getChildAt(0)).getLastLoadedUrl();
        // The suffix must be present. It is cut before decoding because a bare trailing % is an
        // incomplete escape that URLDecoder rejects.
        assertTrue(url, url.endsWith("&H=100%"));
        return URLDecoder.decode(url.substring(0, url.length() - "&H=100%".length()), StandardCharsets.UTF_8);
    }

    /** Clicks v and waits for the chart that the new request brings. */
    static String tapForChart(Activity a, View v) {
        ViewGroup box = a.findViewById(R.id.webview_1);
        // The current WebView is kept so the wait can tell the replacement apart by identity.
        View old = box.getChildAt(0);
        v.performClick();
        waitUntil(() -> box.getChildAt(0) != old);
        return chart(a);
    }

    /** Taps a filter button and starts the picker it asks for, its extras passed as Android would (parcelled). */
    static Activity openPicker(Activity a, int buttonId) {
        a.findViewById(buttonId).performClick();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        return startIntent(parcelled(next.intent));
    }

    /** Hands the finished picker's result back to the chart screen and waits for the new chart. */
    static String answer(Activity a, Activity picker) {
        // Only a finished picker has a result to hand back.
        assertTrue(picker.isFinishing());
        ViewGroup box = a.findViewById(R.id.webview_1);
        View old = box.getChildAt(0);
        shadowOf(a).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                parcelled(shadowOf(picker).getResultIntent()));
        waitUntil(() -> box.getChildAt(0) != old);
        return chart(a);
    }

    static Intent parcelled(Intent i) {
        // Writes the intent into a parcel and reads a new one from it, so every extra goes through
        // serialization. Rewinding to position 0 is needed because reading starts where writing
        // stopped; the parcel is recycled afterwards.
        Parcel p = Parcel.obtain();
        i.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    /** Taps the clickable part (rowId) of a picker list's row. */
    static void tapRow(ListView list, int position, int rowId) {
        // A new row view is built, and only its inner view rowId is clicked, not the list item
        // itself.
        list.getAdapter().getView(position, null, list).findViewById(rowId).performClick();
    }

    /** The list with this id, once the tab that holds it has been shown. */
    static ListView shownList(Activity a, int id) {
        // The list appears only once its tab is shown, so null is waited out.
        waitUntil(() -> a.findViewById(id) != null);
        return a.findViewById(id);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ageingChartShowsTheServedChartAndItsHelp() {
        Activity menu = statisticsMenu("zhangsan", "123456");
        menu.findViewById(R.id.fuwu_gk_laolinghua).performClick();
        Intent next = SignInTest.nextScreen(menu);
        assertEquals(LaolinghuaActivity_.class.getName(), next.getComponent().getClassName());
        Activity a = startIntent(next);
        assertEquals("设备老龄化", text(a, R.id.title_topbar));
        ViewGroup box = a.findViewById(R.id.laoling_webview);
        waitUntil(() -> box.getChildCount() > 0);
        String url = shadowOf((WebView) box.getChildAt(0)).getLastLoadedUrl();
        // The ageing chart loads statistic.html from the test server with s_type=0. Its help page
        // carries the same s_type.
        assertTrue(url, url.startsWith(server.address() + "/web/statistic.html?") && url.contains("s_type=0"));

        a.findViewById(R.id.title_tv_right).performClick();
        Intent help = SignInTest.nextScreen(a);
        assertEquals(BangzhuActivity.class.getName(), help.getComponent().getClassName());
        Activity h = startIntent(help);
        assertEquals("设备老龄化帮助", text(h, R.id.title_topbar));
        WebView page = (WebView) ((ViewGroup) h.findViewById(R.id.bangzhu_webview)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("statistic_help.html?s_type=0"));
    }

    @Test
    public void workingHoursChartFollowsMonthConditionModelAndYearFilters() {
        Activity menu = statisticsMenu("zhangsan", "123456");
        menu.findViewById(R.id.fuwu_gk_worktime).performClick();
        Intent next = SignInTest.nextScreen(menu);
        assertEquals(GongkuangActivity_.class.getName(), next.getComponent().getClassName());
        Activity a = startIntent(next);
        waitUntil(() -> ((ViewGroup) a.findViewById(R.id.webview_1)).getChildCount() > 0);
        String url = chart(a);
        // The defaults are s_type 1, s_angle 1, region 0 and the last five years.
        assertTrue(url, url.contains("s_type=1") && url.contains("s_angle=1") && url.contains("s_region=[\"0\"]"));
        assertTrue(url, url.contains("s_year=[" + (YEAR - 4) + "," + (YEAR - 3) + "," + (YEAR - 2) + ","
                + (YEAR - 1) + "," + YEAR + "]"));

        Activity months = openPicker(a, R.id.gongkuang_tv_yuefen);
        assertTrue(months instanceof RiqixuanzeActivity);
        tapRow(months.findViewById(R.id.riqi_listview), 3, R.id.riqi_rl);
        months.findViewById(R.id.yuefen_bt_wancheng).performClick();
        url = answer(a, months);
        assertTrue(url, url.contains("s_month=[\"3\"]"));
        assertEquals("3月份", text(a, R.id.gongkuang_tv_yuefen));
        // the agents loaded at start (sale_sum 1) go with every later request
        assertTrue(url, url.contains("saleid=[\"11\",\"12\"]"));

        Activity cond = openPicker(a, R.id.gongkuang_tv_gongkuang);
        assertTrue(cond instanceof GongkuangxuanzeActivity);
        ListView rows = cond.findViewById(R.id.gongkuang_listView);
        // Rows 1 and 5 give work_type 1 and 5, and the label counts two conditions.
        tapRow(rows, 1, R.id.gongkuangxuanze_rl);
        tapRow(rows, 5, R.id.gongkuangxuanze_rl);
        cond.findViewById(R.id.gongkuang_bt_wancheng).performClick();
        url = answer(a, cond);
        assertTrue(url, url.contains("work_type=[\"1\",\"5\"]"));
        assertEquals("2种工况", text(a, R.id.gongkuang_tv_gongkuang));

        Activity models = openPicker(a, R.id.gongkuang_tv_jihao);
        assertTrue(models instanceof GongJihaoxuanzeActivity);
        ListView types = models.findViewById(R.id.jihao_gridview);
        // Model types load from the server; all four must be present before a row is tapped.
        waitUntil(() -> types.getAdapter().getCount() == 4);
        tapRow(types, 2, R.id.jihaoxuanze_rl);
        models.findViewById(R.id.jihao_bt_wancheng).performClick();
        url = answer(a, models);
        assertTrue(url, url.contains("s_vcl_type=[\"2\"]"));
        assertEquals("1种机型", text(a, R.id.gongkuang_tv_jihao));

        // The first year button drops YEAR-4, leaving four years.
        url = tapForChart(a, a.findViewById(R.id.gongkuang_tv_diyi));
        assertTrue(url, url.contains("s_year=[" + (YEAR - 3) + "," + (YEAR - 2) + "," + (YEAR - 1) + "," + YEAR + "]"));
        // Monthly mode sends s_angle 2 with only the current year, and clears the month list.
        url = tapForChart(a, a.findViewById(R.id.gongkuang_tv_yuedu));
        assertTrue(url, url.contains("s_angle=2") && url.contains("s_year=[" + YEAR + "]") && url.contains("s_month=[]"));

        a.findViewById(R.id.title_tv_right).performClick();
        Intent help = SignInTest.nextScreen(a);
        // The help screen gets its page through the help_url extra, with this chart's s_type.
        assertTrue(help.getStringExtra("help_url").contains("statistic_help.html?s_type=1"));
    }

    @Test
    public void areaIsPickedOnTheMapByAgentsOrByProvinces() {
        Activity a = chartScreen(statisticsMenu("zhangsan", "123456"), R.id.fw_gk_kaigonglv);

        Activity area = openPicker(a, R.id.gongkuang_tv_diqu);
        assertTrue(area instanceof GongkuangDitu_FramentActivity_);
        WebView map = area.findViewById(R.id.ditu_webview);
        // The area picker loads the map page. The JavaScript bridge named Arealistener is then
        // called directly with area code 100004, as a tap on the map would do.
        assertEquals("https://map.example/Map/Client/AreaRendering.html?isios=0", shadowOf(map).getLastLoadedUrl());
        ((DemoFrament.JavascriptInterface) shadowOf(map).getJavascriptInterface("Arealistener")).AClickArea("100004");
        area.findViewById(R.id.title_tv_right).performClick();
        String url = answer(a, area);
        // A map area sets s_region and clears saleid; an agent choice further on does the reverse.
        assertTrue(url, url.contains("s_region=[\"100004\"]") && url.contains("saleid=[]"));
        assertEquals("华北地区", text(a, R.id.gongkuang_tv_diqu));

        area = openPicker(a, R.id.gongkuang_tv_diqu);
        area.findViewById(R.id.gongkuang_dailidian).performClick();
        ListView agents = shownList(area, R.id.daili_listview);
        // Three agents load; row 2 is saleid 12, and its name becomes the label.
        waitUntil(() -> agents.getAdapter().getCount() == 3);
        tapRow(agents, 2, R.id.dailixuanze_rl);
        area.findViewById(R.id.title_tv_right).performClick();
        url = answer(a, area);
        assertTrue(url, url.contains("saleid=[\"12\"]") && url.contains("s_region=[]"));
        assertEquals("杭州代理点", text(a, R.id.gongkuang_tv_diqu));

        area = openPicker(a, R.id.gongkuang_tv_diqu);
        area.findViewById(R.id.gongkuang_shengfen).performClick();
        ListView provinces = shownList(area, R.id.ditu_listview);
        // Rows 0 and 2 give province codes 110000 and 130000. With two chosen, the label shows the
        // first name followed by an ellipsis.
        tapRow(provinces, 0, R.id.shengfen_rl);
        tapRow(provinces, 2, R.id.shengfen_rl);
        area.findViewById(R.id.title_tv_right).performClick();
        url = answer(a, area);
        assertTrue(url, url.contains("s_region=[\"110000\",\"130000\"]") && url.contains("saleid=[]"));
        assertEquals("北京...", text(a, R.id.gongkuang_tv_diqu));

        // reopened, the province tab shows the provinces chosen; unticking them all and confirming is refused
        area = openPicker(a, R.id.gongkuang_tv_diqu);
        area.findViewById(R.id.gongkuang_shengfen).performClick();
        provinces = shownList(area, R.id.ditu_listview);
        // Ticked rows show their checkbox and the unticked row 1 hides it, so the earlier choice
        // was restored.
        assertEquals(View.VISIBLE, provinces.getAdapter().getView(0, null, provinces).findViewById(R.id.shengfen_cb).getVisibility());
        assertEquals(View.VISIBLE, provinces.getAdapter().getView(2, null, provinces).findViewById(R.id.shengfen_cb).getVisibility());
        assertEquals(View.GONE, provinces.getAdapter().getView(1, null, provinces).findViewById(R.id.shengfen_cb).getVisibility());
        // Unticking both provinces leaves none chosen.
        tapRow(provinces, 0, R.id.shengfen_rl);
        tapRow(provinces, 2, R.id.shengfen_rl);
        area.findViewById(R.id.title_tv_right).performClick();
        assertEquals("请选择省份", lastToast());
        assertFalse(area.isFinishing());
    }

    @Test
    public void pickersRefuseAnEmptyChoiceAndAllMeansNoFilter() {
        Activity a = chartScreen(statisticsMenu("zhangsan", "123456"), R.id.fw_gk_rijunwork);

        Activity months = openPicker(a, R.id.gongkuang_tv_yuefen);
        ListView rows = months.findViewById(R.id.riqi_listview);
        // Tapping the same row twice ticks and then unticks it, leaving no month, so Done is
        // refused.
        tapRow(rows, 4, R.id.riqi_rl);
        tapRow(rows, 4, R.id.riqi_rl);
        months.findViewById(R.id.yuefen_bt_wancheng).performClick();
        assertEquals("请选择月份", lastToast());
        assertFalse(months.isFinishing());

        Activity cond = openPicker(a, R.id.gongkuang_tv_gongkuang);
        cond.findViewById(R.id.gongkuang_bt_wancheng).performClick();
        assertEquals("请选择工况", lastToast());
        // Row 0 is the all option. It sends an empty work_type list, meaning no filter.
        tapRow(cond.findViewById(R.id.gongkuang_listView), 0, R.id.gongkuangxuanze_rl);
        cond.findViewById(R.id.gongkuang_bt_wancheng).performClick();
        String url = answer(a, cond);
        assertTrue(url, url.contains("work_type=[]"));
        assertEquals("全部工况", text(a, R.id.gongkuang_tv_gongkuang));
        // condition mode after "all" conditions
        url = tapForChart(a, a.findViewById(R.id.gongkuang_tv_xuanzegongkuang));
        assertTrue(url, url.contains("s_angle=4") && url.contains("work_type=[]"));
        // all ticked, then one row off: "全部" is no longer one of the conditions
        cond = openPicker(a, R.id.gongkuang_tv_gongkuang);
        ListView condRows = cond.findViewById(R.id.gongkuang_listView);
        // Row 0 ticks every condition, then row 1 unticks condition 1. Of thirteen, the twelve
        // from 2 to 13 remain, and they are sent one by one.
        tapRow(condRows, 0, R.id.gongkuangxuanze_rl);
        tapRow(condRows, 1, R.id.gongkuangxuanze_rl);
        cond.findViewById(R.id.gongkuang_bt_wancheng).performClick();
        url = answer(a, cond);
        assertEquals("12种工况", text(a, R.id.gongkuang_tv_gongkuang));
        assertTrue(url, url.contains("work_type=[\"2\",\"3\",\"4\",\"5\",\"6\",\"7\",\"8\",\"9\",\"10\",\"11\",\"12\",\"13\"]"));

        Activity models = openPicker(a, R.id.gongkuang_tv_jihao);
        ListView types = models.findViewById(R.id.jihao_gridview);
        waitUntil(() -> types.getAdapter().getCount() == 4);
        models.findViewById(R.id.jihao_bt_wancheng).performClick();
        assertEquals("请选择机型", lastToast());
        // Row 0 is the all option for models; it sends an empty s_vcl_type list.
        tapRow(types, 0, R.id.jihaoxuanze_rl);
        models.findViewById(R.id.jihao_bt_wancheng).performClick();
        url = answer(a, models);
        assertTrue(url, url.contains("s_vcl_type=[]"));
        assertEquals("全部机型", text(a, R.id.gongkuang_tv_jihao));
        // the model picker opens again after "all"
        models = openPicker(a, R.id.gongkuang_tv_jihao);
        ListView again = models.findViewById(R.id.jihao_gridview);
        waitUntil(() -> again.getAdapter().getCount() == 4);
    }

    @Test
    public void aLastYearOrStartStateCannotBeSwitchedOff() {
        Activity a = chartScreen(statisticsMenu("zhangsan", "123456"), R.id.fw_gk_kaigonglv);
        String url = chart(a);
        // The start-rate chart has s_type 4 and begins with only is_work 1 selected.
        assertTrue(url, url.contains("s_type=4") && url.contains("is_work=[\"1\"]"));

        // Unticking the only selected state is refused. Ticking the second state first gives
        // [1,2], and then unticking the first leaves [2].
        a.findViewById(R.id.gongkuang_tv_kaisgong).performClick();
        assertEquals("至少选择一种", lastToast());
        url = tapForChart(a, a.findViewById(R.id.gongkuang_tv_meikaisgong));
        assertTrue(url, url.contains("is_work=[\"1\",\"2\"]"));
        url = tapForChart(a, a.findViewById(R.id.gongkuang_tv_kaisgong));
        assertTrue(url, url.contains("is_work=[\"2\"]"));

        url = tapForChart(a, a.findViewById(R.id.gongkuang_tv_quyu));
        // Area mode sends s_angle 3 and keeps only the current year. Unticking that year, the
        // fifth button, is refused; ticking the third button adds YEAR-2.
        assertTrue(url, url.contains("s_angle=3") && url.contains("s_year=[" + YEAR + "]"));
        a.findViewById(R.id.gongkuang_tv_diwu).performClick();
        assertEquals("至少保留一年", lastToast());
        url = tapForChart(a, a.findViewById(R.id.gongkuang_tv_disan));
        assertTrue(url, url.contains("s_year=[" + (YEAR - 2) + "," + YEAR + "]"));
    }

    @Test
    public void accountWithoutAgentsHasNoAgentOrAreaChoice() {
        Activity a = chartScreen(statisticsMenu("zhangsan", "123456"), R.id.fuwu_gk_worktime);
        assertEquals(View.VISIBLE, a.findViewById(R.id.gongkuang_tv_daili).getVisibility());
        // With sale_sum set to 0 on the first account, the reopened screen hides the agent and
        // area filters. Its requests then send sale_sum=0 with an empty saleid list.
        server.withState(s -> s.getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("sale_sum", 0));
        a = chartScreen(statisticsMenu("zhangsan", "123456"), R.id.fuwu_gk_worktime);
        assertEquals(View.GONE, a.findViewById(R.id.gongkuang_tv_daili).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.gongkuang_tv_diqu).getVisibility());
        String url = tapForChart(a, a.findViewById(R.id.gongkuang_tv_yuedu));
        assertTrue(url, url.contains("sale_sum=0") && url.contains("saleid=[]"));
    }
}

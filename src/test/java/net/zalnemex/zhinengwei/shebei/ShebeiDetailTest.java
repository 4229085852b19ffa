/*
 * Drives the equipment detail screen through Robolectric against the fake server from AppTest and
 * checks the map, anti-theft, fault, statistics and service tabs. openDetail reuses the list
 * helpers to sign in, clicks a list row and then clicks a tab by index, so each test starts from a
 * chosen machine and tab. Tests that need more data change the server state with server.withState
 * before opening the screen, because the tabs load their data when they open. pulled, inRows and
 * findWebView reach views inside pull-to-refresh wrappers, adapter rows and nested chart
 * containers. openProgress goes on from the service tab to the progress timeline, which the rating
 * and report tests share.
 */
package net.zalnemex.zhinengwei.shebei;

import static net.zalnemex.zhinengwei.shebei.ShebeiListTest.drag;
import static net.zalnemex.zhinengwei.shebei.ShebeiListTest.latestDialog;
import static net.zalnemex.zhinengwei.shebei.ShebeiListTest.list;
import static net.zalnemex.zhinengwei.shebei.ShebeiListTest.openList;
import static net.zalnemex.zhinengwei.shebei.ShebeiListTest.row;
import static net.zalnemex.zhinengwei.shebei.ShebeiListTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshBase;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.login.SignInTest;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.ViewquoteActivity;
import net.zalnemex.zhinengwei.shebei.ui.FuwuWebViewActivity_;
import net.zalnemex.zhinengwei.shebei.ui.SheBieXiangqingFactoryActivity_;
import net.zalnemex.zhinengwei.shebei.ui.WeixiubaogaoActivity_;

import org.junit.Test;

/** Equipment detail: C6 its five tabs, C7 service progress and rating, C8 the repair report. */
public class ShebeiDetailTest extends AppTest {

    /** Opens the detail screen of list row i (as zhangsan) on the tab at index tab. */
    static Activity openDetail(int i, int tab) {
        // openList waits only for the first page of the list, so row i must be on that page.
        Activity main = openList("zhangsan", "123456");
        ListView l = list(main);
        shadowOf(l).performItemClick(i);
        Activity detail = follow(main);
        // The generated detail class is checked before the tab click, so a wrong screen fails here
        // and not at a missing view id.
        assertEquals(SheBieXiangqingFactoryActivity_.class, detail.getClass());
        ((RadioGroup) detail.findViewById(R.id.main_tabs_rg)).getChildAt(tab).performClick();
        // Switching tabs asks for a delayed load; settle idles the looper past that delay so the
        // tab's request has gone out before the caller starts waiting.
        ShebeiListTest.settle();
        return detail;
    }

    static ListView pulled(Activity a, int id) {
        // The view with this id must be a PullToRefreshBase that wraps a ListView; the inner list
        // is the one whose adapter the tests read.
        return ((PullToRefreshBase<ListView>) a.findViewById(id)).getRefreshableView();
    }

    /** The first row view of the list that holds a view with this id, and that view. */
    static View inRows(ListView l, int id) {
        // Each row is inflated fresh by row(), so this checks what the adapter produces for every
        // position, and returns null when no row shows a visible view with this id; the rating
        // test relies on that null.
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View v = row(l, i).findViewById(id);
            // A row may contain the id but keep it hidden, so only a VISIBLE view counts.
            if (v != null && v.getVisibility() == View.VISIBLE) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void mapShowsTheMachineAndNavigatesToIt() {
        Activity detail = openDetail(0, 0);
        MapView map = detail.findViewById(R.id.map_myshebei);
        // The first on-screen marker is taken as the machine's; its snippet must carry the machine
        // number.
        Marker m = map.getMap().getMapScreenMarkers().get(0);
        assertTrue(m.getSnippet().contains("ZX200-0001"));
        assertEquals(31.23, m.getPosition().latitude, 0.01);
        assertEquals(121.47, m.getPosition().longitude, 0.01);
        assertTrue(screenText(map).contains("上海市黄浦区人民大道"));
        map.findViewById(R.id.map_vcl_goto).performClick();
        Intent navi = shadowOf(detail).getNextStartedActivity();
        // The text before '?' in the scheme-specific part is read as "lat,lng"; for example
        // "31.23,121.47?..." splits into "31.23" and "121.47".
        String[] point = navi.getData().getSchemeSpecificPart().split("\\?")[0].split(",");
        // Comparing with the marker's own position at 1e-6 requires the navigation target to be
        // exactly the marked point, not just near it.
        assertEquals(m.getPosition().latitude, Double.parseDouble(point[0]), 1e-6);
        assertEquals(m.getPosition().longitude, Double.parseDouble(point[1]), 1e-6);
    }

    @Test
    public void antiTheftNoticesPagePastTheFirstPage() {
        // Appends 23 copies of the first notice, each with its own msg_time; the test expects 25
        // notices after the second page, so a first page of 20 leaves 5 to load.
        server.withState(s -> {
            JsonArray at = s.getAsJsonArray("antitheft");
            for (int k = 0; k < 23; k++) {
                JsonObject n = at.get(0).getAsJsonObject().deepCopy();
                // %02d pads the day to two digits, so k = 0 gives day 01 and k = 22 gives day 23.
                n.addProperty("msg_time", String.format("2024-04-%02d 10:00:00", k + 1));
                at.add(n);
            }
        });
        Activity detail = openDetail(0, 1);
        ListView l = pulled(detail, R.id.fangdao_list);
        // The first page stops at 20 even though more notices exist.
        waitUntil(() -> l.getAdapter().getCount() == 20);
        // Row 0 shows a seeded notice and its address, not one of the appended copies.
        assertTrue(screenText(row(l, 0)).contains("2024-05-15 22:10:00"));
        assertTrue(screenText(row(l, 0)).contains("上海市黄浦区人民大道"));
        // Loading more needs the list scrolled to its last row before the upward drag.
        scrollToEnd(l);
        drag(detail.findViewById(R.id.fangdao_list), -300);
        waitUntil(() -> l.getAdapter().getCount() == 25);
    }

    @Test
    public void faultsFollowTheRemovalFilter() {
        // Row 1's machine on tab 2, the fault tab.
        Activity detail = openDetail(1, 2);
        ListView l = pulled(detail, R.id.promble_list);
        // By default one fault is listed; the removed button then lists a different single fault
        // and the all button lists both, so the default and removed views do not overlap here.
        waitUntil(() -> l.getAdapter().getCount() == 1);
        assertTrue(screenText(row(l, 0)).contains("液压油温过高"));
        assertTrue(screenText(row(l, 0)).contains("(E101)"));
        detail.findViewById(R.id.shebei_yijiechu).performClick();
        ShebeiListTest.settle();
        // The count stays at 1 across the switch, so the wait also checks the text to be sure the
        // new list has arrived.
        waitUntil(() -> l.getAdapter().getCount() == 1 && screenText(row(l, 0)).contains("电瓶电压低"));
        detail.findViewById(R.id.shebei_quanbu).performClick();
        ShebeiListTest.settle();
        waitUntil(() -> l.getAdapter().getCount() == 2);
    }

    @Test
    public void statisticsShowChartsAdviceAndAFullScreenChart() {
        Activity detail = openDetail(0, 3);
        ViewGroup charts = detail.findViewById(R.id.shebei_gongkuang_web);
        // Both chart containers are added asynchronously.
        waitUntil(() -> charts.getChildCount() == 2);
        WebView first = findWebView(charts.getChildAt(0));
        String url = shadowOf(first).getLastLoadedUrl();
        // The small chart URL carries the server address, the machine id and the chart kind, and
        // ends with the height 250, while the full-screen chart ends with 280; the url is the
        // assertion message so a failure shows what was loaded.
        assertTrue(url, url.startsWith(server.address() + "/web/analyse.html?vcl_id=2001&chart=worktime") && url.endsWith("&h=250"));
        assertTrue(screenText(detail.findViewById(R.id.lv_jianyi)).contains("发动机空转时间偏长"));

        // The enlarge button of the second chart (the fault chart) opens the full-screen web
        // activity.
        charts.getChildAt(1).findViewById(R.id.view_webview_fangda).performClick();
        Activity full = follow(detail);
        assertEquals(FuwuWebViewActivity_.class, full.getClass());
        String big = shadowOf((WebView) full.findViewById(R.id.view_webview_webview)).getLastLoadedUrl();
        assertTrue(big, big.contains("vcl_id=2001&chart=fault") && big.endsWith("&h=280"));
    }

    static WebView findWebView(View v) {
        // Depth-first search that returns the first WebView in child order, or null when none
        // exists; the loop condition stops at once for views that are not ViewGroups.
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = findWebView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    @Test
    public void serviceRecordsSortShowTheRejectionAndOpenTheQuote() {
        // Adds a copy of the first service record as a rejected one: new id, earlier s_date,
        // status 6, no quote and a rejection reason.
        server.withState(s -> {
            JsonObject rejected = s.getAsJsonArray("services").get(0).getAsJsonObject().deepCopy();
            rejected.addProperty("service_id", "7009");
            rejected.addProperty("s_date", "2024-03-01 08:00:00");
            rejected.addProperty("s_status", "6");
            rejected.addProperty("isquote", "0");
            rejected.addProperty("reject_reason", "机器已过保");
            s.getAsJsonArray("services").add(rejected);
        });
        Activity detail = openDetail(1, 4);
        ListView l = pulled(detail, R.id.yuyue_listview);
        waitUntil(() -> l.getAdapter().getCount() == 2);
        // In the default order the later record comes first and the rejected one second, shown
        // with the string resource text.
        assertTrue(screenText(row(l, 0)).contains("2024-05-18 09:30:00"));
        assertTrue(screenText(row(l, 1)).contains(detail.getString(R.string.buxiuli)));

        // Clicking the repair date header reorders the list so that the older, rejected record
        // comes first.
        detail.findViewById(R.id.yuyue_relative_baoxiuriqi).performClick();
        ShebeiListTest.settle();
        waitUntil(() -> l.getAdapter().getCount() == 2 && screenText(row(l, 0)).contains("2024-03-01 08:00:00"));
        // The status of the rejected row opens a dialog that shows the stored rejection reason.
        row(l, 0).findViewById(R.id.yuyue_tv_zhuangtai).performClick();
        assertTrue(screenText(latestDialog().getWindow().getDecorView()).contains("机器已过保"));

        // Row 1 is now the quoted record; its offer area starts the quote screen with the record
        // in the "data" extra.
        row(l, 1).findViewById(R.id.paigong_rl_offer).performClick();
        Intent quote = SignInTest.nextScreen(detail);
        assertEquals(ViewquoteActivity.class.getName(), quote.getComponent().getClassName());
        assertTrue(quote.getStringExtra("data").contains("7001"));
    }

    /** Opens the progress screen of zhangsan's first machine's older record (7003, awaiting a rating). */
    static Activity openProgress() {
        // Opens the first machine's service tab and clicks row 1; the wait makes sure the timeline
        // steps have loaded before the caller reads them.
        Activity detail = openDetail(0, 4);
        ListView l = pulled(detail, R.id.yuyue_listview);
        waitUntil(() -> l.getAdapter().getCount() == 2);
        shadowOf(l).performItemClick(1);
        Activity progress = follow(detail);
        ListView steps = pulled(progress, R.id.dashline_list);
        waitUntil(() -> steps.getAdapter().getCount() > 0);
        return progress;
    }

    @Test
    public void ratingAServiceStoresItAndShowsItAsGiven() {
        Activity progress = openProgress();
        ListView steps = pulled(progress, R.id.dashline_list);
        // The rate button and the rating bars can sit in different sub-layouts, so the loop climbs
        // from the button until an ancestor holds the skill bar.
        View rate = inRows(steps, R.id.dashline_item_pingjia_pingjia_but);
        View form = (View) rate.getParent();
        while (form.findViewById(R.id.dashline_item_pingjia_jineng_rb) == null) {
            form = (View) form.getParent();
        }
        ((RatingBar) form.findViewById(R.id.dashline_item_pingjia_jineng_rb)).setRating(4);
        ((RatingBar) form.findViewById(R.id.dashline_item_pingjia_jishixing_rb)).setRating(5);
        ((RatingBar) form.findViewById(R.id.dashline_item_pingjia_taidu_rb)).setRating(3);
        ((RatingBar) form.findViewById(R.id.dashline_item_pingjia_manyidu_rb)).setRating(4);
        ((android.widget.EditText) form.findViewById(R.id.dashline_item_pingjia_yijian)).setText(" 很及时 ");
        // Submitting must show the success toast and close the progress screen.
        rate.performClick();
        waitForToast("评价成功");
        assertTrue(progress.isFinishing());
        server.withState(s -> {
            // services[2] is the rated record; its status becomes 5 and the opinion, typed with
            // spaces around it, is stored trimmed.
            JsonObject svc = s.getAsJsonArray("services").get(2).getAsJsonObject();
            assertEquals("5", svc.get("s_status").getAsString());
            assertEquals("4", svc.getAsJsonObject("evaluate").get("skill").getAsString());
            assertEquals("很及时", svc.getAsJsonObject("evaluate").get("opinion").getAsString());
        });

        // Reopening checks the given state: no visible rate button, and the read-only skill bar
        // shows the stored 4.
        Activity again = openProgress();
        ListView shown = pulled(again, R.id.dashline_list);
        assertEquals(null, inRows(shown, R.id.dashline_item_pingjia_pingjia_but));
        RatingBar skill = (RatingBar) inRows(shown, R.id.dashline_item_pingjia_jineng_rb_finish);
        assertEquals(4f, skill.getRating(), 0.01);
        // The opinion text sits two levels above the read-only skill bar.
        assertTrue(screenText((View) skill.getParent().getParent()).contains("很及时"));
    }

    @Test
    public void repairReportOpensFromTheTimeline() {
        Activity progress = openProgress();
        ListView steps = pulled(progress, R.id.dashline_list);
        // pulled down, then scrolled while the new steps are still on their way
        drag(progress.findViewById(R.id.dashline_list), 300);
        // Scrolling while the pull-down refresh is still loading, then waiting for steps again,
        // checks that the rows survive a reload cut short by scrolling.
        steps.scrollListBy(steps.getHeight());
        settle(() -> steps.getAdapter().getCount() > 0);
        // Only a link carrying a tag leads to a report, so untagged rows are skipped; follow then
        // takes the report screen that was started.
        for (int i = 0; i < steps.getAdapter().getCount(); i++) {
            View link = row(steps, i).findViewById(R.id.baogaolianjie);
            if (link != null && link.getTag() != null) {
                link.performClick();
            }
        }
        Activity report = follow(progress);
        assertEquals(WeixiubaogaoActivity_.class, report.getClass());
        // The report content loads asynchronously, so the wait comes before the fee check.
        waitUntil(() -> "更换节温器，清洗散热器".equals(
                ((android.widget.TextView) report.findViewById(R.id.baogao_edit_context)).getText().toString()));
        assertEquals("680", ((android.widget.TextView) report.findViewById(R.id.baogao_edit_feiyongs)).getText().toString());
    }
}

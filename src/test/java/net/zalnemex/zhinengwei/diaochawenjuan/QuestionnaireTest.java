/*
 * Drives the questionnaire screens and checks each list row's text, where tapping a row leads, and
 * what happens when a questionnaire is withdrawn on the server. The helpers build on each other.
 * questionnaires opens the list from home tile 508 and waits for its two rows. tapRow clicks a row
 * and starts the screen it asked for. loaded reads the URL last given to a screen's web view. Row
 * text is joined with '|' so that one string can compare a whole row.
 */
package net.zalnemex.zhinengwei.diaochawenjuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.lang.reflect.Method;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.diaochawenjuan.ui.DiaoChaWenJuanListActivity;
import net.zalnemex.zhinengwei.diaochawenjuan.ui.DiaochaItemActivity;
import net.zalnemex.zhinengwei.diaochawenjuan.ui.DiaochawenjuanActivity_;
import net.zalnemex.zhinengwei.lingjianyanzheng.PartScanTest;
import net.zalnemex.zhinengwei.login.SignInTest;

import org.junit.Test;

/** D1 questionnaire list (home tile 508), D2 open one, D3 its items, D4 fill in on the web page. */
public class QuestionnaireTest extends AppTest {

    static ListView list(Activity a) {
        // The id names the pull-to-refresh wrapper, and the rows live in its inner refreshable
        // ListView.
        return ((PullToRefreshListView) a.findViewById(R.id.wenjuan_list)).getRefreshableView();
    }

    /** Title, time and progress text of row i. */
    static String row(ListView l, int i) {
        // Builds a fresh row view from the adapter instead of reading the laid-out list, so rows
        // that are not on screen can be read too. Newlines become '|', so a title and date on two
        // lines read "title|date".
        return screenText(l.getAdapter().getView(i, null, l)).replace('\n', '|');
    }

    static Activity tapRow(Activity a, int i) {
        // nextScreen(a) takes the intent that the click made a start, and startIntent launches it,
        // so the caller gets the new screen, not a.
        shadowOf(list(a)).performItemClick(i);
        return startIntent(SignInTest.nextScreen(a));
    }

    static String loaded(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.view_webview_webviews)).getLastLoadedUrl();
    }

    static Activity questionnaires() {
        Intent next = PartScanTest.homeTile("508");
        assertEquals(DiaoChaWenJuanListActivity.class.getName(), next.getComponent().getClassName());
        Activity a = startIntent(next);
        // Waits until the adapter exists and holds exactly 2 rows. If the server's questionnaire
        // count changes, this condition must change with it.
        settle(() -> list(a).getAdapter() != null && list(a).getAdapter().getCount() == 2);
        return a;
    }

    @Test
    public void questionnairesListWithProgressAndOpenTheirItemsOrPage() {
        Activity a = questionnaires();
        assertEquals("2024年服务满意度调查|2024-12-31|(1/2)|", row(list(a), 0));
        assertEquals("新机型使用反馈|2024-09-30|未填写|", row(list(a), 1));

        // Row 1 opens the web page straight away with its inv_id, while row 0 (progress 1/2) opens
        // an item list first.
        Activity page = tapRow(a, 1);
        assertTrue(page instanceof DiaochawenjuanActivity_);
        assertTrue(loaded(page), loaded(page).endsWith("/web/ques.html?inv_id=11002"));

        Activity items = tapRow(a, 0);
        assertTrue(items instanceof DiaochaItemActivity);
        settle(() -> list(items).getAdapter().getCount() == 2);
        assertEquals("服务及时性,服务及时性|截止到 2024-12-31 结束|100.0%|", row(list(items), 0));
        assertEquals("服务质量,服务质量|截止到 2024-12-31 结束|未填写|", row(list(items), 1));
        Activity item = tapRow(items, 1);
        // Tapping item row 1 loads the page with both the questionnaire id and item=2.
        assertTrue(loaded(item), loaded(item).endsWith("/web/ques.html?inv_id=11001&item=2"));

        // The title bar's right button opens the whole questionnaire, with no item parameter.
        items.findViewById(R.id.title_tv_right).performClick(); // 填写
        Activity fill = startIntent(SignInTest.nextScreen(items));
        assertTrue(loaded(fill), loaded(fill).endsWith("/web/ques.html?inv_id=11001"));
    }

    @Test
    public void withdrawnQuestionnaireSaysSoAndThePageClosesItsScreen() throws Exception {
        Activity a = questionnaires();
        Activity page = tapRow(a, 1);
        // Fetches the object the page registered under the script name "android" and calls its
        // getWebView by reflection, as page script would. The method needs @JavascriptInterface or
        // the page could not reach it.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.view_webview_webviews)).getJavascriptInterface("android");
        Method back = bridge.getClass().getMethod("getWebView");
        assertTrue(back.isAnnotationPresent(android.webkit.JavascriptInterface.class));
        back.invoke(bridge);
        assertTrue(page.isFinishing());

        // Withdrawn on the server after the list was shown: opening it gives the server's "not found".
        server.withState(s -> s.getAsJsonArray("questionnaires").remove(0));
        Activity items = tapRow(a, 0);
        // The withdrawn case is expected to produce the 404 string as a toast and leave the item
        // list empty.
        settle(() -> page.getString(R.string.NET_FAIL_NOTFOUND_404).equals(lastToast()));
        assertEquals(0, list(items).getAdapter().getCount());
    }
}

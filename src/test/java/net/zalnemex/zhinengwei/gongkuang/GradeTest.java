/*
 * Checks the level page. It opens the main screen's fourth tab, taps the grade row, starts the
 * GradeDetailsActivity intent that row produces, and waits for its WebView to load. The expected
 * URL carries user id 1001 and level 3 from the test server's data. It is matched as a prefix, so
 * any later parameters are not checked.
 */
package net.zalnemex.zhinengwei.gongkuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;


import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.grade.GradeDetailsActivity;
import net.zalnemex.zhinengwei.login.SignInTest;

import org.junit.Test;

/** My user level page (Mine tab → 等级). */
public class GradeTest extends AppTest {

    @Test
    public void levelPageOfTheUserShows() {
        Activity main = StatisticsTest.mainScreen("zhangsan", "123456");
        main.findViewById(R.id.main_tab_four).performClick();
        // The grade row exists only once the tab's content has been added, so it is polled for.
        waitUntil(() -> main.findViewById(R.id.ll_grade) != null);
        main.findViewById(R.id.ll_grade).performClick();
        Intent next = SignInTest.nextScreen(main);
        assertEquals(GradeDetailsActivity.class.getName(), next.getComponent().getClassName());
        Activity a = startIntent(next);
        // Both the WebView and its first loaded URL are waited for, since either may appear after
        // the activity starts.
        waitUntil(() -> a.findViewById(R.id.details_web_dengji) != null
                && shadowOf((WebView) a.findViewById(R.id.details_web_dengji)).getLastLoadedUrl() != null);
        String url = shadowOf((WebView) a.findViewById(R.id.details_web_dengji)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.address() + "/web/level.html?userid=1001&level=3"));
    }
}

/*
 * Opens a paver's live panel from the equipment list and checks both tabs' expandable lists
 * against the readings that seedPaver gives the server. It then checks that a pull-down on the
 * second tab fetches a changed reading. text reads the groups and children by calling the adapter
 * directly, so every row counts even where the list has not laid it out.
 */
package net.zalnemex.zhinengwei.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.lee.pullrefresh.ui.PullToRefreshExpanableListView;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.callback.ui.PanelDetailsActivity;
import net.zalnemex.zhinengwei.shebei.ShebeiListTest;

import org.junit.Test;

/** I3 live panel data of a paver in two tabs. */
public class PanelDetailsTest extends AppTest {

    /** Signs in and taps the panel of the paver 2003 in the equipment list. */
    static PanelDetailsActivity openPanel() {
        // Seeding comes before sign-in, so the first load of the list already sees the terminal
        // and its readings.
        PaverCallbackTest.seedPaver();
        Activity main = ShebeiListTest.openList("zhangsan", "123456");
        ListView l = ShebeiListTest.list(main);
        ShebeiListTest.row(l, PaverCallbackTest.rowOf(l, "2003")).findViewById(R.id.linearlayout_panel).performClick();
        // The tap only records the intent; startIntent builds the panel screen from it.
        return (PanelDetailsActivity) startIntent(shadowOf(main).getNextStartedActivity());
    }

    /** The list of the tab's fragment (both tabs use the same view id). */
    static ExpandableListView tabList(Activity a, int tab) {
        // Index 0 is the first tab's fragment; index 1 exists only once the second tab has been
        // opened, as the wait after its click shows.
        Fragment f = a.getFragmentManager().getFragments().get(tab);
        return ((PullToRefreshExpanableListView) f.getView().findViewById(R.id.fragment_panel_details_refreshlist))
                .getRefreshableView();
    }

    static String text(ExpandableListView l) {
        ExpandableListAdapter ad = l.getExpandableListAdapter();
        StringBuilder b = new StringBuilder();
        for (int g = 0; g < ad.getGroupCount(); g++) {
            // Group and child views are built with no view to reuse, so each call inflates and
            // binds a fresh row.
            b.append(screenText(ad.getGroupView(g, true, null, l)));
            for (int c = 0; c < ad.getChildrenCount(g); c++) {
                b.append(screenText(ad.getChildView(g, c, false, null, l)));
            }
        }
        return b.toString();
    }

    @Test
    public void batteryAndSignalTabsShowTheVehicleReadings() {
        PanelDetailsActivity a = openPanel();
        ShebeiListTest.settle();
        ExpandableListView battery = tabList(a, 0);
        // Two groups is the battery tab's full load; reading 101, seeded as 1500, shows as
        // 1500rpm, and 103, seeded as 25.1, shows as 25.1V.
        waitUntil(() -> battery.getExpandableListAdapter().getGroupCount() == 2);
        String shown = text(battery);
        assertTrue(shown, shown.contains("发动机") && shown.contains("1500rpm") && shown.contains("电瓶电压")
                && shown.contains("25.1V"));

        ((RadioGroup) a.findViewById(R.id.act_panel_details_tab_rg)).getChildAt(1).performClick();
        ShebeiListTest.settle();
        // The second tab's fragment is added on its first selection, so this wait covers both its
        // creation and its single 通讯 group.
        waitUntil(() -> a.getFragmentManager().getFragments().size() == 2
                && tabList(a, 1).getExpandableListAdapter().getGroupCount() == 1);
        String signal = text(tabList(a, 1));
        assertTrue(signal, signal.contains("通讯") && signal.contains("信号强度") && signal.contains("22"));
        // The single group is shown already expanded.
        assertTrue(tabList(a, 1).isGroupExpanded(0));

        // Readings come from the vehicle's terminal: a new value shows after a pull-down.
        server.withState(s -> s.getAsJsonArray("vehicles").get(2).getAsJsonObject()
                .getAsJsonObject("monitor_values").addProperty("201", "9"));
        // A downward drag of 300 starts the refresh; reading 201, changed to 9, must then show.
        ShebeiListTest.drag((PullToRefreshExpanableListView) a.getFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.fragment_panel_details_refreshlist), 300);
        waitUntil(() -> text(tabList(a, 1)).contains("信号强度\n9\n"));
        // The first tab keeps its two groups, so refreshing one tab leaves the other's list as it
        // was.
        assertEquals(2, tabList(a, 0).getExpandableListAdapter().getGroupCount());
    }
}

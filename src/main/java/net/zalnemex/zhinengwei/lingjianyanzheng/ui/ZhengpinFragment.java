/*
 * Shows the signed-in user's scan history as a paged pull-to-refresh list. init() attaches a
 * SaomiaojiluListAdapter with no header and triggers the first pull-down refresh. A pull-down
 * resets page to 1 and a pull-up advances it, and both then call scanPartHistory, whose reply
 * arrives by name at scanPartHistoryCallback. The callback merges the returned rows into
 * dataArrays and hands the whole list to the adapter, which keeps its own copy.
 * FeizhengpinFragment reuses all of this and changes only facticity().
 */
package net.zalnemex.zhinengwei.lingjianyanzheng.ui;

import android.app.Fragment;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.lingjianyanzheng.adapter.SaomiaojiluListAdapter;
import net.zalnemex.zhinengwei.lingjianyanzheng.control.LingjianyanzhengControlFactory;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;

/**
 * The user's scan history of genuine parts (正品): scanPartHistory without a part, filtered by
 * part_facticity, 20 per page; pull down reloads page 1, pull up loads the next page.
 */
@EFragment(R.layout.fragment_lishisaomiao)
public class ZhengpinFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    @ViewById
    PullToRefreshListView lishisaomiao_listview;

    SaomiaojiluListAdapter adapter;
    /**
     * Holds all rows loaded so far across pages. The adapter is given a fresh copy after each
     * reply rather than sharing this list.
     */
    List<Map<String, Object>> dataArrays = new ArrayList<Map<String, Object>>();
    int page = 1;
    int page_size = 20;

    /** part_facticity sent with the request: "1" genuine. */
    String facticity() {
        // Read on every request, so a subclass override such as FeizhengpinFragment's "0" switches
        // the whole list.
        return "1";
    }

    @AfterViews
    void init() {
        adapter = new SaomiaojiluListAdapter(getActivity(), dataArrays, null);
        lishisaomiao_listview.setAdapter(adapter);
        lishisaomiao_listview.setPullLoadEnabled(true);
        lishisaomiao_listview.setOnRefreshListener(this);
        lishisaomiao_listview.doPullRefreshing(true, 200);
    }

    private void scanPartHistory() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId());
        // An empty qrcode and serno ask for history that is not tied to one part.
        map.put("qrcode", "");
        map.put("serno", "");
        map.put("part_facticity", facticity());
        map.put("page_size", page_size);
        map.put("page", page);
        Map<String, Object> sendMap = new HashMap<String, Object>();
        sendMap.put("fun", getString(R.string.scanPartHistory));
        sendMap.put("vst", "3");
        sendMap.put("ver", getString(R.string.scanPartHistory_ver));
        sendMap.put("token", SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken());
        sendMap.put("data", JsonUtils.toJson(map));
        // The reply is delivered to the method named here, so scanPartHistoryCallback must keep
        // this exact name.
        LingjianyanzhengControlFactory.getControl().scanHistory("scanPartHistoryCallback", this, JsonUtils.toJson(sendMap));
    }

    public void scanPartHistoryCallback(String result) {
        // A reply that arrives after the view was destroyed finds the list field null and is
        // dropped.
        if (lishisaomiao_listview == null) {
            return;
        }
        lishisaomiao_listview.onPullDownRefreshComplete();
        lishisaomiao_listview.onPullUpRefreshComplete();
        if (!ParseJosnUtil.parseJson(result, getActivity())) {
            // Rolling back a failed page makes the next pull-up ask for the same page again: a
            // failed page 3 sets page to 2, and the next pull-up makes it 3 once more.
            if (page > 1) {
                page--;
            }
            return;
        }
        Map<String, Object> content = JsonUtils.fromJsonToCaseInsensitiveMap(ParseJosnUtil.getResponse(result));
        Map<String, Object> data = MapUtils.getMap(content, "data", new HashMap<String, Object>());
        List<Map<String, Object>> rows = (List<Map<String, Object>>) MapUtils.getObject(data, "scan_his_list", new ArrayList<Map<String, Object>>());
        if (page == 1) {
            dataArrays.clear();
        }
        // On page 1 the earlier rows were just cleared, so a refresh replaces the list. Later
        // pages add after the rows already held.
        dataArrays.addAll(rows);
        adapter.notifyDataSetChanged(dataArrays, false);
        // A full page means more may follow: 20 rows keep pull-up loading on, while 13 rows turn
        // it off.
        lishisaomiao_listview.setHasMoreData(rows.size() >= page_size);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        scanPartHistory();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page++;
        scanPartHistory();
    }

    public void showWaiting() {
    }

    public void closeWaiting() {
    }
}

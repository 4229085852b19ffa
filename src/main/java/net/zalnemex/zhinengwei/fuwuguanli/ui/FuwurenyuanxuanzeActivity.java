/*
 * Lets the user pick one or more service staff from a two-group expandable list and returns the
 * picks to the caller. afterViews first sets the titles and binds the adapter to list. It then
 * reads the caller's JSON from the "fuwumap" extra, which holds the full staff list and the staff
 * already chosen. If no staff list came in, it is fetched from the server and
 * getServicerListCallback builds the groups; otherwise initselectdate builds them at once. Child
 * clicks toggle entries in selectList, whose first entry is marked as the main servicer, and the
 * confirm button returns selectList as JSON with result code 4.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.xlistView.XListView;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.FuwurenyuanxuanzelistAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.bean.ServicerList;
import net.zalnemex.zhinengwei.fuwuguanli.bean.Servicers;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(R.layout.activity_fuwurenyuan_listview)
public class FuwurenyuanxuanzeActivity extends BaseActivity implements XListView.IXListViewListener,
        View.OnClickListener, ExpandableListView.OnChildClickListener {

    @ViewById
    TextView title_tv_menu, title_topbar, title_tv_right;
    @ViewById
    RelativeLayout title_layout_left;
    @ViewById
    ExpandableListView fuwureyuan_listview;

    @AfterViews
    public void afterViews() {

        // inSetData must run first, because it creates adapter, which initselectdate uses for
        // getGroupCount.
        inSetData();

        getdatafromParent();

    }

    /**
     * Created in inSetData over list before any group data exists.
     */
    FuwurenyuanxuanzelistAdapter adapter;

    private void getdatafromParent() {
        try {
            // Stored so getServicerList can send it with the request.
            token = SystemConfigFactory.getInstance(this).getSystemConfig()
                    .getToken();
            Intent in = getIntent();
            Map<String, Object> map = JsonUtils
                    .fromJsonToCaseInsensitiveMap(in
                            .getStringExtra("fuwumap"));
            String servicerlist_str = MapUtils.getString(map, "servicerlist");// 服务人员列表
            String selectlist_str = MapUtils.getString(map,
                    "yijingxuanzefuwulist");// 已经选择的服务人员
            // Each list is parsed only when its string is non-empty; a missing key leaves that
            // list empty.
            if (StringUtils.isNotEmpty(servicerlist_str)) {
                Gson gson = new Gson();
                List<ServicerList> bufa = gson.fromJson(servicerlist_str,
                        new TypeToken<List<ServicerList>>() {
                        }.getType());
                servicerlist.addAll(bufa);
            }

            if (StringUtils.isNotEmpty(selectlist_str)) {
                Gson gson = new Gson();
                List<ServicerList> selectserver = gson.fromJson(
                        selectlist_str, new TypeToken<List<ServicerList>>() {
                        }.getType());
                selectList.addAll(selectserver);
            }

            // When the caller sent no staff, the list is requested by userid ("" when the key is
            // absent), and the groups are built in the callback instead.
            if (servicerlist == null || servicerlist.size() == 0) {
                String user_id = MapUtils.getString(map, "userid", "");
                getServicerList(user_id);

            } else {
                initselectdate();

            }

        } catch (Exception e) {
            // Any failure while reading or parsing the extra is only printed, and the list stays
            // without groups.
            e.printStackTrace();
        }

    }

    /**
     * Marks the first entry of selectList as main servicer and every selected id as checked, then
     * splits servicerlist by work_status into the idle group and the rest. Example: selectList [B,
     * A] and servicerlist [A, B, C] with work_status 0, 1, 0 give B as main, A and B checked, and
     * groups [A, C] and [B].
     */
    private void initselectdate() {
        if (selectList != null) {
            // With nothing selected there is no selected id, and the loop marks no one unless an
            // entry's own id is empty.
            String servicer_id = selectList.size() > 0 ? selectList.get(0)
                    .getServicer_id() : "";
            for (int i = 0; i < servicerlist.size(); i++) {
                if (servicer_id.equals(servicerlist.get(i).getServicer_id())) {
                    servicerlist.get(i).setIs_main_servicer("1");
                    break;
                }
            }
            // Matching is by servicer_id, because entries in selectList are separate objects
            // parsed from the caller's JSON, not the ones held in servicerlist.
            for (int i = 0; i < selectList.size(); i++) {
                String servicer = selectList.get(i).getServicer_id();
                for (int y = 0; y < servicerlist.size(); y++) {
                    if (servicer.equals(servicerlist.get(y).getServicer_id())) {
                        servicerlist.get(y).setIsChecked(1);
                    }
                }
            }
            for (int i = 0; i < servicerlist.size(); i++) {
                ServicerList servicerlists = servicerlist.get(i);
                // work_status must be an integer string, or parseInt throws NumberFormatException;
                // 0 goes to the first group and any other value to the second.
                if (Integer.parseInt(servicerlists.getWork_status()) == 0) {
                    kongxianlist.add(servicerlists);
                } else {
                    qitalist.add(servicerlists);
                }
            }
        }
        // Group order is fixed: index 0 holds idle staff and index 1 the others. list is the same
        // object handed to the adapter in inSetData.
        list.add(kongxianlist);
        list.add(qitalist);
        // Every group starts expanded.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            fuwureyuan_listview.expandGroup(i);
        }

    }

    private void inSetData() {
        title_tv_menu.setText(getString(R.string.fanhui));
        title_tv_right.setText(getString(R.string.ok));
        title_topbar.setText(getString(R.string.xuanzefuwurenyuan));
        adapter = new FuwurenyuanxuanzelistAdapter(this, list);
        fuwureyuan_listview.setOnChildClickListener(this);
        fuwureyuan_listview.setGroupIndicator(null);

        fuwureyuan_listview.setAdapter(adapter);

    }

    @Click({R.id.title_layout_left, R.id.title_tv_right})
    @Override
    public void onClick(View view) {

        if (view == title_layout_left) {
            finish();
        }

        if (view == title_tv_right) {
            // Confirming needs at least one pick; otherwise only a toast appears and the screen
            // stays open.
            if (selectList.size() == 0) {
                Toast.makeText(this,
                        "请至少选择一个维修人员",
                        Toast.LENGTH_SHORT).show();
            } else {
                // 维修人员为空时用用户名代替
                for (int i = 0; i < selectList.size(); i++) {
                    String servicer = selectList.get(i).getServicer();
                    String uname = selectList.get(i).getUname();
                    // An empty servicer name is replaced by uname; the else branch writes back the
                    // value that was already there.
                    if (StringUtils.isEmpty(servicer)) {
                        selectList.get(i).setServicer(uname);
                    } else {
                        selectList.get(i).setServicer(servicer);
                    }

                }

                // This intent only carries the result back to the caller; it is not started here.
                Intent inadd = new Intent(this,
                        AddanjianweixiuActivity.class);
                Map<String, Object> putmap = new HashMap<String, Object>();
                Gson gson = new Gson();
                String listservicer = gson.toJson(selectList);
                putmap.put("servicer_list", listservicer);
                // The payload is nested: selectList as a JSON array string under "servicer_list",
                // inside a JSON object stored as the extra "intentData".
                String intentData = JsonUtils.toJson(putmap);
                inadd.putExtra("intentData", intentData);

                // The caller receives result code 4 with this intent; leaving by the left button
                // sets no result here.
                this.setResult(4, inadd);
                finish();
            }
        }

    }

    /**
     * Toggles the clicked child, keeps selectList in step, then recomputes the main servicer as
     * the first entry of selectList. Example: picking A then B gives selectList [A, B] with A as
     * main; unchecking A leaves [B], and B becomes main.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {

        if (list.get(groupPosition).get(childPosition).getIsChecked() != 0) {
            list.get(groupPosition).get(childPosition).setIsChecked(0);
            // Removal matches by id, because the selected entry may be a separate object parsed
            // from the caller's data rather than this child.
            String servicer_id = list.get(groupPosition).get(childPosition)
                    .getServicer_id();
            for (int i = 0; i < selectList.size(); i++) {
                if (servicer_id.equals(selectList.get(i).getServicer_id())) {
                    selectList.remove(i);
                    break;
                }
            }
        } else {
            list.get(groupPosition).get(childPosition).setIsChecked(1);
            // A new pick is appended, so it becomes main only when nothing else was selected.
            selectList.add(list.get(groupPosition).get(childPosition));
        }
        String servicer_id = selectList.size() > 0 ? selectList.get(0)
                .getServicer_id() : "";
        for (int i = 0; i < list.size(); i++) {
            for (int y = 0; y < list.get(i).size(); y++) {
                // Every entry is reset before marking, so only entries carrying the first selected
                // id keep the main mark.
                list.get(i).get(y).setIs_main_servicer("0");
                if (servicer_id.equals(list.get(i).get(y).getServicer_id())) {
                    list.get(i).get(y).setIs_main_servicer("1");
                }
            }

        }
        // Collapsing and re-expanding group 0 redraws the shown rows with the new marks; group 1
        // keeps its current state.
        fuwureyuan_listview.collapseGroup(0);
        fuwureyuan_listview.expandGroup(0);
        // Returning false leaves the click unconsumed.
        return false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    /**
     * The full staff list, from the caller or from the server.
     */
    List<ServicerList> servicerlist = new ArrayList<ServicerList>();

    List<List<ServicerList>> list = new ArrayList<List<ServicerList>>();
    List<ServicerList> kongxianlist = new ArrayList<ServicerList>();
    List<ServicerList> qitalist = new ArrayList<ServicerList>();
    /**
     * Chosen staff in pick order; its first entry is the main servicer, and the confirm button
     * returns this list.
     */
    List<ServicerList> selectList = new ArrayList<ServicerList>();
    List<ServicerList> servicer_list = new ArrayList<ServicerList>();
    List<ServicerList> yijingxuanzefuwulist = new ArrayList<ServicerList>();

    String token, duibi_str;

    /**
     * Builds the request envelope: fun and ver from string resources, vst "3", the saved token,
     * and data holding userid as JSON. The first argument names getServicerListCallback, the
     * method below that handles the reply.
     */
    private void getServicerList(String user_id) {
        ProgressUtil.show(this,
                getString(R.string.zhengzaihuoqufuwurenyuan));
        Map<String, Object> daleivar = new HashMap<String, Object>();
        daleivar.put("userid", user_id);
        Map<String, String> defaultFunMap = new HashMap<String, String>();
        defaultFunMap.put("fun", getResources()
                .getString(R.string.getServicerList));
        defaultFunMap.put("vst", "3");
        defaultFunMap.put("ver", getResources()
                .getString(R.string.getServicerList_ver));
        defaultFunMap.put("token", token);
        defaultFunMap.put("data", JsonUtils.toJson(daleivar));
        FuwuguanliControlFactory.getControl().getServicerList(
                "getServicerListCallback", this,
                JsonUtils.toJson(defaultFunMap));

    }

    /**
     * Hides the progress shown by getServicerList and goes on only when ParseJosnUtil.parseJson
     * accepts the result; it then replaces servicerlist with the server's list and builds the
     * groups.
     */
    public void getServicerListCallback(String result) {
        ProgressUtil.hide();
        if (ParseJosnUtil.parseJson(result, this)) {
            String response = net.zalnemex.zhinengwei.utils.ParseJosnUtil
                    .getResponse(result);

            Gson gson = new Gson();
            Servicers servicers = gson.fromJson(response, Servicers.class);
            if (servicers != null) {
                servicerlist.clear();
                servicerlist.addAll(servicers.getData().getServicer_list());
                initselectdate();
            }
        }

    }

    public void showWaiting() {

    }

    public void closeWaiting() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

}

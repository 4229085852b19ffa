/*
 * Asks the server for one service's report as soon as the views are bound, then fills the
 * read-only screen from the reply. afterViews builds the request from the service_id inside the
 * "baogao" extra plus the stored user id and token. getCustomServiceReportBack receives the JSON,
 * sets the content and expenses, and refills the parts list shared with the grid adapter. The back
 * row finishes the activity.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.shebei.adapter.GridAdpater;
import net.zalnemex.zhinengwei.shebei.bean.CustomServiceReportItem;
import net.zalnemex.zhinengwei.shebei.control.ShebeiControlFactory;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;

/**
 * Read-only repair report of a service (extra "baogao" = the service item JSON): service content,
 * cost and the parts used, from getCustomServiceReport.
 */
@EActivity(R.layout.activity_weixiubaogao)
public class WeixiubaogaoActivity extends BaseActivity {

    @ViewById
    RelativeLayout title_layout_left;
    @ViewById
    TextView title_tv_menu, title_topbar, baogao_tv_lianjiannull;
    @ViewById
    EditText baogao_edit_context, baogao_edit_feiyongs;
    @ViewById
    ListView grid_listview;

    /**
     * This is the same list instance given to GridAdpater, so the callback refills it in place and
     * then only needs notifyDataSetChanged.
     */
    List<CustomServiceReportItem.PartList> partList = new ArrayList<CustomServiceReportItem.PartList>();

    @AfterViews
    public void afterViews() {
        title_tv_menu.setText(R.string.fanhui);
        title_topbar.setText(R.string.weixiubaogao);
        // Non-focusable edit texts show the report but take no input.
        baogao_edit_context.setFocusable(false);
        baogao_edit_feiyongs.setFocusable(false);
        // The adapter is set on the still-empty list before the request is sent, so the callback
        // can always cast and notify it.
        grid_listview.setAdapter(new GridAdpater(this, partList));
        // Keys of the extra are matched case-insensitively; a missing service_id is sent as an
        // empty string.
        Map<String, Object> service = JsonUtils.fromJsonToCaseInsensitiveMap(getIntent().getStringExtra("baogao"));
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("userid", SystemConfigFactory.getInstance(this).getSystemConfig().getUserId());
        data.put("service_id", MapUtils.getString(service, "service_id", ""));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fun", "getCustomServiceReport");
        params.put("vst", "3");
        params.put("ver", getString(R.string.banbenhao));
        params.put("token", SystemConfigFactory.getInstance(this).getSystemConfig().getToken());
        // data travels as a JSON string nested inside the outer JSON, not as a nested object.
        params.put("data", JsonUtils.toJson(data));
        // The first argument names the method below that handles the reply, so renaming
        // getCustomServiceReportBack needs this string changed too.
        ShebeiControlFactory.getControl().getCustomServiceReport("getCustomServiceReportBack", this, JsonUtils.toJson(params));
    }

    public void getCustomServiceReportBack(String json) {
        // A reply that fails parseJson leaves the screen as it was.
        if (!ParseJosnUtil.parseJson(json, this)) {
            return;
        }
        CustomServiceReportItem report = (CustomServiceReportItem) ParseJosnUtil.getBean(json, CustomServiceReportItem.class);
        if (report != null) {
            baogao_edit_context.setText(report.getService_content());
            baogao_edit_feiyongs.setText(report.getExpenses());
        }
        List<?> parts = ParseJosnUtil.getBeanList(json, "part_list", CustomServiceReportItem.PartList.class);
        // The list is cleared before refilling so that a repeated reply does not append
        // duplicates; a missing part_list leaves it empty.
        partList.clear();
        if (parts != null) {
            for (Object part : parts) {
                partList.add((CustomServiceReportItem.PartList) part);
            }
        }
        ((GridAdpater) grid_listview.getAdapter()).notifyDataSetChanged();
        // The no-parts text shows only when the list ended up empty.
        baogao_tv_lianjiannull.setVisibility(partList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Click(R.id.title_layout_left)
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    /**
     * Shows the shared loading indicator; closeWaiting hides it again.
     */
    public void showWaiting() {
        ProgressUtil.show(this, R.string.loading);
    }

    public void closeWaiting() {
        ProgressUtil.hide();
    }
}

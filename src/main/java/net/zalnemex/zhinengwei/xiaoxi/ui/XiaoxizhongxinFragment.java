/*
 * Shows the message-type list for the signed-in user and opens details or subscriptions from it.
 * After view injection it reads the user id and token from the system config. A numeric
 * "user_type" of 1 in the "intentData" argument shows the subscribe button, and any other value
 * hides it. Every refresh (pull down, pull up or resume) calls getXiaoxiNum. That method sends a
 * getMsgTypeList request through the xiaoxi control, naming getXiaoxiNumCallback. On success the
 * callback replaces dataArray and the adapter rows with "msg_type_list"; other outcomes show a
 * toast or do nothing. Tapping a row opens FuwutongzhiActivity_ with its msg_type, and the
 * subscribe button opens DingyueliebiaoActivity_ with the last data map.
 */
package net.zalnemex.zhinengwei.xiaoxi.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.xiaoxi.control.XiaoxiControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EFragment(R.layout.activity_xiaoxizhongxin)
public class XiaoxizhongxinFragment extends Fragment implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * The "data" map from the last successful response; it stays null until the first one arrives.
     */
    Map<String, Object> resultXiaoxiDatamap;
    @ViewById
    TextView title_topbar;
    @ViewById
    TextView title_tv_menu;
    @ViewById
    TextView title_tv_right;
    @ViewById
    RelativeLayout title_layout_left;
    @ViewById
    PullToRefreshListView XiaoxizhongxinActivity_listview;//消息中心的列表
    XxzxListAdapter xxzxListAdapter;
    /**
     * Rows that onItemClick indexes into; only the success path of the callback clears and refills
     * them.
     */
    List<Map<String, Object>> dataArray = new ArrayList<>();

    String userId;
    String token;
    /**
     * showWaiting shows the loading dialog only when this is true, and it starts false.
     */
    private boolean isShowLoading = false;


    //初始化view相关
    @AfterViews
    void init() {
        // Runs after view injection because it sets the visibility of title_tv_right.
        getDataFromparent();
        // Pull-up loading is off, although onPullUpToRefresh would also reload.
        XiaoxizhongxinActivity_listview.setPullLoadEnabled(false);
        XiaoxizhongxinActivity_listview.setOnRefreshListener(this);
        xxzxListAdapter = new XxzxListAdapter(getActivity(), dataArray);
        XiaoxizhongxinActivity_listview.setOnItemClickListener(this);
        XiaoxizhongxinActivity_listview.setAdapter(xxzxListAdapter);
        initList();

    }

    /**
     * 获取上一个fragment传过来的值
     */
    void getDataFromparent() {
        // Read once here, so a later token change is only seen when the view is built again.
        userId = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();

        /**判断是否是车队角色，判断是否显示“订阅”*/
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no argument or an empty string the button keeps the visibility set in the
            // layout.
            String intentData = arguments.getString("intentData", "");
            if (!intentData.equals("")) {
                Map<String, Object> intentDataMap = JsonUtils.fromJsonToCaseInsensitiveMap(intentData);
                // Compared as a double, so a JSON value of 1 or 1.0 both count as the fleet role.
                if (MapUtils.getDoubleValue(intentDataMap, "user_type", 0d) == 1d) {
                    //⻋队
                    title_tv_right.setVisibility(View.VISIBLE);
                } else {
                    title_tv_right.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 下拉刷新的初始化
     */
    void initList() {
        title_topbar.setText(getString(R.string.xiaoxizhongxin));
        title_tv_menu.setText(getString(R.string.fanhui));
        title_tv_right.setText(getString(R.string.dingyue));
        // Starts a refresh after 500 ms, which calls onPullDownToRefresh and so getXiaoxiNum;
        // onResume does the same, so the first display starts both.
        XiaoxizhongxinActivity_listview.doPullRefreshing(true, 500);
    }

    /**
     * 点击事件
     */
    @Click({R.id.title_layout_left, R.id.title_tv_right})
    void onTopBarClick(View view) {
        // Two separate checks; a view matches at most one of them.
        if (view == title_layout_left) {

            getActivity().finish();
        }

        if (view == title_tv_right) {
            Intent intent = DingyueliebiaoActivity_.intent(XiaoxizhongxinFragment.this).get();
            // Sent as JSON; before the first successful load the map is still null.
            intent.putExtra("resultXiaoxiDatamap", JsonUtils.toJson(resultXiaoxiDatamap));
            startActivity(intent);
        }
    }

    /**
     * 获取消息中心数据
     */
    private void getXiaoxiNum() {
        // The user id is JSON-encoded by itself and then placed as a string under "data" in the
        // outer request map.
        Map<String, Object> data = new HashMap<>();
        data.put("userid", userId);
        Map<String, Object> datamap = new HashMap<>();
        datamap.put("fun", getString(R.string.getMsgTypeList));
        datamap.put("vst", "3");
        datamap.put("ver", getString(R.string.getMsgTypeList_ver));
        datamap.put("token", token);
        datamap.put("data", JsonUtils.toJson(data));

        // The callback is named by a string, which matches the public method getXiaoxiNumCallback
        // below.
        XiaoxiControlFactory.getControl().GetXiaoxizonghe(
                "getXiaoxiNumCallback", XiaoxizhongxinFragment.this, JsonUtils.toJson(datamap)
        );
    }

    public void getXiaoxiNumCallback(String result) {

        // A blank result is ignored with no toast and no change to the list.
        if (StringUtils.isNotBlank(result)) {
            Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(result);
            // A missing resultCode defaults to 0, so it takes the success path.
            int intValue = MapUtils.getIntValue(map, "resultCode", 0);
            switch (intValue) {
                case -1:
                    ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                    break;
                case 0:
                    String resultContent = MapUtils.getString(map, "resultContent", "");
                    // A blank resultContent leaves the list unchanged with no message.
                    if (StringUtils.isNotBlank(resultContent)) {
                        Map<String, Object> datamap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                        Map<String, Object> map3 = MapUtils.getMap(datamap, "status", new HashMap<>());

                        // A missing status or code defaults to 200, so such a response is treated
                        // as a success.
                        switch (MapUtils.getIntValue(map3, "code", 200)) {
                            case 200:
                                Map<String, Object> map2 = MapUtils.getMap(datamap, "data", new HashMap<>());
                                resultXiaoxiDatamap = map2;

                                dataArray.clear();
                                // The cast is unchecked: msg_type_list must hold maps. A missing
                                // msg_type_list gives an empty list.
                                dataArray.addAll((List<Map<String, Object>>) MapUtils.getObject(map2, "msg_type_list", new ArrayList<Map<String, Object>>()));

                                // false replaces the adapter's rows with the new dataArray instead
                                // of appending.
                                xxzxListAdapter.notifyDataSetChanged(dataArray, false);
                                break;
                            case 901:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_WORK_901));
                                break;
                            case 902:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                                break;
                            case 903:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PERMISSION_903));
                                break;
                            case 400:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PARAM_400));
                                break;
                            case 401:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
                                break;
                            case 403:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
                                break;
                            case 404:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_NOTFOUND_404));
                                break;
                            case 900:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_OTHER_900));
                                break;
                            default:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                                break;
                        }
                        break;
                    }
                    break;
                // Code 1 takes no action.
                case 1:
                    break;
                case 3:
                    ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
                    break;
                case 4:
                    ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
                    break;
                // Any other resultCode is ignored without a message.
                default:
                    break;
            }
        }
    }

    public void showWaiting() {
        if (isShowLoading) {
            ProgressUtil.show(getActivity(), getString(R.string.loading));
        }
    }

    public void closeWaiting() {
        // Ends both refresh states and turns off "more data" before hiding the dialog.
        XiaoxizhongxinActivity_listview.onPullDownRefreshComplete();
        XiaoxizhongxinActivity_listview.onPullUpRefreshComplete();
        XiaoxizhongxinActivity_listview.setHasMoreData(false);
        ProgressUtil.hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment returns to the foreground.
        XiaoxizhongxinActivity_listview.doPullRefreshing(true, 500);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getXiaoxiNum();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        getXiaoxiNum();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = FuwutongzhiActivity_.intent(XiaoxizhongxinFragment.this).get();
        // A position past the loaded rows starts nothing; a row without "msg_type" sends "0".
        if (position < dataArray.size()) {
            intent.putExtra("msg_type", MapUtils.getString(dataArray.get(position), "msg_type", "0"));
            startActivity(intent);
        }

    }
}

/*
 * Shows the user's level page in a WebView. Once its views are bound, afterViews sets the title
 * bar, reads the user id and token from the system config and sends a getLevelUrl request through
 * the login control. The reply comes back to getLevelUrlAction, which hides the progress indicator
 * shown at request time. It then either loads the returned level_url or shows an error toast.
 * Tapping the left title area closes the host activity.
 */
package net.zalnemex.zhinengwei.grade.ui;

import android.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.shared.login.control.LoginControlFactory;
import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.horizontalview.ShowWebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EFragment(R.layout.activity_details)
public class DetailsFragment extends Fragment {

    @ViewById(resName = "details_web_dengji")
    WebView webdengji;
    private String userid;
    private String mapData;
    private String token;
    @ViewById(resName = "title_layout_left")
    RelativeLayout layoutleft;
    @ViewById(resName = "title_tv_menu")
    TextView tvmenu;
    @ViewById(resName = "title_topbar")
    TextView tvtitlebar;
    @ViewById(resName = "title_tv_right")
    TextView  tvright;
    /**
     * Bound to the same title_tv_menu view as tvmenu; the subclass copies tvmenu into it after
     * binding.
     */
    @ViewById
    TextView  title_tv_menu;
    @AfterViews
    public void afterViews() {
        inSetData();
    }
    private void inSetData() {
        title_tv_menu.setText("返回");
        tvtitlebar.setText(getString(R.string.vectrapeople));
        // userid and token must be set before getLevelUrl runs, because it puts both into the
        // request.
        userid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();
        getLevelUrl();
    }
    @Click(resName="title_layout_left")
    public void onClick(View v) {
        if (v == layoutleft) {
            getActivity().finish();
        }
    }
    //根据用户id  获取用户等级网址
    public void getLevelUrl() {
        ProgressUtil.show(getActivity());
        // The payload holding userid is serialized to a JSON string, then nested as the data field
        // of the outer request, so it travels double-encoded.
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("userid", userid);
        Map<String, Object> map = new HashMap<>();
        map.put("fun", "getLevelUrl");
        map.put("vst", "3");
        map.put("ver", getString(R.string.banbenhao));
        map.put("token", token);
        map.put("data", JsonUtils.toJson(mapData));
        // The first argument matches the name of getLevelUrlAction below, which handles the reply
        // for this fragment, so the two names must stay the same.
        LoginControlFactory.getControl().getLevelUrl("getLevelUrlAction", DetailsFragment.this, JsonUtils.toJson(map));
    }
    public void getLevelUrlAction(String result) {
        // Hidden before any branch, so the indicator from getLevelUrl is dismissed on every
        // outcome.
        ProgressUtil.hide();
        // Keys match regardless of case, and a missing resultCode counts as 0; codes other than
        // -1, 0, 3 and 4 pass without any feedback.
        Map rMap = JsonUtils.fromJsonToCaseInsensitiveMap(result);
        int resultcode = MapUtils.getIntValue(rMap, "resultCode", 0);
        switch (resultcode) {
            case -1:
                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                break;
            case 0:
                String resultcontent = MapUtils.getString(rMap, "resultContent", "");
                if (StringUtils.isNotBlank(resultcontent)) {
                    // resultContent is itself a JSON string; a missing status map or code defaults
                    // to 200, so a reply carrying only data with a level_url of u still loads u.
                    Map content = JsonUtils.fromJsonToCaseInsensitiveMap(resultcontent);
                    int code = MapUtils.getIntValue(MapUtils.getMap(content, "status", new HashMap()), "code", 200);
                    switch (code) {
                        case 200:
                            Map data = MapUtils.getMap(content, "data", new HashMap());
                            String levelUrl = MapUtils.getString(data, "level_url");
                            // Clicks on the WebView are turned off, and ShowWebView configures it
                            // before the URL is set.
                            webdengji.setClickable(false);
                            ShowWebView.loadwebview(webdengji);
                            ShowWebView.setWebpageView(levelUrl,webdengji);
                            break;
                        case 900:
                            ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_OTHER_900));
                            break;
                        case 400:
                            ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PARAM_400));
                            break;
                        case 903:
                            ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PERMISSION_903));
                            break;
                        case 404:
                            ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_NOTFOUND_404));
                            break;
                        case 403:
                            ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
                            break;
                        case 901:
                            ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_WORK_901));
                            break;
                        case 401:
                            ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
                            break;
                        case 902:
                            ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                            break;
                        // 902 and any code not listed fall back to the generic system-failure
                        // message.
                        default:
                            ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                            break;
                    }
                }
                break;
            case 1:
                break;
            case 3:
                ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
                break;
            case 4:
                ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
                break;
        }
    }
    public void showWaiting() {
        ProgressUtil.show(getActivity());
    }
    public void closeWaiting() {
        ProgressUtil.hide();
    }
}

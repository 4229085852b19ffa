package net.zalnemex.myplatform.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.myplatform.model.IUpdaterModel;
import net.zalnemex.myplatform.model.UpdateModel;
import net.zalnemex.myplatform.view.IUpdaterView;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Version check: posts the checkVersion request and keeps the server's answer for the dialog.
 */
public class UpdaterPresenter {
    private Context context;
    private IUpdaterView view;
    private IUpdaterModel model;
    /** data of the last checkVersion answer that offered a version (JSON) */
    private String funModel = "";

    public UpdaterPresenter(Context context, IUpdaterView view) {
        this.context = context;
        this.view = view;
        this.model = new UpdateModel();
    }

    /**
     * Posts params (fun, vst, ver, token, data) to address and waits for the answer.
     *
     * @return "" when there is nothing to update (no answer, a failed status or an empty
     * data.version), otherwise the answer's data as JSON (version, whats_new, constraint, url)
     */
    public String checkVersion(Context context, String address, Map<String, Object> params) {
        funModel = "";
        String body = model.getUploadFunList(context, address, params);
        if (StringUtils.isBlank(body)) {
            return "";
        }
        Map<String, Object> result = JsonUtils.fromJsonToCaseInsensitiveMap(body);
        Map status = MapUtils.getMap(result, "status", new HashMap());
        if (MapUtils.getIntValue(status, "code", 200) != 200) {
            return "";
        }
        Map data = MapUtils.getMap(result, "data", new HashMap());
        if (StringUtils.isEmpty(MapUtils.getString(data, "version", ""))) {
            return "";
        }
        funModel = JsonUtils.toJson(data);
        return funModel;
    }

    /**
     * 显示新版本信息
     */
    public void showUploadFunList() {
        view.showUploadFunList(funModel);
    }

    /**
     * 应用内下载新版本
     */
    public void download(String url) {
        model.download(context, url);
    }
}

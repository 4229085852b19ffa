/*
 * Shows the version the check found and lets the user start the update or put it off. The
 * constructor parses funModel into a map once. onCreate fills the title and what's-new text from
 * that map and uses constraint to decide whether the dialog is forced. onClick closes the dialog,
 * has the presenter download the url on update, then reports the choice to the listener if one was
 * given.
 */
package net.zalnemex.myplatform.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.myplatform.presenter.UpdaterPresenter;
import net.zalnemex.myupdater.R;

import org.apache.commons.collections.MapUtils;

/**
 * New-version dialog (a Dialog, whatever the name says). funModel is the checkVersion data:
 * version, whats_new (shown), url (downloaded on "update"), constraint (0 or missing = optional,
 * any other value = forced: no "later" button and the dialog cannot be cancelled).
 */
public class DiaLogActivity extends Dialog implements View.OnClickListener {
    private UpdaterPresenter presenter;
    private Map<String, Object> data;
    private onUpdateSelectListener listener;
    private Button btLater, btUpdate;

    public DiaLogActivity(Context context, UpdaterPresenter presenter, String funModel, onUpdateSelectListener listener) {
        super(context);
        this.presenter = presenter;
        this.data = JsonUtils.fromJsonToCaseInsensitiveMap(funModel);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.updater_dialog);
        TextView tvTitle = (TextView) findViewById(R.id.updater_tv_title);
        TextView tvWhatsNew = (TextView) findViewById(R.id.updater_tv_whats_new);
        btLater = (Button) findViewById(R.id.updater_bt_later);
        btUpdate = (Button) findViewById(R.id.updater_bt_update);
        tvTitle.setText(getContext().getString(R.string.updater_title) + MapUtils.getString(data, "version", ""));
        tvWhatsNew.setText(MapUtils.getString(data, "whats_new", ""));
        // -2 stands for a missing or non-numeric constraint and counts as optional, like 0. So
        // constraint 1 hides "later" and stops back or outside taps from cancelling, while 0, an
        // absent key or a server value of -2 shows both buttons.
        int constraint = MapUtils.getIntValue(data, "constraint", -2);
        boolean forced = constraint != 0 && constraint != -2;
        btLater.setVisibility(forced ? View.GONE : View.VISIBLE);
        setCancelable(!forced);
        btLater.setOnClickListener(this);
        btUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes whichever of the two listened buttons was
        // hit.
        dismiss();
        if (v == btUpdate) {
            // The listener hears true only after the download request has been made.
            presenter.download(MapUtils.getString(data, "url", ""));
            if (listener != null) {
                listener.UpdateSelectListener(true);
            }
        } else if (v == btLater) {
            if (listener != null) {
                listener.UpdateSelectListener(false);
            }
        }
    }

    /**
     * Receives the user's choice. It may be null, which onClick checks before each call.
     */
    public interface onUpdateSelectListener {
        /**
         * @param code true = the update was started, false = "later"
         */
        void UpdateSelectListener(boolean code);
    }
}

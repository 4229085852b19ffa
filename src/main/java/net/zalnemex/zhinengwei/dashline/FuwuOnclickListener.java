package net.zalnemex.zhinengwei.dashline;

import android.view.View;

/**
 * Receives clicks on the service-report entries of the progress timeline rows.
 */
public interface FuwuOnclickListener {

    /**
     * @param v the clicked view; its tag carries the row's value
     */
    void fuwuOnClick(View v);
}

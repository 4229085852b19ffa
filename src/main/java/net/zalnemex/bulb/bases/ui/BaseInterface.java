package net.zalnemex.bulb.bases.ui;

import android.content.DialogInterface;

/**
 * Answer of a dialog built by DialogUtils: onClick(dialog, which) with which = a button
 * (DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE) or the index of a list item.
 * showWaiting/closeWaiting are called around a request (SpringHttpsPostTask); dataMap refreshes the shown data.
 */
public interface BaseInterface extends DialogInterface.OnClickListener {

    default void showWaiting() {
    }

    default void closeWaiting() {
    }

    default void dataMap() {
    }
}

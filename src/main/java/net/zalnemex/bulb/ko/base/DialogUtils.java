package net.zalnemex.bulb.ko.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import net.zalnemex.bulb.bases.ui.BaseInterface;

/**
 * Builds (does not show) the app's alert dialogs; callers call show() when needed. Buttons answer
 * through the listener with DialogInterface.BUTTON_POSITIVE (-1) / BUTTON_NEGATIVE (-2); list
 * dialogs answer with the index of the item. Overloads without a listener use the context itself
 * when it is a DialogInterface.OnClickListener (every BaseActivity is).
 */
public class DialogUtils {

	/** Two buttons: positive and negative. */
	public static Dialog createDialog(Context context, BaseInterface listener, String positive,
			String negative, String title, String message) {
		AlertDialog.Builder b = builder(context, title, message);
		b.setPositiveButton(positive, listener);
		b.setNegativeButton(negative, listener);
		return b.create();
	}

	public static Dialog createDialog(Context context, String positive, String negative,
			String title, String message) {
		AlertDialog.Builder b = builder(context, title, message);
		b.setPositiveButton(positive, contextListener(context));
		b.setNegativeButton(negative, contextListener(context));
		return b.create();
	}

	/** One positive button. */
	public static Dialog createDialog(Context context, BaseInterface listener, String button,
			String title, String message) {
		AlertDialog.Builder b = builder(context, title, message);
		b.setPositiveButton(button, listener);
		return b.create();
	}

	/** One positive button, no title. */
	public static Dialog createDialog(Context context, BaseInterface listener, String button,
			String message) {
		AlertDialog.Builder b = builder(context, null, message);
		b.setPositiveButton(button, listener);
		return b.create();
	}

	/** List of the entries of a string-array resource. */
	public static Dialog createDialog(Context context, int arrayRes) {
		return new AlertDialog.Builder(context).setItems(arrayRes, contextListener(context)).create();
	}

	public static Dialog createDialog(Context context, BaseInterface listener, int arrayRes) {
		return new AlertDialog.Builder(context).setItems(arrayRes, listener).create();
	}

	private static AlertDialog.Builder builder(Context context, String title, String message) {
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		if (title != null) {
			b.setTitle(title);
		}
		b.setMessage(message);
		return b;
	}

	private static DialogInterface.OnClickListener contextListener(Context context) {
		return context instanceof DialogInterface.OnClickListener
				? (DialogInterface.OnClickListener) context : null;
	}
}

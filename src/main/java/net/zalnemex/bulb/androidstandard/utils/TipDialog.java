/*
 * Shows a one-button alert whose title, message and button text come from string resources,
 * falling back to plain strings when a resource is not found. The setters return this, so calls
 * chain, e.g. getInstance().setTitleResourceID(id).setDefaultMessage("...").show(context). Each
 * getInstance call makes a new object, and nothing is shared between them.
 */
package net.zalnemex.bulb.androidstandard.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;

public class TipDialog {
	private static final String logTag = TipDialog.class.getSimpleName();
	
	private String default_title = "";
	private String default_message = "";
	private String default_button_ok = "OK";
	
	/**
	 * Left at 0 unless set; getString(0) throws NotFoundException, so an unset id makes show use
	 * the matching default string.
	 */
	private int titleResourceID;
	private int messageResourceID; 
	/**
	 * Has no setter; while it is 0, the button shows default_button_ok.
	 */
	private int buttonValueResourceID;
	
	public static TipDialog getInstance() {
		return new TipDialog();
	}
	
	public TipDialog setDefaultTitle(String value) {
		this.default_title = value;
		return this;
	}

	

	public TipDialog setDefaultMessage(String value) {
		this.default_message = value;
		return this;
	}



	public TipDialog setTitleResourceID(int titleResourceID) {
		this.titleResourceID = titleResourceID;
		return this;
	}



	public TipDialog setMessageResourceID(int messageResourceID) {
		this.messageResourceID = messageResourceID;
		return this;
	}



	public void show(Context context) {
		// A null context only logs a warning and shows nothing.
		if (context == null) {
			Log.w(logTag, "no context");
			return;
		}
		
		String title = null, message = null, button_ok = null;
		try {
			title = context.getResources().getString(titleResourceID);
		} catch (Resources.NotFoundException e) {
			title = default_title;
		}
		try {
			message = context.getResources().getString(messageResourceID);
		} catch (Resources.NotFoundException e) {
			message = default_message;
		}
		try {
			button_ok = context.getResources().getString(buttonValueResourceID);
		} catch (Resources.NotFoundException e) {
			button_ok = default_button_ok;
		}
		new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(
					button_ok, 
					new DialogInterface.OnClickListener() {
						// Empty handler; the dialog still closes on click, because an AlertDialog
						// button dismisses it by default.
						public void onClick(DialogInterface dialog, int which) {
						}
					})
			.show();
	}
	
}

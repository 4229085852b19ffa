package net.zalnemex.zhinengwei.shebei.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;

import net.zalnemex.zhinengwei.R;

/**
 * Dialog with a start and an end DatePicker. The positive button reports both dates in one
 * callback.
 */
public class DoubleDatePickerDialog extends AlertDialog implements
		OnClickListener, OnDateChangedListener {

	private static final String START_YEAR = "start_year";
	private static final String START_MONTH = "start_month";
	private static final String START_DAY = "start_day";
	private static final String END_YEAR = "end_year";
	private static final String END_MONTH = "end_month";
	private static final String END_DAY = "end_day";
	private final DatePicker mDatePicker_start;
	private final DatePicker mDatePicker_end;
	private final OnDateSetListener mCallBack;

	/**
	 * The listener interface for receiving onDateSet events.
	 */
	public interface OnDateSetListener {
		public void onDateSet(DatePicker startDate, int startYear,
				int startMonth, int startDay, DatePicker endDate, int endDayYear,
				int endMonth, int endDay);
	}

	/**
	 * Instantiates a new double date picker dialog.
	 * 
	 * @param context
	 *            the context
	 * @param callBack
	 *            the call back
	 * @param year
	 *            the year
	 * @param monthOfYear
	 *            the month of year
	 * @param dayOfMonth
	 *            the day of month
	 * @param yearend
	 *            the yearend
	 */
	public DoubleDatePickerDialog(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth,int yearend) {
		// Uses theme 0 and always shows the day field.
		this(context, 0, callBack, year, monthOfYear, dayOfMonth,yearend);
	}

	/**
	 * Instantiates a new double date picker dialog.
	 * 
	 * @param context
	 *            the context
	 * @param theme
	 *            the theme
	 * @param callBack
	 *            the call back
	 * @param year
	 *            the year
	 * @param monthOfYear
	 *            the month of year
	 * @param dayOfMonth
	 *            the day of month
	 * @param yearend
	 *            the yearend
	 */
	public DoubleDatePickerDialog(Context context, int theme,
			OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth,int yearend) {
		this(context, theme, callBack, year, monthOfYear, dayOfMonth,yearend, true);
	}

	/**
	 * Instantiates a new double date picker dialog.
	 * 
	 * @param context
	 *            the context
	 * @param theme
	 *            the theme
	 * @param callBack
	 *            the call back
	 * @param year
	 *            the year
	 * @param monthOfYear
	 *            the month of year
	 * @param dayOfMonth
	 *            the day of month
	 * @param yearend
	 *            the yearend
	 * @param showDay
	 *            the show day
	 */
	public DoubleDatePickerDialog(Context context, int theme,
			OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth,int yearend, boolean showDay) {
		super(context, theme);
		mCallBack = callBack;
		Context mContext = getContext();
		this.setButton(BUTTON_POSITIVE, "\u786E \u5B9A", this);
		this.setButton(BUTTON_NEGATIVE, "\u53D6 \u6D88", this);
		this.setIcon(0);

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.date_pickerdialog, null);
		setView(view);
		mDatePicker_start = (DatePicker) view.findViewById(R.id.datePickerStart);
		mDatePicker_end = (DatePicker) view.findViewById(R.id.datePickerEnd);
		mDatePicker_start.init(year, monthOfYear, dayOfMonth, this);
		// The end picker opens on yearend but with the same month and day as the start. Months are
		// 0-based (0 to 11), as in DatePicker.
		mDatePicker_end.init(yearend, monthOfYear, dayOfMonth, this);

		// The hidden views are found by position in the picker's internal view tree. A platform or
		// picker mode with a different tree makes these casts throw ClassCastException or hide
		// other fields.
		if (!showDay) {
			hidDay(mDatePicker_start);
			hidDay(mDatePicker_end);
		}
	}

	/**
	 * Hides the children at index 2 and 1 of the picker's first nested group.
	 */
	private void hidDay(DatePicker datePicker) {
		((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0))
				.getChildAt(2).setVisibility(View.GONE);
		((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0))
				.getChildAt(1).setVisibility(View.GONE);

	}

	
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button notifies. The negative button just lets the dialog dismiss.
		switch (which) {
		case BUTTON_POSITIVE:
			tryNotifyDateSet();
			break;
		}
	}

	
	/* (non-Javadoc)
	 * @see android.widget.DatePicker.OnDateChangedListener#onDateChanged(android.widget.DatePicker, int, int, int)
	 */
	public void onDateChanged(DatePicker view, int year, int month,
			int day) {
		// Re-inits the changed picker with its own new value and this listener. The two pickers
		// are not linked, so the start may be after the end.
		if (view.getId() == R.id.datePickerStart)
			mDatePicker_start.init(year, month, day, this);
		if (view.getId() == R.id.datePickerEnd)
			mDatePicker_end.init(year, month, day, this);

	}

	/**
	 * Gets the date picker start.
	 * 
	 * @return the date picker start
	 */
	public DatePicker getDatePickerStart() {
		return mDatePicker_start;
	}

	/**
	 * Gets the date picker end.
	 * 
	 * @return the date picker end
	 */
	public DatePicker getDatePickerEnd() {
		return mDatePicker_end;
	}

	/**
	 * Update start date.
	 * 
	 * @param year
	 *            the year
	 * @param monthOfYear
	 *            the month of year
	 * @param dayOfMonth
	 *            the day of month
	 */
	public void updateStartDate(int year, int monthOfYear, int dayOfMonth) {
		mDatePicker_start.updateDate(year, monthOfYear, dayOfMonth);
	}

	/**
	 * Update end date.
	 * 
	 * @param year
	 *            the year
	 * @param monthOfYear
	 *            the month of year
	 * @param dayOfMonth
	 *            the day of month
	 */
	public void updateEndDate(int year, int monthOfYear, int dayOfMonth) {
		mDatePicker_end.updateDate(year, monthOfYear, dayOfMonth);
	}

	/**
	 * With no callback, a confirm reports nothing.
	 */
	private void tryNotifyDateSet() {
		if (mCallBack != null) {
			// Clearing focus commits any text still being typed in a picker field, so the getters
			// below return it.
			mDatePicker_start.clearFocus();
			mDatePicker_end.clearFocus();
			mCallBack.onDateSet(mDatePicker_start, mDatePicker_start.getYear(),
					mDatePicker_start.getMonth(), mDatePicker_start.getDayOfMonth(),mDatePicker_end,
					mDatePicker_end.getYear(), mDatePicker_end.getMonth(),
					mDatePicker_end.getDayOfMonth());
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onSaveInstanceState()
	 */
	@Override
	public Bundle onSaveInstanceState() {
		// The six keys here must match those read in onRestoreInstanceState. A missing key reads
		// back as 0.
		Bundle state = super.onSaveInstanceState();
		state.putInt(START_YEAR, mDatePicker_start.getYear());
		state.putInt(START_MONTH, mDatePicker_start.getMonth());
		state.putInt(START_DAY, mDatePicker_start.getDayOfMonth());
		
		state.putInt(END_YEAR, mDatePicker_end.getYear());
		state.putInt(END_MONTH, mDatePicker_end.getMonth());
		state.putInt(END_DAY, mDatePicker_end.getDayOfMonth());
		return state;
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		int start_year = savedInstanceState.getInt(START_YEAR);
		int start_month = savedInstanceState.getInt(START_MONTH);
		int start_day = savedInstanceState.getInt(START_DAY);
		// init is used rather than updateDate so this listener is attached again after restore.
		mDatePicker_start.init(start_year, start_month, start_day, this);
		
		int endYear = savedInstanceState.getInt(END_YEAR);
		int endMonth = savedInstanceState.getInt(END_MONTH);
		int endDay = savedInstanceState.getInt(END_DAY);
		mDatePicker_end.init(endYear, endMonth, endDay, this);
	}

}

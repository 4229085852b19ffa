/*
 * Builds and shows a dialog with a date picker stacked over a 24-hour time picker, seeded from a
 * start text, and on confirm formats the picked moment back into the given TextView. One instance
 * can open many dialogs; the toast field is replaced on each refusal, so a new warning cancels the
 * one before it.
 */
package net.zalnemex.bulb.bases.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

/**
 * Date and time picker dialog for the time fields. The chosen value is written into the field as
 * "yyyy-MM-dd HH:mm". The picker opens on initDateTime, else on the field's own text, else on now.
 * With {@code notBeforeNow} a time earlier than now is refused with a toast and the field keeps
 * its text.
 */
public class DateTimePickDialogUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm";
    private final Activity activity;
    private final String initDateTime;
    /**
     * Not final because each refusal replaces it; the toast passed in is cancelled before the
     * first replacement, so repeated refusals do not queue up warnings.
     */
    private Toast toast;
    private final boolean notBeforeNow;

    public DateTimePickDialogUtil(Activity activity, String initDateTime, Toast toast) {
        // Without the flag any picked time is accepted, past ones included.
        this(activity, initDateTime, toast, false);
    }

    public DateTimePickDialogUtil(Activity activity, String initDateTime, Toast toast, boolean notBeforeNow) {
        this.activity = activity;
        this.initDateTime = initDateTime;
        this.toast = toast;
        this.notBeforeNow = notBeforeNow;
    }

    public AlertDialog dateTimePicKDialog(final TextView inputDate) {
        Calendar calendar = Calendar.getInstance();
        // initDateTime wins whenever it holds non-whitespace text; with it blank, a field already
        // reading in PATTERN opens the picker on that value.
        String start = StringUtils.isNotBlank(initDateTime) ? initDateTime : inputDate.getText().toString();
        if (StringUtils.isNotBlank(start)) {
            try {
                // The trim lets padded text parse, and a parse failure leaves the calendar on now.
                // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead
                // of failing.
                calendar.setTime(new SimpleDateFormat(PATTERN).parse(start.trim()));
            } catch (ParseException e) {
                // not a date and time: the picker opens on now
            }
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(activity);
        // Calendar and DatePicker both count months from zero, so the month passes straight
        // through; the null listener means nothing reacts to date changes before confirm.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        // Seconds are forced to 59, so picking the current minute still passes the
                        // not-before-now check for the rest of that minute; set leaves the
                        // milliseconds as getInstance gave them.
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 59);
                        // Returning leaves the field's text unchanged, but the dialog still closes
                        // because AlertDialog buttons dismiss it after the listener runs.
                        if (notBeforeNow && picked.before(Calendar.getInstance())) {
                            if (toast != null) {
                                toast.cancel();
                            }
                            toast = Toast.makeText(activity, "选择时间不能小于当前时间", Toast.LENGTH_SHORT);
                            toast.show();
                            return;
                        }
                        // PATTERN drops the seconds, so the field only ever holds minute
                        // precision.
                        inputDate.setText(new SimpleDateFormat(PATTERN).format(picked.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // Returned already showing, so the caller can keep it or dismiss it.
        return dialog;
    }
}

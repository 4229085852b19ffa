/*
 * Builds the current month as a flat list of cells for a GridView. The cells are seven weekday
 * headers, then blank cells up to the weekday of the 1st, then one cell per day. A parallel list
 * records which cells get the signed color. The sign-in values are read once in onCreate from the
 * stored login JSON.
 */
package net.zalnemex.zhinengwei.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;

import org.apache.commons.collections.MapUtils;

/**
 * 签到日历: this month, with the days of the current sign-in streak marked. The streak comes from
 * the stored login data: series_sign days ending today when today_sign is non-zero, else ending
 * yesterday.
 */
public class CanlendarActivity extends Activity {

    /**
     * Starts on Sunday to match the blank count, which is measured from Calendar.SUNDAY.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canlendar);
        ((TextView) findViewById(R.id.title_tv_menu)).setText(getString(R.string.fanhui));
        ((TextView) findViewById(R.id.title_topbar)).setText(getString(R.string.qiandaorili));
        findViewById(R.id.title_layout_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Map<String, Object> login = JsonUtils.fromJsonToCaseInsensitiveMap(
                SystemConfigFactory.getInstance(this).getSystemConfig().getjsonResult());
        // Keys are matched case-insensitively; a missing value counts as 0, which marks no day.
        int seriesSign = MapUtils.getIntValue(login, "series_sign", 0);
        boolean signedToday = MapUtils.getIntValue(login, "today_sign", 0) != 0;

        Calendar cal = Calendar.getInstance();
        int today = cal.get(Calendar.DAY_OF_MONTH);
        // Example: today is the 10th and series_sign is 3. If signed today, days 8 to 10 are
        // marked; if not, days 7 to 9. When the streak began last month, firstSigned drops to 0 or
        // below and marking starts at day 1. On the 1st without today's sign-in, lastSigned is 0
        // and nothing is marked.
        int lastSigned = signedToday ? today : today - 1;
        int firstSigned = lastSigned - seriesSign + 1;
        ((TextView) findViewById(R.id.canlendar_month)).setText(
                cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月");

        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so this gives 0 to 6 leading blanks; a
        // month starting on a Wednesday gets 3.
        int blank = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        final List<String> cells = new ArrayList<>();
        // Kept index-aligned with cells: every add to one list is paired with an add to the other,
        // headers and blanks included.
        final List<Boolean> signed = new ArrayList<>();
        for (String w : WEEK) {
            cells.add(w);
            signed.add(false);
        }
        for (int i = 0; i < blank; i++) {
            cells.add("");
            signed.add(false);
        }
        for (int d = 1; d <= days; d++) {
            cells.add(String.valueOf(d));
            signed.add(seriesSign > 0 && d >= firstSigned && d <= lastSigned);
        }

        ((GridView) findViewById(R.id.canlendar_grid)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return cells.size();
            }

            @Override
            public Object getItem(int position) {
                return cells.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views are reused, so every property is set again below. The background
                // returns to 0 (transparent) for unsigned cells; otherwise a recycled signed cell
                // would keep its color.
                TextView tv = convertView == null ? new TextView(CanlendarActivity.this) : (TextView) convertView;
                tv.setGravity(Gravity.CENTER);
                // The padding is in pixels, not dp.
                tv.setPadding(0, 16, 0, 16);
                tv.setText(cells.get(position));
                tv.setBackgroundColor(signed.get(position)
                        ? getResources().getColor(R.color.canlendar_signed) : 0);
                return tv;
            }
        });
    }
}

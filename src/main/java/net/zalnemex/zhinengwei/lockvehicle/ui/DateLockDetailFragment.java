/*
 * Lets the user choose one date and hands it to an OnDateSettingListener. onAttach requires the
 * host context to be that listener and throws otherwise; onViewCreated finds the views and fills
 * the date field and label with today's date, or with the lockpara of a LockSetDetail passed as
 * JSON under the argument locksetdetail. Tapping the field opens a date picker that writes
 * yyyy-MM-dd text back, and the OK button sends the field's text to the listener.
 */
package net.zalnemex.zhinengwei.lockvehicle.ui;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.lockvehicle.bean.LockSetDetail;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

/**
 * 选择日期设置
 */
public class DateLockDetailFragment extends Fragment implements View.OnClickListener {


    /**
     * Android re-creates fragments through this public no-argument constructor, so inputs must go
     * through arguments.
     */
    public DateLockDetailFragment() {
        // Required empty public constructor
    }

    private EditText edDate;
    private Button btnOk;
    /**
     * Set from the context in onAttach and cleared in onDetach; a listener given through
     * setOnDateSettingListener before attaching is replaced by onAttach.
     */
    private OnDateSettingListener mListener;
    private String setDate;
    private LockSetDetail lockSetDetail;
    private TextView fragment_work_hours_dtail_tv_workhour;

    /**
     * Sets no arguments, so the fragment shows today's date unless the caller adds a locksetdetail
     * argument.
     */
    public static DateLockDetailFragment newInstance() {
        DateLockDetailFragment fragment = new DateLockDetailFragment();


        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_lock_detail, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edDate = (EditText) view.findViewById(R.id.fragment_date_lock_detail_ed_date);
        btnOk = (Button) view.findViewById(R.id.fragment_date_lock_detail_btn_ok);
        fragment_work_hours_dtail_tv_workhour = (TextView) view.findViewById(R.id.fragment_work_hours_dtail_tv_workhour);

        edDate.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        String format = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
      
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("locksetdetail")) {
            // The stored lockpara text replaces today's date as is, with no check of its format.
            lockSetDetail = (LockSetDetail) ParseJosnUtil.JsontoBean(arguments.getString("locksetdetail"), LockSetDetail.class);
            format = lockSetDetail.getLockpara();
        }
        edDate.setText(format);

        // The label shows the same text as the field, behind a prefix.
        format= "当前日期:" + format;
        fragment_work_hours_dtail_tv_workhour.setText(format);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDateSettingListener) {
            mListener = (OnDateSettingListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_date_lock_detail_ed_date:
                Calendar ca1 = Calendar.getInstance();
                // The picker always opens on today, not on the date in the field; the month is
                // zero-based, so 1 is added before month and day are padded to two digits.
                DatePickerDialog selectDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                String date = String.format("%d-%02d-%02d", view.getYear(),
                                                view.getMonth() + 1, view.getDayOfMonth()
                                );
                                edDate.setText(date);

                            }
                        }, ca1.get(Calendar.YEAR), ca1.get(Calendar.MONTH),
                        ca1.get(Calendar.DATE));
                selectDialog.show();
                break;
            case R.id.fragment_date_lock_detail_btn_ok:
                // The field text is passed unchecked; after onDetach the listener is null and the
                // tap does nothing.
                if (mListener != null) {
                    String shortInfi = edDate.getText().toString();

                    mListener.OnDateSetting(shortInfi);
                }
                break;
        }
    }

    /**
     * Replaces the listener; onAttach and onDetach still overwrite it later in the lifecycle.
     */
    public void setOnDateSettingListener(OnDateSettingListener listener) {

        mListener = listener;
    }

    public interface OnDateSettingListener {
        void OnDateSetting(String date);
    }

}

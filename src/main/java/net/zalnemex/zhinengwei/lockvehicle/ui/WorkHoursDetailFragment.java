/*
 * Lets the user enter work hours for a vehicle lock setting and passes the entered text to a
 * registered listener. onViewCreated reads optional JSON arguments: a lock setting detail whose
 * lockpara prefills the input, and a vehicle item whose work time is formatted into a label.
 * Pressing OK with a listener set either shows a toast for empty input or calls the listener. The
 * host must call setOnWorkHourSettingListener for OK to have any effect.
 */
package net.zalnemex.zhinengwei.lockvehicle.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.lockvehicle.bean.LockSetDetail;
import net.zalnemex.zhinengwei.lockvehicle.bean.VehilcleItem;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.apache.commons.lang.StringUtils;

public class WorkHoursDetailFragment extends Fragment implements View.OnClickListener{

    private EditText edWorkHours;
    private TextView fragment_work_hours_dtail_tv_workhour;
    private Button  btnOk;


    /**
     * Null until setOnWorkHourSettingListener is called; while it is null, OK does nothing, not
     * even the empty-input toast.
     */
    private OnWorkHourSettingListener mListener=null;
    private LockSetDetail lockSetDetail;

    public static WorkHoursDetailFragment newInstance() {
        WorkHoursDetailFragment fragment = new WorkHoursDetailFragment();      
        return fragment;
    }

    public WorkHoursDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_work_hours_detail, container, false);
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edWorkHours = (EditText)view.findViewById(R.id.fragment_work_hours_detail_ed_workhours);
        btnOk = (Button) view.findViewById(R.id.fragment_work_hours_detail_btn_ok);
        fragment_work_hours_dtail_tv_workhour= (TextView) view.findViewById(R.id.fragment_work_hours_dtail_tv_workhour);
        btnOk.setOnClickListener(this);
        Bundle data = getArguments();
        if(data!=null){
        if(data.containsKey("locksetdetail")) {
            String lockdetail = data.getString("locksetdetail");
            // The detail is parsed from the JSON string under locksetdetail, and its lockpara is
            // placed in the input as the current value.
            lockSetDetail=(LockSetDetail)ParseJosnUtil.JsontoBean(lockdetail,LockSetDetail.class);
            edWorkHours.setText(lockSetDetail.getLockpara());
         }
        if(data.containsKey("velitem")){
           String vehilcleItem=data.getString("velitem");
           VehilcleItem item=(VehilcleItem)ParseJosnUtil.JsontoBean(vehilcleItem,VehilcleItem.class);
           // When the vehicle's work time is empty, the null-value string is formatted into the
           // label instead.
           String worktime =String.format(getString(R.string.string_work_hours_detail_fragment_work_hour), StringUtils.isEmpty(item.getVcl_worktime())?getActivity().getString(R.string.string_null_value): item.getVcl_worktime());
           fragment_work_hours_dtail_tv_workhour.setText(worktime);
        }
    }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_work_hours_detail_btn_ok) {
            if (mListener != null) {
                String workhours=edWorkHours.getText().toString();
                // StringUtils.isEmpty treats null and the empty string as empty; whitespace-only
                // text counts as filled and is passed on.
                if(StringUtils.isEmpty(workhours)){
                    ToastUtil.show(getActivity(),"请填写工作小时数");
                }else {
                    mListener.OnWorkHourSetting(workhours);
                }
            }
        }

    }

    public void setOnWorkHourSettingListener(OnWorkHourSettingListener listener){
        mListener=listener;
    }

    /**
     * Callback to the host; it receives the raw entered text, not parsed as a number.
     */
    public interface OnWorkHourSettingListener {
        void OnWorkHourSetting(String workhours);
    }

}

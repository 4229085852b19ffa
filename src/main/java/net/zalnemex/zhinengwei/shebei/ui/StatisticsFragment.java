package net.zalnemex.zhinengwei.shebei.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.bulb.bases.fragment.FragmentTabAdapter;
import net.zalnemex.zhinengwei.R;

/**
 * 工况 tab of the device screen: operating statistics by month (ShebeiFactoryGongkuangFrament) or
 * by year range (YearFragment), switched by two radio buttons. Both get this fragment's
 * arguments, which carry vcl_kind.
 */
public class StatisticsFragment extends Fragment {

    FragmentTabAdapter tabAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_statistics, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment month = new ShebeiFactoryGongkuangFrament_();
        month.setArguments(getArguments());
        Fragment year = new YearFragment();
        year.setArguments(getArguments());
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(month);
        fragments.add(year);
        RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg_statistics);
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.statistics_content, rg, 0);
    }
}

/*
 * Hosts VehilceListFragment in fl_vehilce_list and passes it MyApplication.mmLockMap, serialized
 * to JSON, under the "mlockmap" argument.
 */
package net.zalnemex.zhinengwei.lockvehicle.ui;

import android.app.Activity;
import android.os.Bundle;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.application.MyApplication;

public class VehilceListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehilce_list);
        // On recreation, the fragment manager restores the fragment added earlier, so adding
        // another would stack a duplicate.
        if (savedInstanceState != null) return;
        VehilceListFragment fragment = new VehilceListFragment();
        String mlockmap = JsonUtils.toJson(MyApplication.mmLockMap);
        Bundle bundle = new Bundle();
        bundle.putString("mlockmap", mlockmap);
        fragment.setArguments(bundle);

        // commitAllowingStateLoss lets the add go through even if the activity state was already
        // saved.
        getFragmentManager().beginTransaction().add(R.id.fl_vehilce_list, fragment).show(fragment).commitAllowingStateLoss();
    }


}

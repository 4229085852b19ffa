/*
 * Screen that hosts a single DetailsFragment_ in its fragment_grade_details container.
 */
package net.zalnemex.zhinengwei.grade;

import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.grade.ui.DetailsFragment;
import net.zalnemex.zhinengwei.grade.ui.DetailsFragment_;

public class GradeDetailsActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_details);
        // Only added on a fresh start; after recreation the fragment manager restores the existing
        // fragment, so adding again would stack a second copy.
        if (savedInstanceState == null) {
        DetailsFragment cp= new DetailsFragment_();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// commitAllowingStateLoss lets the add go ahead even if state was already saved, instead
		// of throwing.
		transaction.add(R.id.fragment_grade_details, cp).show(cp)
		.commitAllowingStateLoss();
        }
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}

/*
 * Shows the fragment_content layout and holds no state or logic of its own.
 */
package net.zalnemex.zhinengwei.main.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zalnemex.zhinengwei.R;

public class ContentFragment extends Fragment{

	public ContentFragment(){}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view=inflater.inflate(R.layout.fragment_content, container,false);
		return view;
	}
	
}

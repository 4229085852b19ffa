/*
 * Hosts up to three tab fragments under a RadioGroup and shows only the tab buttons allowed by the
 * "intentData" JSON argument. Once views are bound, setData stores the "wodeshebei" argument,
 * parses the JSON, and reveals buttons and sets flags for each "fun_list" entry. It then builds
 * the three tab fragments and a FragmentTabAdapter whose starting tab depends on those flags.
 * Clicking the fuwutj button opens FuwutongjiActivity_.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.fragment.FragmentTabAdapter;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.KehubaoxiuFragment;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.KehubaoxiuFragment_;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.PaiGongFragment;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.PaiGongFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;

@EFragment(R.layout.activity_fuwuguanli_fragment)
public class FuWuguanliFragment extends Fragment   {
	@ViewById(R.id.main_tabs_rg)
	RadioGroup  mainRg;
	@ViewById(R.id.fuwuguanli_fuwutj)
	RadioButton fuwuguanli_fuwutj;
	@ViewById(R.id.fuwuguanli_khyuyue)
	RadioButton fuwuguanli_khyuyue;
	@ViewById(R.id.fuwuguanli_fwpg)
	RadioButton fuwuguanli_fwpg;
	@ViewById(R.id.fuwuguanli_wodepg)
	RadioButton fuwuguanli_wodepg;
	@ViewById(R.id.main_tab_content)
	FrameLayout	layout;
	FragmentTabAdapter fragmentAdapter;
	KehubaoxiuFragment khyuyuefragment;
	PaiGongFragment fwpgfragment;
	FuWuguanliWodepgFragment wodepgfragment;
	Map<String,Object> loginMap = new HashMap<>();
	String intentdata;
	public String jihao;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	/**
	 * These 0/1 flags record which fun_list codes were seen and decide the adapter's starting
	 * index.
	 */
	public int chex_on = 0 ;
	public int chexs_on = 0 ;
	public int	chexed_on = 0 ;
	public void bindWidget() {
		// getArguments is null when the fragment was created without arguments; jihao then stays
		// null.
		Bundle bundle  = this.getArguments();
		if(bundle != null) {
			jihao = bundle.getString("wodeshebei",null);

		}
	}
private void refreshWidget() {
		
		
	}
	


	public void initSetData() {
		Bundle bundle  = this.getArguments();
			if (bundle != null){
				// A missing key yields an empty string.
				intentdata = bundle.getString("intentData", "");
				loginMap = JsonUtils.fromJsonToCaseInsensitiveMap(intentdata);
				// If fun_list is absent, an empty list is used, so the loop simply does nothing.
				List<String> strslist = (List<String>) MapUtils.getObject(loginMap, "fun_list", new ArrayList<>());
					// Show the tabs for the function codes granted in "fun_list"
					for(int j=0;j<strslist.size();j++){
						String abc = strslist.get(j);
						switch(abc){
						case "502":
							fuwuguanli_khyuyue.setVisibility(View.VISIBLE);
							fuwuguanli_fwpg.setVisibility(View.VISIBLE);
							chex_on = 1;
							break;
						case "503":
							fuwuguanli_wodepg.setVisibility(View.VISIBLE);
							chexs_on = 1;
							break;
						case "504":
							fuwuguanli_fuwutj.setVisibility(View.VISIBLE); 
							chexed_on = 1;
							break;
						}
					}	
			}			
				// Fragment order in fragmentList gives the tab indices 0, 1 and 2 used below. Only
				// khyuyuefragment receives jihao, under the same "wodeshebei" key.
				khyuyuefragment = new KehubaoxiuFragment_();
				fwpgfragment = new PaiGongFragment_();
				wodepgfragment = new  FuWuguanliWodepgFragment_();
				Bundle bundleqq = new Bundle();
				bundleqq.putString("wodeshebei", jihao);
				khyuyuefragment.setArguments(bundleqq);
				fragmentList.add(khyuyuefragment);
				fragmentList.add(fwpgfragment);
				fragmentList.add(wodepgfragment);
				// With both flags set, the adapter starts at 0; with only 503 it starts at 2
				// (wodepgfragment); with only 502 at 0. With neither, fragmentAdapter is not
				// assigned. Example: fun_list ["503"] gives chexs_on 1 and start index 2.
				if(chex_on ==1 && chexs_on == 1){
					fragmentAdapter = new FragmentTabAdapter(this,fragmentList,R.id.main_tab_content,mainRg,0);
				}else{
					if(chexs_on== 1){
						fragmentAdapter = new FragmentTabAdapter(this,fragmentList,R.id.main_tab_content,mainRg,2);

					}
					if(chex_on == 1){
						fragmentAdapter = new FragmentTabAdapter(this,fragmentList,R.id.main_tab_content,mainRg,0);
					
					
				}
			}
	}
			@AfterViews
			public void setData(){
				// Must run first, because initSetData copies jihao into the khyuyuefragment
				// arguments.
				bindWidget();
				initSetData();
		
	}	
			@Click(R.id.fuwuguanli_fuwutj)
			public void onCheckedChanged( View view) {
			startActivity(FuwutongjiActivity_.intent(getActivity()).get());
							}
		}

package net.zalnemex.zhinengwei.gongkuang.module;

import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.gongkuang.ui.DailidianFrament;

/**
 * List adapter for the agent (代理店) picker. Each row map supplies "salename" for the text and "isCheck" for the tick icon.
 */
public class DailidianAdapter extends GongkuangAdapter {

	public DailidianAdapter(DailidianFrament act, List<Map<String, Object>> list) {
		super(act, list, R.layout.dailixuanze_item, R.id.dailixuanze_tv, R.id.dailixuanze_cb, R.id.dailixuanze_rl, "salename");
	}
}

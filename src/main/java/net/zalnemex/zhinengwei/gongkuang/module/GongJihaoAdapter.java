package net.zalnemex.zhinengwei.gongkuang.module;

import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.gongkuang.ui.GongJihaoxuanzeActivity;

/**
 * List adapter for the machine-model picker. Each row map supplies "vcl_type" for the text and "isCheck" for the tick icon.
 */
public class GongJihaoAdapter extends GongkuangAdapter {

	public GongJihaoAdapter(GongJihaoxuanzeActivity act, List<Map<String, Object>> list) {
		super(act, list, R.layout.jihaoxuanze_item, R.id.jihaoxuanze_tv, R.id.jihaoxuanze_cb, R.id.jihaoxuanze_rl, "vcl_type");
	}
}

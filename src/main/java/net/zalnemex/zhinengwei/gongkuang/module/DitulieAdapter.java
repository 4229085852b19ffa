package net.zalnemex.zhinengwei.gongkuang.module;

import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.gongkuang.ui.DituFrament;

/**
 * List adapter for the province picker. Each row map supplies "ditu" for the text and "isCheck" for the tick icon.
 */
public class DitulieAdapter extends GongkuangAdapter {

	public DitulieAdapter(DituFrament act, List<Map<String, Object>> list) {
		super(act, list, R.layout.ditulie_item, R.id.shengfen_tv, R.id.shengfen_cb, R.id.shengfen_rl, "ditu");
	}
}

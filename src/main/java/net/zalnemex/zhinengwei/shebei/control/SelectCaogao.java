/*
 * Builds a fixed JSON string from two sample records under the key "select", with no outside
 * input. Each record holds the same eight keys with string values. The first record fills them
 * all, while the second leaves s_type_info and is_agency empty.
 */
package net.zalnemex.zhinengwei.shebei.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

public class SelectCaogao {
	
	public static String getcaogao(){
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("s_date", "2015-10-12 12:35");
		map.put("h_date", "2015-11-24");
		map.put("service_id", "1987");
		map.put("s_type", "1");
		map.put("s_type_info", "123");
		map.put("is_agency", "123");
		map.put("reject_reason", "");
		map.put("s_status", "0");
		list.add(map);
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("s_date", "2016-10-12");
		map1.put("h_date", "2016-11-24");
		map1.put("service_id", "2005");
		map1.put("s_type", "2");
		map1.put("s_type_info", "");
		map1.put("is_agency", "");
		map1.put("reject_reason", "");
		map1.put("s_status", "0");
		list.add(map1);
		
		// Wrapping the list gives {"select":[{...},{...}]} instead of a bare array.
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("select", list);
		
		return JsonUtils.toJson(map2);
	}
}

/*
 * Builds lists of map descriptors, one per map image, for a national view, seven regional
 * groupings and single provinces. Each entry is a HashMap holding a drawable resource under "id",
 * a String code under "type" and a display region name under "diqu"; the first entry of each
 * regional list also carries "type1". Every method appends to the one instance list imgs and
 * returns that same list, so a caller wanting only one set of entries needs a fresh instance per
 * call. No method reads, checks or clears what the list already holds.
 */
package net.zalnemex.zhinengwei.gongkuang.module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

public class PupianTianjia {

	/**
	 * Shared result list: every method adds its entries here and returns this same reference, so
	 * entries from earlier calls on the same instance stay in front of the new ones. For example,
	 * calling Quanguo then Dongbei on one instance yields 7 + 3 = 10 entries, with the regional
	 * ones at indexes 7 to 9.
	 */
	List<Map<String, Object>> imgs = new ArrayList<Map<String, Object>>();

	/**
	 * Takes no arguments; the field initializer has already created the empty list, so no method
	 * needs a setup call first.
	 */
	public PupianTianjia() {

	}
	//全国地图图片
	public List<Map<String, Object>> Quanguo() {
		
		// National list: seven entries whose "type" runs through the strings "1" to "7" in order,
		// each paired with the drawable of the same ordinal and the same national "diqu" label.
		// The codes are stored as Strings, not ints, so a reader has to compare them as text.
		Map<String,Object> m1 = new HashMap<String,Object>(); 
        m1.put("id", R.drawable.map_100001); 
        m1.put("type", "1"); 
        m1.put("diqu", "全国");
        
        Map<String,Object> m2 = new HashMap<String,Object>(); 
        m2.put("id", R.drawable.map_100002); 
        m2.put("type", "2"); 
        m2.put("diqu", "全国");
        
        Map<String,Object> m3 = new HashMap<String,Object>(); 
        m3.put("id", R.drawable.map_100003); 
        m3.put("type", "3"); 
        m3.put("diqu", "全国");
        
        Map<String,Object> m4 = new HashMap<String,Object>(); 
        m4.put("id", R.drawable.map_100004); 
        m4.put("type", "4"); 
        m4.put("diqu", "全国");
        
        Map<String,Object> m5 = new HashMap<String,Object>(); 
        m5.put("id", R.drawable.map_100005); 
        m5.put("type", "5"); 
        m5.put("diqu", "全国");
        
        Map<String,Object> m6 = new HashMap<String,Object>(); 
        m6.put("id", R.drawable.map_100006); 
        m6.put("type", "6"); 
        m6.put("diqu", "全国");
        
        Map<String,Object> m7 = new HashMap<String,Object>(); 
        m7.put("id", R.drawable.map_100007); 
        m7.put("type", "7"); 
        m7.put("diqu", "全国");
        

		// Insertion order fixes list position, so on a fresh instance index 0 holds type "1" and
		// index 6 holds type "7"; reordering these adds changes what a caller finds at each index.
		imgs.add(m1);
        imgs.add(m2);
        imgs.add(m3);
        imgs.add(m4);
        imgs.add(m5);
        imgs.add(m6);
        imgs.add(m7);
		// Returns the field itself, not a copy, so later calls on this instance grow the list the
		// caller already holds.
		return imgs;
	}
    
	// 以下为大区地图
	public  List<Map<String, Object>> Dongbei() {
		// In the regional and province lists "type" is a six-digit String equal to the numeric
		// suffix of the drawable name, so in every entry "type" and "id" describe the same image.
		Map<String,Object> m1 = new HashMap<String,Object>(); 
        m1.put("id", R.drawable.map_210000); 
        m1.put("type", "210000");
        // Only this first entry gets "type1"; its value "7" equals the "type" of the seventh
        // national entry, linking this regional list back to the national one. Reading "type1"
        // from the later entries gives null, since they never put that key.
        m1.put("type1", "7");
        m1.put("diqu", "东北地区"); 
        
        Map<String,Object> m2 = new HashMap<String,Object>(); 
        m2.put("id", R.drawable.map_220000); 
        m2.put("type", "220000"); 
        m2.put("diqu", "东北地区");
        
        Map<String,Object> m3 = new HashMap<String,Object>(); 
        m3.put("id", R.drawable.map_230000); 
        m3.put("type", "230000"); 
        m3.put("diqu", "东北地区");
		// Three entries added in the order 210000, 220000, 230000. Each region method below
		// follows the same pattern: build all the maps first, then add them in a block at the end.
		imgs.add(m1);
		imgs.add(m2);
		imgs.add(m3);
		
		return imgs;
	}

	// 以下为省级界面的地图
	public  List<Map<String, Object>> Jilin() {
        // Province methods add exactly one entry whose "id" and "type" repeat the matching entry
        // of the regional list, with a province-specific "diqu" in place of the region name and no
        // "type1" key.
        Map<String,Object> m1 = new HashMap<String,Object>(); 
        m1.put("id", R.drawable.map_220000); 
        m1.put("type", "220000"); 
        m1.put("diqu", "吉林地区");
		
        imgs.add(m1);
		return imgs;

	}
	/**
	 * Reuses the first Dongbei image and code, 210000, so on fresh instances index 0 here and
	 * index 0 of Dongbei show the same drawable.
	 */
	public  List<Map<String, Object>> Liaoning() {
        Map<String,Object> m1 = new HashMap<String,Object>(); 
        m1.put("id", R.drawable.map_210000); 
        m1.put("type", "210000"); 
        m1.put("diqu", "辽宁地区");
		
        imgs.add(m1);
		return imgs;
	}
	public  List<Map<String, Object>> Heilongjiang() {
        Map<String,Object> m1 = new HashMap<String,Object>(); 
        m1.put("id", R.drawable.map_230000); 
        m1.put("type", "230000"); 
        m1.put("diqu", "黑龙江地区");
		
        imgs.add(m1);
		return imgs;
	}
	
	
	// 华东地区
	public  List<Map<String, Object>> Huadong() {
		// The first entry of this region carries "type1" "1", pointing at the first national
		// entry; the region builds six images.
		Map<String,Object> m1 = new HashMap<String,Object>(); 
        m1.put("id", R.drawable.map_310000); 
        m1.put("type", "310000"); 
        m1.put("type1", "1");
        m1.put("diqu", "华东地区"); 
        
        Map<String,Object> m2 = new HashMap<String,Object>(); 
        m2.put("id", R.drawable.map_320000); 
        m2.put("type", "320000"); 
        m2.put("diqu", "华东地区"); 
        
        Map<String,Object> m3 = new HashMap<String,Object>(); 
        m3.put("id", R.drawable.map_330000); 
        m3.put("type", "330000"); 
        m3.put("diqu", "华东地区"); 
        
        Map<String,Object> m4 = new HashMap<String,Object>(); 
        m4.put("id", R.drawable.map_340000); 
        m4.put("type", "340000"); 
        m4.put("diqu", "华东地区"); 
        
        Map<String,Object> m5 = new HashMap<String,Object>(); 
        m5.put("id", R.drawable.map_350000); 
        m5.put("type", "350000"); 
        m5.put("diqu", "华东地区"); 
        
        Map<String,Object> m6 = new HashMap<String,Object>(); 
        m6.put("id", R.drawable.map_370000); 
        m6.put("type", "370000"); 
        m6.put("diqu", "华东地区"); 
		
        // Six adds in code order 310000 to 370000, so the list grows by six per call.
        imgs.add(m1);
		imgs.add(m2);
		imgs.add(m3);
		imgs.add(m4);
		imgs.add(m5);
		imgs.add(m6);
		
		return imgs;
	}
	/**
	 * Same single-entry pattern as the other provinces; the image and code equal the first Huadong
	 * entry and only "diqu" differs.
	 */
	public  List<Map<String, Object>> Shanghai() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_310000); 
	        m1.put("type", "310000"); 
	        m1.put("diqu", "上海地区");

	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Jiangsu() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_320000); 
	        m1.put("type", "320000"); 
	        m1.put("diqu", "江苏地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Zhejiang() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_330000); 
	        m1.put("type", "330000"); 
	        m1.put("diqu", "浙江地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Anhui() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_340000); 
	        m1.put("type", "340000"); 
	        m1.put("diqu", "安徽地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Fujian() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_350000); 
	        m1.put("type", "350000"); 
	        m1.put("diqu", "福建地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Shandong() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_370000); 
	        m1.put("type", "370000"); 
	        m1.put("diqu", "山东地区");
	        imgs.add(m1);
		return imgs;
	}
	
	
	//华南地区
	public  List<Map<String, Object>> Huanan() {
		// "type1" "3" ties this region to the third national entry.
		Map<String,Object> m1 = new HashMap<String,Object>(); 
        m1.put("id", R.drawable.map_440000); 
        m1.put("type", "440000"); 
        m1.put("type1", "3");
        m1.put("diqu", "华南地区"); 
        
        Map<String,Object> m2 = new HashMap<String,Object>(); 
        m2.put("id", R.drawable.map_450000); 
        m2.put("type", "450000"); 
        m2.put("diqu", "华南地区"); 
        
        Map<String,Object> m3 = new HashMap<String,Object>(); 
        m3.put("id", R.drawable.map_460000); 
        m3.put("type", "460000"); 
        m3.put("diqu", "华南地区"); 
        
        Map<String,Object> m5 = new HashMap<String,Object>(); 
        m5.put("id", R.drawable.map_460000); 
        m5.put("type", "460000"); 
        m5.put("diqu", "华南地区"); 
		
        imgs.add(m1);
		imgs.add(m2);
		imgs.add(m3);
		imgs.add(m5);
		
		return imgs;
	}

	/**
	 * The province entries for this region mirror Huanan's codes 440000, 450000 and 460000, one
	 * per method.
	 */
	public  List<Map<String, Object>> Guangdong() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_440000); 
	        m1.put("type", "440000"); 
	        m1.put("diqu", "广东地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Guangxi() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_450000); 
	        m1.put("type", "450000");  
	        m1.put("diqu", "广西地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Hainan() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_460000); 
	        m1.put("type", "460000"); 
	        m1.put("diqu", "海南地区");
	        imgs.add(m1);
		return imgs;
	}
	
	//华北地区 

	public  List<Map<String, Object>> Huabei() {
        // "type1" "4" here; the sixth entry uses drawable 410000 under the same regional "diqu" as
        // the other five.
        Map<String,Object> m1 = new HashMap<String,Object>(); 
        m1.put("id", R.drawable.map_110000); 
        m1.put("type", "110000"); 
        m1.put("type1", "4");
        m1.put("diqu", "华北地区"); 
        
        Map<String,Object> m2 = new HashMap<String,Object>(); 
        m2.put("id", R.drawable.map_120000); 
        m2.put("type", "120000"); 
        m2.put("diqu", "华北地区"); 
        
        Map<String,Object> m3 = new HashMap<String,Object>(); 
        m3.put("id", R.drawable.map_130000); 
        m3.put("type", "130000"); 
        m3.put("diqu", "华北地区"); 
        
        Map<String,Object> m4 = new HashMap<String,Object>(); 
        m4.put("id", R.drawable.map_140000); 
        m4.put("type", "140000"); 
        m4.put("diqu", "华北地区"); 
        
        Map<String,Object> m5 = new HashMap<String,Object>(); 
        m5.put("id", R.drawable.map_150000); 
        m5.put("type", "150000"); 
        m5.put("diqu", "华北地区"); 
        
        Map<String,Object> m6 = new HashMap<String,Object>(); 
        m6.put("id", R.drawable.map_410000); 
        m6.put("type", "410000"); 
        m6.put("diqu", "华北地区"); 
		
        // Six adds in the order built above, so index 5 of this batch is the 410000 entry.
        imgs.add(m1);
		imgs.add(m2);
		imgs.add(m3);
		imgs.add(m4);
		imgs.add(m5);
		imgs.add(m6);
		
		return imgs;
	}

	public  List<Map<String, Object>> Beijing() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_110000); 
	        m1.put("type", "110000"); 
	        m1.put("diqu", "北京地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Tianjin() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_120000); 
	        m1.put("type", "120000"); 
	        m1.put("diqu", "天津地区");
	        imgs.add(m1);
		return imgs;
	}

	/**
	 * Hebei repeats the third Huabei entry, 130000, with its own "diqu".
	 */
	public  List<Map<String, Object>> Hebei() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_130000); 
	        m1.put("type", "130000"); 
	        m1.put("diqu", "河北地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Shanxi() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_140000); 
	        m1.put("type", "140000"); 
	        m1.put("diqu", "山西地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Neimenggu() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_150000); 
	        m1.put("type", "150000"); 
	        m1.put("diqu", "内蒙古地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Henan() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_410000); 
	        m1.put("type", "410000"); 
	        m1.put("diqu", "河南地区");
	        imgs.add(m1);
		return imgs;
	}

	//西北地区

	public  List<Map<String, Object>> Xibei() {
        // Here "type1" is put before "type"; a HashMap keeps no insertion order, so the entry has
        // the same content as if the puts were swapped.
        Map<String,Object> m1 = new HashMap<String,Object>(); 
        m1.put("id", R.drawable.map_610000); 
        m1.put("type1","6"); 
        m1.put("type", "610000"); 
        m1.put("diqu", "西北地区"); 
        
        Map<String,Object> m2 = new HashMap<String,Object>(); 
        m2.put("id", R.drawable.map_620000); 
        m2.put("type", "620000"); 
        m2.put("diqu", "西北地区"); 
        
        Map<String,Object> m3 = new HashMap<String,Object>(); 
        m3.put("id", R.drawable.map_630000); 
        m3.put("type", "630000"); 
        m3.put("diqu", "西北地区"); 
        
        Map<String,Object> m4 = new HashMap<String,Object>(); 
        m4.put("id", R.drawable.map_640000); 
        m4.put("type", "640000"); 
        m4.put("diqu", "西北地区"); 
        
        Map<String,Object> m5 = new HashMap<String,Object>(); 
        m5.put("id", R.drawable.map_650000); 
        m5.put("type", "650000"); 
        m5.put("diqu", "西北地区"); 
		
        // Five entries, 610000 to 650000 in steps of 10000, added in that order.
        imgs.add(m1);
		imgs.add(m2);
		imgs.add(m3);
		imgs.add(m4);
		imgs.add(m5);
		
		return imgs;
	}

	/**
	 * Uses the first Xibei image and code, 610000, with its own "diqu".
	 */
	public  List<Map<String, Object>> Shaxi() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_610000); 
	        m1.put("type", "610000"); 
	        m1.put("diqu", "陕西地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Gansu() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_620000); 
	        m1.put("type", "620000"); 
	        m1.put("diqu", "甘肃地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Qinghai() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_630000); 
	        m1.put("type", "630000"); 
	        m1.put("diqu", "青海地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Ningxia() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_640000); 
	        m1.put("type", "640000"); 
	        m1.put("diqu", "宁夏地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Xinjiang() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_650000); 
	        m1.put("type", "650000");
	        m1.put("diqu", "新疆地区");
	        imgs.add(m1);
		return imgs;
	}
	
	
	//西南地区

	public  List<Map<String, Object>> Xinan() {
		// "type1" "5" ties this region to the fifth national entry.
		Map<String,Object> m1 = new HashMap<String,Object>(); 
        m1.put("id", R.drawable.map_500000); 
        m1.put("type", "500000");
        m1.put("type1", "5"); 
        m1.put("diqu", "西南地区"); 
        
        Map<String,Object> m2 = new HashMap<String,Object>(); 
        m2.put("id", R.drawable.map_510000); 
        m2.put("type", "510000"); 
        m2.put("diqu", "西南地区"); 
        
        Map<String,Object> m3 = new HashMap<String,Object>(); 
        m3.put("id", R.drawable.map_520000); 
        m3.put("type", "520000"); 
        m3.put("diqu", "西南地区"); 
        
        Map<String,Object> m4 = new HashMap<String,Object>(); 
        m4.put("id", R.drawable.map_530000); 
        m4.put("type", "530000"); 
        m4.put("diqu", "西南地区"); 
        
        Map<String,Object> m5 = new HashMap<String,Object>(); 
        m5.put("id", R.drawable.map_540000); 
        m5.put("type", "540000"); 
        m5.put("diqu", "西南地区"); 
		
        // Five adds, 500000 through 540000, following the build order.
        imgs.add(m1);
		imgs.add(m2);
		imgs.add(m3);
		imgs.add(m4);
		imgs.add(m5);
		
		return imgs;
	}

	/**
	 * Reuses the first Xinan code, 500000, with a single entry like the other provinces.
	 */
	public  List<Map<String, Object>> Chongqing() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_500000); 
	        m1.put("type", "500000"); 
	        m1.put("diqu", "重庆地区");
	        imgs.add(m1);
	    return imgs;
	}

	public  List<Map<String, Object>> Sichuan() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_510000); 
	        m1.put("type", "510000"); 
	        m1.put("diqu", "四川地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Guizhou() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_520000); 
	        m1.put("type", "520000"); 
	        m1.put("diqu", "贵州地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Yunnan() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_530000); 
	        m1.put("type", "530000"); 
	        m1.put("diqu", "云南地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Xizang() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_540000); 
	        m1.put("type", "540000");
	        m1.put("diqu", "西藏地区");
	        imgs.add(m1);
		return imgs;
	}


	//华中地区

	public  List<Map<String, Object>> Huazhong() {
		// "type1" "2" here; across the seven regions the "type1" values "1" to "7" each appear
		// once, so every national entry is linked to exactly one regional list.
		Map<String,Object> m1 = new HashMap<String,Object>(); 
        m1.put("id", R.drawable.map_360000); 
        m1.put("type", "360000"); 
        m1.put("type1", "2");
        m1.put("diqu", "华中地区"); 
        
        Map<String,Object> m2 = new HashMap<String,Object>(); 
        m2.put("id", R.drawable.map_420000); 
        m2.put("type", "420000"); 
        m2.put("diqu", "华中地区"); 
        
        Map<String,Object> m3 = new HashMap<String,Object>(); 
        m3.put("id", R.drawable.map_430000); 
        m3.put("type", "430000"); 
        m3.put("diqu", "华中地区");
        
        // Three adds, 360000, 420000, 430000; the province methods below repeat these one at a
        // time.
        imgs.add(m1);
		imgs.add(m2);
		imgs.add(m3);
		
		return imgs;
	}
	/**
	 * Jiangxi, Hubei and Hunan each return one Huazhong image under their own "diqu".
	 */
	public  List<Map<String, Object>> Jiangxi() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_360000); 
	        m1.put("type", "360000");
	        m1.put("diqu", "江西地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Hubei() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_420000); 
	        m1.put("type", "420000"); 
	        m1.put("diqu", "湖北地区");
	        imgs.add(m1);
		return imgs;
	}

	public  List<Map<String, Object>> Hunan() {
		Map<String,Object> m1 = new HashMap<String,Object>(); 
	        m1.put("id", R.drawable.map_430000); 
	        m1.put("type", "430000"); 
	        m1.put("diqu", "湖南地区");
	        imgs.add(m1);
		// Like every method here, returns the accumulated list, so on a reused instance the new
		// entry is last, not first.
		return imgs;
	}
}

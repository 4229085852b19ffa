package net.zalnemex.zhinengwei.gongkuang.module;

/**
 * Display names of the area codes the map picker passes: 0 the whole country, 1-7 (and the map
 * markers 100001-100007) the seven regions in the order of DiquxuenzeActivity, and the six-digit
 * province codes of DituFrament.
 */
public class DituType {

	/**
	 * Returns the name of an area code, or "" for a code that names no area.
	 */
	public static String getDituType(int code) {
		switch (code) {
		case 0:
			return "全国";
		case 1:
		case 100001:
			return "华东地区";
		case 2:
		case 100002:
			return "华中地区";
		case 3:
		case 100003:
			return "华南地区";
		case 4:
		case 100004:
			return "华北地区";
		case 5:
		case 100005:
			return "西南地区";
		case 6:
		case 100006:
			return "西北地区";
		case 7:
		case 100007:
			return "东北地区";
		case 110000:
			return "北京";
		case 120000:
			return "天津";
		case 130000:
			return "河北";
		case 140000:
			return "山西";
		case 150000:
			return "内蒙古";
		case 210000:
			return "辽宁";
		case 220000:
			return "吉林";
		case 230000:
			return "黑龙江";
		case 310000:
			return "上海";
		case 320000:
			return "江苏";
		case 330000:
			return "浙江";
		case 340000:
			return "安徽";
		case 350000:
			return "福建";
		case 360000:
			return "江西";
		case 370000:
			return "山东";
		case 410000:
			return "河南";
		case 420000:
			return "湖北";
		case 430000:
			return "湖南";
		case 440000:
			return "广东";
		case 450000:
			return "广西";
		case 460000:
			return "海南";
		case 500000:
			return "重庆";
		case 510000:
			return "四川";
		case 520000:
			return "贵州";
		case 530000:
			return "云南";
		case 540000:
			return "西藏";
		case 610000:
			return "陕西";
		case 620000:
			return "甘肃";
		case 630000:
			return "青海";
		case 640000:
			return "宁夏";
		case 650000:
			return "新疆";
		case 710000:
			return "台湾";
		case 810000:
			return "香港";
		case 820000:
			return "澳门";
		default:
			return "";
		}
	}
}

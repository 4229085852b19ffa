/*
 * Converts between nested Java maps and org.json objects in both directions. getJson walks a map
 * recursively, turning Lists into JSONArrays of objects and nested Maps into JSONObjects;
 * getJsonStr wraps it and falls back to toString. getMap does the reverse, turning JSONArrays into
 * lists and nested JSONObjects into maps. Its String overload treats a null or empty string as an
 * empty object.
 */
package net.zalnemex.zhinengwei.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json {
	public static String getJsonStr(Object object) {
		if (object instanceof Map) {
			JSONObject json;
			Map<String, Object> map = (Map<String, Object>) object;
			try {
				json = getJson(map);
				return json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
				// When a value cannot be put (JSONObject rejects NaN and infinite numbers), the
				// map's own toString is returned instead of JSON.
				return object.toString();
			}
		}else{
			return object.toString();
		}
	}

	public static JSONObject getJson(Map<String, Object> map) throws JSONException {
		Iterator<String> iter = map.keySet().iterator();
		JSONObject json = new JSONObject();
		while(iter.hasNext()){
			String key = iter.next();
			if(map.get(key)instanceof List){
				JSONArray array = new JSONArray();
				// Each element of a List value is treated as a map and becomes a JSONObject inside
				// the array.
				List<Map<String,Object>> arrayList = (List<Map<String, Object>>) map.get(key);
				for(int j = 0;j<arrayList.size(); j++){
					array.put(getJson(arrayList.get(j)));
				}
				json.put(key, array);
			}else if(map.get(key) instanceof Map){
				json.put(key, getJson((Map<String, Object>) map.get(key)));
			}else{
				json.put(key, map.get(key));
			}
		}
		return json;
	}

	/**
	 * 通过Json构建Map
	 * @param str
	 * @return
	 * @throws JSONException
     */
	public static Map<String, Object> getMap(String str) throws JSONException{
		JSONObject jsonObject ;
		if(TextUtils.isEmpty(str)){
			jsonObject = new JSONObject();
		}else{
			jsonObject = new JSONObject(str);
		}
		return getMap(jsonObject);
	}

	/**
	 * 通过JSONObject构建Map
	 * @param json
	 * @return
	 * @throws JSONException
     */
	public static Map<String, Object> getMap(JSONObject json) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> iter = json.keys();
		while (iter.hasNext()) {
			String key = iter.next();
			Object value;
			Object obj = json.get(key);
			if(obj instanceof JSONArray){
				JSONArray array = (JSONArray) obj;
				value = new ArrayList<Map<String,String>>();
				for(int j = 0;j<array.length();j++){
					// Elements that are objects become maps. Any other element (number, string,
					// null) makes getJSONObject throw, and its string form is stored instead, so
					// [1,{"a":2}] becomes ["1", {a=2}].
					try {
						((List) value).add(getMap((JSONObject) array.getJSONObject(j)));
					} catch(JSONException e){
						((List) value).add(array.get(j).toString());
					}
				}
				map.put(key, value);
			}else if(obj instanceof JSONObject){
				value = getMap((JSONObject) obj);
				map.put(key, value);
			}else{
				value = obj;
				map.put(key, value);
			}
		}
		return map;
	}

}

package net.zalnemex.bulb.androidstandard.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;

/**
 * JSON text to and from maps, lists and beans (Gson underneath).
 * <p>
 * Reading: an object becomes a mutable Map (nested objects too), an array an ArrayList, JSON null
 * a null value. A null or blank text gives an empty map; text that is not a JSON object throws
 * JsonSyntaxException (a RuntimeException). Numbers: callers read them with MapUtils.getString,
 * getIntValue/getInteger/getLongValue/getDoubleValue and toString(), and compare the strings
 * with "200", "1" and the like; so a number written without fraction or exponent is read as
 * Integer (Long when it does not fit), anything else as Double. "200" then reads back as "200",
 * not "200.0".
 */
public class JsonUtils {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/**
	 * Keys are matched ignoring case (commons CaseInsensitiveMap), in nested objects too. The value
	 * type follows the caller's variable (values are as described above whatever it says).
	 */
	@SuppressWarnings("unchecked")
	public static <V> Map<String, V> fromJsonToCaseInsensitiveMap(String json) {
		return (Map<String, V>) parseObject(json, true);
	}

	@SuppressWarnings("unchecked")
	public static <V> Map<String, V> fromJsonToHashMap(String json) {
		return (Map<String, V>) parseObject(json, false);
	}

	public static <V> Map<String, V> fromJsonToMap(String json) {
		return fromJsonToHashMap(json);
	}

	/** Maps, lists and beans; null values are left out. */
	public static String toJson(Object obj) {
		return GSON.toJson(obj);
	}

	private static Object parseObject(String json, boolean caseInsensitive) {
		if (StringUtils.isBlank(json)) {
			return newMap(caseInsensitive);
		}
		JsonElement root = JsonParser.parseString(json);
		if (!root.isJsonObject()) {
			throw new JsonSyntaxException("not a JSON object: " + StringUtils.abbreviate(json, 100));
		}
		return toJava(root, caseInsensitive);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> newMap(boolean caseInsensitive) {
		return caseInsensitive ? new CaseInsensitiveMap() : new HashMap<String, Object>();
	}

	private static Object toJava(JsonElement e, boolean caseInsensitive) {
		if (e == null || e.isJsonNull()) {
			return null;
		}
		if (e.isJsonObject()) {
			Map<String, Object> map = newMap(caseInsensitive);
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				map.put(en.getKey(), toJava(en.getValue(), caseInsensitive));
			}
			return map;
		}
		if (e.isJsonArray()) {
			List<Object> list = new ArrayList<Object>();
			for (JsonElement item : e.getAsJsonArray()) {
				list.add(toJava(item, caseInsensitive));
			}
			return list;
		}
		JsonPrimitive p = e.getAsJsonPrimitive();
		if (p.isBoolean()) {
			return p.getAsBoolean();
		}
		if (p.isNumber()) {
			return toNumber(p.getAsString());
		}
		return p.getAsString();
	}

	private static Number toNumber(String s) {
		if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
			try {
				return Integer.valueOf(s);
			} catch (NumberFormatException ignored) {
			}
			try {
				return Long.valueOf(s);
			} catch (NumberFormatException ignored) {
			}
		}
		return Double.valueOf(s);
	}
}

/*
 * Copies values between an activity's annotated widget fields and a map held in another annotated
 * field of the same activity, using reflection. getRootMap finds the map, then autoGetValue pushes
 * map values into the widgets and autoSaveValue pulls widget values back into the map. Both key
 * each widget by the path of its RelationToRootMap annotation. Only fields declared on the
 * activity's own class are seen, not inherited ones. A widget field whose value is not an
 * EditText, CheckBox, RadioButton or other TextView stops the pass with an exception.
 */
package net.zalnemex.bulb.androidstandard.ui.autoFillValue;

import android.app.Activity;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;

public class AutoFillValue {
	private static String logTag = AutoFillValue.class.getSimpleName();

	/**
	 * 获取根Map对象
	 */
	private Map<String, Object> getRootMap(Activity activity) 
			throws IllegalArgumentException, IllegalAccessException {
		// Stays null when no RootMap field holds a Map; a field whose value is null or not a Map
		// is skipped and the search goes on.
		Map<String, Object> rootMap = null;
		Class<?> activityClass = activity.getClass();
		Field[] fields = activityClass.getDeclaredFields();
		//得到根Map对象，这个根Map对象用于与所有的Widget绑定
		for (Field field : fields) {
			if (!field.isAnnotationPresent(RootMap.class)) {
				continue;
			}

			// 如果field是private，则将其值保存之前的状态，并进行访问
			boolean isAccessible = field.isAccessible();
			field.setAccessible(true);
			// 得到该反射中该Field中存在的值
			Object fieldValue = field.get(activity);
			// 恢复field原有状态
			field.setAccessible(isAccessible);
			if (!(fieldValue instanceof Map<?, ?>)) {
				continue;
			}
			rootMap = (Map<String, Object>) fieldValue;
			// The first matching field wins, and any later RootMap fields are ignored.
			break;
		}
		return rootMap;
	}
	

	public void autoGetValue(Activity activity) throws Exception {
		Class<?> activityClass = activity.getClass();
		Log.d(logTag, "object type is " + activityClass.toString());
		Map<String, Object> rootMap = getRootMap(activity);
		
		Field[] fields = activityClass.getDeclaredFields();
		// MapUtils.isEmpty is true for both null and an empty map, so widgets are left untouched
		// in either case.
		if (MapUtils.isEmpty(rootMap)) {
			return;
		}
		// The new case-insensitive map is filled from rootMap, so a path "UserName" finds the key
		// "username"; only reads follow, so the activity's own map is not changed.
		rootMap = new CaseInsensitiveMap(rootMap);

		for (Field field : fields) {
			//没有关联关系，则跳过该field
			if (!field.isAnnotationPresent(RelationToRootMap.class)) {
				continue;
			}
			
			//得到Field的注解值
			String attachedPath = field.getAnnotation(RelationToRootMap.class).path();
			
			// 如果field是private，则将其值保存之前的状态，并进行访问
			boolean isAccessible = field.isAccessible();
			field.setAccessible(true);
			// 得到该反射中该Field中存在的值
			Object fieldValue = field.get(activity);
			
			// CheckBox与RadioButton也是TextView的子类，需先于TextView判断
			if (fieldValue instanceof EditText) {
				// A missing key yields an empty string, so the field is cleared rather than
				// keeping its old text.
				String value = MapUtils.getString(rootMap, attachedPath, "");
				((EditText) fieldValue).setText(value);
			} else if (fieldValue instanceof CheckBox) {
				// A missing key gives false; the string "true" that autoSaveValue stores is read
				// back as true.
				boolean value = MapUtils.getBooleanValue(rootMap, attachedPath, false);
				((CheckBox) fieldValue).setChecked(value);
			} else if (fieldValue instanceof RadioButton) {
				boolean value = MapUtils.getBooleanValue(rootMap, attachedPath, false);
				((RadioButton) fieldValue).setChecked(value);
			} else if (fieldValue instanceof TextView) {
				String value = MapUtils.getString(rootMap, attachedPath, "");
				((TextView) fieldValue).setText(value);
			} else {
				// Ends the whole pass, so fields later in declaration order are not filled.
				throw new Exception("not support the type " + fieldValue.getClass().getName());
			}
			// 恢复field原有状态
			field.setAccessible(isAccessible);
		}//for (Field field : fields)
	}//public void autoGetValue(Activity activity)
	
	public void autoSaveValue(Activity activity) throws Exception {
		Class<?> activityClass = activity.getClass();
		Log.d(logTag, "object type is " + activityClass.toString());
		// Unlike autoGetValue, the map is not wrapped, so writes go into the very map object held
		// by the activity's field.
		Map<String, Object> rootMap = getRootMap(activity);

		Field[] fields = activityClass.getDeclaredFields();
		// An empty map means nothing is saved, even when widgets hold values.
		if (MapUtils.isEmpty(rootMap)) {
			return;
		}
		
		for (Field field : fields) {
			//没有关联关系，则跳过该field
			if (!field.isAnnotationPresent(RelationToRootMap.class)) {
				continue;
			}
			
			//得到Field的注解值
			String attachedPath = field.getAnnotation(RelationToRootMap.class).path();
			
			// 如果field是private，则将其值保存之前的状态，并进行访问
			boolean isAccessible = field.isAccessible();
			field.setAccessible(true);
			// 得到该反射中该Field中存在的值
			Object fieldValue = field.get(activity);
			
			// CheckBox与RadioButton也是TextView的子类，需先于TextView判断
			if (fieldValue instanceof EditText) {
				// Keys are stored with the exact case of each path, since this map is not
				// case-insensitive.
				rootMap.put(attachedPath, ((EditText) fieldValue).getText().toString());
			} else if (fieldValue instanceof CheckBox) {
				// Stores "true" or "false" as a string, which autoGetValue's getBooleanValue turns
				// back into a boolean.
				rootMap.put(attachedPath, String.valueOf(((CheckBox) fieldValue).isChecked()));
			} else if (fieldValue instanceof RadioButton) {
				rootMap.put(attachedPath, String.valueOf(((RadioButton) fieldValue).isChecked()));
			} else if (fieldValue instanceof TextView) {
				rootMap.put(attachedPath, ((TextView) fieldValue).getText().toString());
			} else {
				throw new Exception("not support the type " + fieldValue.getClass().getName());
			}
			
			// 恢复field原有状态
			field.setAccessible(isAccessible);
		}//for (Field field : fields)
	}//public void autoSaveValue(Activity activity)
}

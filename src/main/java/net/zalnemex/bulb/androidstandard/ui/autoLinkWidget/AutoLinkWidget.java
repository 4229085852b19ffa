/*
 * Assigns views to an activity's fields by reflection. For each field declared on the activity's
 * class and marked RelationToWidget, the annotation's id is looked up with findViewById and the
 * found view is stored in the field. Call this after the layout is set; before that, lookups
 * return null and nothing is assigned.
 */
package net.zalnemex.bulb.androidstandard.ui.autoLinkWidget;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import net.zalnemex.bulb.androidstandard.utils.RelationToWidget;

public class AutoLinkWidget {
	private static String logTag = AutoLinkWidget.class.getSimpleName();
	public void autoLinkWidget(Activity activity) 
		throws SecurityException, NoSuchMethodException, 
		IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		Class<?> activityClass = activity.getClass();
		Log.d(logTag, "object type is " + activityClass.toString());
		Field[] fields = activityClass.getDeclaredFields();
		for (Field field : fields) {
			//没有关联关系，则跳过该field
			if (!field.isAnnotationPresent(RelationToWidget.class)) {
				continue;
			}
			
			//得到Field的注解值
			int fieldId = field.getAnnotation(RelationToWidget.class).id();
			View view = activity.findViewById(fieldId);
			
			// Skips when no view has that id (isInstance(null) is false) or when the view's type
			// does not fit the field, so a mismatch leaves the field unchanged instead of
			// throwing.
			if (!field.getType().isInstance(view)) {
				continue;
			}
			
			// 如果field是private，则将其值保存之前的状态，并进行访问
			boolean isAccessible = field.isAccessible();
			field.setAccessible(true);
			field.set(activity, view);
			field.setAccessible(isAccessible);
		}
		
	}
}

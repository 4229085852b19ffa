/*
 * Static helpers for activities. One links annotated fields to views by id through reflection. The
 * other two start another activity, and one of them also finishes the current activity.
 */
package net.zalnemex.bulb.androidstandard.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class UIUtils {
	private static String logTag = UIUtils.class.getSimpleName();
	/**
	 * Does the same linking as AutoLinkWidget.autoLinkWidget, skipping any field whose view is
	 * missing or of another type, but leaves each set field accessible afterwards.
	 */
	@Deprecated
	public static void makeRelation(Activity activity) 
		throws SecurityException, NoSuchMethodException, 
		IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		Class<?> activityClass = activity.getClass();
		Log.d(logTag, "object type is : " + activityClass.toString());
		Field[] fields = activityClass.getDeclaredFields();
		for (Field field : fields) {
			if (!field.isAnnotationPresent(RelationToWidget.class)) {
				continue;
			}
			
			int fieldId = field.getAnnotation(RelationToWidget.class).id();
			View view = activity.findViewById(fieldId);
			
			if (!field.getType().isInstance(view)) {
				continue;
			}
			
			field.setAccessible(true);
			field.set(activity, view);
		}
	}
	
	
	/**
	 * Starts the target and finishes the caller, so Back does not return to the caller.
	 */
	public static void openNewUI(Activity activity, Class<?> activityClass) {
		Intent intent = new Intent(activity, activityClass);
		activity.startActivity(intent);
		activity.finish();
	}
	
	/**
	 * Starts the target on top of the caller, which stays in the back stack so Back returns to it.
	 */
	public static void coverUI(Activity activity, Class<?> activityClass) {
		Intent intent = new Intent(activity, activityClass);
		activity.startActivity(intent);
	}
}

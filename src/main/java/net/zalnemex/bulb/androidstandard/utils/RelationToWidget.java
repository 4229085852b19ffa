/*
 * Runtime-visible marker that ties a field to a widget; id is the widget's resource id, read
 * through reflection.
 */
package net.zalnemex.bulb.androidstandard.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段与界面控件的关联：id 为控件的资源 id
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RelationToWidget {
	int id();
}

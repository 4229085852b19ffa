/*
 * Runtime-visible marker that ties a field to a value in the root map; path says where that value
 * sits.
 */
package net.zalnemex.bulb.androidstandard.ui.autoFillValue;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件与根Map中的值的关联：path 为值在根Map中的路径
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RelationToRootMap {
	String path();
}

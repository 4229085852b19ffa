package net.zalnemex.bulb.androidstandard.ui.autoFillValue;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记根Map对象，所有控件的值都从这个Map中取得或写回
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RootMap {
}

/*
 * Returns a new ShebeiControlTesImp on each call while flag is false, otherwise null.
 */
package net.zalnemex.zhinengwei.shebei.control;

public class ShebeiControlFactory {
	private static Boolean flag = false;// 是否是单机版本

	public static ShebeiControl getControl() {
		if (flag) {
			return null;
		} else {
			return new ShebeiControlTesImp();
		}
	}
}

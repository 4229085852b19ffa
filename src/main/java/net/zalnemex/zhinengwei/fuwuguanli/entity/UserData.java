/*
 * Exposes one compile-time String constant, which Java copies into every class that reads it.
 */
package net.zalnemex.zhinengwei.fuwuguanli.entity;

public class UserData {

	/**版本号*/
	public static final String VERSION="1.2";

}

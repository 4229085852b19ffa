/*
 * Holds one shared string constant used as a key for a fragment index.
 */
package net.zalnemex.zhinengwei.utils;

public class KeyString {
	/*HomeActivity 跳转至其他多fragment对应frag标识，类别*/
	public static final String FRAGMENTINDEX = "fragmentindex";

}

/*
 * Meizu push receiver that takes all of its behaviour from MeizuPushReceiver and adds nothing.
 */
package net.zalnemex.zhinengwei.push;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
}

/*
 * Returns a new network-backed XiaoxiControl on each call.
 */
package net.zalnemex.zhinengwei.xiaoxi.control;

public class XiaoxiControlFactory {

    public static XiaoxiControl getControl() {
        return new XiaoxiControlTesImp();
    }
}

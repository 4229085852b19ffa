/*
 * Hands out a new ShebeiCallBackControlTesImp on each call; flag is never changed from false, so
 * null is never returned.
 */
package net.zalnemex.zhinengwei.callback.control;

public class CallBackControlFactory {
    private static Boolean flag = false;
    public static ShebeiCallBackControl getControl() {
        return flag?null:new ShebeiCallBackControlTesImp();
    }
}

/*
 * Gives callers a new LingjianyanzhengControlTesImp on every call, typed as the interface.
 */
package net.zalnemex.zhinengwei.lingjianyanzheng.control;

public class LingjianyanzhengControlFactory {

    public static LingjianyanzhengControl getControl() {
        return new LingjianyanzhengControlTesImp();
    }
}

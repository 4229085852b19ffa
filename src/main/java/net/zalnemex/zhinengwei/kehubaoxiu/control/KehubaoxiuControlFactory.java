/*
 * Hands out a new KehubaoxiuControl behind its interface on each call.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.control;

public class KehubaoxiuControlFactory {

    public static IKehubaoxiuControl getControl() {
        IKehubaoxiuControl control = new KehubaoxiuControl();
        return control;
    }
}

package net.zalnemex.zhinengwei.gongkuang.control;

/**
 * 用于获取工况统计Control的类
 *
 */
public class GongkuangControlFactory {

    /**
     * Returns a new GongkuangControlImp on every call; nothing is cached or shared between callers.
     */
    public static GongkuangControl getControl() {

        GongkuangControl controlInterface = new GongkuangControlImp();
        return controlInterface;
    }
}

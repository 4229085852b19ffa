/*
 * Creates a new control on each call; while flag stays true, it is SelfControl.
 */
package net.zalnemex.zhinengwei.self.control;

/**
 * 设备管理中心控制工厂类
 */
public class SelfControlFactory {
    private static Boolean  flag = true;

    public static ISelfControl getControl(){
        return  flag?new SelfControl():new SelfControlTesImp();
    }
}

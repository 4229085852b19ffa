/*
 * Supplies the lock-vehicle control: each getControl call builds and returns a fresh
 * LockVehicleSettingControlImp.
 */
package net.zalnemex.zhinengwei.lockvehicle.control;

/**
 * 用于获取注册Control的类
 *
 */
public class LockVehicleSettingControlFactory {

    public static LockVehicleSettingControl getControl() {

        LockVehicleSettingControl controlInterface = new LockVehicleSettingControlImp();
        return controlInterface;
    }
}

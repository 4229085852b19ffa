/*
 * Returns a new ISettingControl on each call: SettingControlTestImp while the private static flag
 * is true, otherwise SettingControl; the flag starts false and nothing in this class changes it.
 */
package net.zalnemex.zhinengwei.setting.control;

public class SettingControlFactory {

    private static Boolean flag = false;

    /**
     * @return 测试直接直接读取本地数据，不联网取值
     */

    public static ISettingControl getControl() {
        if (flag) {
            return new SettingControlTestImp();
        } else {
            return new SettingControl();
        }
    }

}

/*
 * Supplies the survey control; while the private flag stays false, as set here, each call returns
 * a new test implementation.
 */
package net.zalnemex.zhinengwei.diaochawenjuan.control;

public class DiaochawenjuanControlFactory {
    private static Boolean flag = false;

    public static DiaochawenjuanControl getControl() {
        if (flag){
            return null;
        }else {
            return new DiaochawenjuanControlTesImp();
        }
    }
}

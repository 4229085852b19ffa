/*
 * Returns IFuWuguanliControl when the static flag is true; flag starts false, so
 * FuwuguanliControlTesImp is returned.
 */
package net.zalnemex.zhinengwei.fuwuguanli.control;

public class FuwuguanliControlFactory {

    private static Boolean flag = false;

    public static FuwuguanliControl getControl(){
        if(flag){
            return new IFuWuguanliControl();
        }else{
            return new FuwuguanliControlTesImp();
        }
    }
}

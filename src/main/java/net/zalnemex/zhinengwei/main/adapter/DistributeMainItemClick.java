/*
 * Maps a menu module id string to the screen it opens, using the BaseActivity given at
 * construction as both launch context and permission host. Most ids set a target activity on one
 * Intent and start it at once. "505" first requests storage and camera permissions through
 * PermissionsTool and opens MipcaActivityCapture only from the callback. "0" shows a toast. The
 * handled ids are the ones MainMenueAdapter gives titles and icons.
 */
package net.zalnemex.zhinengwei.main.adapter;

import android.app.Dialog;
import android.content.Intent;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.zhinengwei.base.android.MipcaActivityCapture;
import net.zalnemex.zhinengwei.diaochawenjuan.ui.DiaoChaWenJuanListActivity;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuwutongjiActivity_;
import net.zalnemex.zhinengwei.fuwuguanli.ui.MyDispatchingActivity;
import net.zalnemex.zhinengwei.gongkuang.ui.GongKaungTongJiActivity;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.CustomerRepairActivity;
import net.zalnemex.zhinengwei.lockvehicle.ui.VehilceListActivity;
import net.zalnemex.zhinengwei.utils.PermissionsTool;

/**
 * 点击监听
 */
public class DistributeMainItemClick {
    private BaseActivity mContext;
    private int mMacheineId;
    private Dialog dia;

    /**
     * The activity is kept for the object's whole life, so every later click launches from and
     * toasts on this same activity.
     */
    public DistributeMainItemClick(BaseActivity context) {
        mContext = context;
    }

    /**
     * 点击事件
     */
    public void distributeClick(String MLLId, int mMacheineId) {
        Intent intent = new Intent();
        // Switching on a String calls its hashCode, so a null MLLId throws NullPointerException;
        // an id with no case, such as "1", opens nothing and shows nothing.
        switch (MLLId) {
            case "506"://工况统计
                intent.setClass(mContext, GongKaungTongJiActivity.class);
                mContext.startActivity(intent);
                break;
            case "502"://客户报修
                intent.setClass(mContext, CustomerRepairActivity.class);
                mContext.startActivity(intent);
                break;
            case "503":
                intent.setClass(mContext, MyDispatchingActivity.class);
                mContext.startActivity(intent);
                break;
            case "504":
                intent.setClass(mContext, FuwutongjiActivity_.class);
                mContext.startActivity(intent);
                break;
            case "505":
                // Nothing opens at this point: the capture screen starts only when PermissionsTool
                // calls back, so the outer intent built above is left unused on this path.
                PermissionsTool.requestPermiss(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"},
                        new PermissionsTool.PerMissionCallBack() {
                            @Override
                            public void permissIsPass(String[] perStr, boolean isPass) {
                                // When isPass is false the user gets the no-camera toast and stays
                                // on the current screen.
                                if (isPass) {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, MipcaActivityCapture.class);
                                    mContext.startActivity(intent);
                                } else {
                                    ToastUtil.show(mContext, "操作失败，没有相机权限");
                                }
                            }
                        }, mContext);
                break;
            case "508":
                intent.setClass(mContext, DiaoChaWenJuanListActivity.class);
                mContext.startActivity(intent);
                break;
            case "530":
                intent.setClass(mContext, VehilceListActivity.class);
                mContext.startActivity(intent);
                break;
            case "0":
                ToastUtil.show(mContext, "敬请期待");
                break;
        }
    }

}

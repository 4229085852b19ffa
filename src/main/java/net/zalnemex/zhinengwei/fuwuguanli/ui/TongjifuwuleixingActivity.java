/*
 * Lets the user tick any of four service types, coded "1" to "4", and returns the chosen codes to
 * the caller. Each type keeps its state in three places that every branch updates together: an int
 * flag weiixu1 to weiixu4, the visibility of its check-mark ImageView, and an entry in mapdata
 * whose key and value are both the code. intSetData restores this state from the intent's "select"
 * list, and onclicks wires up the rows. onClick toggles a single type, toggles all four through
 * the select-all row, or on completion returns mapdata as JSON under "listfuwu" with result code
 * 1.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;

import org.apache.commons.collections.MapUtils;

public class TongjifuwuleixingActivity extends BaseActivity implements View.OnClickListener {
    Button dldfuwuleixing_bt_wancheng;
    ImageView fuwuleixingxuanze_quanbu;
    TextView fwlxxuanze_quanbu;
    RelativeLayout fwlxxuanze_quanbu_tv, fuwuleixingxuanze_rl, fuwuleixingxuanze_weiixu,
            fuwuleixingxuanze_xunhui, fuwuleixingxuanze_ycwx;
    ImageView fwlxxuanze_cb, fwlxxuanze_weixiu, fwlxxuanze_xunhui, fwlxxuanze_ycwx;
    TextView fwlxxuanze_tv, fwlxxuanze_xunhui_tv, fwlxxuanze_weixiu_tv, fwlxxuanze_ycwxtv;
    CheckBox cb_quanbu;
    /**
     * A flag of 1 means the matching type is selected and 0 means it is not; no other values are
     * written.
     */
    int weiixu1 = 0, weiixu2 = 0, weiixu3 = 0, weiixu4 = 0;
    String token, userid;
    /**
     * Holds only the codes of selected types, so its keys are exactly the selection sent back on
     * completion.
     */
    Map<String, Object> mapdata = new HashMap<String, Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuwuleixing);
        // Outside touches are ignored during setup and turned back on at the end of onCreate.
        setFinishOnTouchOutside(false);
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.height = (int) (d.getHeight() * 0.9);
        p.width = (int) (d.getWidth() * 0.7);
        intSetData();
        setFinishOnTouchOutside(true);
    }

    private void intSetData() {
        dldfuwuleixing_bt_wancheng = (Button) findViewById(R.id.dldfuwuleixing_bt_wancheng);
        // The select-all check mark, an ImageView, is read from fwlxxuanze_quanbu. The clickable
        // select-all row fwlxxuanze_quanbu_tv comes from fuwuleixingxuanze_quanbu, and that is the
        // id onClick switches on.
        fuwuleixingxuanze_quanbu = (ImageView) findViewById(R.id.fwlxxuanze_quanbu);
        fwlxxuanze_quanbu_tv = (RelativeLayout) findViewById(R.id.fuwuleixingxuanze_quanbu);
        cb_quanbu = (CheckBox) findViewById(R.id.cb_quanbu);
        fwlxxuanze_cb = (ImageView) findViewById(R.id.fwlxxuanze_cb);
        fwlxxuanze_tv = (TextView) findViewById(R.id.fwlxxuanze_tv);
        fuwuleixingxuanze_rl = (RelativeLayout) findViewById(R.id.fuwuleixingxuanze_rl);


        fwlxxuanze_weixiu = (ImageView) findViewById(R.id.fwlxxuanze_weixiu);
        fwlxxuanze_weixiu_tv = (TextView) findViewById(R.id.fwlxxuanze_weixiu_tv);
        fuwuleixingxuanze_weiixu = (RelativeLayout) findViewById(R.id.fuwuleixingxuanze_weiixu);

        fwlxxuanze_xunhui = (ImageView) findViewById(R.id.fwlxxuanze_xunhui);
        fwlxxuanze_xunhui_tv = (TextView) findViewById(R.id.fwlxxuanze_xunhui_tv);
        fuwuleixingxuanze_xunhui = (RelativeLayout) findViewById(R.id.fuwuleixingxuanze_xunhui);

        fwlxxuanze_ycwx = (ImageView) findViewById(R.id.fwlxxuanze_ycwx);
        fwlxxuanze_ycwxtv = (TextView) findViewById(R.id.fwlxxuanze_ycwxtv);
        fuwuleixingxuanze_ycwx = (RelativeLayout) findViewById(R.id.fuwuleixingxuanze_ycwx);

        userid = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();

        Intent intent=getIntent();
        String jsonstr=intent.getStringExtra("intentData");
        Map<String, Object> data= JsonUtils.fromJsonToCaseInsensitiveMap(jsonstr);
        // A missing "select" field gives an empty list, which leaves all four types unselected.
        List<String> selects= (List<String>) MapUtils.getObject(data,"select",new ArrayList<String>());
        // More than three entries selects all four types without reading them, for example
        // ["1","2","3","4"]. Shorter lists are matched code by code: ["2","4"] selects only types
        // 2 and 4, and any other string is ignored.
        if (selects.size()>3){
            cb_quanbu.setChecked(true);
            fuwuleixingxuanze_quanbu.setVisibility(View.VISIBLE);
            weiixu1 = 1;
            weiixu2 = 1;
            weiixu3 = 1;
            weiixu4 = 1;
            fwlxxuanze_cb.setVisibility(View.VISIBLE);
            fwlxxuanze_weixiu.setVisibility(View.VISIBLE);
            fwlxxuanze_xunhui.setVisibility(View.VISIBLE);
            fwlxxuanze_ycwx.setVisibility(View.VISIBLE);
            mapdata.put("1","1");
            mapdata.put("2","2");
            mapdata.put("3","3");
            mapdata.put("4","4");
        }else {
            for (int i=0;i<selects.size();i++){
                String select_String= selects.get(i);
                if (select_String.equals("1")){
                    weiixu1 = 1;
                    fwlxxuanze_cb.setVisibility(View.VISIBLE);
                    mapdata.put("1","1");
                }else if (select_String.equals("2")){
                    weiixu2 = 1;
                    fwlxxuanze_weixiu.setVisibility(View.VISIBLE);
                    mapdata.put("2","2");
                }else if (select_String.equals("3")){
                    weiixu3 = 1;
                    fwlxxuanze_xunhui.setVisibility(View.VISIBLE);
                    mapdata.put("3","3");
                }else if (select_String.equals("4")){
                    weiixu4 = 1;
                    fwlxxuanze_ycwx.setVisibility(View.VISIBLE);
                    mapdata.put("4","4");
                }
            }
        }
        // Listeners are attached only after the restored state is in place.
        onclicks();

    }

    public void onclicks() {
        dldfuwuleixing_bt_wancheng.setOnClickListener(this);
        fwlxxuanze_quanbu_tv.setOnClickListener(this);
        fuwuleixingxuanze_rl.setOnClickListener(this);
        fuwuleixingxuanze_weiixu.setOnClickListener(this);
        fuwuleixingxuanze_xunhui.setOnClickListener(this);
        fuwuleixingxuanze_ycwx.setOnClickListener(this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.fuwuleixingxuanze_quanbu:
            // Select-all follows the checkbox: if it is ticked, all four types are cleared and
            // mapdata is emptied; otherwise all four are set. The single-type cases below never
            // change the checkbox.
            if (cb_quanbu.isChecked()) {
                cb_quanbu.setChecked(false);

                fuwuleixingxuanze_quanbu.setVisibility(View.INVISIBLE);
                weiixu1 = 0;
                weiixu2 = 0;
                weiixu3 = 0;
                weiixu4 = 0;
                fwlxxuanze_cb.setVisibility(View.INVISIBLE);
                fwlxxuanze_weixiu.setVisibility(View.INVISIBLE);
                fwlxxuanze_xunhui.setVisibility(View.INVISIBLE);
                fwlxxuanze_ycwx.setVisibility(View.INVISIBLE);
                mapdata.clear();
            } else {
                cb_quanbu.setChecked(true);
                fuwuleixingxuanze_quanbu.setVisibility(View.VISIBLE);
                weiixu1 = 1;
                weiixu2 = 1;
                weiixu3 = 1;
                weiixu4 = 1;
                fwlxxuanze_cb.setVisibility(View.VISIBLE);
                fwlxxuanze_weixiu.setVisibility(View.VISIBLE);
                fwlxxuanze_xunhui.setVisibility(View.VISIBLE);
                fwlxxuanze_ycwx.setVisibility(View.VISIBLE);

                mapdata.put("1","1");
                mapdata.put("2","2");
                mapdata.put("3","3");
                mapdata.put("4","4");
            }
            break;
        case R.id.fuwuleixingxuanze_rl:
            // Each single-type case flips its flag, shows or hides its check mark, and adds or
            // removes its code, keeping all three in step.
            if (weiixu1 == 0) {

                weiixu1 = 1;
                fwlxxuanze_cb.setVisibility(View.VISIBLE);
                mapdata.put("1","1");
            } else {
                weiixu1 = 0;
                fwlxxuanze_cb.setVisibility(View.INVISIBLE);
                mapdata.remove("1");
            }
            break;
        case R.id.fuwuleixingxuanze_weiixu:
            if (weiixu2 == 0) {
                weiixu2 = 1;
                fwlxxuanze_weixiu.setVisibility(View.VISIBLE);
                mapdata.put("2","2");
            } else {
                weiixu2 = 0;
                fwlxxuanze_weixiu.setVisibility(View.INVISIBLE);
                mapdata.remove("2");
            }
            break;
        case R.id.fuwuleixingxuanze_xunhui:
            if (weiixu3 == 0) {
                weiixu3 = 1;
                fwlxxuanze_xunhui.setVisibility(View.VISIBLE);
                mapdata.put("3","3");
            } else {
                weiixu3 = 0;
                fwlxxuanze_xunhui.setVisibility(View.INVISIBLE);
                mapdata.remove("3");
            }
            break;
        case R.id.fuwuleixingxuanze_ycwx:
            if (weiixu4 == 0) {
                weiixu4 = 1;
                fwlxxuanze_ycwx.setVisibility(View.VISIBLE);
                mapdata.put("4","4");
            } else {
                weiixu4 = 0;
                fwlxxuanze_ycwx.setVisibility(View.INVISIBLE);
                mapdata.remove("4");
            }
            break;
        case R.id.dldfuwuleixing_bt_wancheng:
            // mapdata is sent as it stands, so an empty selection yields an empty map. It uses
            // result code 1, while the agency picker in this package uses 2.
            Intent intent = new Intent(this, FuwutongjiActivity_.class);
            intent.putExtra("listfuwu", JsonUtils.toJson(mapdata));
            setResult(1, intent);
            finish();
            break;
        default:
            break;
        }
    }
}

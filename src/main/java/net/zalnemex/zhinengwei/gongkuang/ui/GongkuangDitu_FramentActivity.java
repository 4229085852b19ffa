/*
 * Lets the user pick a filter from up to three tab fragments (map, agency, province). When the
 * confirm label is tapped, it asks the fragment of the current tab for its selection, packs it
 * into a result intent with result code 4 and finishes. bindWidget reads the launching extras and
 * then calls setData, which uses xuanze to decide which tab buttons and fragments exist.
 * onCheckedChanged records the chosen tab in isContent, and onClick reads isContent to decide
 * which fragment to query and which extras and "key" to return.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.fragment.FragmentTabAdapter;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.zhinengwei.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang.StringUtils;

/**
 *目的：用于筛选条件中的省份、代理店、地图
 */
@SuppressLint({"ResourceAsColor", "NewApi"})
@EActivity(R.layout.activity_gongtab)
public class GongkuangDitu_FramentActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

    @ViewById(R.id.title_layout_left)
    RelativeLayout title_layout_left;
    @ViewById(R.id.title_topbar)
    TextView title_topbar;
    @ViewById(R.id.title_tv_menu)
    TextView title_tv_menu;
    @ViewById public   RadioGroup main_tabs_gong;

    @ViewById FrameLayout main_tab_content;
    // Three tab buttons inside main_tabs_gong; setData hides or relabels them depending on xuanze.
    @ViewById    RadioButton	gongkuang_ditu, gongkuang_dailidian,gongkuang_shengfen;

    @ViewById    TextView title_tv_right;

    FragmentTabAdapter fragmentAdapter;
    public static Map<String, Object> loginMap;
    DemoFrament ditufragment;
    DailidianFrament dailidianfragment;
    DituFrament shengfenframent;
    // Layout mode from the "xuanze" extra: 1 keeps only the agency button, 2 keeps map plus a
    // province tab reached through the relabeled agency button, and any other value, including the
    // default 0, keeps all three.
    private int xuanze;
    Map<String,Object> data = new HashMap<>();
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    // True only in mode 2, where the agency button stands in for the province tab;
    // onCheckedChanged uses it so that button maps to isContent 3.
    private boolean isType = false;
    // Values are 1 map, 2 agency, 3 province; onClick branches on them, and the start value 1
    // matches the map tab.
    private int isContent=1;//本页面需要显示fragment 号码
    // These lists are static, so every bindWidget call overwrites them for all instances and they
    // keep their values after this activity finishes; each one is null when its extra is missing.
    public static ArrayList<String> shengfen;
    public static ArrayList<String> s_region;//当前选择的省份号
    public static ArrayList<String> daili;//当前选择的代理店号
    public static ArrayList<String> dai_position;//当前选择的代理店下标号
    public static ArrayList<String> sheng_position;//当前选择的 省  下标号
    public static ArrayList<String> saleid;//父子关系选择后的ID

    @AfterViews
    public void bindWidget() {


        // A missing "xuanze" extra gives 0, which selects the three-tab layout.
        xuanze = this.getIntent().getIntExtra("xuanze",0);
        shengfen = this.getIntent().getStringArrayListExtra("Shengkeylist");
        s_region = this.getIntent().getStringArrayListExtra("s_region");
        sheng_position = this.getIntent().getStringArrayListExtra("sheng_position");
        daili = this.getIntent().getStringArrayListExtra("daili");
        saleid = this.getIntent().getStringArrayListExtra("saleid");
        dai_position = this.getIntent().getStringArrayListExtra("dai_position");
        // setData must run after the extras are read, because it branches on xuanze.
        setData();

    }
    /**
     * 设置布局数据
     */
    public void setData() {
        title_tv_right.setText("确定");
        title_tv_menu.setText("返回");

        // All three fragments are created whatever the mode, so these fields are never null when
        // onClick calls into them.
        ditufragment = new DemoFrament_();
        dailidianfragment = new DailidianFrament_();
        shengfenframent = new DituFrament_();
        // Mode 2: the province button is hidden and the agency button is relabeled 省份, so the
        // second visible button pairs with shengfenframent, the second entry in fragmentList.
        if (xuanze == 2) {
            isType = true;
            gongkuang_shengfen.setVisibility(View.GONE);
            gongkuang_dailidian.setText("省份");

            fragmentList.add(ditufragment);
            fragmentList.add(shengfenframent);

        } else if (xuanze == 1) {//代理店
            // Mode 1: only the agency button stays; it is checked, loses its background, and the
            // confirm label is hidden. The check-change listeners are attached only at the end of
            // this method, so this setChecked does not run onCheckedChanged.
            gongkuang_ditu.setVisibility(View.GONE);
            gongkuang_shengfen.setVisibility(View.GONE);
            gongkuang_dailidian.setBackground(null);
            gongkuang_dailidian.setChecked(true);
            title_tv_right.setVisibility(View.INVISIBLE);
            fragmentList.clear();
            fragmentList.add(dailidianfragment);
        } else {
            fragmentList.add(ditufragment);
            fragmentList.add(dailidianfragment);
            fragmentList.add(shengfenframent);
        }

        fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.main_tab_content, main_tabs_gong, 0);


        title_layout_left.setOnClickListener(this);
        title_tv_right.setOnClickListener(this);
        // All buttons share one listener. onCheckedChanged ignores its arguments and rereads every
        // button's state, so when a tab switch fires both an uncheck and a check callback,
        // whichever runs last sets isContent from the final state.
        gongkuang_ditu.setOnCheckedChangeListener(this);
        gongkuang_dailidian.setOnCheckedChangeListener(this);
        gongkuang_shengfen.setOnCheckedChangeListener(this);
    }


    @Override
    public void onClick(View v) {

        // Back finishes the activity; the view cannot also be title_tv_right, so the branches
        // below do nothing for it.
        if (v == title_layout_left) {
            this.finish();
        }
        //传值回去
        if (v == title_tv_right) {
            // Map tab: shuju() supplies the selection string. If it is blank, the JSON built
            // below, {"list":[{"type":"0","diqu":"全国"}]}, is sent instead. Either way it goes out
            // as extra "data" with key 2.
            if (isContent == 1) {
                String s = ditufragment.shuju();

                List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
                Map<String,Object> map = new HashedMap();
                map.put("type","0");
                map.put("diqu","全国");
                list.add(map);
                Map<String, Object> map2 = new HashMap<>();
                map2.put("list",list);
                String json = JsonUtils.toJson(map2);

                if(StringUtils.isNotBlank(s)){
                    Intent intent = new Intent(GongkuangDitu_FramentActivity.this,
                            GongkuangActivity_.class);
                    intent.putExtra("data",s);
                    intent.putExtra("key",2);
                    // Result code 4 is shared by all three branches; the "key" extra (2 map, 3
                    // province, 1 agency) tells the receiver which fields to read.
                    setResult(4,intent);
                    finish();
                }else{
                    Intent intent = new Intent(GongkuangDitu_FramentActivity.this,
                            GongkuangActivity_.class);
                    intent.putExtra("data",json);
                    intent.putExtra("key",2);
                    setResult(4,intent);
                    finish();
                }

            }
            // Province tab: the JSON from shengfen() carries names under "list", codes under
            // "bianhaolist" and positions under "sheng_position". A blank result only shows a
            // toast and leaves the screen open.
            if (isContent == 3) {
                String shengfen = shengfenframent.shengfen();
                if (StringUtils.isNotBlank(shengfen)) {
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(shengfen);
                    ArrayList<String> keylist = (ArrayList<String>) MapUtils.getObject(map, "list");// 名字集合
                    ArrayList<String> list = (ArrayList<String>) MapUtils.getObject(map, "bianhaolist");//编号集合
                    ArrayList<String> position = (ArrayList<String>)MapUtils.getObject(map,"sheng_position");//省份坐标号
                    String shengfen_str = "";

                    // Builds the label from the names: ["A"] gives "A", and ["A","B","C"] gives
                    // "A..." because every index from 1 onward rewrites it as the first name plus
                    // "...".
                    for (int i = 0; i < keylist.size(); i++) {
                        if (i == 0) {
                            shengfen_str = keylist.get(0);
                        }
                        if (i >= 1) {
                            shengfen_str = keylist.get(0) + "...";
                        }

                    }


                    Intent intent = new Intent(GongkuangDitu_FramentActivity.this,
                            GongkuangActivity_.class);
                    intent.putExtra("duibi_str", shengfen_str);
                    intent.putExtra("list", list);//编号
                    intent.putExtra("keylist", keylist);//名字
                    intent.putExtra("sheng_position",position);//省份坐标号
                    intent.putExtra("key", 3);
                    setResult(4, intent);
                    finish();
                } else {
                    ToastUtil.show(this, "请选择省份");
                }

            }
            // Agency tab: each lookup falls back to an empty list and the label starts as 全部. So
            // non-blank JSON without names still returns, carrying 全部 and empty lists; only a
            // blank string shows the toast.
            if (isContent == 2) {
                String json = dailidianfragment.daili();
                String daili_str = "全部";
                if(StringUtils.isNotBlank(json)){
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(json);
                    ArrayList<String> list = (ArrayList<String>) MapUtils.getObject(map, "list",new ArrayList<String>());// 名字集合
                    ArrayList<String> bianhaolist = (ArrayList<String>) MapUtils.getObject(map, "bianhaolist",new ArrayList<String>());
                    ArrayList<String> dai_position = (ArrayList<String>)MapUtils.getObject(map,"dai_position",new ArrayList<String>());// 代理店下标号
                    if(list.size()>0){
                        for (int i = 0; i < list.size(); i++) {
                            if (i == 0) {
                                daili_str = list.get(0);
                            }
                            if (i >= 1) {
                                daili_str = list.get(0) + "...";
                            }

                        }
                    }

                    Intent intent = new Intent(GongkuangDitu_FramentActivity.this,
                            GongkuangActivity_.class);
                    intent.putExtra("list", list);//名称
                    intent.putExtra("bianhaolist", bianhaolist);//编码
                    intent.putExtra("dai_position",dai_position);
                    intent.putExtra("daili", daili_str);
                    intent.putExtra("key", 1);
                    setResult(4, intent);
                    finish();
                }else{
                    ToastUtil.show(this,"请选择代理店");
                }


            }
        }

    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


        // Checked in order: map, province, then isType. In mode 2, any state with neither the map
        // nor the province button checked counts as province (3); otherwise it is agency (2).
        // Every branch makes the confirm label visible again, which undoes the INVISIBLE set in
        // mode 1.
        if (gongkuang_ditu.isChecked()) {
            title_tv_right.setVisibility(View.VISIBLE);
            title_tv_right.setText("确定");
            isContent = 1;
        } else if (gongkuang_shengfen.isChecked()) {
            title_tv_right.setVisibility(View.VISIBLE);
            title_tv_right.setText("确定");
            isContent = 3;
        } else if (isType) {
            title_tv_right.setVisibility(View.VISIBLE);
            title_tv_right.setText("确定");
            isContent = 3;
        } else {

            title_tv_right.setVisibility(View.VISIBLE);
            title_tv_right.setText("确定");
            isContent = 2;
        }




    }

    @Override
    public void onClick(DialogInterface dialog, int which) {


    }
}

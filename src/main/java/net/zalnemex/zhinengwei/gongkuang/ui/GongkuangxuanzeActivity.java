/*
 * Shows a fixed list of fourteen work-condition rows, the first meaning all, and returns the
 * user's choice to the caller with result code 1. intSetData builds the rows and the adapter
 * first, and onCreate then re-checks rows whose keys came back from an earlier selection. As rows
 * are tapped, onClick keeps each row's isCheck flag and two parallel lists of names and keys in
 * step. Tapping a list item returns one condition at once, while the finish button returns the
 * whole multi-selection with a short summary label.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.gongkuang.module.GongkuangAdapter;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 功能描述：工况选择
 *
 */
public class GongkuangxuanzeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    GongkuangAdapter adapter;
    ListView listView;
    Button gongkuang_bt_wancheng;
    //和外面的数据进行比对
    private String duibi_str;
    List<Map<String, Object>> dataArray = new ArrayList<Map<String, Object>>();//所有工况
    List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
    /**
     * Display names of checked rows, in row order; sent back under the extra "keylist".
     */
    ArrayList<String> list = new ArrayList<String>();
    /**
     * Keys of checked rows, parallel to list; sent back under the extra "list", and on entry
     * parsed back into row indexes.
     */
    ArrayList<String> bianhaolist = new ArrayList<String>();
    ArrayList<Integer> postionlist = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gongkuangxuanze);
        // Touches outside the window do not close it.
        setFinishOnTouchOutside(false);
        Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.9); // 高度设置为屏幕的0.9
        p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7

        //设置数据
        intSetData();
        //设置点击监听
        intSetonClick();

        // Runs after intSetData so dataArray already holds every row. Each received key is used
        // directly as a row index, which works because every row's key equals its position (key
        // "5" is row 5, 矿山). Key "0" is skipped so the all row is not re-checked, and a
        // non-numeric key makes Integer.valueOf throw.
        if (getIntent().getExtras() != null) {
            // The extra "list" carries keys and "keylist" carries names, the same pairing the
            // finish button writes.
            bianhaolist = getIntent().getStringArrayListExtra("list");
            list = getIntent().getStringArrayListExtra("keylist");
            for (int i = 0; i < bianhaolist.size(); i++) {
                int position = Integer.valueOf(bianhaolist.get(i));
                if (position != 0) {
                    dataArray.get(position).put("isCheck", 1);
                }
            }
        }

    }

    /**
     * 设置数据
     */
    private void intSetData() {
        listView = (ListView) findViewById(R.id.gongkuang_listView);
        gongkuang_bt_wancheng = (Button) findViewById(R.id.gongkuang_bt_wancheng);

        // Each row's "key" string equals its index in dataArray, a match onCreate relies on when
        // turning returned keys back into positions; "gong" is the label shown and returned.
        Map<String, Object> map0 = new HashMap<String, Object>();
        map0.put("key", "0");
        map0.put("gong", "全部");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("key", "1");
        map.put("gong", "城市建设");
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("key", "2");
        map2.put("gong", "港湾");
        Map<String, Object> map3 = new HashMap<String, Object>();
        map3.put("key", "3");
        map3.put("gong", "工程分包");
        Map<String, Object> map4 = new HashMap<String, Object>();
        map4.put("key", "4");
        map4.put("gong", "公路");
        Map<String, Object> map5 = new HashMap<String, Object>();
        map5.put("key", "5");
        map5.put("gong", "矿山");
        Map<String, Object> map6 = new HashMap<String, Object>();
        map6.put("key", "6");
        map6.put("gong", "农业林业");
        Map<String, Object> map7 = new HashMap<String, Object>();
        map7.put("key", "7");
        map7.put("gong", "水利水电");
        Map<String, Object> map8 = new HashMap<String, Object>();
        map8.put("key", "8");
        map8.put("gong", "铁路");
        Map<String, Object> map9 = new HashMap<String, Object>();
        map9.put("key", "9");
        map9.put("gong", "租赁公司");
        Map<String, Object> map10 = new HashMap<String, Object>();
        map10.put("key", "10");
        map10.put("gong", "油田");
        Map<String, Object> map11 = new HashMap<String, Object>();
        map11.put("key", "11");
        map11.put("gong", "其它");

        Map<String, Object> map12 = new HashMap<String, Object>();
        map12.put("key", "12");
        map12.put("gong", "土方");
        Map<String, Object> map13 = new HashMap<String, Object>();
        map13.put("key", "13");
        map13.put("gong", "石场");

        // Insertion order fixes the row positions, so reordering these adds would break the
        // key-to-index match.
        dataArray.add(map0);
        dataArray.add(map);
        dataArray.add(map2);
        dataArray.add(map3);
        dataArray.add(map4);
        dataArray.add(map5);
        dataArray.add(map6);
        dataArray.add(map7);
        dataArray.add(map8);
        dataArray.add(map9);
        dataArray.add(map10);
        dataArray.add(map11);
        dataArray.add(map12);
        dataArray.add(map13);

        // The adapter reads the same dataArray maps, so later isCheck changes show once
        // notifyDataSetChanged is called.
        adapter = new GongkuangAdapter(this, dataArray);
        listView.setAdapter(adapter);
    }

    /**
     * 设置点击监听
     */

    private void intSetonClick() {
        listView.setOnItemClickListener(this);
        gongkuang_bt_wancheng.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Uses the adapter's item id, cast to int, as the index into dataArray, then returns that
        // single condition's label and key and closes without touching the multi-select lists.
        Map<String, Object> map = dataArray.get((int) id);
        String gong = MapUtils.getString(map, "gong");
        String key = MapUtils.getString(map, "key");
        Intent intent = new Intent(GongkuangxuanzeActivity.this, GongkuangActivity_.class);
        intent.putExtra("gong", gong);
        intent.putExtra("key", key);
        setResult(1, intent);
        finish();

    }

    @Override
    public void onClick(View v) {
        // Row taps arrive through a view with this id whose tag holds its row index. The name and
        // key lists are rebuilt on every tap, and duibi_str is reset to empty so a later finish
        // with nothing checked shows the prompt.
        if (v.getId() == R.id.gongkuangxuanze_rl) {
            int postion = (int) v.getTag();
            list.clear();
            bianhaolist.clear();
            duibi_str = "";

            // Flips the tapped row's isCheck, treating a missing flag as 0.
            if (MapUtils.getInteger(dataArray.get((int) postion), "isCheck", 0) == 0) {
                dataArray.get(postion).put("isCheck", 1);
                adapter.notifyDataSetChanged();
            } else {
                dataArray.get(postion).put("isCheck", 0);
                adapter.notifyDataSetChanged();
            }
            // Tapping the all row checks every row, itself included, whatever the flip above did,
            // so it selects all but never clears all; list then holds all 14 names.
            if (postion == 0) {//全部
                for (int i = 0; i < dataArray.size(); i++) {
                    list.add(MapUtils.getString(dataArray.get(i), "gong"));
                    bianhaolist.add(MapUtils.getString(dataArray.get(i), "key"));
                    dataArray.get(i).put("isCheck", 1);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Any other row unchecks the all row, so this branch collects at most 13 rows.
                // Example: with 港湾 and 公路 checked, list is [港湾, 公路] and bianhaolist is [2, 4].
                dataArray.get(0).put("isCheck", 0);
                adapter.notifyDataSetChanged();
                for (int i = 0; i < dataArray.size(); i++) {
                    if (MapUtils.getIntValue(dataArray.get(i), "isCheck", 0) == 1) {
                        list.add(MapUtils.getString(dataArray.get(i), "gong"));
                        bianhaolist.add(MapUtils.getString(dataArray.get(i), "key"));
                        postionlist.add(postion);
                    }

                }

            }

        }
        // Builds the label: one name gives that name, two or more give the first name plus "..."
        // (so [港湾, 公路] gives 港湾...), and a list as long as dataArray gives 全部. An empty list
        // leaves duibi_str null or empty, which shows the prompt instead of returning.
        if (v == gongkuang_bt_wancheng) {//如果点击了完成
            //拼接字符串
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    duibi_str = list.get(0);
                }
                if (i >= 1) {
                    duibi_str = list.get(0) + "...";
                }
            }
            if (list.size() == dataArray.size()) {
                duibi_str = "全部";
            }

            if (StringUtils.isBlank(duibi_str)) {
                ToastUtil.show(GongkuangxuanzeActivity.this, "请选择工况");
            } else {
                // Result code 1 is shared with onItemClick; the caller can tell the two apart by
                // which extras are present.
                Intent intent = new Intent(GongkuangxuanzeActivity.this, GongkuangActivity_.class);
                intent.putExtra("duibi_str", duibi_str);
                if (list.size() == dataArray.size()) {
                    // With everything selected both lists go back empty: no condition filter.
                    intent.putStringArrayListExtra("list", new ArrayList<String>());
                    intent.putStringArrayListExtra("keylist", new ArrayList<String>());

                } else {
                    // Keys go out as "list" and names as "keylist", the pairing onCreate reads on
                    // the next launch.
                    intent.putExtra("list", bianhaolist);
                    intent.putStringArrayListExtra("keylist", list);
                }
                setResult(1, intent);
                finish();
            }
        }
    }

    /**
     * Dialog button callback declared by BaseActivity; nothing to do on this screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

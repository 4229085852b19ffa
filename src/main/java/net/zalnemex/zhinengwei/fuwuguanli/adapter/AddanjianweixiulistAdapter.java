/*
 * Binds each work-order entry in a shared list to one editable form row for the adding screen. For
 * each row, getView inflates a new layout and sets which sections show from the entry's s_type. It
 * fills in the fault parts, up to four photos plus one video, the service staff, the public flag
 * and the texts, and writes any text the user edits straight back into the same list item. Clicks
 * and radio changes go to the hosting activity, which reads each view's tag to find the row
 * position. The activity must implement both View.OnClickListener and
 * RadioGroup.OnCheckedChangeListener.
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;

import java.util.List;

import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.bean.FaultImgs;
import net.zalnemex.zhinengwei.fuwuguanli.bean.FaultList;
import net.zalnemex.zhinengwei.fuwuguanli.bean.ServicerList;
import net.zalnemex.zhinengwei.fuwuguanli.shipinchuli.Shipinjietu;
import net.zalnemex.zhinengwei.fuwuguanli.ui.AddanjianweixiuActivity;
import net.zalnemex.zhinengwei.kehubaoxiu.bean.WorkOrderItem;

import org.apache.commons.lang.StringUtils;

/**
 * List adapter whose rows are whole edit forms. The adapter keeps the caller's list reference, so
 * changes it makes to items are visible to the activity that passed the list in.
 */
public class AddanjianweixiulistAdapter extends BaseAdapter {
    /**
     * Holder for the row being bound, replaced on every getView call, so it only ever refers to
     * the row built last.
     */
    ViewHolder viewHolder = null;
    Resources resources;
    /**
     * Backing data. getView reads from these items and also writes into them: s_type, start_time,
     * service_content and circuit_txt.
     */
    List<WorkOrderItem.Data.WorkOrderList> list;
    AddanjianweixiuActivity context;
    Bitmap bitmap;
    /**
     * The same title text is set on the patrol section of every row.
     */
    String wuchangxunhuititle;
    ChuliPhoto chuliPhoto;

    /**
     * Builds the adapter and caches the activity's Resources for the staff-name suffix strings.
     */
    public AddanjianweixiulistAdapter(AddanjianweixiuActivity context, List<WorkOrderItem.Data.WorkOrderList> list,String wcxh) {
        super();
        this.context = context;
        this.list = list;
        resources=context.getResources();
        wuchangxunhuititle = wcxh;
        chuliPhoto = new ChuliPhoto(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable once items are added or removed.
        return position;
    }
     /**
      * Created with the no-argument constructor, so it runs on the looper of the thread that
      * builds the adapter. A message shows the shared bitmap in the ImageView carried in msg.obj.
      */
     Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Does nothing while no bitmap is held. A null msg.obj is also skipped.
            if (bitmap != null) {
                Log.d("debugtag", "进入handler");
                ImageView imageView = (ImageView) msg.obj;
                if (imageView!=null){
                    imageView.setImageBitmap(bitmap);
                }
            }
        }

    };


    /**
     * Rebuilds the full row for one entry. It sets section visibility, nested fault list, media,
     * staff, flags and texts, then tags and listeners, and then adds the watchers that write edits
     * back.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WorkOrderItem.Data.WorkOrderList map = list.get(position);

        // A new holder and layout are made on every call and the passed convertView is not reused.
        // Because of that, no watcher or listener from an earlier binding remains on these views.
        viewHolder =new ViewHolder();
                convertView=LayoutInflater.from(context).inflate(R.layout.activity_zengjiaanjian_weixiu,null);
                viewHolder.rg_anjianleixing= (RadioGroup) convertView.findViewById(R.id.rg_anjianleixing);
                viewHolder.relative_tianjiaguzhangbuwei = (RelativeLayout) convertView.findViewById(R.id.relative_tianjiaguzhangbuwei);
                viewHolder.relative_fuwurenyuan = (RelativeLayout) convertView.findViewById(R.id.relative_fuwurenyuan);
                viewHolder.tv_fuwurenyuan = (TextView) convertView.findViewById(R.id.tv_fuwurenyuan);
                viewHolder.et_zhidingchufashijian = (EditText) convertView.findViewById(R.id.et_zhidingchufashijian);
                viewHolder.relative_shanchu = (RelativeLayout) convertView.findViewById(R.id.relative_shanchu);
                viewHolder.list_guzhangbuwei= (ListView) convertView.findViewById(R.id.list_guzhangbuwei);
                viewHolder.et_fuwumiaoshu = (EditText) convertView.findViewById(R.id.et_fuwumiaoshu);
                viewHolder.iv1 = (ImageView) convertView.findViewById(R.id.iv1);
                viewHolder.iv2 = (ImageView) convertView.findViewById(R.id.iv2);
                viewHolder.iv3 = (ImageView) convertView.findViewById(R.id.iv3);
                viewHolder.iv4 = (ImageView) convertView.findViewById(R.id.iv4);
                viewHolder.iv1_delete= (ImageView) convertView.findViewById(R.id.iv1_delete);
                viewHolder.iv2_delete= (ImageView) convertView.findViewById(R.id.iv2_delete);
                viewHolder.iv3_delete= (ImageView) convertView.findViewById(R.id.iv3_delete);
                viewHolder.iv4_delete= (ImageView) convertView.findViewById(R.id.iv4_delete);
                viewHolder.relative_baoyangzhouqi = (RelativeLayout) convertView.findViewById(R.id.relative_baoyangzhouqi);
                viewHolder.tv_baoyangzhouqi = (TextView) convertView.findViewById(R.id.tv_baoyangzhouqi);
                viewHolder.linearlayout_weixiu = (LinearLayout) convertView.findViewById(R.id.linearlayout_weixiu);
                viewHolder.tv_xingfuwumiaoshu = (TextView) convertView.findViewById(R.id.tv_xingfuwumiaoshu);
                viewHolder.relative_xunhui = (RelativeLayout) convertView.findViewById(R.id.relative_xunhui);
                viewHolder.tv_xunhuititle = (TextView) convertView.findViewById(R.id.tv_xunhuititle);
                viewHolder.relative_xunhuihang = (RelativeLayout) convertView.findViewById(R.id.relative_xunhuihang);
                viewHolder.tv_xunhuiliebiao = (TextView) convertView.findViewById(R.id.tv_xunhuiliebiao);
                viewHolder.et_xunhuimiaoshu = (EditText) convertView.findViewById(R.id.et_xunhuimiaoshu);
                viewHolder.iv_play= (ImageView) convertView.findViewById(R.id.iv_play);
                viewHolder.iv_radio= (ImageView) convertView.findViewById(R.id.iv_radio);
                viewHolder.iv_radiodel= (ImageView) convertView.findViewById(R.id.iv_radiodel);
                viewHolder.checkbox_shifougongkai = (ToggleButton) convertView.findViewById(R.id.checkbox_shifougongkai);
                convertView.setTag(viewHolder);




        // s_type must be a plain integer string, because parseInt throws on anything else, null
        // included.
        int aj_leibie = Integer.parseInt(map.getS_type());
        // Writes the parsed value back in normal form, so "02" is stored as "2".
        map.setS_type(aj_leibie+"");
        // Type 1 shows only the maintenance-cycle row, types 2 and 4 show the repair block, and
        // type 3 shows the patrol block. Any other value leaves visibility as the layout declares
        // it. check() runs before the activity's listener is attached, so this first selection
        // does not reach the activity.
        switch (aj_leibie){
            case 1:
                viewHolder.rg_anjianleixing.check(R.id.rb_dingqijiancha);
                viewHolder.relative_baoyangzhouqi.setVisibility(View.VISIBLE);
                viewHolder.linearlayout_weixiu.setVisibility(View.GONE);
                viewHolder.relative_xunhui.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.rg_anjianleixing.check(R.id.rb_guzhangweixiu);
                viewHolder.relative_baoyangzhouqi.setVisibility(View.GONE);
                viewHolder.linearlayout_weixiu.setVisibility(View.VISIBLE);
                viewHolder.relative_xunhui.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.rg_anjianleixing.check(R.id.rb_wuchangsongjian);
                viewHolder.relative_baoyangzhouqi.setVisibility(View.GONE);
                viewHolder.linearlayout_weixiu.setVisibility(View.GONE);
                viewHolder.relative_xunhui.setVisibility(View.VISIBLE);

                break;
            case 4:
                viewHolder.rg_anjianleixing.check(R.id.rb_pinqingbaogao);
                viewHolder.relative_baoyangzhouqi.setVisibility(View.GONE);
                viewHolder.linearlayout_weixiu.setVisibility(View.VISIBLE);
                viewHolder.relative_xunhui.setVisibility(View.GONE);
                break;
        }
        String baoyangzhouqi = map.getMaintain();
        viewHolder.tv_baoyangzhouqi.setText(baoyangzhouqi);
        String xunhuiliebiao = map.getCircuit_info();
        viewHolder.tv_xunhuiliebiao.setText(xunhuiliebiao);
        viewHolder.tv_xunhuititle.setText(wuchangxunhuititle);

       //故障部位列表
        List<FaultList> fault_list = map.getFault_list();
        //创建故障部位的适配器
        AddanjiantianjiaguzhangbuweilistAdapter adapter=new AddanjiantianjiaguzhangbuweilistAdapter(context,
                fault_list,position);
        //设置 标记
        viewHolder.list_guzhangbuwei.setTag(position);

        //设置适配器
        viewHolder.list_guzhangbuwei.setAdapter(adapter);

        //重新计算高度，允许展开
        CommonUtils.setListViewHeightBasedOnChildren((ListView) viewHolder.list_guzhangbuwei);

        //填充 四张照片/视频
        final List<FaultImgs> fault_imgs = map.getFault_imgs();
        // Picture slots and their delete buttons are matched by index: entry i uses iv(i+1) and
        // its delete button, so entry 0 goes to iv1 and iv1_delete.
        ImageView[] avatarPaths = new ImageView[] {
                viewHolder.iv1, viewHolder.iv2, viewHolder.iv3, viewHolder.iv4 };
        ImageView[] deleteView = new ImageView[] {viewHolder.iv1_delete,viewHolder.iv2_delete,viewHolder.iv3_delete,viewHolder.iv4_delete };

        // Each entry goes to array slot i even when it is a video, so the list may hold at most
        // four entries or the array index fails.
        if (fault_imgs!=null) {
            for (int i = 0; i < fault_imgs.size(); i++) {
                FaultImgs bean = fault_imgs.get(i);
                String url = bean.getImg_url();
                // file_type must parse as an integer. Per the comment below, 0 means picture and
                // any other value is handled as the single video slot.
                int type = Integer.parseInt(bean.getFile_type());
                if (type == 0) {//0 图片
                    // An empty URL stands for an unfilled slot. It shows the add-picture image and
                    // hides delete, so there is nothing to remove.
                    if ("".equals(url)) {
                        avatarPaths[i].setImageResource(R.drawable.djb_addpic);
                        deleteView[i].setVisibility(View.GONE);
                    } else {
                        avatarPaths[i].setImageResource(R.drawable.jiazaizhong);
                        // Glide loads the remote or local image asynchronously into the slot. The
                        // loading image stays in place both while it loads and if the load fails.
                        Glide.with(context).load(url).crossFade().placeholder(R.drawable.jiazaizhong)
                                .error(R.drawable.jiazaizhong).into(avatarPaths[i]);
                        deleteView[i].setVisibility(View.VISIBLE);
                    }
                } else { // 视频

                    // The video URL is trimmed first, so a blank string of spaces also counts as
                    // no video.
                    if (url.trim().isEmpty()) {

                        viewHolder.iv_radio.setImageResource(R.drawable.djb_addpic);
                        viewHolder.iv_radiodel.setVisibility(View.GONE);
                        viewHolder.iv_play.setVisibility(View.GONE);
                    } else {
                        viewHolder.iv_radio.setImageResource(R.drawable.jiazaizhong);
                        // A URL beginning with http is passed with the target view to Shipinjietu.
                        // Any other value is handled as a local file path.
                        if (url.startsWith("http")) {
                            new Shipinjietu(url, viewHolder.iv_radio);
                            viewHolder.iv_radiodel.setVisibility(View.VISIBLE);
                            viewHolder.iv_play.setVisibility(View.VISIBLE);
                        } else {
                            // For a local file, a thumbnail is taken from the video at once by
                            // CommonUtils.getVideoThumbnail. Delete and play are shown in both
                            // branches.
                            viewHolder.iv_radiodel.setVisibility(View.VISIBLE);
                            viewHolder.iv_play.setVisibility(View.VISIBLE);
                            viewHolder.iv_radio.setImageBitmap(CommonUtils.getVideoThumbnail(url));
                        }
                    }
                }
            }
        }

        // Stays empty when the staff list is null or empty, which clears the label.
        String servicer="";
        List<ServicerList> servicer_list = map.getServicer_list();
        // For each shown person the servicer value is used, or uname when it is null or empty.
        if(servicer_list!=null&&servicer_list.size()!=0){
            int size = servicer_list.size();
            // One person shows that name and two show "A,B". Three or more show the first two and
            // then the deng string, the total count and the ren string. With five people that is
            // "A,B" + deng + "5" + ren.
            switch (size){
                case 1:
                     servicer = servicer_list.get(0).getServicer();
                    if(StringUtils.isEmpty(servicer)){
                        servicer = servicer_list.get(0).getUname();
                    }
                    break;
                case 2:
                    String servicer1 = servicer_list.get(0).getServicer();
                    String servicer2 = servicer_list.get(1).getServicer();
                    if(StringUtils.isEmpty(servicer1)){
                        servicer1 = servicer_list.get(0).getUname();
                    }
                    if(StringUtils.isEmpty(servicer2)){
                        servicer2 = servicer_list.get(1).getUname();
                    }
                    servicer =servicer1+","+servicer2;
                    break;
                default:
                    String servicer11 = servicer_list.get(0).getServicer();
                    String servicer22 = servicer_list.get(1).getServicer();
                    if(StringUtils.isEmpty(servicer11)){
                        servicer11 = servicer_list.get(0).getUname();
                    }
                    if(StringUtils.isEmpty(servicer22)){
                        servicer22 = servicer_list.get(1).getUname();
                    }
                    servicer =servicer11+","+servicer22+resources.getString(R.string.deng)+servicer_list.size()+ resources.getString(R.string.ren);
            }
        }
        viewHolder.tv_fuwurenyuan.setText(servicer);

        // Only 0 means not public. Any other value checks the toggle.
        if(map.getIs_public() == 0){
            viewHolder.checkbox_shifougongkai.setChecked(false);
        }else {
            viewHolder.checkbox_shifougongkai.setChecked(true);
        }
        // A draft shows the saved service_content. Otherwise the s_type_info text is shown, and
        // the watcher below then saves any edit into service_content.
        if(map.isdraft()){
            viewHolder.et_fuwumiaoshu.setText(map.getService_content());
        }else {
            viewHolder.et_fuwumiaoshu.setText(map.getS_type_info());
        }
        // These setText calls run before the watchers are added, so filling the row does not write
        // back into the list.
        viewHolder.et_zhidingchufashijian.setText(map.getStart_time());
        viewHolder.et_xunhuimiaoshu.setText(map.getCircuit_txt());



        // Each clickable view carries its row position as a tag, so one activity-wide listener can
        // tell which list item to change.
        viewHolder.rg_anjianleixing.setTag(position);
        // The activity is passed as the listener, so it has to implement
        // RadioGroup.OnCheckedChangeListener.
        viewHolder.rg_anjianleixing.setOnCheckedChangeListener(context);
        viewHolder.relative_shanchu.setTag(position);
        viewHolder.relative_shanchu.setOnClickListener(context);
        viewHolder.relative_fuwurenyuan.setTag(position);
        viewHolder.relative_fuwurenyuan.setOnClickListener(context);
        viewHolder.relative_tianjiaguzhangbuwei.setTag(position);
        viewHolder.relative_tianjiaguzhangbuwei.setOnClickListener(context);
        viewHolder.relative_xunhuihang.setTag(position);
        viewHolder.relative_xunhuihang.setOnClickListener(context);
        viewHolder.iv_radio.setTag(position);
        viewHolder.iv_radio.setOnClickListener(context);
        viewHolder.iv_radiodel.setTag(position);
        viewHolder.iv_radiodel.setOnClickListener(context);
        viewHolder.iv1.setTag(position);
        viewHolder.iv1.setOnClickListener(context);
        viewHolder.iv2.setTag(position);
        viewHolder.iv2.setOnClickListener(context);
        viewHolder.iv3.setTag(position);
        viewHolder.iv3.setOnClickListener(context);
        viewHolder.iv4.setTag(position);
        viewHolder.iv4.setOnClickListener(context);
        viewHolder.iv1_delete.setTag(position);
        viewHolder.iv1_delete.setOnClickListener(context);
        viewHolder.iv2_delete.setTag(position);
        viewHolder.iv2_delete.setOnClickListener(context);
        viewHolder.iv3_delete.setTag(position);
        viewHolder.iv3_delete.setOnClickListener(context);
        viewHolder.iv4_delete.setTag(position);
        viewHolder.iv4_delete.setOnClickListener(context);
        viewHolder.relative_baoyangzhouqi.setTag(position);
        viewHolder.relative_baoyangzhouqi.setOnClickListener(context);
        viewHolder.et_zhidingchufashijian.setTag(position);
        viewHolder.et_zhidingchufashijian.setOnClickListener(context);
        viewHolder.checkbox_shifougongkai.setTag(position);
        viewHolder.checkbox_shifougongkai.setOnClickListener(context);
        // Each watcher keeps this call's position and saves the final text into that list item, so
        // typed values survive when the list is rebuilt.
        viewHolder.et_zhidingchufashijian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //当文本改变的时候  存在 当前list集合中的 start_time字段 中
                list.get(position).setStart_time(s.toString());
            }
        });
        // Edits to the service description go into service_content, whatever field it was first
        // filled from.
        viewHolder.et_fuwumiaoshu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                list.get(position).setService_content(s.toString());
            }
        });
        // Patrol description edits are saved to circuit_txt, the field that fills this box when
        // the row is rebuilt.
        viewHolder.et_xunhuimiaoshu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                list.get(position).setCircuit_txt(s.toString());
            }
        });
        // The row returned is always the one inflated in this call, with its holder set as the
        // view tag.
        return convertView;
    }

    /**
     * Holds references to one row's child views so binding can set them without further lookups.
     */
    public  class ViewHolder{
        private RadioGroup rg_anjianleixing;
        private RelativeLayout relative_tianjiaguzhangbuwei,relative_fuwurenyuan,relative_shanchu,
                relative_baoyangzhouqi,relative_xunhui,relative_xunhuihang;
        private TextView tv_fuwurenyuan,tv_xingfuwumiaoshu,tv_baoyangzhouqi,tv_xunhuititle,tv_xunhuiliebiao;
        private EditText et_zhidingchufashijian,et_fuwumiaoshu,et_xunhuimiaoshu;
        private LinearLayout linearlayout_weixiu,activity_pos_layout_photo;
        private GridView weixiu_gv;
        private ToggleButton checkbox_shifougongkai;
        private ImageView iv1,iv2,iv3,iv4,iv1_delete,iv2_delete,iv3_delete,iv4_delete;
        private ImageView iv_play,iv_radio,iv_radiodel;
        private ListView list_guzhangbuwei;

    }
}

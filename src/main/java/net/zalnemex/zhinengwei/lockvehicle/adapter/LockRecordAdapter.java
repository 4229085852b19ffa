/*
 * Turns a list of maps into rows of lock-setting records. Each row shows the time, the account,
 * the person's name in full-width brackets, the joined lock list, a status text and an icon chosen
 * by the set mode. Row views are recycled through a holder stored in the view's tag, so every
 * field is rewritten on each bind. The constructor keeps the caller's list by reference.
 */
package net.zalnemex.zhinengwei.lockvehicle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;

public class LockRecordAdapter extends BaseAdapter {
	private Context mContext;
	private List<Map<String, Object>> mList= new ArrayList<Map<String, Object>>();
	private LayoutInflater inflater;

	public LockRecordAdapter(Context context,List<Map<String, Object>> list) {
		this.mContext=context;
		this.mList =list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the map at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = new CaseInsensitiveMap();
		map = mList.get(position);
		ViewHodler hodler = null;
		if(convertView ==null){
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_carport, null);
			hodler.time = (TextView) convertView
					.findViewById(R.id.adapter_carport_time);
            hodler.user = (TextView) convertView
                    .findViewById(R.id.adapter_carport_user);
			hodler.name = (TextView) convertView
					.findViewById(R.id.adapter_carport_name);
            hodler.lock = (TextView) convertView
                    .findViewById(R.id.adapter_carport_lock);
            hodler.success = (TextView) convertView
                    .findViewById(R.id.adapter_carport_Success);
			hodler.category=(ImageView)convertView.findViewById(R.id.adapter_carport_category);
			convertView.setTag(hodler);
		}else {
			hodler = (ViewHodler) convertView.getTag();
		}
		// The icon is reset to the computer icon before the mode check. Otherwise a recycled row
		// could keep the phone icon from an earlier item when setmode is neither "1" nor "2".
		hodler.category.setImageResource(R.drawable.listiconcomputer);
		String setTime =MapUtils.getString(map,"settime","");
		String setAccount= MapUtils.getString(map,"setaccount","");
		String setName = MapUtils.getString(map,"setperson","");
		// The entries are joined as in the report rows. For example, {locktype:"A",
		// lockcontent:"5"} followed by {locktype:"B"} gives " A(5) B", with a leading space.
		List<Map> lockList =(List<Map>) MapUtils.getObject(map,"locklist",new ArrayList());
		String lock="";
		for (Map map2 : lockList) {
			String lockType = MapUtils.getString(map2,"locktype","");
			String lockContent = MapUtils.getString(map2,"lockcontent","");
			String data = "";
			if(!StringUtils.isBlank(lockContent)){
				data = lockType + "(" + lockContent + ")";
			}else{
				data = lockType;
			}
			lock = lock + " "+ data;

		}
		String replaytime =MapUtils.getString(map,"replaytime","");
		String setMode =MapUtils.getString(map,"setmode","");
		// A blank or missing person shows the placeholder "（--）". Any other name is wrapped in
		// full-width parentheses, for example "（Li）".
		if(StringUtils.isBlank(setName)){
			hodler.name.setText("（--）");
		}else{
			hodler.name.setText("（"+setName+"）");
		}

		hodler.time.setText(setTime);
		hodler.user.setText(setAccount);
		hodler.lock.setText(lock);

		// A blank replaytime puts that blank value itself into the status view, so the text is
		// empty when the key is missing. Any non-blank value shows "成功" whatever its content.
		if(StringUtils.isBlank(replaytime)){
			hodler.success.setText(replaytime);
		}else{
			hodler.success.setText("成功");
		}
		// setMode defaults to "", so equals cannot meet null here. Values other than "1" and "2"
		// keep the computer icon set above.
		if(setMode.equals("1")){
			hodler.category.setImageResource(R.drawable.listiconcomputer);

		}else if(setMode.equals("2")){
			hodler.category.setImageResource(R.drawable.listiconphone);
		}

		return convertView;
	}
	class ViewHodler {
		ImageView category;
		TextView time;
        TextView user;
		TextView name;
        TextView lock;
        TextView success;

	}
}

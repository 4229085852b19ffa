/*
 * Adapts a list of maps into list rows that each show a report time and one line of lock entries.
 * getView reuses recycled row views through a holder kept in the view's tag. It reads "reporttime"
 * and "locklist" from the map at that position and joins the lock entries into one text. The
 * constructor keeps the caller's list by reference, so later changes to it appear when the list is
 * redrawn.
 */
package net.zalnemex.zhinengwei.lockvehicle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;

public class CarReportAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The constructor replaces this empty list with its argument, so passing null makes getCount
	 * throw a NullPointerException.
	 */
	private List<Map<String, Object>> mList= new ArrayList<Map<String, Object>>();
	private LayoutInflater inflater;
	public CarReportAdapter(Context context,List<Map<String, Object>> list) {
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
					R.layout.adapter_record, null);
			hodler.time = (TextView) convertView
					.findViewById(R.id.adapter_record_time);
			hodler.type = (TextView) convertView
					.findViewById(R.id.adapter_record_type);
			convertView.setTag(hodler);
		}else {
			hodler = (ViewHodler) convertView.getTag();
		}
		// MapUtils returns the given default "" when the key is missing or its value is null, so
		// the row shows empty text rather than "null".
		String reportTime =MapUtils.getString(map,"reporttime","");
		List<Map> lockList =(List<Map>) MapUtils.getObject(map,"locklist",new ArrayList());
		String type="";
		// Each piece is prefixed with a space. For example, entries {locktype:"A",
		// lockcontent:"5"} and {locktype:"B"} give " A(5) B", and an empty lock list gives "".
		for (Map map2 : lockList) {
			String lockType = MapUtils.getString(map2,"locktype","");
			String lockContent = MapUtils.getString(map2,"lockcontent","");
			String data = "";

				// Blank content (null, empty or only whitespace) drops the parentheses and leaves
				// just the type.
				if(!StringUtils.isBlank(lockContent)){
					data = lockType + "(" + lockContent + ")";
				}else{
					data = lockType;
				}

			type = type + " "+ data;

		}
		hodler.time.setText(reportTime);
		hodler.type.setText(type);
		return convertView;
	}
	class ViewHodler {
		TextView time;
		TextView type;
		TextView condition;
	}
}

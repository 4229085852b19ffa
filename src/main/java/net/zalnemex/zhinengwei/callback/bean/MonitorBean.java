/*
 * Serializable model for one group in PanelAdapter's expandable list. It holds the group id, name
 * and type, the list of MbiClassBean children, and a UI flag that records whether the group row
 * was last bound expanded. The children come through the static nested MbiClassBean.
 */
package net.zalnemex.zhinengwei.callback.bean;

import java.io.Serializable;
import java.util.List;

public class MonitorBean implements Serializable{
	
	private int mpg_id;
	private String mpg_group;
	private int mpg_type;
	/**
	 * Not part of the data. PanelAdapter.getGroupView writes it on every bind, and
	 * updatePinnedHeader reads it to pick the header indicator. It defaults to false.
	 */
	private boolean isExplaned;
	/**
	 * PanelAdapter reads this list's size and entries directly, so it should be non-null before
	 * the bean reaches the adapter.
	 */
	private List<MbiClassBean> mbi_class;
	
	
	
	public boolean isExplaned() {
		return isExplaned;
	}
	public void setExplaned(boolean isExplaned) {
		this.isExplaned = isExplaned;
	}
	public int getMpg_id() {
		return mpg_id;
	}
	public void setMpg_id(int mpg_id) {
		this.mpg_id = mpg_id;
	}
	public String getMpg_group() {
		return mpg_group;
	}
	public void setMpg_group(String mpg_group) {
		this.mpg_group = mpg_group;
	}
	public int getMpg_type() {
		return mpg_type;
	}
	public void setMpg_type(int mpg_type) {
		this.mpg_type = mpg_type;
	}
	public List<MbiClassBean> getMbi_class() {
		return mbi_class;
	}
	public void setMbi_class(List<MbiClassBean> mbi_class) {
		this.mbi_class = mbi_class;
	}


	/**
	 * 遥测信息
	 */
	public static class MbiClassBean implements Serializable{

		/**
		 * Static nested, so children can be created without a MonitorBean instance. PanelAdapter
		 * shows mbi_des and Comment; Value and mbi_id are not shown there.
		 */
		private int mbi_id;
		private String mbi_des;
		private String Comment;
		private String Value;

		public int getMbi_id() {
			return mbi_id;
		}

		public void setMbi_id(int mbi_id) {
			this.mbi_id = mbi_id;
		}

		public String getMbi_des() {
			return mbi_des;
		}

		public void setMbi_des(String mbi_des) {
			this.mbi_des = mbi_des;
		}

		public String getComment() {
			return Comment;
		}

		public void setComment(String comment) {
			Comment = comment;
		}

		public String getValue() {
			return Value;
		}

		public void setValue(String value) {
			Value = value;
		}
	}
}

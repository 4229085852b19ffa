/*
 * Serializable holder for one group: a string id, a group name, and a detail list of MoniBean
 * entries, each pairing an id with a description. It has accessors only and no logic.
 */
package net.zalnemex.zhinengwei.callback.bean;

import java.io.Serializable;
import java.util.List;

public class MoniGroupBean implements Serializable{
	
	private String mpg_id;
	
	private String mpg_group;
	
	/**
	 * Stored and returned by reference; may be null until setDetail is called.
	 */
	private List<MoniBean>   detail;
	
	
	
	
	public String getMpg_id() {
		return mpg_id;
	}

	public void setMpg_id(String mpg_id) {
		this.mpg_id = mpg_id;
	}

	public String getMpg_group() {
		return mpg_group;
	}

	public void setMpg_group(String mpg_group) {
		this.mpg_group = mpg_group;
	}

	public List<MoniBean> getDetail() {
		return detail;
	}

	public void setDetail(List<MoniBean> detail) {
		this.detail = detail;
	}



	/**
	 * A non-static inner class, so creating a MoniBean needs an enclosing MoniGroupBean instance.
	 */
	public class  MoniBean  implements Serializable {
		
		private String  mbi_id;
		
		private String   mbi_des;

		
		public String getMbi_id() {
			return mbi_id;
		}

		public void setMbi_id(String mbi_id) {
			this.mbi_id = mbi_id;
		}

		public String getMbi_des() {
			return mbi_des;
		}

		public void setMbi_des(String mbi_des) {
			this.mbi_des = mbi_des;
		}
		
	}
	
}

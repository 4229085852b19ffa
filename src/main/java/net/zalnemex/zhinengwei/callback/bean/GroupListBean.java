/*
 * Serializable holder for a single string mbi_id, reached through plain accessors.
 */
package net.zalnemex.zhinengwei.callback.bean;

import java.io.Serializable;

public class GroupListBean implements Serializable{
	
	private String mbi_id;

	public String getMbi_id() {
		return mbi_id;
	}

	public void setMbi_id(String mbi_id) {
		this.mbi_id = mbi_id;
	}

	
}

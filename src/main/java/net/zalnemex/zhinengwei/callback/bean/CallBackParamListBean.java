/*
 * Serializable holder for one callback parameter result: four time strings, a group name, a list
 * of MonitorBean groups (the same type PanelAdapter renders), and a list of group-name entries. It
 * has plain accessors only and no logic.
 */
package net.zalnemex.zhinengwei.callback.bean;

import java.io.Serializable;
import java.util.List;

public class CallBackParamListBean implements Serializable {

	private String settime;
	private String sendtime;
	private String msgtime;
	private String rcvtime;
	
	
	private String mpg_group;
	/**
	 * Kept by reference; the setter does not copy the list.
	 */
	private List<MonitorBean> detail;
	private List<groupName> call_group_list;
	
	
	
	public String getSettime() {
		return settime;
	}

	public void setSettime(String settime) {
		this.settime = settime;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getMsgtime() {
		return msgtime;
	}

	public void setMsgtime(String msgtime) {
		this.msgtime = msgtime;
	}

	public String getRcvtime() {
		return rcvtime;
	}

	public void setRcvtime(String rcvtime) {
		this.rcvtime = rcvtime;
	}

	public String getMpg_group() {
		return mpg_group;
	}

	public void setMpg_group(String mpg_group) {
		this.mpg_group = mpg_group;
	}

	public List<MonitorBean> getDetail() {
		return detail;
	}

	public void setDetail(List<MonitorBean> detail) {
		this.detail = detail;
	}

	public List<groupName> getCall_group_list() {
		return call_group_list;
	}

	public void setCall_group_list(List<groupName> call_group_list) {
		this.call_group_list = call_group_list;
	}

	/**
	 * Being a non-static inner class, each groupName holds a reference to an enclosing
	 * CallBackParamListBean, so it can only be created through an outer instance.
	 */
	public class  groupName   implements Serializable {
		
		private String mpg_group;

		public String getMpg_group() {
			return mpg_group;
		}

		public void setMpg_group(String mpg_group) {
			this.mpg_group = mpg_group;
		}
		
	}

		
}

/*
 * Serializable holder for a call list result: four time strings and a list of CallBackDetail rows.
 * Each row carries string ids, a description, a group and type, and a comment and value. It has
 * accessors only.
 */
package net.zalnemex.zhinengwei.callback.bean;

import java.io.Serializable;
import java.util.List;

public class CallListBean implements Serializable {

	private String   rcvtime;
	private String  msgtime;
	private String  sendtime;
	private String  settime;
	private  List<CallBackDetail>  detail;
	
	
	
	
	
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
	public List<CallBackDetail> getDetail() {
		return detail;
	}
	public void setDetail(List<CallBackDetail> detail) {
		this.detail = detail;
	}
	/**
	 * A non-static inner class, so each CallBackDetail needs an enclosing CallListBean instance to
	 * be constructed.
	 */
	public class  CallBackDetail  implements Serializable {
		
		/**
		 * Comment and Value keep a capital initial, while their accessors read getComment and
		 * getValue.
		 */
		private  String  Comment;
		
		private  String  mbi_des;
		
		
		/**
		 * Held as a String here, whereas MonitorBean.MbiClassBean holds mbi_id as an int.
		 */
		private  String  mbi_id;
		
		
		private  String mpg_group;
		
		
		private  String  mpg_type;
		
		
		private String  Value;
		
		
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
		public String getMpg_group() {
			return mpg_group;
		}
		public void setMpg_group(String mpg_group) {
			this.mpg_group = mpg_group;
		}
		public String getMpg_type() {
			return mpg_type;
		}
		public void setMpg_type(String mpg_type) {
			this.mpg_type = mpg_type;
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

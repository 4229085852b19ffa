/*
 * Serializable holder for one vehicle entry in a list: terminal and vehicle identity, engine state
 * and hours, mileage, workload, position, lock info, last communication time, fuel level, service
 * and sales fields, with nested Driver and VclPosition objects. All values are kept as the strings
 * received, and most getters return fields unchanged. The exceptions are Driver.getDriver and the
 * VclPosition latitude and longitude getters, which replace a null or empty value with a default
 * and write that default back into the field.
 */
package net.zalnemex.zhinengwei.shebei.bean;

import java.io.Serializable;

public class VclListItem implements Serializable{

	private String tmnlid;//终端ID
	/**
	 * Nested contact record; it may be null, and getDriver returns whatever was set.
	 */
	private Driver driver;
	private String vcl_id;// 车辆id

	private String vcl_no;// 车牌号

	private String vcl_type;// 设备类型

	private String vcl_engon;//"vcl_engon": "1", 发动机是否工作标示：0-未工作，1—工作
 
	private String vcl_worktime;//"vcl_worktime":"107",发动机工作时间，单位：小时

	private String vcl_kind;// 车辆种类

	private String vcl_heattime;//发热器累计运行时间  "vcl_heattime":"1223",

	private String vcl_workdistance;//工作里程，单位：公里
	
	private String vcl_workton;//作业量

	private VclPosition vcl_position;

	/**
	 * The getter and setter hand over this same array reference, so a caller that changes the
	 * returned array changes this item's lock info too.
	 */
	private String vcl_lock[];// 锁车信息
	
	private String vcl_commtime;//通信时间  "vcl_commtime": "2015-02-02 16:08",
	
	private String vcl_fuellevel;//油位  "vcl_fuellevel": "2",

	private String maintain;

	private String fault;
	private String service;
	private String fault_status;
	
	public String getTmnlid() {
		return tmnlid;
	}
	public void setTmnlid(String tmnlid) {
		this.tmnlid = tmnlid;
	}
	
	public String getVcl_id() {
		return vcl_id;
	}
	public void setVcl_id(String vcl_id) {
		this.vcl_id = vcl_id;
	}
	public String getVcl_no() {
		return vcl_no;
	}
	public void setVcl_no(String vcl_no) {
		this.vcl_no = vcl_no;
	}
	public String getVcl_type() {
		return vcl_type;
	}
	public void setVcl_type(String vcl_type) {
		this.vcl_type = vcl_type;
	}

	public String getVcl_engon() {
		return vcl_engon;
	}
	public void setVcl_engon(String vcl_engon) {
		this.vcl_engon = vcl_engon;
	}
	public String getVcl_worktime() {
		return vcl_worktime;
	}
	public void setVcl_worktime(String vcl_worktime) {
		this.vcl_worktime = vcl_worktime;
	}
	public String getVcl_kind() {
		return vcl_kind;
	}
	public void setVcl_kind(String vcl_kind) {
		this.vcl_kind = vcl_kind;
	}
	public String getVcl_heattime() {
		return vcl_heattime;
	}
	public void setVcl_heattime(String vcl_heattime) {
		this.vcl_heattime = vcl_heattime;
	}
	public String getVcl_workdistance() {
		return vcl_workdistance;
	}
	public void setVcl_workdistance(String vcl_workdistance) {
		this.vcl_workdistance = vcl_workdistance;
	}
	public String getVcl_workton() {
		return vcl_workton;
	}
	public void setVcl_workton(String vcl_workton) {
		this.vcl_workton = vcl_workton;
	}
	public VclPosition getVcl_position() {
		return vcl_position;
	}
	public void setVcl_position(VclPosition vcl_position) {
		this.vcl_position = vcl_position;
	}

	public String[] getVcl_lock() {
		return vcl_lock;
	}
	public void setVcl_lock(String[] vcl_lock) {
		this.vcl_lock = vcl_lock;
	}

	public String getVcl_commtime() {
		return vcl_commtime;
	}
	public void setVcl_commtime(String vcl_commtime) {
		this.vcl_commtime = vcl_commtime;
	}
	public String getVcl_fuellevel() {
		return vcl_fuellevel;
	}
	public void setVcl_fuellevel(String vcl_fuellevel) {
		this.vcl_fuellevel = vcl_fuellevel;
	}

	public String getMaintain() {
		return maintain;
	}
	public void setMaintain(String maintain) {
		this.maintain = maintain;
	}
	public String getFault() {
		return fault;
	}
	public void setFault(String fault) {
		this.fault = fault;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}

	public String getFault_status() {
		return fault_status;
	}
	public void setFault_status(String fault_status) {
		this.fault_status = fault_status;
	}
	
	
	public String getClient() {
		return client;
	}
	public void setClient(String client) {
		this.client = client;
	}
	public String getSalename() {
		return salename;
	}
	public void setSalename(String salename) {
		this.salename = salename;
	}
	public String getIsbooked() {
		return isbooked;
	}
	public void setIsbooked(String isbooked) {
		this.isbooked = isbooked;
	}
	/**
	 * These three fields are declared below their accessors; Java instance fields are visible to
	 * all methods regardless of order.
	 */
	private String client;
	private String salename;
	private String isbooked;
	

	public Driver getDriver() {
		return driver;
	}
	public void setDriver(Driver driver) {
		this.driver = driver;
	}

	public String getTmnl_ver() {
		return tmnl_ver;
	}

	public void setTmnl_ver(String tmnl_ver) {
		this.tmnl_ver = tmnl_ver;
	}

	private String tmnl_ver;


	/**
	 * Non-static inner class, so each Driver needs an enclosing VclListItem (item.new Driver()),
	 * and serializing a Driver also writes that enclosing item.
	 */
	public class Driver implements Serializable{
		private String driver;
		private String driver_img;
		private String driver_phone;

		/**
		 * A null or "" name is replaced by the fixed placeholder text and stored back into the
		 * field, so later reads and serialization carry the placeholder instead of the empty
		 * value.
		 */
		public String getDriver() {
			if(driver==null||driver.equals("")){
				driver="无联系人";
			}
			return driver;
		}
		public void setDriver(String driver) {
			this.driver = driver;
		}
		public String getDriver_phone() {
			return driver_phone;
		}
		public void setDriver_phone(String driver_phone) {
			this.driver_phone = driver_phone;
		}
		public String getDriver_img() {
			return driver_img;
		}
		public void setDriver_img(String driver_img) {
			this.driver_img = driver_img;
		}
	}
	/**
	 * Non-static like Driver: it holds a reference to its enclosing VclListItem, which
	 * serialization writes along with it.
	 */
	public class VclPosition implements Serializable{
		private String vcl_la;
		private String vcl_lo;

		private String vcl_des;

		/**
		 * A null or "" longitude becomes "0.00" and is stored, so callers parsing the result as a
		 * number never see null or empty; a position with vcl_lo unset reads as 0.00.
		 */
		public String getVcl_lo() {
			if(vcl_lo==null||vcl_lo.equals("")){
				vcl_lo="0.00";
			}
			return vcl_lo;
		}

		public void setVcl_lo(String vcl_lo) {
			this.vcl_lo = vcl_lo;
		}

		/**
		 * Same rule as the longitude: missing latitude becomes "0.00" and stays in the field.
		 */
		public String getVcl_la() {
			if(vcl_la==null||vcl_la.equals("")){
				vcl_la="0.00";
			}
			return vcl_la;
		}

		public void setVcl_la(String vcl_la) {
			this.vcl_la = vcl_la;
		}

		public String getVcl_des() {
			return vcl_des;
		}

		public void setVcl_des(String vcl_des) {
			this.vcl_des = vcl_des;
		}

		
	}
}

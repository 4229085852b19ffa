/*
 * Holds one created work order as plain fields with getters and setters; the only logic is the
 * service_type default in WorkOrderList. The top level keeps ids, type, statsu, uname and userid.
 * The nested Service groups the vcl_, fault, halt, position and local contact fields, and
 * work_order_list holds WorkOrderList entries, each with its faults, images and servicers. Getters
 * return the stored references, lists included, so changing a returned list changes this object. A
 * field that was never set reads null, or 0 for an int field.
 */
package net.zalnemex.zhinengwei.fuwuguanli.entity;

import java.util.List;

import net.zalnemex.zhinengwei.fuwuguanli.bean.FaultList;
import net.zalnemex.zhinengwei.fuwuguanli.bean.SimpleServicer;
import net.zalnemex.zhinengwei.fuwuguanli.bean.VclPosition;

public class CreatedWorkOrderItem {
	/**
	 * Every top-level field except service and work_order_list is a String, so parsing and format
	 * checks are left to callers.
	 */
	private String statsu;
	private String userid;
	private String service_id;
	private String work_order_id;
	private String work_order_type;
	private String uname;
	/**
	 * Null until setService is called, so a chain such as getService().getVcl_no() needs a null
	 * check first.
	 */
	private Service service;

	/**
	 * Null when it was never set, not an empty list. It is returned by reference from
	 * getWork_order_list.
	 */
	private List<WorkOrderList> work_order_list;



	public String getStatsu() {
		return statsu;
	}

	public void setStatsu(String statsu) {
		this.statsu = statsu;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getService_id() {
		return service_id;
	}

	public void setService_id(String service_id) {
		this.service_id = service_id;
	}

	public String getWork_order_id() {
		return work_order_id;

	}

	public void setWork_order_id(String work_order_id) {
		this.work_order_id = work_order_id;
	}

	public String getWork_order_type() {
		return work_order_type;
	}

	public void setWork_order_type(String work_order_type) {
		this.work_order_type = work_order_type;
	}

	public Service getService() {
		return service;
	}

	public void setService(Service service) {
		this.service = service;
	}

	public List<WorkOrderList> getWork_order_list() {
		return work_order_list;
	}

	public void setWork_order_list(List<WorkOrderList> work_order_list) {
		this.work_order_list = work_order_list;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	/**
	 * A static nested class, so an instance can be made without an enclosing CreatedWorkOrderItem,
	 * for example with new CreatedWorkOrderItem.Service().
	 */
	public static class Service{
		private String user_phone;
		private String vcl_id;
		private String vcl_no;
		/**
		 * Held as a String like the fields around it. No parsing or unit is applied in this class.
		 */
		private String vcl_worktime;
		private String vcl_kind;
		private String vcl_heattime;
		private String vcl_workdistance;
		private String vcl_workton;
		private String fault_time;
		private String machine_halt;
		/**
		 * The only field of Service that is not a String. It stays null unless setVcl_position is
		 * called.
		 */
		private VclPosition vcl_position;
		private String locale_contacts;
		private String locale_phone;


		public String getUser_phone() {
			return user_phone;
		}

		public void setUser_phone(String user_phone) {
			this.user_phone = user_phone;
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

		public String getFault_time() {
			return fault_time;
		}

		public void setFault_time(String fault_time) {
			this.fault_time = fault_time;
		}

		public String getMachine_halt() {
			return machine_halt;
		}

		public void setMachine_halt(String machine_halt) {
			this.machine_halt = machine_halt;
		}

		public VclPosition getVcl_position() {
			return vcl_position;
		}

		public void setVcl_position(VclPosition vcl_position) {
			this.vcl_position = vcl_position;
		}

		public String getLocale_contacts() {
			return locale_contacts;
		}

		public void setLocale_contacts(String locale_contacts) {
			this.locale_contacts = locale_contacts;
		}

		public String getLocale_phone() {
			return locale_phone;
		}

		public void setLocale_phone(String locale_phone) {
			this.locale_phone = locale_phone;
		}

	}


	/**
	 * Also static nested, so each entry of work_order_list can be created on its own.
	 */
	public static class WorkOrderList{
		private String work_order_random;
		//工单类型，为空时按 "1" 处理
		private String service_type;

		/**
		 * An int, so it reads 0 when never set. An explicit 0 cannot be told apart from a missing
		 * value.
		 */
		private int is_public;

		//维修周期
		private String maintain_cycle;

		private String circuit_id;
		private String circuit_txt;
		private List<FaultList> fault_list;
		private String  start_time;
		private List<String> fault_imgs;
		/**
		 * Kept apart from fault_imgs; nothing here keeps it equal to fault_imgs.size(). For
		 * example, it can stay 0 while the list holds three paths.
		 */
		private int img_count;
		private String service_content;
		private List<SimpleServicer> servicer_list;



		public String getWork_order_random() {
			return work_order_random;
		}

		public void setWork_order_random(String work_order_random) {
			this.work_order_random = work_order_random;
		}

		public String getService_type() {
			// A stored null or "" comes back as "1", while "2" comes back as "2". A single space
			// is neither null nor empty, so it is returned unchanged. setService_type still stores
			// exactly what it is given, so the field itself may remain null.
			if(service_type==null || service_type.equals(""))
				return "1";
			else
				return service_type;
		}

		public void setService_type(String service_type) {
			this.service_type = service_type;
		}

		public int getIs_public() {
			return is_public;
		}

		public void setIs_public(int is_public) {
			this.is_public = is_public;
		}

		public String getMaintain_cycle() {
			return maintain_cycle;
		}

		public void setMaintain_cycle(String maintain_cycle) {
			this.maintain_cycle = maintain_cycle;
		}

		public String getCircuit_id() {
			return circuit_id;
		}

		public void setCircuit_id(String circuit_id) {
			this.circuit_id = circuit_id;
		}

		public String getCircuit_txt() {
			return circuit_txt;
		}

		public void setCircuit_txt(String circuit_txt) {
			this.circuit_txt = circuit_txt;
		}

		public List<FaultList> getFault_list() {
			return fault_list;
		}

		public void setFault_list(List<FaultList> fault_list) {
			this.fault_list = fault_list;
		}

		public String getStart_time() {
			return start_time;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public List<String> getFault_imgs() {
			return fault_imgs;
		}

		public void setFault_imgs(List<String> fault_imgs) {
			this.fault_imgs = fault_imgs;
		}

		public int getImg_count() {
			return img_count;
		}

		public void setImg_count(int img_count) {
			this.img_count = img_count;
		}

		public String getService_content() {
			return service_content;
		}

		public void setService_content(String service_content) {
			this.service_content = service_content;
		}

		public List<SimpleServicer> getServicer_list() {
			return servicer_list;
		}

		public void setServicer_list(List<SimpleServicer> servicer_list) {
			this.servicer_list = servicer_list;
		}

	}
}

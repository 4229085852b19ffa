/*
 * Serializable request holder. The constructor fills all five fields at once: three ints, one
 * group id string and a string-to-string map. There is no no-argument constructor, so an instance
 * always starts from explicit values.
 */
package net.zalnemex.zhinengwei.callback.bean;

import java.io.Serializable;
import java.util.Map;

public class CallBackRequestBean implements Serializable{

	private int model;
	private int callcount;
	private int calltime;
	private String paramGroupid; 
	
	/**
	 * Stored by reference in both the constructor and the setter, so later changes to the caller's
	 * map show through.
	 */
	private Map<String, String> mapGroupid;
	
	
	public Map<String, String> getMapGroupid() {
		return mapGroupid;
	}

	public void setMapGroupid(Map<String, String> mapGroupid) {
		this.mapGroupid = mapGroupid;
	}

	public int getModel() {
		return model;
	}

	public void setModel(int model) {
		this.model = model;
	}

	public int getCallcount() {
		return callcount;
	}

	public void setCallcount(int callcount) {
		this.callcount = callcount;
	}
	
	public int getCalltime() {
		return calltime;
	}

	public void setCalltime(int calltime) {
		this.calltime = calltime;
	}

	public String getParamGroupid() {
		return paramGroupid;
	}

	public void setParamGroupid(String paramGroupid) {
		this.paramGroupid = paramGroupid;
	}

	public CallBackRequestBean(int model, int callcount,int calltime ,String paramGroupid,Map<String, String> mapGroupid) {
		super();
		this.model = model;
		this.callcount = callcount;
		this.calltime=calltime;
		this.paramGroupid = paramGroupid;
		this.mapGroupid=mapGroupid;
	}
	
	
	
}

/*
 * Holds one organisation group's fields with getters and setters. toString returns only DG_Name,
 * so an adapter that displays items through toString shows that name.
 */
package net.zalnemex.bulb.androidstandard.shared.login.module;

public class GroupEntity {

	private String DG_Domain;
	private String DG_GroupID;

	private String DG_Name;//用于显示的名称

	private String DG_Prefix;
	private String DG_CompanyName;
	private String DG_Password;

	@Override
	public String toString() {
		// Returns null until setDG_Name has been called.
		return this.DG_Name;
	}

	public String getDG_Domain() {
		return DG_Domain;
	}

	public void setDG_Domain(String dG_Domain) {
		this.DG_Domain = dG_Domain;
	}

	public String getDG_GroupID() {
		return DG_GroupID;
	}

	public void setDG_GroupID(String dG_GroupID) {
		this.DG_GroupID = dG_GroupID;
	}

	public String getDG_Name() {
		return DG_Name;
	}

	public void setDG_Name(String dG_Name) {
		this.DG_Name = dG_Name;
	}

	public String getDG_Prefix() {
		return DG_Prefix;
	}

	public void setDG_Prefix(String dG_Prefix) {
		this.DG_Prefix = dG_Prefix;
	}

	public String getDG_CompanyName() {
		return DG_CompanyName;
	}

	public void setDG_CompanyName(String dG_CompanyName) {
		this.DG_CompanyName = dG_CompanyName;
	}

	public String getDG_Password() {
		return DG_Password;
	}

	public void setDG_Password(String dG_Password) {
		this.DG_Password = dG_Password;
	}

}

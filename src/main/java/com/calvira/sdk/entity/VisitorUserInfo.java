/*
 * Visitor form of UserInfo that adds three string fields, createRegTime, heartbeat and
 * modifierTime, on top of the base user data; both copy constructors hand the base fields and the
 * withPassword flag to UserInfo.
 */
package com.calvira.sdk.entity;

public class VisitorUserInfo extends UserInfo {
	private static final long serialVersionUID = 3528525511312064185L;
	private String createRegTime;
	private String heartbeat;
	private String modifierTime;

	/**
	 * Copies the visitor fields as well as the base ones.
	 */
	public VisitorUserInfo(VisitorUserInfo info, boolean withPassword) {
		super(info, withPassword);
		// The visitor fields are copied here only when the source is itself a VisitorUserInfo.
		this.modifierTime = info.getModifierTime();
		this.createRegTime = info.getCreateRegTime();
		this.heartbeat = info.getHeartbeat();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getCreateRegTime() {
		return this.createRegTime;
	}

	public String getHeartbeat() {
		return this.heartbeat;
	}

	public String getModifierTime() {
		return this.modifierTime;
	}

	public void setCreateRegTime(String createRegTime) {
		this.createRegTime = createRegTime;
	}

	public void setHeartbeat(String heartbeat) {
		this.heartbeat = heartbeat;
	}

	public void setModifierTime(String modifierTime) {
		this.modifierTime = modifierTime;
	}

	/**
	 * A plain UserInfo has no visitor fields, so after this constructor all three stay null.
	 */
	public VisitorUserInfo(UserInfo info, boolean withPassword) {
		super(info, withPassword);
	}

	public VisitorUserInfo() {
		super();
	}

}

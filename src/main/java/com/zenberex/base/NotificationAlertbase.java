/*
 * Pairs a name with a status string, both set by the only constructor; each can be replaced later
 * through its setter.
 */
package com.zenberex.base;

public class NotificationAlertbase {

	private String name, mStatus;

	public NotificationAlertbase(String nameofoption, String status) {
		this.name = nameofoption;
		this.mStatus = status;
	}

	public String getName() {
		return name;
	}

	public String getmStatus() {
		return mStatus;
	}

	public void setmStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public void setName(String name) {
		this.name = name;
	}

}

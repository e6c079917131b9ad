package com.belvovio.comparison.internal.c.a.e;

public class AclScope {
	private int type = 0;
	private String value;

	public final int getType() {
		return type;
	}

	public final void setType(int value) {
		type = value;
	}

	/**
	 * Gets Subject of the scope, such as a group email address
	 **/

	public final String getValue() {
		return value;
	}

	/**
	 * Sets Subject of the scope, such as a group email address
	 **/

	public final void setValue(String value) {
		this.value = value;
	}
}

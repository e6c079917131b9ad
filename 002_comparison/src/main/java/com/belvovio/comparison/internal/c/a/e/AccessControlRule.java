package com.belvovio.comparison.internal.c.a.e;

public class AccessControlRule extends BaseDataObject {
	private AclScope scope;
	private int role;
	public static final String ACCESS_CONTROL_RULE_KIND = StringDecoder
			.decode(new byte[] {});

	public AccessControlRule() {
		super(ACCESS_CONTROL_RULE_KIND);
	}

	/**
	 * Gets Subject scope, such as a group email address
	 **/

	public final AclScope getScope() {
		return scope;
	}

	/**
	 * Sets Subject scope, such as a group email address
	 **/

	public final void setScope(AclScope value) {
		scope = value;
	}

	/**
	 * Gets Permission level
	 **/

	public final int getRole() {
		return role;
	}

	/**
	 * Sets Permission level
	 **/

	public final void setRole(int value) {
		role = value;
	}

	@Override
	public String toString() {
		return new ObjectStringifier().stringify(this);
	}
}

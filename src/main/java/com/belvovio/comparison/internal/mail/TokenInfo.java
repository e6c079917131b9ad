/*
 * Describes a token by name, an optional label and a boolean taken from the optional argument;
 * null or empty names are stored as null.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;

class TokenInfo {

	private final String name;
	private String label;
	private final boolean flag;

	/**
	 * This two-argument form leaves label unset, so getLabel returns null for tokens built this
	 * way.
	 */
	public TokenInfo(String name, boolean optional) {
		this.name = StringUtils.isNullOrEmpty(name) ? null : name;
		this.flag = optional;
	}

	public TokenInfo(String name, boolean optional, String label) {
		this.name = StringUtils.isNullOrEmpty(name) ? null : name;
		this.flag = optional;
		this.label = label;
	}

	public final String getName() {
		return name;
	}

	public final String getLabel() {
		return label;
	}
}

package com.belvovio.comparison.internal.c.a.e;

/**
 * Defines rules, used to manage incoming messages.
 */

public final class InboxRule {

	private int priority;

	private boolean enabled;

	private Boolean stopProcessing;

	public InboxRule() {
		this.priority = 1;
		this.enabled = true;
		this.stopProcessing = new Boolean(true);
	}
}

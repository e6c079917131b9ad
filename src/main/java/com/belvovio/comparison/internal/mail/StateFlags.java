/*
 * Holds four mutable state values, and enabled starts true. closed and count have only getters and
 * nothing in the class sets them, so they stay false and 0.
 */
package com.belvovio.comparison.internal.mail;

public class StateFlags {
    private boolean enabled = true;
    private boolean active;
    private boolean closed;
    private int count;

    public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean value) {
		enabled = value;
	}

	public final boolean isActive() {
		return active;
	}

	public final void setActive(boolean value) {
		active = value;
	}

	public final boolean isClosed() {
		return closed;
	}

	public final int getCount() {
		return count;
	}
}

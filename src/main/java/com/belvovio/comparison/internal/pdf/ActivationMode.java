/*
 * Three activation modes, each paired with a stored integer code.
 */
package com.belvovio.comparison.internal.pdf;

public enum ActivationMode {
	activeWhenOpen(0), activeWhenVisible(1), activatedUserOrScriptAction(2);

	ActivationMode(int v) {
		value_ = v;
	}

	private final int value_;
}

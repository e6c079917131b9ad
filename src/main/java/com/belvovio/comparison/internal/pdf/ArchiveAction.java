/*
 * Two archive actions, each with a private integer code: Delete 0, None 1.
 */
package com.belvovio.comparison.internal.pdf;

public enum ArchiveAction {
	Delete(0),

	None(1);

	private final int value;

	ArchiveAction(int code) {
		this.value = code;
	}

}

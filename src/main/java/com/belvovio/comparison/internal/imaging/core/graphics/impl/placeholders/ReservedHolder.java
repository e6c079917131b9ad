/*
 * Declares no members, and its private constructor blocks instances.
 */
package com.belvovio.comparison.internal.imaging.core.graphics.impl.placeholders;

public final class ReservedHolder {
	private ReservedHolder() {
	}
}

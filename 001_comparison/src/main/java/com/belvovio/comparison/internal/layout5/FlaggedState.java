/*
 * A message with an enabled flag that can only be read. No code in this class assigns it, so it
 * reads as false.
 */
package com.belvovio.comparison.internal.layout5;

final class FlaggedState extends Message2 {
	private boolean enabled;
	public final boolean getEnabled() {
		return this.enabled;
	}
}

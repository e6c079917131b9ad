/*
 * Describes an item of a session as text built from the X and Y of the session's end point,
 * formatted with the invariant locale.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.Defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.globalization.Locales;

final class SizeDescriptor implements ItemDescriptor, DisplayEntry {

	private final SessionInfo info;
	private final int index;

	public SizeDescriptor(SessionInfo info, int index) {

		this.info = info;
		this.index = index;
	}

	/**
	 * The text is rebuilt on each call, so it reflects the end point at that moment.
	 */
	@Override
	public String toString() {
		return EmptyValues.format(Locales.getInvariant(), StringDecoder.decode(new byte[]{}), this.info.getEndPoint().getX(), this.info.getEndPoint().getY());

	}
}

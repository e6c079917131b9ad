/*
 * Base class that gives each subclass a new private FormattedNumber.
 */
package com.belvovio.comparison.internal.layout5;

public abstract class StateHolder3 {

	private FormattedNumber state;

	protected StateHolder3() {
		state = new FormattedNumber();
	}
}

/*
 * Base class that gives each subclass a private DateTime made with the no-argument constructor.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.model.layout.base.types.DateTime;

public abstract class TimestampHolder {

	private DateTime timestamp;

	protected TimestampHolder() {
		timestamp = new DateTime();
	}
}

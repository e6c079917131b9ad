/*
 * A value provider whose factory method returns a new BaseRecord on each call; it also stores an
 * enabled flag, which can be set only through its setter.
 */
package com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.providers;

import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.types.values.BaseRecord;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.types.values.ProvidedValue;

public final class FlagProvider extends ValueProvider {
	private boolean enabled;

	@Override
	public ProvidedValue createValue() {
		return new BaseRecord();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}

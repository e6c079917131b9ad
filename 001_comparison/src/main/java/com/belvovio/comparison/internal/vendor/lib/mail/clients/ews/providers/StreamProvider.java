/*
 * A value provider whose factory method returns a new FileNameHelper on every call; it keeps no
 * state of its own.
 */
package com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.providers;

import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.types.values.FileNameHelper;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.types.values.ProvidedValue;

public final class StreamProvider extends ValueProvider {
	@Override
	public ProvidedValue createValue() {
		return new FileNameHelper();
	}
}

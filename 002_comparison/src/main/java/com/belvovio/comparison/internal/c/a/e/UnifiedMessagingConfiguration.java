/*
 * Holds two boolean settings and a dial string, all exposed only through getters.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.mail.client.internal.util.StringHelper;

public class UnifiedMessagingConfiguration {
	private boolean umEnabled;
	private String playOnPhoneDialString;
	private boolean playOnPhoneEnabled;

	public final boolean getUMEnabled() {
		return this.umEnabled;
	}

	public final String getPlayOnPhoneDialString() {
		return this.playOnPhoneDialString;
	}

	public final boolean getPlayOnPhoneEnabled() {
		return this.playOnPhoneEnabled;
	}

	@Override
	public String toString() {
		// Arguments reach the decoded format pattern in this order: the first flag, then the
		// second flag, then the dial string, which may be null.
		return StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{Boolean.valueOf(this.getUMEnabled()), Boolean.valueOf(this.getPlayOnPhoneEnabled()), this.getPlayOnPhoneDialString()});
	}
}

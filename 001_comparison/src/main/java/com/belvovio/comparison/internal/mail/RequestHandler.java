/*
 * Holds the SettingsClient that owns it, alongside a decoded default label and a SharedState
 * instance that every RequestHandler shares through a static field.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.SharedState;

class RequestHandler {
	private static final String defaultLabel = StringDecoder.decode(new byte[]{});
	private static SharedState sharedState = new SharedState();
	private final SettingsClient owner;

	RequestHandler(SettingsClient owner) {
		this.owner = owner;
	}

}

/*
 * Singleton holding one shared ByteEncodings setting, initialised to the default encoding;
 * setOptions changes it for every user of INSTANCE.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.system.text.ByteEncodings;

class EncodingHolder extends Holder implements Property {
	public static final EncodingHolder INSTANCE = new EncodingHolder();
	
	private EncodingHolder() {}
	
	private ByteEncodings options = ByteEncodings.getDefault();

	@Override
	ByteEncodings getOptions() {
		return options;
	}

	@Override
	void setOptions(ByteEncodings value) {
		options = value;
	}
}

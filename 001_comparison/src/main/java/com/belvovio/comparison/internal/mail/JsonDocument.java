/*
 * Builds a PropertyBase under one fixed decoded document name, taking its info from the current
 * AddressList or from one passed in.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;

class JsonDocument extends PropertyBase {

	private static final String documentName;

	static {
		documentName = StringDecoder.decode(new byte[] {});
	}

	public JsonDocument() {
		super(AddressList.getCurrent().getInfo(), documentName);
	}

	public JsonDocument(AddressList addressList) {
		super(addressList.getInfo(), documentName);
	}
}

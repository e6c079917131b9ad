/*
 * Reads a license from a stream. A product string is chosen per edition, a null stream is rejected
 * with NullPointerException, and the stream is then handed to a new License2 to load.
 */
package com.belvovio.comparison.internal.layout5;

import java.io.InputStream;

public class LicenseHolder {

	public void setLicense(InputStream stream) throws Exception {
		String product = null;
		switch (ProductEdition.Professional) {
		case Professional:
			product = XorStringTable.text32;
			break;
		case Enterprise:
			product = XorStringTable.text19;
			break;
		default:
			// Any other edition raises a LicenseException.
			throw new com.belvovio.comparison.internal.parser.errors.LicenseException(XorStringTable.text22);
		}
		switch (ProductEdition.Professional) {
		case Professional:
			product = XorStringTable.text32;
			break;
		case Enterprise:
			product = XorStringTable.text19;
			break;
		default:
			throw new com.belvovio.comparison.internal.parser.errors.LicenseException(XorStringTable.text22);
		}

		if (stream == null)
			throw new NullPointerException(XorStringTable.text38);
		License2 license = new License2();
		license.load(stream);
	}
}

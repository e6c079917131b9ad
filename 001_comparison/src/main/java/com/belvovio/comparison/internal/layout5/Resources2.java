/*
 * Holds a decoded resource string and a field lookup, both built once when the class loads from
 * EncodedStrings.decode.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.runtime.FieldLookup;

class Resources2 {
    public static final String resourceText = EncodedStrings.decode(new byte[]{});
	
	private static final FieldLookup fieldLookup = new FieldLookup (
			EncodedStrings.decode(new byte[]{}),
			EncodedStrings.decode(new byte[]{}),
			EncodedStrings.decode(new byte[]{}),
			EncodedStrings.decode(new byte[]{}));
}

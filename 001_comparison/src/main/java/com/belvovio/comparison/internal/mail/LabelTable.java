/*
 * FilterBase subclass holding a private static EncodingSelector whose strings are each decoded by
 * StringDecoder when the class initializes.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.strings.EncodingSelector;

class LabelTable extends FilterBase
{
	private static final EncodingSelector labels = new EncodingSelector(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
}

/*
 * Holds five format-name strings and an EncodingSelector built from six strings, all private
 * static constants set once when the class loads, each string produced by StringDecoder.decode.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.shaded.lib.mail.runtime.lang.EncodingSelector;

public class FormatConstants
{
	private static final String firstFormatName = StringDecoder.decode(new byte[] {});
	
	private static final String secondFormatName = StringDecoder.decode(new byte[] {});
	
	private static final String thirdFormatName = StringDecoder.decode(new byte[] {});
	
	private static final String fourthFormatName = StringDecoder.decode(new byte[] {});
	
	private static final String fifthFormatName = StringDecoder.decode(new byte[] {});

	/**
	 * In SaveOptions2 an EncodingSelector of the same shape is used through indexOf, whose result
	 * is one of the positions 0 to 5 of these six constructor arguments, so their order is
	 * significant.
	 */
	private static final EncodingSelector formatSwitch = new EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
}

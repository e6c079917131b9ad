/*
 * Holds twenty-one package-visible text constants and a private EncodingSelector built from nine
 * texts, all produced by StringDecoder when the class is first initialized.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.lookup.EncodingSelector;

class KeyConstants {
	/**
	 * Each keyText field is decoded once during class initialization and then shared; because the
	 * value comes from a method call rather than a literal, it is not a compile-time constant and
	 * is not inlined into other classes, so reading any one of them initializes the whole class.
	 */
	static final String keyText01 = StringDecoder.decode(new byte[]{});
	static final String keyText02 = StringDecoder.decode(new byte[]{});
	static final String keyText03 = StringDecoder.decode(new byte[]{});
	static final String keyText04 = StringDecoder.decode(new byte[]{});
	static final String keyText05 = StringDecoder.decode(new byte[]{});
	static final String keyText06 = StringDecoder.decode(new byte[]{});
	static final String keyText07 = StringDecoder.decode(new byte[]{});
	static final String keyText08 = StringDecoder.decode(new byte[]{});
	static final String keyText09 = StringDecoder.decode(new byte[]{});
	static final String keyText10 = StringDecoder.decode(new byte[]{});
	static final String keyText11 = StringDecoder.decode(new byte[]{});
	static final String keyText12 = StringDecoder.decode(new byte[]{});
	static final String keyText13 = StringDecoder.decode(new byte[]{});
	static final String keyText14 = StringDecoder.decode(new byte[]{});
	static final String keyText15 = StringDecoder.decode(new byte[]{});
	static final String keyText16 = StringDecoder.decode(new byte[]{});
	static final String keyText17 = StringDecoder.decode(new byte[]{});
	static final String keyText18 = StringDecoder.decode(new byte[]{});
	static final String keyText19 = StringDecoder.decode(new byte[]{});
	static final String keyText20 = StringDecoder.decode(new byte[]{});
	static final String keyText21 = StringDecoder.decode(new byte[]{});

	/**
	 * Private, so only code inside this class can reach this selector; its nine arguments are
	 * decoded in order during static initialization, which runs after the keyText fields above
	 * because static initializers execute in textual order.
	 */
	private static final EncodingSelector defaultKeyTable = new EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
}

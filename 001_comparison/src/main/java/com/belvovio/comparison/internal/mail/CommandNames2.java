/*
 * Holds a fixed set of package-visible string constants, each produced by passing a byte array to
 * StringDecoder.decode. Because every field is static final, decoding runs once, when the class is
 * initialized. All code in the package then shares the resulting String instances, and none can
 * reassign them.
 */
package com.belvovio.comparison.internal.mail;

class CommandNames2
{
	/**
	 * Each value depends only on its own byte array and never on another field, so the order in
	 * which these initializers run does not affect any result.
	 */
	static final String encodedText1 = StringDecoder.decode(new byte[]{});

	static final String encodedText2 = StringDecoder.decode(new byte[]{});

	static final String encodedText3 = StringDecoder.decode(new byte[]{});

	static final String encodedText4 = StringDecoder.decode(new byte[]{});

	static final String encodedText5 = StringDecoder.decode(new byte[]{});

	static final String encodedText6 = StringDecoder.decode(new byte[]{});

	static final String encodedText7 = StringDecoder.decode(new byte[]{});

	static final String encodedText8 = StringDecoder.decode(new byte[]{});

	static final String encodedText9 = StringDecoder.decode(new byte[]{});

	static final String encodedText10 = StringDecoder.decode(new byte[]{});

	static final String encodedText11 = StringDecoder.decode(new byte[]{});

	static final String encodedText12 = StringDecoder.decode(new byte[]{});

	static final String encodedText13 = StringDecoder.decode(new byte[]{});

	static final String encodedText14 = StringDecoder.decode(new byte[]{});

	static final String encodedText15 = StringDecoder.decode(new byte[]{});

	static final String encodedText16 = StringDecoder.decode(new byte[]{});

	static final String encodedText17 = StringDecoder.decode(new byte[]{});

	static final String encodedText18 = StringDecoder.decode(new byte[]{});

	static final String encodedText19 = StringDecoder.decode(new byte[]{});

	static final String encodedText20 = StringDecoder.decode(new byte[]{});

	static final String encodedText21 = StringDecoder.decode(new byte[]{});

	static final String encodedText22 = StringDecoder.decode(new byte[]{});

	static final String encodedText23 = StringDecoder.decode(new byte[]{});

	static final String encodedText24 = StringDecoder.decode(new byte[]{});

	static final String encodedText25 = StringDecoder.decode(new byte[]{});

	static final String encodedText26 = StringDecoder.decode(new byte[]{});

	static final String encodedText27 = StringDecoder.decode(new byte[]{});

	static final String encodedText28 = StringDecoder.decode(new byte[]{});

	static final String encodedText29 = StringDecoder.decode(new byte[]{});

	static final String encodedText30 = StringDecoder.decode(new byte[]{});

	static final String encodedText31 = StringDecoder.decode(new byte[]{});

}

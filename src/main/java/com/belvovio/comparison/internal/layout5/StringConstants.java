/*
 * Holds string constants that StringDecoder produces once, when the class is initialized. The
 * private ones serve this class alone, and the package-private ones are read from elsewhere in the
 * package.
 */
package com.belvovio.comparison.internal.layout5;

class StringConstants {
    private static final String TEXT = StringDecoder.decode(new byte[]{});


    static final String TEXT_1 = StringDecoder.decode(
        new byte[] {}
    );

    private static final String TEXT_2 = StringDecoder.decode(
        new byte[] {}
    );

    static final String TEXT_3 = StringDecoder.decode(
        new byte[] {}
    );

    static final String TEXT_4 = StringDecoder.decode(
        new byte[] {}
    );

    private static final String TEXT_5 = StringDecoder.decode(
        new byte[] {}
    );

    static final String TEXT_6 = StringDecoder.decode(
        new byte[] {}
    );

    private static final String TEXT_7 = StringDecoder.decode(
        new byte[] {}
    );
	/**
	 * These package-private values are also decoded once at class initialization, so every reader
	 * sees the same String instances.
	 */
	static final String VALUE_1 = StringDecoder.decode(new byte[]{});
	static final String VALUE_2 = StringDecoder.decode(new byte[]{});
	static final String VALUE_3 = StringDecoder.decode(new byte[]{});
	static final String VALUE_4 = StringDecoder.decode(new byte[]{});
	static final String VALUE_5 = StringDecoder.decode(new byte[]{});
	static final String VALUE_6 = StringDecoder.decode(new byte[]{});
}

/*
 * Holds two package-level string constants, each decoded once when the class is initialised.
 */
package com.belvovio.comparison.internal.mail;

class ConstantStrings {
    static final String PREFIX_TEXT = StringDecoder.decode(new byte[]{});
    static final String SUFFIX_TEXT = StringDecoder.decode(new byte[]{});

    ConstantStrings() {}
}

/*
 * Holds one private static EncodingSelector built from four decoded strings when the class loads;
 * nothing in this class reads it.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.framework.util.EncodingSelector;

public class PatternHolder {
    private static final EncodingSelector defaultPattern = new EncodingSelector(
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{})
    );
}

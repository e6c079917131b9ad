/*
 * Holds a private static EncodingSelector built once from keyword strings when the class
 * initializes. The class adds no methods to FilterBase.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.strings.EncodingSelector;

class KeywordTable extends FilterBase
{
    /**
     * Each argument comes from StringDecoder.decode during static initialization. An exception
     * from any of these calls therefore surfaces as an ExceptionInInitializerError when
     * KeywordTable is first used, and later uses of the class fail with NoClassDefFoundError. The
     * arguments reach the EncodingSelector constructor in the order written.
     */
    private static final EncodingSelector keywords = new EncodingSelector(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}));
}

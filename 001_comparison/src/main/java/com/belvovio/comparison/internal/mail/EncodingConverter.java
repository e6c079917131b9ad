/*
 * Maps a ByteEncodings value to a Java Charset and returns null for null input.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.core.text.ByteEncodings;
import java.nio.charset.Charset;

class EncodingConverter {
    public static Charset resolveCharset(ByteEncodings from) {
        if (null == from)
            return null;

        // Code pages mapped to a specific charset
        if (from.getCodePage() == 38598)
            return Charset.forName(StringDecoder.decode(new byte[]{}));

        if (from.getCodePage() == 65000)
            return Charset.forName(StringDecoder.decode(new byte[]{}));

        // Every other code page goes through the ByteEncodings.toCharset conversion.
        return ByteEncodings.toCharset(from);
    }
}

/*
 * Converts between strings and bytes using the default SourceFont encoding.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.RenderTargetHelper;
import com.belvovio.comparison.internal.crypto.internal.SourceFont;
import com.belvovio.comparison.internal.crypto.internal.StreamReader;

final class StringEncoder {
    private static SourceFont font = SourceFont.getDefault();

    /**
     * A count of zero gives an empty string without reading; otherwise count bytes are read and
     * all but the last two are decoded.
     */
    static String decodeString(StreamReader reader, int count) throws Exception {
        if (count == 0)
            return "";
        byte[] bytes = reader.readBytes(count);
        return font.getString(bytes, 0, count - 2);
    }


    /**
     * Allocates two bytes per character plus two more and returns the whole buffer length, so "ab"
     * writes and reports 6 bytes.
     */
    static int encodeString(String s, RenderTargetHelper helper) throws Exception {
        byte[] bytes = new byte[(s.length() + 1) << 1];
        font.getBytes(s, 0, s.length(), bytes, 0);
        helper.write(bytes);
        return bytes.length;
    }
}

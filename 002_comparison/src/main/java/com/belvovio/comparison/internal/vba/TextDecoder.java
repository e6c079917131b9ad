/*
 * Turns byte arrays into strings, either with a given Encoding or with the Encoding looked up for
 * a code page number.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.core.runtime.lib.system.base.NullArgumentException;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.StringUtil;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.text.Encoding;

class TextDecoder
{
    public static String decode(final byte[] byteArray, final Encoding encoding) {
        if (byteArray == null) {
            throw new NullArgumentException("byteArray");
        }
        if (encoding == null) {
            throw new NullArgumentException("encoding");
        }
        final char[] chars = encoding.decodeBytes(byteArray);
        // A null result from decodeBytes becomes a null string, not an empty one.
        return (chars != null) ? StringUtil.fromChars(chars) : null;
    }
    
    public static String decodeWithCodePage(final byte[] byteArray, final int codePage) {
        if (byteArray == null) {
            throw new NullArgumentException("byteArray");
        }
        // If forCodePage yields null, decode fails with the argument name "encoding".
        return decode(byteArray, Encoding.forCodePage(codePage));
    }
}

/*
 * Maps chars and bytes one to one for 7-bit ASCII on top of SingleByteEncoding, passing 20127 to
 * its constructor; values above 0x7F become '?' in both directions.
 */
package com.belvovio.comparison.internal.c.a.b.a.text;

import com.belvovio.comparison.internal.core.ported.dotnet.system.RuntimeMarker;
import com.belvovio.comparison.internal.core.ported.dotnet.support.text.encoding.SingleByteEncoding;

@RuntimeMarker
public class AsciiEncoding extends SingleByteEncoding

{
    public AsciiEncoding() {
        super(20127);
    }

    @Override
    protected byte charToByte(char c) {
        if (c <= 0x7f)
            return (byte) c;
        else
            return (byte) '?';
    }

    @Override
    protected char byteToChar(byte b) {
        // Masking with 0xFF reads the byte as unsigned, so (byte)0x80 is 128, not -128, and
        // becomes '?'.
        if ((b & 0xFF) <= 0x7f)
            return (char) (b & 0xFF);
        else
            return '?';
    }
}

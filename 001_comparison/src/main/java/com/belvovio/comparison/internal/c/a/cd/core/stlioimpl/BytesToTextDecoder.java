/*
 * Turns raw bytes into printable ASCII text for the parse stages, writing the string through a
 * one-element out array.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlioimpl;

import com.belvovio.comparison.internal.c.a.cd.core.stlio.TextDecoder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.text.AsciiEncoding;

public class BytesToTextDecoder implements TextDecoder
{
    @Override
    public final boolean decode(byte[] buffer, String[] text)
    {
        // Presetting the output means a null buffer leaves StringUtils.title there and returns
        // false.
        text[0] = StringUtils.title;
        if (buffer == null)
        {
            return false;
        }

        // Replace non-printable bytes with spaces
        byte[] cleared = new byte[buffer.length];
        for (int i = 0; i < buffer.length; i++)
        {
            // Masking with 0xFF compares as unsigned, so byte 10 or 0xE9 (233) becomes a space
            // while 'f' (102) is kept.
            cleared[i] = (buffer[i] & 0xFF) >= 32 && (buffer[i] & 0xFF) <= 126 ? buffer[i] : (byte) ' ';
        }

        text[0] = new AsciiEncoding().getString(cleared);
        return true;
    }
}

/*
 * Provides a byte-to-text encoding, exposed through the shared INSTANCE field, whose only working
 * operation turns a byte range into a string by appending the formatted form of each byte in
 * order. Each counting and char-conversion override throws BaseRuntimeException, so this type can
 * be used only for decoding bytes to a string.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.common.text.ParamBuilder;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.mail.common.util.MathHelper;
import com.belvovio.comparison.internal.exceptions.BaseRuntimeException;

/**
 * Decoding-only encoding that formats each byte of the given range; all other operations are unsupported.
 */
class AsciiEncoding extends ByteEncodings
{
    public static AsciiEncoding INSTANCE = new AsciiEncoding();

    @Override
    public String getString(byte[] bytes, int startIndex, int length)
    {
        ParamBuilder sb = new ParamBuilder();
        // The end index is clamped to the last array element, so a length running past the array
        // stops there; for example, a 5-byte array with startIndex 3 and length 10 gives endIndex
        // min(4, 12) = 4, so bytes 3 and 4 are formatted.
        int endIndex = MathHelper.min((bytes.length - 1), startIndex + length - 1);
        for (int i = startIndex; i <= endIndex; i++)
        {
            sb.append(BytesToString.formatByte(bytes[i]));
        }
        return sb.toString();
    }

    /**
     * Unsupported, like each sizing and char-conversion method below; it always throws.
     */
    @Override
    public int getByteCount(char[] chars, int index, int count)
    {
        throw new BaseRuntimeException(StringDecoder.decode(new byte[] {}));
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex)
    {
        throw new BaseRuntimeException(StringDecoder.decode(new byte[] {}));
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count)
    {
        throw new BaseRuntimeException(StringDecoder.decode(new byte[] {}));
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
        throw new BaseRuntimeException(StringDecoder.decode(new byte[] {}));
    }

    @Override
    public int getMaxByteCount(int charCount)
    {
        throw new BaseRuntimeException(StringDecoder.decode(new byte[] {}));
    }

    @Override
    public int getMaxCharCount(int byteCount)
    {
        throw new BaseRuntimeException(StringDecoder.decode(new byte[] {}));
    }
}

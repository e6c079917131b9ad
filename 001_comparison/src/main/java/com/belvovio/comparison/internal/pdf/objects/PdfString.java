/*
 * Byte-backed PDF string. The text constructor uses Latin-1 when every character fits in one byte,
 * and otherwise writes a two-byte prefix followed by the Unicode encoding. parseHex builds the
 * bytes from pairs of hex digits.
 */
package com.belvovio.comparison.internal.pdf.objects;

import com.belvovio.comparison.internal.exceptions.ConversionException;
import com.belvovio.comparison.internal.conversion.ByteArrays;
import com.belvovio.comparison.internal.text.Encoding;
import com.belvovio.comparison.internal.system.array.ByteConverter;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.generic.collections.ItemList;
import com.belvovio.comparison.internal.utilities.ArrayUtils;

public class PdfString extends PdfObject
{
    private byte[] bytes;

    public final byte[] getBytes()
    {
        return bytes;
    }

    public PdfString(byte[] bytes)
    {
        this.bytes = TypeChecks.unboxCast(ArrayBase.wrap(bytes).deepClone(), byte[].class);
    }

    public PdfString(String text)
    {
        bytes = new byte[0];
        if (needsUnicode(text))
        {
            encodeUnicode(text);
        }
        else
        {
            encodeLatin1(text);
        }
    }

    private boolean needsUnicode(String text)
    {
        for (int i = 0; i < text.length(); i++)
        {
            // Example: "é" (233) stays single-byte, while "€" (8364) switches the whole string to
            // the Unicode form.
            if (text.charAt(i) > 255)
            {
                return true;
            }
        }
        return false;
    }

    private void encodeUnicode(String text)
    {
        // The prefix bytes 0xFE and 0xFF are appended one at a time, then the encoded text; each
        // step boxes and unboxes the whole array.
        bytes = toPrimitive(ArrayUtils.appendElement(Byte.class, ByteArrays.box(bytes), Byte.valueOf((byte) 0xFE)));
        bytes = toPrimitive(ArrayUtils.appendElement(Byte.class, ByteArrays.box(bytes), Byte.valueOf((byte) 0xFF)));
        byte[] encoded = Encoding.getUnicode().toBytes(text);
        bytes = toPrimitive(ArrayUtils.appendAll(Byte.class, ByteArrays.box(bytes), ByteArrays.box(encoded)));
    }

    private void encodeLatin1(String text)
    {
        byte[] encoded = Encoding.getEncoding("ISO-8859-1").toBytes(text);
        bytes = toPrimitive(ArrayUtils.appendAll(Byte.class, ByteArrays.box(bytes), ByteArrays.box(encoded)));
    }

    private byte[] toPrimitive(Byte[] bytes)
    {
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < result.length; i++)
            result[i] = bytes[i];
        return result;
    }

    public static PdfString parseHex(String hex)
    {
        ItemList values = new ItemList<>();
        // Only outer whitespace is trimmed; inner spaces take part in the pairing.
        String cleaned = StringUtil.trim(hex);
        // An odd digit count is padded with a trailing zero, so "ABC" becomes bytes 0xAB and 0xC0.
        if (cleaned.length() % 2 != 0)
            cleaned = StringUtil.concat(cleaned, '0');

        int length = cleaned.length();
        for (int i = 0; i < length; i += 2)
        {
            try
            {
                values.addItem(ByteConverter.parse(StringUtil.substring(cleaned, i, 2), 16));
            }
            catch (ConversionException e)
            {
                // A pair that is not valid hex becomes a '?' byte instead of failing the whole
                // string.
                values.addItem(Byte.valueOf((byte) '?'));
            }
        }
        return new PdfString(ByteArrays.toArray(values));
    }

    @Override
    public String toString()
    {
        // The bytes are decoded with Encoding.getDefault() regardless of how they were built, then
        // wrapped in parentheses.
        String text = Encoding.getDefault().toText(bytes);
        return StringUtil.format("({0})", text);
    }

}

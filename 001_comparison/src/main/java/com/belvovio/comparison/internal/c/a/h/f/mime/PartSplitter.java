/*
 * Splits a byte array on a byte delimiter. Both arrays are decoded through code page 1252, the
 * string is split, and each piece is encoded back to bytes. The pieces plus the delimiters between
 * them must add up to the input length, counted both in chars and in bytes. readAll rewinds a
 * BinaryWriter and reads its whole length into a new array.
 */
package com.belvovio.comparison.internal.c.a.h.f.mime;

import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ElementList;
import com.belvovio.comparison.internal.c.a.h.f.a.a.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.c.a.h.f.a.a.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.f.a.a.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.h.f.a.a.m.EncodingHelper;

public class PartSplitter {

    public static ElementList<byte[]> split(byte[] text, byte[] part, boolean removeEmpty) {
        if (text == null)
            throw new ArgumentNullException2("body");
        if (part == null)
            throw new ArgumentNullException2("delimiter");
        if (part.length == 0)
            throw new ArgumentException("Delimiter length may not be 0!");

        // An input shorter than the delimiter, including an empty one, yields an empty list, not a
        // list holding the input.
        if (text.length < part.length)
            return new ElementList<byte[]>();

        int totalStrings = 0;
        int totalBytes = 0;

        ElementList<byte[]> result = new ElementList<byte[]>();
        // Code page 1252 is single-byte, so each byte maps to one char and the char counts below
        // can be compared with text.length.
        EncodingHelper encoding = EncodingHelper.getEncoding(1252);
        String textValue = encoding.getString(text, 0, text.length);
        String delimiter = encoding.getString(part, 0, part.length);
        String[] stringList = StringUtils.split(textValue, new String[]{delimiter}, 0);

        for (String stringValue : stringList) {
            byte[] byteValue = encoding.getBytes(stringValue);
            result.addItem(byteValue);
            totalStrings += stringValue.length();
            totalBytes += byteValue.length;
        }

        // n pieces are separated by n - 1 delimiters. For example, "a,b" split on "," gives "a"
        // and "b": 1 + 1 + 1 * 1 = 3, which equals text.length.
        totalStrings += delimiter.length() * (stringList.length - 1);
        totalBytes += part.length * (stringList.length - 1);

        // Throws when decoding or re-encoding changed a length, so a bad split is never returned.
        if (totalStrings != text.length)
            throw new ArgumentException("Unexpected total parts strings lenght found!");
        if (totalBytes != text.length)
            throw new ArgumentException("Unexpected total parts bytes lenght found!");

        if (!removeEmpty)
            return result;

        // -=- Remove empty items

        for (int i = result.size() - 1; i >= 0; i--) {
            if (((byte[]) result.get_Item(i)).length == 0)
                result.removeAt(i);
        }

        return result;
    }

    public static byte[] readAll(BinaryWriter streamInput) {
        // Seeks to position 0 first, so the read covers the whole stream wherever its position was
        // before.
        streamInput.seek(0, 0);
        byte[] result = new byte[(int) streamInput.getLength()];
        streamInput.read(result, 0, result.length);
        return result;
    }
}

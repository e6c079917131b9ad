/*
 * Builds a tEXt chunk body from a keyword and a text, both encoded as ISO-8859-1: the type tag,
 * the keyword bytes, a zero separator byte, then the text bytes.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import java.nio.charset.StandardCharsets;

public class TextChunk extends PngChunk
{
    private String text;
    private String keyword;

    @Override
    protected byte[] getChunkData()
    {
        // One Latin-1 byte per char is copied, so keyword "Ab" and text "xyz" give 4 + 2 + 1 + 3 = 10
        // bytes.
        int keywordLength = keyword.length();
        int textLength = text.length();
        // The extra 1 is the zero separator between keyword and text; no terminator follows the
        // text.
        byte[] result = new byte[4 + keywordLength + 1 + textLength];
        ByteConverter.writeBigEndianBytesUInt32(0x74455874, result, 0); //tEXt            
        int bytePointer = 4;
        // Char counts equal the byte counts here because ISO-8859-1 encoding gives one byte per
        // char, with unmappable chars replaced.
        System.arraycopy(keyword.getBytes(StandardCharsets.ISO_8859_1), 0, result, bytePointer, keywordLength);
        bytePointer += keywordLength;
        result[bytePointer++] = 0;
        System.arraycopy(text.getBytes(StandardCharsets.ISO_8859_1), 0, result, bytePointer, textLength);
        return result;
    }
}

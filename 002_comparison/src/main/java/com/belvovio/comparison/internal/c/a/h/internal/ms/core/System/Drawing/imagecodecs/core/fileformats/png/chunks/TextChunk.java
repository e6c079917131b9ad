package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Buffer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ByteConverter;

public class TextChunk extends PngChunk
{
    private String text;
    private String keyword;

    @Override
    protected byte[] getChunkData()
    {
        // Two bytes per char are copied, so keyword "Ab" and text "xyz" give 4 + 4 + 1 + 6 = 15
        // bytes.
        int keywordLength = keyword.length() * 2;
        int textLength = text.length() * 2;
        byte[] result = new byte[4 + keywordLength + 1 + textLength];
        ByteConverter.writeBigEndianBytesUInt32(0x74455874, result, 0); //tEXt            
        char[] keywordChars = StringExtensions.toCharArray(keyword);
        int bytePointer = 4;
        Buffer.blockCopy(Array.boxing(keywordChars), 0, Array.boxing(result), bytePointer, keywordLength);
        bytePointer += keywordLength;
        // One zero byte separates keyword and text, and the text has no terminator.
        result[bytePointer++] = 0;
        char[] textChars = StringExtensions.toCharArray(text);
        Buffer.blockCopy(Array.boxing(textChars), 0, Array.boxing(result), bytePointer, textLength);
        return result;
    }
}

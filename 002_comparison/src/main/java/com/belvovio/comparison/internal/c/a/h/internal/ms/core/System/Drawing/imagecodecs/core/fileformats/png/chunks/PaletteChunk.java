/*
 * Turns a color palette into a PLTE chunk body: the type tag followed by red, green and blue bytes
 * for each palette entry, in entry order. The palette is supplied at construction and read only
 * when the body is built.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

public class PaletteChunk extends PngChunk
{
    private IColorPalette colorPalette;

    public PaletteChunk(IColorPalette colorPalette)
    {
        this.colorPalette = colorPalette;
    }

    @Override
    protected byte[] getChunkData()
    {
        // 4 bytes plus 3 per entry, so 16 entries give 52 bytes.
        byte[] result = new byte[4 + (colorPalette.getEntriesCount() * 3)];
        ByteConverter.writeBigEndianBytesUInt32(0x504C5445, result, 0); //PLTE
        int bytePointer = 4;
        for (int i = 0; i < colorPalette.getEntriesCount(); i++)
        {
            int argbValue = colorPalette.getArgb32Entries()[i];

            // Alpha in bits 24-31 is dropped; 0x80FF8040 yields red 255, green 128 and blue 64.
            byte red = Operators.castToByte((argbValue >> 16) & 0xFF, 9);
            byte green = Operators.castToByte((argbValue >> 8) & 0xFF, 9);
            byte blue = Operators.castToByte(argbValue & 0xFF, 9);
            result[bytePointer++] = red;
            result[bytePointer++] = green;
            result[bytePointer++] = blue;
        }

        return result;
    }
}

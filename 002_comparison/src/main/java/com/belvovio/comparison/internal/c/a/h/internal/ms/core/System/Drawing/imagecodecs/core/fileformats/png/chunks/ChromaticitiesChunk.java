/*
 * Serializes chromaticity data as a cHRM chunk body. The body is the four-byte type tag followed
 * by eight big-endian 32-bit values: the white point, then the red, green and blue coordinates,
 * each X before Y. The four points start as new Point instances and are read only when the body is
 * built.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

public class ChromaticitiesChunk extends PngChunk
{
    private Point blueChromaticity = new Point();
    private Point greenChromaticity = new Point();
    private Point redChromaticity = new Point();
    private Point whitePoint = new Point();

    @Override
    protected byte[] getChunkData()
    {
        // 36 bytes: 4 for the type tag plus eight 4-byte values, at offsets 4 through 32 in steps
        // of 4.
        byte[] result = new byte[36];
        ByteConverter.writeBigEndianBytesUInt32(0x6348524D, result, 0); //cHRM
        // The order is fixed as white point, red, green, blue, each X then Y, and readers of the
        // chunk depend on this layout.
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(whitePoint.getX(), 9), result, 4);
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(whitePoint.getY(), 9), result, 8);
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(redChromaticity.getX(), 9), result, 12);
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(redChromaticity.getY(), 9), result, 16);
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(greenChromaticity.getX(), 9), result, 20);
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(greenChromaticity.getY(), 9), result, 24);
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(blueChromaticity.getX(), 9), result, 28);
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(blueChromaticity.getY(), 9), result, 32);
        return result;
    }
}

/*
 * Collects image dimensions and format bytes for an IHDR chunk and writes them after the type tag.
 * The values come from PngFileSettings, or they stay at zero when the empty constructor is used.
 * Width and height fill big-endian 32-bit slots, followed by one byte each for bit depth, color
 * type, compression, filter and interlace.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngFileSettings;

public class HeaderChunk extends PngChunk
{
    private byte bitDepth;
    private int colorType;
    private byte compressionMethod;
    private byte filterMethod;
    private long height;
    private byte interlace;
    private long width;

    public HeaderChunk(PngFileSettings fileSettings)
    {
        this.bitDepth = fileSettings.getBitDepth();
        this.colorType = fileSettings.getColorType();
        // Compression and filter are always set to 0 here, whatever the settings hold.
        this.compressionMethod = 0;
        this.filterMethod = 0;
        this.height = fileSettings.getHeight();
        this.width = fileSettings.getWidth();
        this.interlace = fileSettings.getInterlace();
    }

    public HeaderChunk()
    {
    }

    @Override
    protected byte[] getChunkData()
    {
        // 17 bytes: 4 tag + 4 width + 4 height + 5 single-byte fields.
        byte[] result = new byte[17];
        ByteConverter.writeBigEndianBytesUInt32(0x49484452, result, 0); //IHDR
        ByteConverter.writeBigEndianBytesUInt32(width, result, 4);
        ByteConverter.writeBigEndianBytesUInt32(height, result, 8);
        result[12] = bitDepth;
        // colorType is an int, so the cast keeps only its low 8 bits.
        result[13] = (byte) colorType;
        result[14] = compressionMethod;
        result[15] = filterMethod;
        result[16] = interlace;
        return result;
    }
}

package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.system.core.ArrayHelper;
import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.system.core.AnnotationException;
import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.system.core.FloatHelper;
import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.text.TextBuilder;

public final class BitPacker
{
    /**
     * Packs one byte per pixel into one bit per pixel, with the first pixel in the high bit and
     * each row starting on a fresh byte. Each source byte is appended as text and the result is
     * parsed in base 2, so pixels are expected to be 0 or 1.
     */
    public static byte[] pack(byte[] data, int width, int height)
    {
        // Source data
        // one byte per one pixel
        // Destination data
        // One bit per one pixel - one byte can represent 8 pixels

        if (ArrayHelper.wrap(data).getLength() != width * height)
            throw new AnnotationException("Row data length isn't equal width*height.");

        // round width
        int rowWidth = width / 8;
        // Rounds up to whole bytes. Width 10 gives 10/8 = 1, and 8 < 10, so each row takes 2
        // bytes.
        if ((rowWidth << 3) < width) ++rowWidth;

        // copy every row data to new array because every row should start from byte
        byte[] packedData = new byte[rowWidth * height];

        // Width is a multiple of 8, so every group of 8 pixels is complete and no padding is
        // needed.
        if (rowWidth == (width / 8))
        {
        	// create one bit for one pixel
            for (int rowOffset = 0; rowOffset < ArrayHelper.wrap(data).getLength(); rowOffset += width)
            {
            	// takes 8-bytes in one eight-bit
            	for (int rowWidthOffset = 0; rowWidthOffset < width; rowWidthOffset += 8)
            	{
            		TextBuilder bitArray = new TextBuilder();

                    for (int i = 0; i < 8; i++)
                    {
                        bitArray.append(data[rowOffset + rowWidthOffset + i]); // set bit
                    }
                    // Row index times bytes per row, plus the byte within the row. For width 16,
                    // row 3 and offset 8 this is 3*2 + 1 = 7.
                    packedData[((rowOffset / width) * rowWidth) + (rowWidthOffset / 8)] = (byte)FloatHelper.parseWithBase(bitArray.toString(), 2);
                }
            }
        }
        else
        {
        	// create complimentary one bit for one pixel
    		// takes 8-bytes in one eight-bit
            for (int rowOffset = 0; rowOffset < ArrayHelper.wrap(data).getLength(); rowOffset += width)
            {
            	for (int rowWidthOffset = 0; rowWidthOffset < width; rowWidthOffset += 8)
            	{
            		// For width 10 the group at offset 8 copies 2 pixels, then the padding loop
            		// adds 6 zeros as low bits. Earlier groups get no padding because width -
            		// offset is at least 8.
            		TextBuilder bitArray = new TextBuilder();

            		// copy non-byte aligned data
                    for (int i = 0; i < 8 && rowWidthOffset + i < width; ++i)
                    {
                        bitArray.append(data[rowOffset + rowWidthOffset + i]); // set bit
                    }

                    // fill disaligned data with zeros
                    for (int i = width - rowWidthOffset; i < 8; ++i)
                    {
                        bitArray.append((byte)0); // set bit to zero
                    }
                    packedData[((rowOffset / width) * rowWidth) + (rowWidthOffset / 8)] = (byte)FloatHelper.parseWithBase(bitArray.toString(), 2);
                }
            }
        }
        return packedData;
    }
}

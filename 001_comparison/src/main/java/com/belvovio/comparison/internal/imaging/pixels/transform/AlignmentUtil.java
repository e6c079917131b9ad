/*
 * Rounds a size up to the next multiple of four by adding 4 minus the remainder, skipping the
 * addition when that offset is 4, e.g. 13 becomes 16 and 12 stays 12.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

import com.belvovio.comparison.internal.common.ColorConverter;

public class AlignmentUtil
{
    public static long padToFourBytes(long size)
    {
        long result = size;
        long offset = 4L - ColorConverter.toInt64(ColorConverter.toInt64(size, 10) % 4L, 10);
        if (ColorConverter.toInt64FromObject(Long.valueOf(offset), 10) != 4L)
        {
            result = ColorConverter.toInt64(ColorConverter.toInt64(result, 10) + ColorConverter.toInt64(offset, 10), 10);
        }
        return result;
    }
}

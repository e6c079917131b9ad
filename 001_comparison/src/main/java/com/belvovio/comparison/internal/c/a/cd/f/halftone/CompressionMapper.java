/*
 * Maps a compression method value to a decoder code.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.core.imaging.pcl.engine.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class CompressionMapper
{

    /**
     * Accepts only 0 and 1: 0 yields 3 and 1 yields 1; any other value, for example 2, throws
     * ArgumentException2 whose message includes the rejected value as text.
     */
    public static int map(int compressionValue)
    {
        int pdfDecoder = 0;
        switch (compressionValue) {
        case 0:
            pdfDecoder = 3;
            break;
        case 1:
            pdfDecoder = 1;
            break;
        default:
            throw new ArgumentException2(StringUtils
                    .title(new String[] { "Only 0 - 1 compression method values are supported, but it is ", NumberParser.toText(compressionValue) }));
        }
        return pdfDecoder;
    }
}

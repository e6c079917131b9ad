/*
 * Maps an input value to a format code: 2 stays 2, 1 becomes 6, and any other value, negatives
 * included, gives 0.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

public class PixelFormatMapper
{

    public static int map(int value)
    {
        int format = 0;
        switch (value) {
        case 2:
            format = 2;
            break;
        case 1:
            format = 6;
            break;
        default:
            format = 0;

            break;
        }
        return format;
    }

}

/*
 * Holds a dithering method code, an output bit depth that starts at 1, and a palette, all exposed
 * through read-only getters.
 */
package com.belvovio.comparison.internal.dithering;

import com.belvovio.comparison.internal.drawing.quantization.core.ColorPalette;

public class DitherSettings
{
    private int method;
    private int bits = 1;
    private ColorPalette palette;
    
    public int getMethod()
    {
        return this.method;
    }
    
    public int getBits()
    {
        return this.bits;
    }
    
    public ColorPalette getPalette()
    {
        return this.palette;
    }
}

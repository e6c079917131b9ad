/*
 * Draw context that reports format identifier 0x8000 and keeps a bit depth of 32.
 */
package com.belvovio.comparison.internal.c.a.cd.options;

import com.belvovio.comparison.internal.cadcore.DrawContext;

public class ColorSettings extends DrawContext {
    private int bitDepth = 32;


    public long getFormatId() {
        return 0x8000;
    }
}

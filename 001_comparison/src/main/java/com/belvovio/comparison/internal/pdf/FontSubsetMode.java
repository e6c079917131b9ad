/*
 * Enumeration with two values, SubsetEmbeddedFontsOnly (0) and SubsetAllFonts (1), registered with
 * Byte as the underlying type; the private constructor blocks other instances.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class FontSubsetMode extends EnumBase
{
    private FontSubsetMode() {
    }
    
    static {
        register(new Registration(FontSubsetMode.class, Byte.class) {
            {
                addValue("SubsetEmbeddedFontsOnly", 0L);
                addValue("SubsetAllFonts", 1L);
            }
        });
    }
}

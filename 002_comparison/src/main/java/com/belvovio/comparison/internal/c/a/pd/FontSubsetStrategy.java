/*
 * Enumeration of two subsetting strategies, registered with EnumBase under Byte storage:
 * SubsetEmbeddedFontsOnly as 0 and SubsetAllFonts as 1. The private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * Strategies of font subsetting.
 */
    public final class FontSubsetStrategy extends EnumBase
    {
        static
        {
            EnumBase.register(new EnumBase.EnumBuilder(FontSubsetStrategy.class, Byte.class)  {
                {
                    addConstant("SubsetEmbeddedFontsOnly", 0L);
                    addConstant("SubsetAllFonts", 1L);
                }
            });
        }

        private FontSubsetStrategy()
        {
        }
    }

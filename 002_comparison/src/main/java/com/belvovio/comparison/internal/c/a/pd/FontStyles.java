/*
 * Flags enumeration of font styles, registered with EnumBase when the class loads: Regular 0, Bold
 * 1, Italic 2. Values combine by OR, so 3 means Bold and Italic together.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Flags;

/**
 * The basic style of the font.
 */
@Flags
public final class FontStyles extends EnumBase
    {
        static
        {
            EnumBase.register(new EnumBase.FlagsEnumBuilder(FontStyles.class, Integer.class)
            {
                 {
                    addConstant("Regular", 0L);
                    addConstant("Bold", 1L);
                    addConstant("Italic", 2L);
                }
            });
        }

        private FontStyles()
        {
        }
    }

/*
 * Registers fifteen Integer-backed font-weight names with EnumBase at class initialization, on a
 * scale from 0 to 900 in steps of 100.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class FontWeight extends EnumBase
{
    static
    {
        EnumBase.register(new EnumDefinition(FontWeight.class, Integer.class)
        {
            {
                addConstant("FW_DONTCARE", 0L);
                addConstant("FW_THIN", 100L);
                addConstant("FW_EXTRALIGHT", 200L);
                // Shares 200 with FW_EXTRALIGHT; the same pairing repeats at 400, 600, 800 and
                // 900, so fifteen names cover only ten distinct values.
                addConstant("FW_ULTRALIGHT", 200L);
                addConstant("FW_LIGHT", 300L);
                addConstant("FW_NORMAL", 400L);
                addConstant("FW_REGULAR", 400L);
                addConstant("FW_MEDIUM", 500L);
                addConstant("FW_SEMIBOLD", 600L);
                addConstant("FW_DEMIBOLD", 600L);
                addConstant("FW_BOLD", 700L);
                addConstant("FW_EXTRABOLD", 800L);
                addConstant("FW_ULTRABOLD", 800L);
                addConstant("FW_BLACK", 900L);
                addConstant("FW_HEAVY", 900L);
            }
        });
    }

    private FontWeight()
    {
    }
}

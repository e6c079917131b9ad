/*
 * Maps small integer codes to lowercased enum names for canvas properties, and decodes a
 * paint-operation byte into fill and stroke flags.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render3;

import com.belvovio.comparison.internal.c.a.cd.f.canvasenums.FillRule;
import com.belvovio.comparison.internal.c.a.cd.f.canvasenums.LineCap;
import com.belvovio.comparison.internal.c.a.cd.f.canvasenums.LineJoin;
import com.belvovio.comparison.internal.core.api.imaging.framework.drawing2d.TextRecordData;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class EnumNames
{
    public static String stringOfStyle(int value)
    {
        // Only code 0 picks the FillRule entry with value 1; every other code, negatives included,
        // gets the entry with value 0.
        switch (value)
        {
            case 0:
                return (EnumBase.toString(FillRule.class, 1L)).toLowerCase();
            default:
                return (EnumBase.toString(FillRule.class, 0L)).toLowerCase();
        }
    }

    public static String stringOfAlign(int value)
    {
        // Codes 1 and 2 take TextRecordData names, while any other code falls back to the LineCap
        // entry with value 0.
        switch (value)
        {
            case 1:
                return (EnumBase.toString(TextRecordData.class, 1L)).toLowerCase();
            case 2:
                return (EnumBase.toString(TextRecordData.class, 2L)).toLowerCase();
            default:
                return (EnumBase.toString(LineCap.class, 0L)).toLowerCase();
        }
    }

    public static String stringOfDecoration(int value)
    {
        // Code 1 maps to LineJoin value 0, code 2 to value 1, and any other code to value 2.
        switch (value)
        {
            case 1:
                return (EnumBase.toString(LineJoin.class, 0L)).toLowerCase();
            case 2:
                return (EnumBase.toString(LineJoin.class, 1L)).toLowerCase();
            default:
                return (EnumBase.toString(LineJoin.class, 2L)).toLowerCase();
        }
    }

    /**
     * Value 3 sets both flags, so hasFill and hasStroke are both true for it, while 0 or any value
     * above 3 gives neither.
     */
    public static boolean hasFill(byte paintOp)
    {
        return paintOp == 1 || paintOp == 3;
    }

    public static boolean hasStroke(byte paintOp)
    {
        return paintOp == 2 || paintOp == 3;
    }
}

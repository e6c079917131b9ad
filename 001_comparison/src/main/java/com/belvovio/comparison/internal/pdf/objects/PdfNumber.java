/*
 * Numeric PDF value backed by either an int or a float, whichever constructor was used. getInt and
 * getFloat convert between the two, and toString prints the stored form. parse yields a
 * float-backed number or null.
 */
package com.belvovio.comparison.internal.pdf.objects;

import com.belvovio.comparison.internal.formatting.FontStyleFlags;
import com.belvovio.comparison.internal.system.array.Nullable;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.holder.TypeChecks;

public class PdfNumber extends PdfObject
{
    private Nullable<Integer> intValue = new Nullable<Integer>();
    private Nullable<Float> floatValue = new Nullable<Float>();

    public final int getInt()
    {
        // With neither value set the result is 0; a float-backed number is rounded before the int
        // conversion.
        if (!intValue.hasValue() && !floatValue.hasValue())
        {
            return 0;
        }
        else if (Nullable.notEqual(intValue, null))
        {
            return intValue.getValue();
        }
        else
        {
            return TypeChecks.castToInt(MathUtil.round(getFloat()), 14);
        }
    }

    public final float getFloat()
    {
        if (!intValue.hasValue() && !floatValue.hasValue())
        {
            return 0f;
        }
        else if (Nullable.notEqual(floatValue, null))
        {
            return floatValue.getValue();
        }
        else
        {
            // An int-backed number is widened, so new PdfNumber(3).getFloat() gives 3.0f.
            return getInt();
        }
    }

    public PdfNumber(int value)
    {
        this.intValue = new Nullable<Integer>(value);
    }

    public PdfNumber(float value)
    {
        this.floatValue = new Nullable<Float>(value);
    }

    @Override
    public String toString()
    {
        // The int form takes precedence, so an int-backed 5 prints through the integer formatter
        // rather than as a float.
        if (intValue.hasValue())
        {
            return CssUtils.intToString(intValue.getValue());
        }
        else if (floatValue.hasValue())
        {
            return FloatHelper.floatToString(floatValue.getValue());
        }
        else
        {
            return "null";
        }
    }

    public static PdfNumber parse(String s)
    {
        float[] resultArray = new float[1];
        resultArray[0] = 0;
        // Even integer text yields a float-backed number, so "5" returns 5 from getInt only
        // through rounding; text that cannot be parsed gives null.
        boolean success = FloatHelper.tryParse(s, 511, FontStyleFlags.getProvider(), resultArray);
        float result = resultArray[0];
        if (success)
            return new PdfNumber(result);
        return null;
    }

}

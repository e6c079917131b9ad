/*
 * Converts resolution values between dots per inch and dots per CSS pixel, using the fixed 96 dots
 * per inch that one dppx stands for in CSS. The two methods are inverses apart from float
 * rounding.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.cssvalues;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;

@HelperMarker
@DocReferenceAttribute(name = "T:Aspose.Html.Dom.Css.Engine.Values.ValueConverter")
@ConstructorAttribute
class ValueConverter
{
    @FieldAttribute
    @Cached
    @HelperMarker
    @DocReferenceAttribute(name = "F:Aspose.Html.Dom.Css.Engine.Values.ValueConverter.resolution")
    final static private float resolution = 96.0F;

    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.ValueConverter.DpiToDppx(float)")
    public static float dpiToDppx(float dpi)
    {
        // For example, 192 dpi gives 2 dppx and 96 dpi gives 1. Zero gives zero, and no range
        // check is made.
        return dpi / resolution;
    }

    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.ValueConverter.DppxToDpi(float)")
    public static float dppxToDpi(float dppx)
    {
        // For example, 1.5 dppx gives 144 dpi, and 2 dppx gives 192 dpi.
        return resolution * dppx;
    }
}

/*
 * Pairs a curve style font with a scaling factor under a label, using three fields with getter and
 * setter pairs ordered 0 to 5. The font is held as the IfcCurveStyleFontSelect4X3 select type
 * rather than a concrete font class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCurveStyleFontSelect4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLabel4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPositiveRatioMeasure4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcCurveStyleFontAndScaling4X3 extends IfcPresentationItem4X3
{
    private IfcLabel4X3 name;
    private IfcCurveStyleFontSelect4X3 curveStyleFont;
    /**
     * Stored as given; no method here applies the scale to the font or checks its value.
     */
    private IfcPositiveRatioMeasure4X3 curveFontScaling;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcLabel4X3 getName()
    {
        return name;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setName(IfcLabel4X3 label)
    {
        name = label;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcCurveStyleFontSelect4X3 getCurveStyleFont()
    {
        return curveStyleFont;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setCurveStyleFont(IfcCurveStyleFontSelect4X3 curveStyleFontSelect)
    {
        // Setting a new font keeps the existing scaling factor and name.
        curveStyleFont = curveStyleFontSelect;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcPositiveRatioMeasure4X3 getCurveFontScaling()
    {
        return curveFontScaling;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setCurveFontScaling(IfcPositiveRatioMeasure4X3 positiveRatioMeasure)
    {
        curveFontScaling = positiveRatioMeasure;
    }
}

/*
 * Groups the presentation settings of a curve style: its font, width, colour and a
 * model-or-draughting flag. Each setting is one field with a getter and setter, and @ModelMethod
 * numbers them 0 to 7 in the order declared, getter first. The setters store whatever they are
 * given, null included, and none of them affects another field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcBoolean4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcColour4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCurveFontOrScaledCurveFontSelect4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcSizeSelect4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcCurveStyle4X3 extends IfcPresentationStyle4X3
{
    private IfcCurveFontOrScaledCurveFontSelect4X3 curveFont;
    private IfcSizeSelect4X3 curveWidth;
    private IfcColour4X3 curveColour;
    /**
     * Kept as an IfcBoolean4X3 object, so it is null until setModelOrDraughting is called.
     */
    private IfcBoolean4X3 modelOrDraughting;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCurveFontOrScaledCurveFontSelect4X3 getCurveFont()
    {
        return curveFont;
    }

    /**
     * Stores the select object as given, keeping whichever member of the select it wraps
     * unchanged.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setCurveFont(IfcCurveFontOrScaledCurveFontSelect4X3 curveFontOrScaledCurveFontSelect)
    {
        curveFont = curveFontOrScaledCurveFontSelect;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcSizeSelect4X3 getCurveWidth()
    {
        return curveWidth;
    }

    /**
     * Width is independent of font and colour, so setting it never touches those fields.
     */
    @MethodMark
    @ModelMethod(order = 3)
    public final void setCurveWidth(IfcSizeSelect4X3 sizeSelect)
    {
        curveWidth = sizeSelect;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcColour4X3 getCurveColour()
    {
        return curveColour;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setCurveColour(IfcColour4X3 colorRgb)
    {
        curveColour = colorRgb;
    }

    @MethodMark
    @ModelMethod(order = 6)
    public final IfcBoolean4X3 getModelOrDraughting()
    {
        return modelOrDraughting;
    }

    @MethodMark
    @ModelMethod(order = 7)
    public final void setModelOrDraughting(IfcBoolean4X3 boolean4X3)
    {
        modelOrDraughting = boolean4X3;
    }
}

/*
 * Groups the settings for drawing a curve: a font select, a width select, a colour and a
 * model-or-draughting IfcBoolean4 value. The four fields are independent, and each setter replaces
 * only its own field. The ModelMethod order numbers run 0 to 7 in field order, each getter
 * numbered just before its setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoolean4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcColour4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCurveFontOrScaledCurveFontSelect4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSizeSelect4;

public class IfcCurveStyle4 extends IfcPresentationStyle4
{
    /**
     * Typed as the select rather than a concrete font class; this class never inspects which value
     * it holds.
     */
    private IfcCurveFontOrScaledCurveFontSelect4 curveFont;
    /**
     * Also a select type, so the width is kept in whatever form the caller supplies; no unit or
     * range is checked here.
     */
    private IfcSizeSelect4 curveWidth;
    /**
     * Null until setCurveColour is called.
     */
    private IfcColour4 curveColour;
    /**
     * Reference-typed, so it can be null apart from holding a true or false value.
     */
    private IfcBoolean4 modelOrDraughting;
    
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCurveFontOrScaledCurveFontSelect4 getCurveFont() {
        return this.curveFont;
    }
    
    @MethodMark
    @ModelMethod(order = 1)
    public final void setCurveFont(final IfcCurveFontOrScaledCurveFontSelect4 curveFont) {
        // Stores the reference as given; null clears the font.
        this.curveFont = curveFont;
    }
    
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcSizeSelect4 getCurveWidth() {
        return this.curveWidth;
    }
    
    @MethodMark
    @ModelMethod(order = 3)
    public final void setCurveWidth(final IfcSizeSelect4 curveWidth) {
        this.curveWidth = curveWidth;
    }
    
    @MethodMark
    @ModelMethod(order = 4)
    public final IfcColour4 getCurveColour() {
        return this.curveColour;
    }
    
    @MethodMark
    @ModelMethod(order = 5)
    public final void setCurveColour(final IfcColour4 curveColour) {
        this.curveColour = curveColour;
    }
    
    @MethodMark
    @ModelMethod(order = 6)
    public final IfcBoolean4 getModelOrDraughting() {
        return this.modelOrDraughting;
    }
    
    @MethodMark
    @ModelMethod(order = 7)
    public final void setModelOrDraughting(final IfcBoolean4 modelOrDraughting) {
        this.modelOrDraughting = modelOrDraughting;
    }
}

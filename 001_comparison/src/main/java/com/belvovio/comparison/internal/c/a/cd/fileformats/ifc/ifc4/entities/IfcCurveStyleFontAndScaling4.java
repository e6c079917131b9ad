/*
 * Pairs a curve font select with a positive scaling ratio and an IfcLabel4 name. The font field
 * takes an IfcCurveStyleFontSelect4, so it can reference a font such as IfcCurveStyleFont4 through
 * that select without this class knowing which. All three fields are independent and are stored
 * and returned as given, with accessors numbered 0 to 5 by ModelMethod.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCurveStyleFontSelect4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveRatioMeasure4;

public class IfcCurveStyleFontAndScaling4 extends IfcPresentationItem4
{
    private IfcLabel4 name;
    /**
     * Held as a select; this class does not look inside it.
     */
    private IfcCurveStyleFontSelect4 curveFont;
    /**
     * This class only stores the factor and does not apply it to the font. The setter does no
     * positive-value check of its own.
     */
    private IfcPositiveRatioMeasure4 curveFontScaling;
    
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcLabel4 getName() {
        return this.name;
    }
    
    @MethodMark
    @ModelMethod(order = 1)
    public final void setName(final IfcLabel4 name) {
        this.name = name;
    }
    
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcCurveStyleFontSelect4 getCurveFont() {
        return this.curveFont;
    }
    
    @MethodMark
    @ModelMethod(order = 3)
    public final void setCurveFont(final IfcCurveStyleFontSelect4 curveFont) {
        this.curveFont = curveFont;
    }
    
    @MethodMark
    @ModelMethod(order = 4)
    public final IfcPositiveRatioMeasure4 getCurveFontScaling() {
        return this.curveFontScaling;
    }
    
    @MethodMark
    @ModelMethod(order = 5)
    public final void setCurveFontScaling(final IfcPositiveRatioMeasure4 curveFontScaling) {
        // Replaces only the factor; the font reference stays as it was.
        this.curveFontScaling = curveFontScaling;
    }
}

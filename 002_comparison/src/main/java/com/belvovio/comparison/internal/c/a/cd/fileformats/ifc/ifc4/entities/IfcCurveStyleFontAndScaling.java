/*
 * Stores a name label, a curve font given as an IfcCurveStyleFontSelect value, and a scaling
 * factor of type IfcPositiveRatioMeasure on a presentation item. Each field has one getter that
 * returns it and one setter that overwrites it directly. Nothing checks that the scaling is
 * positive or that a font is set, so unset fields read back as null. Order values run from 0 to 5
 * in field order, with each getter before its setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.common.api.cad.framework.model.Order;
import com.belvovio.comparison.internal.common.api.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.common.api.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.ifc4.types.IfcCurveStyleFontSelect;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.ifc4.types.IfcPositiveRatioMeasure;

public class IfcCurveStyleFontAndScaling extends IfcPresentationItem {
    private IfcLabel name;
    private IfcCurveStyleFontSelect curveFont;
    /**
     * Stored exactly as given: the setter applies no range rule, so any limit comes only from the
     * IfcPositiveRatioMeasure type itself.
     */
    private IfcPositiveRatioMeasure curveFontScaling;


    @Order(value = 0)
    @Property
    @Accessor(value = "getName")
    public final IfcLabel getName() {
        return this.name;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setName")
    public final void setName(IfcLabel value) {
        this.name = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getCurveFont")
    public final IfcCurveStyleFontSelect getCurveFont() {
        return this.curveFont;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setCurveFont")
    public final void setCurveFont(IfcCurveStyleFontSelect value) {
        this.curveFont = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getCurveFontScaling")
    public final IfcPositiveRatioMeasure getCurveFontScaling() {
        return this.curveFontScaling;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setCurveFontScaling")
    public final void setCurveFontScaling(IfcPositiveRatioMeasure value) {
        this.curveFontScaling = value;
    }
}

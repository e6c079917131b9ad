/*
 * Describes a surface trimmed in parameter space, made of a basis surface, two u and two v
 * parameter values, and two boolean sense flags. Every field has a final getter and setter that
 * store and return the value unchanged; no method compares one field with another or derives one
 * from another. The @Order indices run 0 to 13 in field order, getter before setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcParameterValue;

public class IfcRectangularTrimmedSurface
        extends IfcBoundedSurface {
    /**
     * The surface being trimmed, held by reference and typed as any IfcSurface; null until
     * setBasisSurface is called.
     */
    private IfcSurface basisSurface;
    /**
     * u1 with u2 and v1 with v2 form the two parameter pairs; each value is set on its own, in any
     * order.
     */
    private IfcParameterValue u1;
    private IfcParameterValue v1;
    private IfcParameterValue u2;
    private IfcParameterValue v2;
    /**
     * IfcBoolean flags named for the u and v directions; they are stored without being compared
     * with the parameter values.
     */
    private IfcBoolean usense;
    private IfcBoolean vsense;

    @Order(index = 0)
    @Property
    @Accessor(name = "getBasisSurface")
    public final IfcSurface getBasisSurface() {
        return basisSurface;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setBasisSurface")
    public final void setBasisSurface(IfcSurface value) {
        basisSurface = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getU1")
    public final IfcParameterValue getU1() {
        return u1;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setU1")
    public final void setU1(IfcParameterValue value) {
        u1 = value;
    }

    @Order(index = 4)
    @Property
    @Accessor(name = "getV1")
    public final IfcParameterValue getV1() {
        return v1;
    }

    @Order(index = 5)
    @Property
    @Accessor(name = "setV1")
    public final void setV1(IfcParameterValue value) {
        v1 = value;
    }

    @Order(index = 6)
    @Property
    @Accessor(name = "getU2")
    public final IfcParameterValue getU2() {
        return u2;
    }

    @Order(index = 7)
    @Property
    @Accessor(name = "setU2")
    public final void setU2(IfcParameterValue value) {
        u2 = value;
    }

    @Order(index = 8)
    @Property
    @Accessor(name = "getV2")
    public final IfcParameterValue getV2() {
        return v2;
    }

    @Order(index = 9)
    @Property
    @Accessor(name = "setV2")
    public final void setV2(IfcParameterValue value) {
        v2 = value;
    }

    @Order(index = 10)
    @Property
    @Accessor(name = "getUsense")
    public final IfcBoolean getUsense() {
        return usense;
    }

    @Order(index = 11)
    @Property
    @Accessor(name = "setUsense")
    public final void setUsense(IfcBoolean value) {
        usense = value;
    }

    @Order(index = 12)
    @Property
    @Accessor(name = "getVsense")
    public final IfcBoolean getVsense() {
        return vsense;
    }

    @Order(index = 13)
    @Property
    @Accessor(name = "setVsense")
    public final void setVsense(IfcBoolean value) {
        vsense = value;
    }
}

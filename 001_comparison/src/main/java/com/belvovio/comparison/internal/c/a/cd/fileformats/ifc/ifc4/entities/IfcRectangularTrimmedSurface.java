/*
 * Holds a trimmed surface as plain state: a reference to the surface being trimmed, two parameter
 * pairs (u1, v1) and (u2, v2), and one boolean flag for each of the u and v directions. Every
 * member is a getter or setter over one field, with no computation and no checks. The object
 * stores exactly what callers assign, and any field left unset reads back as null. AttributeOrder
 * numbers the accessors 0 to 13, getter before setter, in field order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.graphics.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcParameterValue;

public class IfcRectangularTrimmedSurface extends IfcBoundedSurface {

    /**
     * Holds a reference to another IfcSurface object, not a copy, so changes made to that surface
     * elsewhere show through getBasisSurface.
     */
    private IfcSurface basisSurface;
    /**
     * Nothing here relates u1 to u2 or v1 to v2, so each pair can be stored in either order and
     * equal values are accepted.
     */
    private IfcParameterValue u1;
    private IfcParameterValue v1;
    private IfcParameterValue u2;
    private IfcParameterValue v2;
    /**
     * Wrapper flags rather than primitive booleans, so an unset flag reads as null instead of
     * false.
     */
    private IfcBoolean usense;
    private IfcBoolean vsense;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getBasisSurface")
    public final IfcSurface getBasisSurface() {
        return basisSurface;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setBasisSurface")
    public final void setBasisSurface(IfcSurface value) {
        basisSurface = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getU1")
    public final IfcParameterValue getU1() {
        return u1;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setU1")
    public final void setU1(IfcParameterValue value) {
        u1 = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getV1")
    public final IfcParameterValue getV1() {
        return v1;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setV1")
    public final void setV1(IfcParameterValue value) {
        v1 = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getU2")
    public final IfcParameterValue getU2() {
        return u2;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setU2")
    public final void setU2(IfcParameterValue value) {
        u2 = value;
    }

    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getV2")
    public final IfcParameterValue getV2() {
        return v2;
    }

    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setV2")
    public final void setV2(IfcParameterValue value) {
        v2 = value;
    }

    @AttributeOrder(value = 10)
    @Attribute
    @ExposedName(value = "getUsense")
    public final IfcBoolean getUsense() {
        return usense;
    }

    @AttributeOrder(value = 11)
    @Attribute
    @ExposedName(value = "setUsense")
    public final void setUsense(IfcBoolean value) {
        usense = value;
    }

    @AttributeOrder(value = 12)
    @Attribute
    @ExposedName(value = "getVsense")
    public final IfcBoolean getVsense() {
        return vsense;
    }

    @AttributeOrder(value = 13)
    @Attribute
    @ExposedName(value = "setVsense")
    public final void setVsense(IfcBoolean value) {
        vsense = value;
    }
}

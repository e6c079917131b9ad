/*
 * Extends the extruded area solid with a second profile. The profile is kept in a single field
 * with a getter at attribute order 0 and a setter at order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcattributes.Attribute;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.reflection.ExposedName;

public class IfcExtrudedAreaSolidTapered extends IfcExtrudedAreaSolid {
    /**
     * Null until setEndSweptArea is called; the setter stores the reference as given, with no
     * check.
     */
    private IfcProfileDef endSweptArea;

    @Attribute
    @AttributeOrder(value = 0)
    @ExposedName(value = "getEndSweptArea")
    public final IfcProfileDef getEndSweptArea() {
        return endSweptArea;
    }

    @Attribute
    @AttributeOrder(value = 1)
    @ExposedName(value = "setEndSweptArea")
    public final void setEndSweptArea(IfcProfileDef value) {
        endSweptArea = value;
    }
}

/*
 * Adds one IfcCurvatureMeasure value, with a final getter and setter, to the six translation and
 * rotation values inherited from IfcStructuralLoadSingleDisplacement. Its two accessors are
 * numbered 0 and 1, counting from zero again, just as the parent's accessors also start at zero.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.runtime.ExposedName;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.schema.Attribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcCurvatureMeasure;

public class IfcStructuralLoadSingleDisplacementDistortion extends IfcStructuralLoadSingleDisplacement {
    private IfcCurvatureMeasure distortion;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getDistortion")
    public final IfcCurvatureMeasure getDistortion() {
        return distortion;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setDistortion")
    public final void setDistortion(IfcCurvatureMeasure value) {
        distortion = value;
    }
}

/*
 * Maps an IfcResourceObjectSelect4X3 to its held value: the overridden invoke casts the incoming
 * Object and calls extractValue, which simply returns getValue.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcResourceObjectSelect4X3;

class PhysicalQuantityValuePredicate extends IfcSelectPredicate {
    public Object extractValue(IfcResourceObjectSelect4X3 select) {
        return select.getValue();
    }

    @Override
    public Object invoke(Object o) {
        // A wrongly typed argument throws ClassCastException here, and a null one fails later on
        // getValue.
        return extractValue((IfcResourceObjectSelect4X3) o);
    }
}

/*
 * Reads the held value of an IfcSpatialReferenceSelect4X3; invoke casts the Object passed through
 * IfcSelectPredicate and delegates to extractValue for the typed getValue call.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcSpatialReferenceSelect4X3;

class SystemValuePredicate extends IfcSelectPredicate {
    public Object extractValue(IfcSpatialReferenceSelect4X3 select) {
        return select.getValue();
    }

    @Override
    public Object invoke(Object o) {
        // Only IfcSpatialReferenceSelect4X3 passes this cast; every other argument type raises
        // ClassCastException.
        return extractValue((IfcSpatialReferenceSelect4X3) o);
    }
}

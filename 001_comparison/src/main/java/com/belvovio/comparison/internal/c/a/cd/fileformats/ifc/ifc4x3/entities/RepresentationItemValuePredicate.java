/*
 * Returns the value stored in an IfcLayeredItem4X3; invoke casts the Object it receives through
 * IfcSelectPredicate and passes it to extractValue.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLayeredItem4X3;

class RepresentationItemValuePredicate extends IfcSelectPredicate {

    public Object extractValue(IfcLayeredItem4X3 select) {
        return select.getValue();
    }

    @Override
    public Object invoke(Object o) {
        // The cast targets IfcLayeredItem4X3, so other select types passed in throw
        // ClassCastException at this point.
        return extractValue((IfcLayeredItem4X3) o);
    }
}

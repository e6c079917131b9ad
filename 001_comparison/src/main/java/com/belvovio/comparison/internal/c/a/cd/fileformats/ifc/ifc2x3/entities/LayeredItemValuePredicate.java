/*
 * Despite its name, invoke returns the value held by an IfcLayeredItem2X3, not a boolean test
 * result. The representation passed at construction is kept in a final field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcLayeredItem2X3;

class LayeredItemValuePredicate extends IfcSelectPredicate
{
    final IfcRepresentation2X3$3 representation;

    LayeredItemValuePredicate(IfcRepresentation2X3$3 representation) {
        super();
        this.representation = representation;
    }

    public Object extractValue(IfcLayeredItem2X3 item) {
        return item.getValue();
    }
    
    /**
     * The cast rejects non-IfcLayeredItem2X3 arguments with ClassCastException, and a null
     * argument fails inside extractValue.
     */
    @Override
    public Object invoke(Object item) {
        return this.extractValue((IfcLayeredItem2X3)item);
    }
}

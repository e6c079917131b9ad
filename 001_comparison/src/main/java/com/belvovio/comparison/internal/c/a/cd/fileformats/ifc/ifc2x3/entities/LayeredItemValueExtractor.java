/*
 * Adapts an IfcSelectPredicate so that invoke maps each item to the value of an IfcLayeredItem2X3.
 * The representationItem passed at construction is kept in a final field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcLayeredItem2X3;

class LayeredItemValueExtractor extends IfcSelectPredicate
{
    final IfcRepresentationItem2X3$2 representationItem;

    LayeredItemValueExtractor(IfcRepresentationItem2X3$2 representationItem) {
        super();
        this.representationItem = representationItem;
    }

    public Object extractValue(IfcLayeredItem2X3 item) {
        return item.getValue();
    }
    
    /**
     * The unchecked cast throws ClassCastException for any argument that is not an
     * IfcLayeredItem2X3. A null argument passes the cast and then fails inside extractValue.
     */
    @Override
    public Object invoke(Object item) {
        return this.extractValue((IfcLayeredItem2X3)item);
    }
}

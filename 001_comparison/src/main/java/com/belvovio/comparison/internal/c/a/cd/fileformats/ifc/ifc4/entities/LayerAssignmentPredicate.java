/*
 * Tests whether an IfcPresentationLayerAssignment lists the representation captured at
 * construction among its assigned items.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;

/**
 * Matches layer assignments whose assigned items include the given representation.
 */
class LayerAssignmentPredicate extends IfcPredicate {
    final IfcRepresentation representation;

    LayerAssignmentPredicate(IfcRepresentation ifcRepresentation) {
        super();
        representation = ifcRepresentation;
    }

    @ExposedName(value = "invoke")
    public boolean hasThisAmongAssignedItems(IfcPresentationLayerAssignment assignment) {
        // Maps the assigned items through a LayerItemSelectPredicate built from this predicate,
        // then checks whether the result contains the stored representation.
        return assignment.getAssignedItems().select(Object.class, new LayerItemSelectPredicate(this)).contains(representation);
    }

    @Override
    @ExposedName(value = "invoke")
    public boolean invoke(Object x) {
        // The cast requires every candidate to be an IfcPresentationLayerAssignment.
        return hasThisAmongAssignedItems((IfcPresentationLayerAssignment) x);
    }
}

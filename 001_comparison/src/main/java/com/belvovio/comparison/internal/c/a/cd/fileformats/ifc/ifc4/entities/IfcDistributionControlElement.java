/*
 * Derives the flow-control relations that list this element among their related control elements.
 * The class has no field for this, so each call recomputes the result from a().a(...) with a
 * predicate over IfcRelFlowControlElements.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.Y;
import com.belvovio.comparison.internal.c.a.cd.b.iz.f;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;

public class IfcDistributionControlElement
        extends com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcDistributionElement {


    /**
     * Getter for the field 'AssignedToFlowElement'.
     * Collects the IfcRelFlowControlElements relations whose related control elements contain this element.
     *
     * @return the value of AssignedToFlowElement field
     */
    @Y(a = 0)
    @f
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "getAssignedToFlowElement")
    public final IfcCollection<com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRelFlowControlElements> getAssignedToFlowElement() {
        // The predicate accepts a relation only when its related-control-element collection
        // contains this element.
        return this.a().a(IfcRelFlowControlElements.class,
                (new IfcPredicate() {
                    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "invoke")
                    public boolean isAssignedToThis(IfcRelFlowControlElements item) {
                        // IfcDistributionControlElement.this names the enclosing element, because
                        // plain this here is the predicate; a relation whose related collection is
                        // null throws NullPointerException.
                        return item.getRelatedControlElements().contains(IfcDistributionControlElement.this);
                    }

                    @Override
                    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "invoke")
                    public boolean invoke(Object item) {
                        // Bridges the generic invoke to the typed check; an item that is not
                        // IfcRelFlowControlElements throws ClassCastException.
                        return this.isAssignedToThis((IfcRelFlowControlElements) item);
                    }
                }));
    }
}

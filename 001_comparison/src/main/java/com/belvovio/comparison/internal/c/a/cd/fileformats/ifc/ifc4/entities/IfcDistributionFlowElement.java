/*
 * Lists the flow-control relations whose relating flow element is this element, using the same
 * relation class that IfcDistributionControlElement searches from the control side. No state is
 * kept; each call rebuilds the collection through a().a(...) with a predicate.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.Y;
import com.belvovio.comparison.internal.c.a.cd.b.iz.f;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;

public class IfcDistributionFlowElement extends com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcDistributionElement {

    /**
     * Getter for the field 'HasControlElements'.
     * Collects the IfcRelFlowControlElements relations whose relating flow element is this element.
     *
     * @return the value of HasControlElements field
     */
    @Y(a = 0)
    @f
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "hasControlElements")
    public final IfcCollection<IfcRelFlowControlElements> hasControlElements() {
        return this.a().a(IfcRelFlowControlElements.class,
                (new IfcPredicate() {
                    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "invoke")
                    public boolean isRelatingThis(IfcRelFlowControlElements item) {
                        // equals is called on the relating flow element, so a relation without one
                        // throws NullPointerException; the qualified this is the flow element, not
                        // the predicate.
                        return item.getRelatingFlowElement().equals(IfcDistributionFlowElement.this);
                    }

                    @Override
                    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "invoke")
                    public boolean invoke(Object item) {
                        // The cast assumes only IfcRelFlowControlElements items reach the
                        // predicate; any other type throws ClassCastException.
                        return this.isRelatingThis((IfcRelFlowControlElements) item);
                    }
                }));
    }
}

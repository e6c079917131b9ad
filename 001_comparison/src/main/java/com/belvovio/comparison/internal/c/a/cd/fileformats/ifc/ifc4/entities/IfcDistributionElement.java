/*
 * Finds the port-connection relations whose related element is this element. Nothing is kept in a
 * field; each call recomputes the result from a().a(...) with a matching predicate.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.Y;
import com.belvovio.comparison.internal.c.a.cd.b.iz.f;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;

public class IfcDistributionElement extends com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcElement {

    /**
     * Getter for the field 'HasPorts'.
     * Collects the IfcRelConnectsPortToElement relations whose related element is this element.
     *
     * @return the value of HasPorts field
     */
    @Y(a = 0)
    @f
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "hasPorts")
    public final IfcCollection<IfcRelConnectsPortToElement> hasPorts() {
        return this.a().a(IfcRelConnectsPortToElement.class,
                (new IfcPredicate() {
                    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "invoke")
                    public boolean isConnectedToThis(IfcRelConnectsPortToElement item) {
                        // equals is called on the relation's related element, so a relation with
                        // none throws NullPointerException; IfcDistributionElement.this is the
                        // outer element, not the predicate.
                        return item.getRelatedElement().equals(IfcDistributionElement.this);
                    }

                    @Override
                    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "invoke")
                    public boolean invoke(Object item) {
                        // Casts each item to IfcRelConnectsPortToElement; other types throw
                        // ClassCastException.
                        return this.isConnectedToThis((IfcRelConnectsPortToElement) item);
                    }
                }));
    }
}

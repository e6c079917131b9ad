/*
 * Abstract resource entity whose getResourceOf finds the assigns-to-resource relations that point
 * at this object by asking the owning model to filter its relations on each call, so nothing is
 * stored in this class and the result follows whatever the model holds when it is called.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Deadline;
import com.belvovio.comparison.internal.imaging.engine.cad.common.runtime.TypeNames;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcPredicate;

public abstract class IfcResource extends IfcObject {

    // Relations whose relating resource is this resource.
    @Order(value = 0)
    @Deadline
    public final IfcCollection<IfcRelAssignsToResource> getResourceOf() {
        // The anonymous predicate captures this resource through IfcResource.this, so the match is
        // against the resource the getter was called on.
        return getModel().select(IfcRelAssignsToResource.class,
                new IfcPredicate() {
                    public boolean matches(IfcRelAssignsToResource relAssignsToResource) {
                        // The first test stops equals from being called on a missing relating
                        // resource; equals, not identity, decides the match.
                        return !TypeNames.areEqual(relAssignsToResource.getRelatingResource(), null) && relAssignsToResource.getRelatingResource().equals(IfcResource.this);
                    }

                    @Override
                    public boolean invoke(Object obj) {
                        // The cast relies on select passing only the requested class; any other
                        // object would raise ClassCastException.
                        return matches((IfcRelAssignsToResource)obj);
                    }
                });
    }
}

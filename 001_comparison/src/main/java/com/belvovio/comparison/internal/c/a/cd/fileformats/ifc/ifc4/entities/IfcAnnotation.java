package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.Y;
import com.belvovio.comparison.internal.c.a.cd.b.iz.f;
import com.belvovio.comparison.internal.c.a.cd.b.q.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;

/**
 * Information units that add collateral information to a model for documentation and presentation purposes.
 *
 */
public class IfcAnnotation extends IfcProduct {
    /**
     * Reference to the (spatial) containment of the annotation.
     *
     * @return the spatial structure relationships whose related elements contain this annotation
     */
    @Y(a = 0)
    @E(a = "getContainedInStructure")
    @f
    public final IfcCollection<IfcRelContainedInSpatialStructure> getContainedInStructure() {
        // Recomputed on every call: a new predicate is built and a() is called again, so nothing
        // is stored on the annotation.
        return a().a(IfcRelContainedInSpatialStructure.class, new IfcPredicate() {

            @E(a = "invoke")
            public boolean containsThisAnnotation(IfcRelContainedInSpatialStructure x) {
                return x.getRelatedElements().contains(IfcAnnotation.this);
            }

            @Override
            @E(a = "invoke")
            public boolean invoke(Object o) {
                // The cast assumes only relationships of the class passed above reach this
                // predicate; any other object throws ClassCastException.
                return containsThisAnnotation((IfcRelContainedInSpatialStructure) o);
            }

        });
    }
}

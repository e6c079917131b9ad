/*
 * Gives every structural member a derived, read-only view of the IfcRelConnectsStructuralMember
 * objects that name it as their relating member. No field backs this view: it calls getInstances()
 * on each call and holds no result of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.runtime.ExposedName;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.schema.Derived;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.IfcPredicate;

public abstract class IfcStructuralMember extends IfcStructuralItem {
    @AttributeOrder(order = 0)
    @Derived
    @ExposedName(name = "getConnectedBy")
    public final IfcCollection<IfcRelConnectsStructuralMember> getConnectedBy() {
        // Filters the IfcRelConnectsStructuralMember instances with a predicate. Inside the
        // anonymous class, plain this would be the predicate, so the code uses
        // IfcStructuralMember.this to compare against the member the call was made on.
        return getInstances().<IfcRelConnectsStructuralMember>where(IfcRelConnectsStructuralMember.class, new IfcPredicate<IfcRelConnectsStructuralMember>() {

            @Override
            @ExposedName(name = "invoke")
            public boolean invoke(IfcRelConnectsStructuralMember x)
            {
                return x.getRelatingStructuralMember().equals(IfcStructuralMember.this);
            }
        });
    }
}

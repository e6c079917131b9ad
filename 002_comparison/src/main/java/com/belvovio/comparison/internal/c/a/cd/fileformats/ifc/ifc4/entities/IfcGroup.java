/*
 * Adds to IfcObject one computed relation: the group-assignment relations in the owning model
 * whose relating group equals this group, found by scanning the model on each call.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.framework.schema.Order;
import com.belvovio.comparison.internal.core.shared.cad.framework.attributes.Deadline;
import com.belvovio.comparison.internal.core.shared.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.IfcPredicate;

public class IfcGroup extends IfcObject {
    // Inverse attribute: group assignments whose relating group is this group
    @Order(value = 0)
    @Deadline
    @Accessor(value = "isGroupedBy")
    public final IfcCollection<IfcRelAssignsToGroup> isGroupedBy() {
        return getModel().findAll(IfcRelAssignsToGroup.class, new IfcPredicate() {
            @Accessor(value = "invoke")
            public boolean isRelatingGroup(IfcRelAssignsToGroup r) {
                // Unlike the grid queries, this has no null guard, so every IfcRelAssignsToGroup
                // in the model must have a relating group set when this runs or the call throws
                // NullPointerException. Matching uses equals rather than identity.
                return r.getRelatingGroup().equals(IfcGroup.this);
            }

            @Override
            @Accessor(value = "invoke")
            public boolean invoke(Object r) {
                return isRelatingGroup((IfcRelAssignsToGroup) r);
            }
        });
    }
}

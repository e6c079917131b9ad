/*
 * Links one approval to a collection of resource objects, adding these two attributes to the name
 * and description inherited from IfcResourceLevelRelationship. Both are stored as given by the
 * setters and returned unchanged by the getters. The collection's elements are typed by
 * IfcResourceObjectSelect, which the CollectionItemType annotation also names on both of its
 * accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.MemberOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.CollectionItemType;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcResourceObjectSelect;

public class IfcResourceApprovalRelationship extends IfcResourceLevelRelationship {
    /**
     * Holds the very collection reference the setter received. The getter hands back that same
     * reference, so later changes to that collection object show up here.
     */
    private IfcCollection<IfcResourceObjectSelect> relatedResourceObjects;
    private IfcApproval relatingApproval;

    @MemberOrder(index = 0)
    @ExplicitAttribute
    @CollectionItemType(type = IfcResourceObjectSelect.class)
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getRelatedResourceObjects")
    public final IfcCollection<IfcResourceObjectSelect> getRelatedResourceObjects() {
        return this.relatedResourceObjects;
    }

    @MemberOrder(index = 1)
    @ExplicitAttribute
    @CollectionItemType(type = IfcResourceObjectSelect.class)
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "setRelatedResourceObjects")
    public final void setRelatedResourceObjects(IfcCollection<IfcResourceObjectSelect> value) {
        // Replaces the stored reference outright. Nothing is merged or copied, and a null value
        // leaves the attribute unset.
        this.relatedResourceObjects = value;
    }

    @MemberOrder(index = 2)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getRelatingApproval")
    public final IfcApproval getRelatingApproval() {
        // Returns the approval stored by setRelatingApproval, or null if none was set.
        return this.relatingApproval;
    }

    @MemberOrder(index = 3)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "setRelatingApproval")
    public final void setRelatingApproval(IfcApproval value) {
        this.relatingApproval = value;
    }
}

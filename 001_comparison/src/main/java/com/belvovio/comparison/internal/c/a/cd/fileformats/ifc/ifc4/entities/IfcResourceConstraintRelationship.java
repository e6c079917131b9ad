/*
 * Links one constraint to a collection of resource objects, adding these two attributes to the
 * name and description inherited from IfcResourceLevelRelationship. Each attribute is a private
 * field with a final getter and setter that store and return values unchanged. The collection is
 * typed by IfcResourceObjectSelect, and the CollectionItemType annotation names that element type
 * on both collection accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.MemberOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.CollectionItemType;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcResourceObjectSelect;

public class IfcResourceConstraintRelationship extends IfcResourceLevelRelationship {
    private IfcConstraint relatingConstraint;
    /**
     * Holds the collection reference the setter received. The getter returns that same reference,
     * so changes made to that collection object appear through this attribute.
     */
    private IfcCollection<IfcResourceObjectSelect> relatedResourceObjects;

    @MemberOrder(index = 0)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getRelatingConstraint")
    public final IfcConstraint getRelatingConstraint() {
        // Returns the constraint stored by setRelatingConstraint, or null if none was set.
        return this.relatingConstraint;
    }

    @MemberOrder(index = 1)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "setRelatingConstraint")
    public final void setRelatingConstraint(IfcConstraint value) {
        this.relatingConstraint = value;
    }

    @MemberOrder(index = 2)
    @ExplicitAttribute
    @CollectionItemType(type = IfcResourceObjectSelect.class)
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getRelatedResourceObjects")
    public final IfcCollection<IfcResourceObjectSelect> getRelatedResourceObjects() {
        return this.relatedResourceObjects;
    }

    @MemberOrder(index = 3)
    @ExplicitAttribute
    @CollectionItemType(type = IfcResourceObjectSelect.class)
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "setRelatedResourceObjects")
    public final void setRelatedResourceObjects(IfcCollection<IfcResourceObjectSelect> value) {
        // Replaces the stored reference outright; the elements are neither copied nor checked
        // against the declared type.
        this.relatedResourceObjects = value;
    }
}

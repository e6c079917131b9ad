/*
 * Supplies the name label and description text shared by resource-level relationships, among them
 * the approval and constraint relationships. Each is a private field with a final getter and
 * setter, so subclasses read and write them only through these accessors and cannot override them.
 * MemberOrder numbers them 0 to 3 in declaration order. Subclass accessors also number from 0, so
 * these indexes repeat across the hierarchy.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.MemberOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText;

public abstract class IfcResourceLevelRelationship extends IfcEntity {
    private IfcLabel name;
    private IfcText description;

    @MemberOrder(index = 0)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getName")
    public final IfcLabel getName() {
        // Returns the stored label, or null if setName was never called.
        return this.name;
    }

    @MemberOrder(index = 1)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "setName")
    public final void setName(IfcLabel value) {
        this.name = value;
    }

    @MemberOrder(index = 2)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getDescription")
    public final IfcText getDescription() {
        // Returns the stored text, or null if setDescription was never called.
        return this.description;
    }

    @MemberOrder(index = 3)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "setDescription")
    public final void setDescription(IfcText value) {
        this.description = value;
    }
}

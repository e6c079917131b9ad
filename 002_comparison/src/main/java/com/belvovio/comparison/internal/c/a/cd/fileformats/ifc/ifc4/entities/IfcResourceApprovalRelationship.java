/*
 * Links one approval to a collection of resource objects, the two sides held as plain fields
 * behind get/set pairs, with name and description inherited from IfcResourceLevelRelationship.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.ItemType;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.interop.Accessor;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcResourceObjectSelect;

/**
* This allows any product resources 
* to be associated with an approval.
*/
public class IfcResourceApprovalRelationship extends IfcResourceLevelRelationship
{
    /**
     * The whole collection is held by reference; setRelatedResourceObjects replaces it rather than
     * adding items, and it stays null until set.
     */
    private IfcCollection<IfcResourceObjectSelect> relatedResourceObjects;
    private IfcApproval relatingApproval;

    @Order(index = 0)
    @Property
    @ItemType(type = IfcResourceObjectSelect.class)
    @Accessor(name = "getRelatedResourceObjects")
    public final IfcCollection<IfcResourceObjectSelect> getRelatedResourceObjects()
    {
        return relatedResourceObjects;
    }

    @Order(index = 1)
    @Property
    @ItemType(type = IfcResourceObjectSelect.class)
    @Accessor(name = "setRelatedResourceObjects")
    public final void setRelatedResourceObjects(IfcCollection<IfcResourceObjectSelect> value)
    {
        relatedResourceObjects = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getRelatingApproval")
    public final IfcApproval getRelatingApproval()
    {
        return relatingApproval;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setRelatingApproval")
    public final void setRelatingApproval(IfcApproval value)
    {
        relatingApproval = value;
    }
}

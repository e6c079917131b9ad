package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.ordering.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.metadata.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.reflection.Accessor;

/**
*
* Assignment of objects to a group.
*
*/
public class IfcRelAssignsToGroup extends IfcRelAssigns
{
    /**
    * Reference to the group to which the objects are assigned.
    *
    */
    private IfcGroup relatingGroup;

    /**
    * Reference to the group to which the objects are assigned.
    *
    */
    @Order(value = 0)
    @Property
    @Accessor(name = "getRelatingGroup")
    public final IfcGroup getRelatingGroup()
    {
        // Returns null until setRelatingGroup runs. The related objects come from IfcRelAssigns
        // and are not linked back to the group here.
        return relatingGroup;
    }
    /**
    * Reference to the group to which the objects are assigned.
    *
    */
    @Order(value = 1)
    @Property
    @Accessor(name = "setRelatingGroup")
    public final void setRelatingGroup(IfcGroup relatingGroup)
    {
        // The reference is stored without copying or validation.
        this.relatingGroup = relatingGroup;
    }
}

package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.ordering.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.metadata.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.reflection.Accessor;

/**
*
* Assignment of multiple objects to a specific control element.
*
*/
public class IfcRelAssignsToControl extends IfcRelAssigns
{
    /**
    * Reference to the control element to which the objects are assigned.
    *
    */
    private IfcControl relatingControl;

    /**
    * Reference to the control element to which the objects are assigned.
    *
    */
    @Order(value = 0)
    @Property
    @Accessor(name = "getRelatingControl")
    public final IfcControl getRelatingControl()
    {
        // Unlike IfcRelAssigns, this class is not abstract; IfcRelAssignsTasks and
        // IfcRelAssignsToProjectOrder both extend it and inherit relatingControl.
        return relatingControl;
    }
    /**
    * Reference to the control element to which the objects are assigned.
    *
    */
    @Order(value = 1)
    @Property
    @Accessor(name = "setRelatingControl")
    public final void setRelatingControl(IfcControl relatingControl)
    {
        // There is no check that the control differs from each of the related objects.
        this.relatingControl = relatingControl;
    }
}

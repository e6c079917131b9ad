package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcLabel;

/**
 * This abstract entity assigns the added spatial context to spatial structure elements. It is used for IfcSite, IfcBuilding, IfcBuildingStorey and IfcSpace.
 */
public abstract class IfcSpatialStructureElement extends IfcProduct
    implements IfcEntity
{
    /**
     * A long name for the element by which that element is known. It can be used in conjunction with the name as well as with the element identifier.
     * 
     * @return the IfcLabel
     */
    @OrderAttribute(value = 0)
    public IfcLabel getLongName()
    {
        // Returns the field as it is, with no default label, so callers get null when no long name
        // was assigned.
        return this.longName;
    }
    private IfcLabel longName;
    
}

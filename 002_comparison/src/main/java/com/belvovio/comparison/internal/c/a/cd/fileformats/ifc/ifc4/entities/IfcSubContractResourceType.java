/*
 * Adds a predefined type to the type definition of a subcontract resource. It uses the same enum
 * as IfcSubContractResource, through a final annotated getter and setter that @Order numbers 0 and
 * 1. Nothing is validated or derived.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.framework.metadata.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcSubContractResourceTypeEnum;

/**
 * 
 * Type definition of a subcontract resource.
 * 
 */
public class IfcSubContractResourceType extends IfcConstructionResourceType
{
    /**
     * Null until setPredefinedType is called.
     */
    private IfcSubContractResourceTypeEnum predefinedType;

    /**
     * Predefined type of the subcontract resource type.
     * 
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcSubContractResourceTypeEnum getPredefinedType()
    {
        return this.predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcSubContractResourceTypeEnum value)
    {
        // Overwrites any earlier value, null included.
        this.predefinedType = value;
    }

}

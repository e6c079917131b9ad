/*
 * Extends IfcQuantitySet with a measurement-method label and a collection of physical quantities.
 * Each is kept in one field behind a final getter and setter, ordered 0 to 3. Both quantity
 * accessors carry an ItemType annotation naming IfcPhysicalQuantity as the element class of the
 * IfcCollection. No values are derived or validated here.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.common.Order;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.ItemType;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * The class for instances of IfcElementQuantity.
 */
public class IfcElementQuantity extends IfcQuantitySet
{
    private IfcLabel methodOfMeasurement;
    /**
     * Starts as null, not as an empty collection, so code reading it before setQuantities must
     * handle null rather than iterate.
     */
    private IfcCollection<IfcPhysicalQuantity> quantities;
    
    /**
     * Method of measurement applied to derive the quantities.
     */
    @Order(0)
    @Property
    @Accessor("getMethodOfMeasurement")
    public final IfcLabel getMethodOfMeasurement()
    {
        return methodOfMeasurement;
    }
    
    @Order(1)
    @Property
    @Accessor("setMethodOfMeasurement")
    public final void setMethodOfMeasurement(IfcLabel value)
    {
        methodOfMeasurement = value;
    }
    
    /**
     * List of quantities included within the element quantity set.
     */
    @Order(2)
    @Property
    @ItemType(IfcPhysicalQuantity.class)
    @Accessor("getQuantities")
    public final IfcCollection<IfcPhysicalQuantity> getQuantities()
    {
        return quantities;
    }
    
    /**
     * Keeps the caller's collection object itself rather than a copy. Later changes made through
     * that reference, or through the one getQuantities returns, show up in this entity.
     */
    @Order(3)
    @Property
    @ItemType(IfcPhysicalQuantity.class)
    @Accessor("setQuantities")
    public final void setQuantities(IfcCollection<IfcPhysicalQuantity> value)
    {
        quantities = value;
    }
}

package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.ordering.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.metadata.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.reflection.Accessor;

/**
*
* Relationship between multiple objects and their one single process to which they belong.
*
*/
public class IfcRelAssignsToProcess extends IfcRelAssigns
{
    /**
    * Reference to the process that groups the objects.
    *
    */
    private IfcProcess relatingProcess;
    /**
    * Quantity that relates the expressed resource or product to the related process.
    *
    */
    private IfcMeasureWithUnit quantityInProcess;

    /**
    * Reference to the process that groups the objects.
    *
    */
    @Order(value = 0)
    @Property
    @Accessor(name = "getRelatingProcess")
    public final IfcProcess getRelatingProcess()
    {
        // relatingProcess and quantityInProcess are independent, so quantityInProcess may stay
        // null while a process is set.
        return relatingProcess;
    }
    /**
    * Reference to the process that groups the objects.
    *
    */
    @Order(value = 1)
    @Property
    @Accessor(name = "setRelatingProcess")
    public final void setRelatingProcess(IfcProcess relatingProcess)
    {
        this.relatingProcess = relatingProcess;
    }
    /**
    * Quantity that relates the expressed resource or product to the related process.
    *
    */
    @Order(value = 2)
    @Property
    @Accessor(name = "getQuantityInProcess")
    public final IfcMeasureWithUnit getQuantityInProcess()
    {
        // Only one IfcMeasureWithUnit is held, so a single quantity covers the whole assignment
        // rather than each related object.
        return quantityInProcess;
    }
    /**
    * Quantity that relates the expressed resource or product to the related process.
    *
    */
    @Order(value = 3)
    @Property
    @Accessor(name = "setQuantityInProcess")
    public final void setQuantityInProcess(IfcMeasureWithUnit quantityInProcess)
    {
        // Stored as given; passing null clears any earlier quantity.
        this.quantityInProcess = quantityInProcess;
    }
}

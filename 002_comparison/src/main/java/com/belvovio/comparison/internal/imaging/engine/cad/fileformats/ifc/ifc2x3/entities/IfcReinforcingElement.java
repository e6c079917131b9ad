package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.ordering.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.metadata.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcLabel;

/**
*
* Base class for all reinforcing elements.
*
*/
abstract public class IfcReinforcingElement extends IfcBuildingElementComponent
{
    /**
    * Identification of the steel material used for the reinforcing elements.
    *
    */
    private IfcLabel steelGrade;

    /**
    * Identification of the steel material used for the reinforcing elements.
    *
    */
    @Order(value = 0)
    @Property
    @Accessor(name = "getSteelGrade")
    public final IfcLabel getSteelGrade()
    {
        // The getter and setter are final, so subclasses such as IfcReinforcingBar and
        // IfcReinforcingMesh share this field and cannot change how it is read or written.
        return steelGrade;
    }
    /**
    * Identification of the steel material used for the reinforcing elements.
    *
    */
    @Order(value = 1)
    @Property
    @Accessor(name = "setSteelGrade")
    public final void setSteelGrade(IfcLabel steelGrade)
    {
        // Stored as given; passing null clears it.
        this.steelGrade = steelGrade;
    }
}

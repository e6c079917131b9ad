/*
 * Holds the units assigned to an IFC4 model as an IfcCollection of IfcUnit, behind one
 * getter/setter pair whose ElementType annotation names IfcUnit as the element class. The getter
 * returns the stored collection reference and the setter replaces it, so changes made through a
 * returned collection show up in later getUnits calls.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.vendor.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.lib.cad.core.attributes.ElementType;
import com.belvovio.comparison.internal.vendor.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcUnit;

/**
 * <p>IFC4 UnitAssignment entity.</p>
 */
public class IfcUnitAssignment extends IfcEntity {

    /**
     * Null until setUnits is called; nothing here creates an empty collection.
     */
    private IfcCollection<IfcUnit> units;

    /**
     * <p>Gets the units.</p>
     *
     * @return the units
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ElementType(value = IfcUnit.class)
    @ExposedName(value = "getUnits")
    public final IfcCollection<IfcUnit> getUnits() {

        return this.units;
    }

    /**
     * <p>Sets the units.</p>
     *
     * @param units the units
     */
    @AttributeOrder(value = 0 + 1)
    @Attribute
    @ElementType(value = IfcUnit.class)
    @ExposedName(value = "setUnits")
    public final void setUnits(final IfcCollection<IfcUnit> units) {

        this.units = units;
    }
}

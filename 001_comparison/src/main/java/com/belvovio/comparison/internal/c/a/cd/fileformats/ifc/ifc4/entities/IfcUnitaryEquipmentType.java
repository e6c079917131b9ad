/*
 * Adds the unitary equipment predefined-type enum to the energy conversion device type it extends,
 * with a getter at attribute order 0 and a setter at order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.vendor.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcUnitaryEquipmentTypeEnum;

/**
 * <p>IFC4 UnitaryEquipmentType entity.</p>
 */
public class IfcUnitaryEquipmentType extends IfcEnergyConversionDeviceType {

    /**
     * Null by default; only setPredefinedType changes it, and getPredefinedType returns whatever
     * was stored last.
     */
    private IfcUnitaryEquipmentTypeEnum predefinedType;

    /**
     * <p>Gets the predefined type.</p>
     *
     * @return the predefinedType
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcUnitaryEquipmentTypeEnum getPredefinedType() {

        return this.predefinedType;
    }

    /**
     * <p>Sets the predefined type.</p>
     *
     * @param predefinedType the predefined type
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(final IfcUnitaryEquipmentTypeEnum predefinedType) {

        // No validation: any enum value, or null, is kept exactly as passed.
        this.predefinedType = predefinedType;
    }
}

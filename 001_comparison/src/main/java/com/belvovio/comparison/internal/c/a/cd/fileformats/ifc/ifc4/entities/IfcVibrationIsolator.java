/*
 * Extends the element component with a vibration isolator predefined-type enum, read at attribute
 * order 0 and written at order 1, with no further behaviour.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.vendor.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcVibrationIsolatorTypeEnum;

/**
 * <p>IFC4 VibrationIsolator entity.</p>
 */
public class IfcVibrationIsolator extends IfcElementComponent {

    /**
     * Null by default; only setPredefinedType changes it, and the getter returns whatever was
     * stored last.
     */
    private IfcVibrationIsolatorTypeEnum predefinedType;

    /**
     * <p>Gets the predefined type.</p>
     *
     * @return the predefinedType
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcVibrationIsolatorTypeEnum getPredefinedType() {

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
    public final void setPredefinedType(final IfcVibrationIsolatorTypeEnum predefinedType) {

        // Stores the argument as given, so null clears the type.
        this.predefinedType = predefinedType;
    }
}

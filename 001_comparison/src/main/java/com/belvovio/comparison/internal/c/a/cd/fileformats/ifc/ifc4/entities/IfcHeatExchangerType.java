/*
 * Carries the predefined-type enum for the heat exchanger type object as a single field with an
 * annotated getter and setter. Neither method checks or converts the value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.bundled.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.lib.cad.fileformats.ifc.ifc4.types.IfcHeatExchangerTypeEnum;

/**
* 
* <pre>
* EXPRESS definition:	
* ENTITY
*	IfcHeatExchangerType
*	 SUBTYPE OF (IfcEnergyConversionDeviceType);
*	PredefinedType	: IfcHeatExchangerTypeEnum;
* END_ENTITY
* </pre>
*/
public class IfcHeatExchangerType extends IfcEnergyConversionDeviceType {

    /**
     * Null on a new instance; getPredefinedType returns null until a value has been set.
     */
    private IfcHeatExchangerTypeEnum predefinedType;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcHeatExchangerTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcHeatExchangerTypeEnum value) {
        // Overwrites the field with whatever is passed, including null, and keeps no record of the
        // old value.
        predefinedType = value;
    }

}

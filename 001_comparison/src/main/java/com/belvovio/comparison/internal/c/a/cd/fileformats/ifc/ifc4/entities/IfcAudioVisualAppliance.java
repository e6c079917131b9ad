package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcAudioVisualApplianceTypeEnum;

/**
 * An IfcAudioVisualAppliance is a device that is intended to display or record still or moving pictures and/or to reproduce or record sound.
 */
public class IfcAudioVisualAppliance extends IfcFlowTerminal {
    /**
     * Null until set. An occurrence keeps its own predefined type, separate from the one on
     * IfcAudioVisualApplianceType, and nothing here synchronizes the two.
     */
    private IfcAudioVisualApplianceTypeEnum predefinedType;

    /**
     * Predefined generic type of the audio visual appliance.
     */
    @AttributeOrder(order=0)
    @Attribute
    @ExposedName(name="getPredefinedType")
    public final IfcAudioVisualApplianceTypeEnum getPredefinedType()
    {
        return this.predefinedType;
    }

    /**
     * Predefined generic type of the audio visual appliance.
     */
    @AttributeOrder(order=1)
    @Attribute
    @ExposedName(name="setPredefinedType")
    public final void setPredefinedType(IfcAudioVisualApplianceTypeEnum value) {
        this.predefinedType = value;
    }
}

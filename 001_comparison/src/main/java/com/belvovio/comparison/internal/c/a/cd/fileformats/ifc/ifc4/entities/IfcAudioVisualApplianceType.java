package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcAudioVisualApplianceTypeEnum;

/**
 * An IfcAudioVisualApplianceType is a preset audio visual appliance type. It is used to define attributes and commonly shared information for occurrences of audio visual appliances.
 */
public class IfcAudioVisualApplianceType extends IfcFlowTerminalType {
    /**
     * Uses the same enum as the occurrence class but holds it in its own field. Changing it does
     * not alter any occurrence, since this class has no link to them.
     */
    private IfcAudioVisualApplianceTypeEnum predefinedType;

    /**
     * Identifies the predefined types of an audio visual appliance from which the type required may be set.
     */
    @AttributeOrder(order=0)
    @Attribute
    @ExposedName(name="getPredefinedType")
    public final IfcAudioVisualApplianceTypeEnum getPredefinedType()
    {
        return this.predefinedType;
    }

    /**
     * Identifies the predefined types of an audio visual appliance from which the type required may be set.
     */
    @AttributeOrder(order=1)
    @Attribute
    @ExposedName(name="setPredefinedType")
    public final void setPredefinedType(IfcAudioVisualApplianceTypeEnum value) {
        this.predefinedType = value;
    }
}

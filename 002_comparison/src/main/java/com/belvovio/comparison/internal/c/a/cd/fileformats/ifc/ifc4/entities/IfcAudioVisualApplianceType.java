/*
 * Holds one IfcAudioVisualApplianceTypeEnum for this IfcFlowTerminalType subtype, with a getter at
 * order 0 and a setter at order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.naming.Accessor;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcAudioVisualApplianceTypeEnum;

public class IfcAudioVisualApplianceType extends IfcFlowTerminalType
{
    private IfcAudioVisualApplianceTypeEnum privatePredefinedType;
    
    @Order(value=0)
	@Property
	@Accessor(value="getPredefinedType")
    public final IfcAudioVisualApplianceTypeEnum getPredefinedType()
    {
        return this.privatePredefinedType;
    }

    @Order(value=1)
	@Property
	@Accessor(value="setPredefinedType")
    public final void setPredefinedType(IfcAudioVisualApplianceTypeEnum value)
    {
        // Replaces the stored constant outright, and nothing here keeps it in step with the
        // same-typed field of IfcAudioVisualAppliance.
        this.privatePredefinedType = value;
    }
}

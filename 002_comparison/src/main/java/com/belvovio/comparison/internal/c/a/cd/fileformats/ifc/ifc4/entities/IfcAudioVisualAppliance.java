/*
 * Records which predefined audio-visual appliance kind this IfcFlowTerminal subtype represents, in
 * one enum field with a getter at order 0 and a setter at order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.naming.Accessor;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcAudioVisualApplianceTypeEnum;

public class IfcAudioVisualAppliance extends IfcFlowTerminal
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
        // Stores the enum constant as given, and null leaves the kind unset.
        this.privatePredefinedType = value;
    }
}

package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.common.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcSwitchingDeviceTypeEnum;

///<summary>
/// A flow switching device type defines a particular type of flow switching device. This may be used to define common properties of flow switching device.
///</summary>
public class IfcSwitchingDeviceType extends IfcFlowControllerType {
    /**
     * Uses the same enum as IfcSwitchingDevice.predefinedType but is held independently; changing
     * it does not update occurrences of this type.
     */
    private IfcSwitchingDeviceTypeEnum predefinedType;

    ///<summary>
/// Identifies the predefined types of a switching device element from which the type required may be set by extension.
    ///</summary>
    @Order(value = 0)
    @Property
    @Accessor(name = "getPredefinedType")
    public final IfcSwitchingDeviceTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(IfcSwitchingDeviceTypeEnum value) {
        predefinedType = value;
    }


}

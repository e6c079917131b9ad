package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.common.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcSwitchingDeviceTypeEnum;

///<summary>
/// The function of flow switching devices is to control the flow by switching connection points between their inlet and outlet ports. Flow switching devices are normally used to isolate and divert the flow within flow connections. Examples are cable switches and duct dampers.
///</summary>
public class IfcSwitchingDevice extends IfcFlowController {
    /**
     * The occurrence keeps its own predefined type, separate from the one on
     * IfcSwitchingDeviceType; the two are not kept in step here, and null leaves the type unset.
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

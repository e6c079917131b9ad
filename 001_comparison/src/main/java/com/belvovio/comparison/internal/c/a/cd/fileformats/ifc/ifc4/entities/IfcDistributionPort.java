package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.Y;
import com.belvovio.comparison.internal.c.a.cd.b.iz.d;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDistributionPortTypeEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDistributionSystemEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFlowDirectionEnum;

/**
 * Three independent attributes that are each null until set. Nothing here checks that the port
 * type, system type and flow direction agree with each other.
 */
public class IfcDistributionPort
        extends com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcPort {
    private IfcFlowDirectionEnum flowDirection;
    private IfcDistributionPortTypeEnum predefinedType;
    /**
     * Uses the same IfcDistributionSystemEnum as IfcDistributionSystem.predefinedType, so a port's
     * system type can be compared directly with a system's type.
     */
    private IfcDistributionSystemEnum systemType;

    /**
     * Getter for the field 'FlowDirection'.
     *
     * @return the value of FlowDirection field
     */
    @Y(a = 0)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "getFlowDirection")
    public final IfcFlowDirectionEnum getFlowDirection() {
        return this.flowDirection;
    }

    /**
     * Setter for the field 'FlowDirection'.
     *
     * @param flowDirection the new value of FlowDirection field
     */
    @Y(a = 1)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "setFlowDirection")
    public final void setFlowDirection(IfcFlowDirectionEnum flowDirection) {
        // Accepts null, which returns the value to the state of a new instance.
        this.flowDirection = flowDirection;
    }

    /**
     * Getter for the field 'PredefinedType'.
     *
     * @return the value of PredefinedType field
     */
    @Y(a = 2)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "getPredefinedType")
    public final IfcDistributionPortTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Setter for the field 'PredefinedType'.
     *
     * @param predefinedType the new value of PredefinedType field
     */
    @Y(a = 3)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "setPredefinedType")
    public final void setPredefinedType(IfcDistributionPortTypeEnum predefinedType) {
        this.predefinedType = predefinedType;
    }

    /**
     * Getter for the field 'SystemType'.
     *
     * @return the value of SystemType field
     */
    @Y(a = 4)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "getSystemType")
    public final IfcDistributionSystemEnum getSystemType() {
        return this.systemType;
    }

    /**
     * Setter for the field 'SystemType'.
     *
     * @param systemType the new value of SystemType field
     */
    @Y(a = 5)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "setSystemType")
    public final void setSystemType(IfcDistributionSystemEnum systemType) {
        this.systemType = systemType;
    }
}

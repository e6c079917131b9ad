package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.Y;
import com.belvovio.comparison.internal.c.a.cd.b.iz.d;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDistributionSystemEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * Both attributes start null, and their setters accept null.
 */
public class IfcDistributionSystem extends com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcSystem {
    /**
     * Held as an IfcLabel, not a String. An unset name is null rather than an empty label.
     */
    private IfcLabel longName;
    /**
     * Same enum type as IfcDistributionPort.systemType. Nothing here checks the type of a system
     * against the ports assigned to it.
     */
    private IfcDistributionSystemEnum predefinedType;

    /**
     * Getter for the field 'LongName'.
     *
     * @return the value of LongName field
     */
    @Y(a = 0)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "getLongName")
    public final IfcLabel getLongName() {
        return this.longName;
    }

    /**
     * Setter for the field 'LongName'.
     *
     * @param longName the new value of LongName field
     */
    @Y(a = 1)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "setLongName")
    public final void setLongName(IfcLabel longName) {
        this.longName = longName;
    }

    /**
     * Getter for the field 'PredefinedType'.
     *
     * @return the value of PredefinedType field
     */
    @Y(a = 2)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "getPredefinedType")
    public final IfcDistributionSystemEnum getPredefinedType() {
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
    public final void setPredefinedType(IfcDistributionSystemEnum predefinedType) {
        this.predefinedType = predefinedType;
    }
}

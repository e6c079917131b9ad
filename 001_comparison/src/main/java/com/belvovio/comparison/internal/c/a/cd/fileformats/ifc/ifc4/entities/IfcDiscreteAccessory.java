package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.Y;
import com.belvovio.comparison.internal.c.a.cd.b.iz.d;

public class IfcDiscreteAccessory extends com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcElementComponent {
    /**
     * Null until set, and the setter accepts null too. The occurrence and IfcDiscreteAccessoryType
     * use the same enum, and nothing here checks one against the other.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDiscreteAccessoryTypeEnum predefinedType;

    /**
     * Getter for the field 'PredefinedType'.
     *
     * @return the value of PredefinedType field
     */
    @Y(a = 0)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "getPredefinedType")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDiscreteAccessoryTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Setter for the field 'PredefinedType'.
     *
     * @param predefinedType the new value of PredefinedType field
     */
    @Y(a = 1)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "setPredefinedType")
    public final void setPredefinedType(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDiscreteAccessoryTypeEnum predefinedType) {
        this.predefinedType = predefinedType;
    }

}

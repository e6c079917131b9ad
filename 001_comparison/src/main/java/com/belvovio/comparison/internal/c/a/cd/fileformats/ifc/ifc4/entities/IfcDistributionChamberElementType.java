/*
 * Entity type record that carries one predefined chamber-element kind, read and written through a
 * plain getter and setter on a single field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.Y;
import com.belvovio.comparison.internal.c.a.cd.b.iz.d;

public class IfcDistributionChamberElementType
        extends com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcDistributionFlowElementType {

    /**
     * Stays null until setPredefinedType is called, so callers of the getter must handle null.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDistributionChamberElementTypeEnum predefinedType;

    /**
     * Getter for the field 'PredefinedType'.
     *
     * @return the value of PredefinedType field
     */
    @Y(a = 0)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "getPredefinedType")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDistributionChamberElementTypeEnum getPredefinedType() {
        // Returns the last value set, or null.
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
    public final void setPredefinedType(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDistributionChamberElementTypeEnum predefinedType) {
        // Stores the value as given, with no check; passing null clears the predefined kind.
        this.predefinedType = predefinedType;
    }
}

/*
 * Adds an enum-typed predefined type and a label to IfcSystem, each with a final getter and
 * setter. The Order indices follow field order: 0 and 1 for the type pair and 2 and 3 for the
 * label pair, so the type accessors come first in that ordering.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.metadata.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcBuildingSystemTypeEnum;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcBuildingSystem extends IfcSystem {
    private IfcBuildingSystemTypeEnum predefinedType;
    /**
     * This field is independent of predefinedType; either may be null while the other is set.
     */
    private IfcLabel longName;

    /**
     * Get a PredefinedType.
     *
     * @return The PredefinedType
     */
    @Order(index = 0)
    @Property
    @Accessor(name = "getPredefinedType")
    public final IfcBuildingSystemTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Set a PredefinedType.
     *
     * @param value The PredefinedType
     */
    @Order(index = 1)
    @Property
    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(final IfcBuildingSystemTypeEnum value) {
        this.predefinedType = value;
    }

    /**
     * Get a LongName.
     *
     * @return The LongName
     */
    @Order(index = 2)
    @Property
    @Accessor(name = "getLongName")
    public final IfcLabel getLongName() {
        return this.longName;
    }

    /**
     * Set a LongName.
     *
     * @param value The LongName
     */
    @Order(index = 3)
    @Property
    @Accessor(name = "setLongName")
    public final void setLongName(final IfcLabel value) {
        // Replaces the label reference outright; no trimming or length check happens here.
        this.longName = value;
    }
}

/*
 * Adds a list of length measures to a material profile. Everything else, including the inverse
 * lookup of the owning profile set, is inherited from IfcMaterialProfile, whose Order indexes 0 to
 * 12 overlap the 0 and 1 used here.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.meta.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.meta.properties.ItemType;
import com.belvovio.comparison.internal.imaging.cad.meta.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.meta.naming.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

/**
 * A material profile extended with offset values.
 */
public class IfcMaterialProfileWithOffsets extends IfcMaterialProfile {
    private IfcCollection<IfcLengthMeasure> offsetValues;

    @Order(index = 0)
    @Property
    @ItemType(type = IfcLengthMeasure.class)
    @Accessor(name = "getOffsetValues")
    public final IfcCollection<IfcLengthMeasure> getOffsetValues() {
        // Returns the stored collection itself rather than a copy, so changes made through it show
        // up on this profile.
        return this.offsetValues;
    }

    @Order(index = 1)
    @Property
    @ItemType(type = IfcLengthMeasure.class)
    @Accessor(name = "setOffsetValues")
    public final void setOffsetValues(IfcCollection<IfcLengthMeasure> value) {
        // Stores the reference as given without any check, so both null and an empty collection
        // are accepted.
        this.offsetValues = value;
    }
}

/*
 * Usage definition that applies one IfcMaterialProfileSet with a cardinal point reference and a
 * reference extent, kept in plain fields behind final accessors numbered 0 to 5. It inherits
 * getAssociatedTo from IfcMaterialUsageDefinition, which finds the associations pointing at this
 * usage. IfcMaterialProfileSetUsageTapering extends it with a second set and point.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.engines.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.schema.Attribute;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcCardinalPointReference;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcMaterialProfileSetUsage extends IfcMaterialUsageDefinition {
    /**
     * Plain reference to the set. Unlike the profile-to-set link, nothing searches the model here,
     * so the value is whatever setForProfileSet last stored, possibly null.
     */
    private IfcMaterialProfileSet forProfileSet;
    private IfcCardinalPointReference cardinalPoint;
    /**
     * setReferenceExtent assigns the value without any check of its own.
     */
    private IfcPositiveLengthMeasure referenceExtent;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getForProfileSet")
    public final IfcMaterialProfileSet getForProfileSet() {
        return this.forProfileSet;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setForProfileSet")
    public final void setForProfileSet(IfcMaterialProfileSet value) {
        this.forProfileSet = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getCardinalPoint")
    public final IfcCardinalPointReference getCardinalPoint() {
        return this.cardinalPoint;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setCardinalPoint")
    public final void setCardinalPoint(IfcCardinalPointReference value) {
        this.cardinalPoint = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getReferenceExtent")
    public final IfcPositiveLengthMeasure getReferenceExtent() {
        return this.referenceExtent;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setReferenceExtent")
    public final void setReferenceExtent(IfcPositiveLengthMeasure value) {
        this.referenceExtent = value;
    }
}

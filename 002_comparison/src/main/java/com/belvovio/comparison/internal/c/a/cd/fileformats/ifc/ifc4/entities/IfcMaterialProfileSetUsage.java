package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.meta.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.meta.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.meta.naming.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcCardinalPointReference;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * The material profile set usage informs that the profiles in the material profile set are used as cross section all along
 * the product members geometry.
 */
public class IfcMaterialProfileSetUsage extends IfcMaterialUsageDefinition {
    /**
     * The referenced set is shared, not owned. Several usages may point at the same
     * IfcMaterialProfileSet, and nothing here records a link back from the set.
     */
    private IfcMaterialProfileSet forProfileSet;

    private IfcCardinalPointReference cardinalPoint;

    private IfcPositiveLengthMeasure referenceExtent;

    /**
     * Indices restart at 0 because they number only this class's own accessors; getAssociatedTo in
     * the supertype also uses index 0.
     */
    @Order(index = 0)
    @Property
    @Accessor(name = "getForProfileSet")
    public final IfcMaterialProfileSet getForProfileSet() {
        return this.forProfileSet;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setForProfileSet")
    public final void setForProfileSet(IfcMaterialProfileSet value) {
        this.forProfileSet = value;
    }

    /**
     * Cardinal point of the profile set usage.
     *
     * @return IfcCardinalPointReference
     */
    @Order(index = 2)
    @Property
    @Accessor(name = "getCardinalPoint")
    public final IfcCardinalPointReference getCardinalPoint() {
        return this.cardinalPoint;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setCardinalPoint")
    public final void setCardinalPoint(IfcCardinalPointReference value) {
        this.cardinalPoint = value;
    }

    /**
     * Reference extent of the profile set usage.
     *
     * @return IfcPositiveLengthMeasure
     */
    @Order(index = 4)
    @Property
    @Accessor(name = "getReferenceExtent")
    public final IfcPositiveLengthMeasure getReferenceExtent() {
        return this.referenceExtent;
    }

    @Order(index = 5)
    @Property
    @Accessor(name = "setReferenceExtent")
    public final void setReferenceExtent(IfcPositiveLengthMeasure value) {
        // No positivity check is done here; the value is stored as given, null included.
        this.referenceExtent = value;
    }
}

package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.meta.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.meta.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.meta.naming.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcCardinalPointReference;

/**
 * The material profile set usage tapering informs that the profiles in the material profile set are used as cross section along
 * the product members geometry, as well as tapering to some other profile.
 */
public class IfcMaterialProfileSetUsageTapering extends IfcMaterialProfileSetUsage {
    /**
     * This is the end-of-member counterpart of the inherited forProfileSet: the profiles taper
     * from the inherited start set to this one.
     */
    private IfcMaterialProfileSet forProfileEndSet;

    /**
     * It pairs with the inherited cardinalPoint in the same way, one cardinal point at each end.
     */
    private IfcCardinalPointReference cardinalEndPoint;

    /**
     * Indices restart at 0 for this class's own accessors, while the inherited ones keep 0 to 5 in
     * IfcMaterialProfileSetUsage.
     */
    @Order(index = 0)
    @Property
    @Accessor(name = "getForProfileEndSet")
    public final IfcMaterialProfileSet getForProfileEndSet() {
        return this.forProfileEndSet;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setForProfileEndSet")
    public final void setForProfileEndSet(IfcMaterialProfileSet value) {
        this.forProfileEndSet = value;
    }

    /**
     * Cardinal point at the end of the tapered profile set.
     *
     * @return IfcCardinalPointReference
     */
    @Order(index = 2)
    @Property
    @Accessor(name = "getCardinalEndPoint")
    public final IfcCardinalPointReference getCardinalEndPoint() {
        return this.cardinalEndPoint;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setCardinalEndPoint")
    public final void setCardinalEndPoint(IfcCardinalPointReference value) {
        this.cardinalEndPoint = value;
    }
}

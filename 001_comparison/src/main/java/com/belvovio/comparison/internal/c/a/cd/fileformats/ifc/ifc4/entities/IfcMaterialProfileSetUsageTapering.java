/*
 * Profile set usage that adds a second profile set and cardinal point, stored alongside the
 * inherited forProfileSet and cardinalPoint in plain fields behind final accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.engines.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.schema.Attribute;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcCardinalPointReference;

public class IfcMaterialProfileSetUsageTapering extends IfcMaterialProfileSetUsage {
    /**
     * Independent of the inherited forProfileSet. Nothing ties the two sets together, so either
     * can be null, or both can be the same set.
     */
    private IfcMaterialProfileSet forProfileEndSet;
    private IfcCardinalPointReference cardinalEndPoint;

    /**
     * Attribute order restarts at 0 here, even though the parent class already uses 0 to 5 for its
     * own accessors.
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getForProfileEndSet")
    public final IfcMaterialProfileSet getForProfileEndSet() {
        return this.forProfileEndSet;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setForProfileEndSet")
    public final void setForProfileEndSet(IfcMaterialProfileSet value) {
        this.forProfileEndSet = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getCardinalEndPoint")
    public final IfcCardinalPointReference getCardinalEndPoint() {
        return this.cardinalEndPoint;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setCardinalEndPoint")
    public final void setCardinalEndPoint(IfcCardinalPointReference value) {
        this.cardinalEndPoint = value;
    }
}

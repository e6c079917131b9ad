/*
 * Groups units in one IfcUnit collection, extending IfcEntityBase directly and offering only a
 * getter and setter for that collection.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.ItemType;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcUnit;

public class IfcUnitAssignment extends IfcEntityBase {
    /**
     * Null until setUnits is called; the getter hands out this same collection rather than a copy,
     * so changes made through it affect this assignment.
     */
    private IfcCollection<IfcUnit> units;

    @Order (a = 0)
    @Property
    @ItemType (a = IfcUnit.class)
    @Accessor (a = "getUnits" )
    public final IfcCollection<IfcUnit> getUnits() {
        return this.units;
    }

    @Order (a = 1)
    @Property
    @ItemType (a = IfcUnit.class)
    @Accessor (a = "setUnits" )
    public final void setUnits(IfcCollection<IfcUnit> value) {
        this.units = value;
    }
}

/*
 * Models a projected coordinate reference system by adding a map projection name, a map zone and a
 * map unit to the inherited reference-system data. All three are stored through final get and set
 * pairs with no checks, so any of them may be null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.Order;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.annotations.Property;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.system.Accessor;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcIdentifier;

public class IfcProjectedCRS extends IfcCoordinateReferenceSystem {
    private IfcIdentifier mapProjection;

    public @Order(value = 0)
    @Property
    @Accessor(value = "getMapProjection")
    final IfcIdentifier getMapProjection() {
        return this.mapProjection;
    }

    public @Order(value = 1)
    @Property
    @Accessor(value = "setMapProjection")
    final void setMapProjection(IfcIdentifier value) {
        this.mapProjection = value;
    }

    private IfcIdentifier mapZone;

    public @Order(value = 2)
    @Property
    @Accessor(value = "getMapZone")
    final IfcIdentifier getMapZone() {
        return this.mapZone;
    }

    public @Order(value = 3)
    @Property
    @Accessor(value = "setMapZone")
    final void setMapZone(IfcIdentifier value) {
        this.mapZone = value;
    }

    /**
     * The map unit is an IfcNamedUnit reference, not a MeasureUnit. IfcProject.getMeasureUnitView
     * reads only the units in context, so setting this field does not change the unit the project
     * reports.
     */
    private IfcNamedUnit mapUnit;

    public @Order(value = 4)
    @Property
    @Accessor(value = "getMapUnit")
    final IfcNamedUnit getMapUnit() {
        return this.mapUnit;
    }

    public @Order(value = 5)
    @Property
    @Accessor(value = "setMapUnit")
    final void setMapUnit(IfcNamedUnit value) {
        this.mapUnit = value;
    }
}

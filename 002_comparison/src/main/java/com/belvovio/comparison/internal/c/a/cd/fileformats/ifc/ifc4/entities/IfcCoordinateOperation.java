/*
 * Abstract operation that links a source and a target coordinate reference system, stored as two
 * private fields with final accessors. It extends IfcEntityBase directly and defines no computed
 * lookups. IfcCoordinateReferenceSystem.hasCoordinateOperation reads sourceCRS from these entities
 * to find operations that start at a given system.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.core.cad.system.serialization.Order;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.Property;
import com.belvovio.comparison.internal.vendor.core.cad.system.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.ifc4.types.IfcCoordinateReferenceSystemSelect;

public abstract class IfcCoordinateOperation extends IfcEntityBase {
    /**
     * Declared with the select type, while targetCRS is declared with IfcCoordinateReferenceSystem
     * itself, so the two setters accept different argument types.
     */
    private IfcCoordinateReferenceSystemSelect sourceCRS;

    @Order(value = 0)
    @Property
    @Accessor(value = "getSourceCRS")
    public final IfcCoordinateReferenceSystemSelect getSourceCRS() {
        return this.sourceCRS;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setSourceCRS")
    public final void setSourceCRS(IfcCoordinateReferenceSystemSelect value) {
        this.sourceCRS = value;
    }

    private IfcCoordinateReferenceSystem targetCRS;

    @Order(value = 2)
    @Property
    @Accessor(value = "getTargetCRS")
    public final IfcCoordinateReferenceSystem getTargetCRS() {
        return this.targetCRS;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setTargetCRS")
    public final void setTargetCRS(IfcCoordinateReferenceSystem value) {
        this.targetCRS = value;
    }
}

/*
 * Stores a local placement as a reference to another object placement plus a relative axis
 * placement. Besides the plain getters and setters, two @Override methods return the same stored
 * objects, widened to the interface select types. The parent field is typed IfcObjectPlacement,
 * which this class extends, so one local placement can point to another. This class only holds
 * that link and resolves no chain.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.IIfcLocalPlacement;
import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.IIfcPlacementRelToSelect;
import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcAxis2Placement;

public class IfcLocalPlacement
        extends IfcObjectPlacement
        implements IIfcLocalPlacement {
    private IfcObjectPlacement placementRelTo;
    private IfcAxis2Placement relativePlacement;

    @Override
    @Order(value=0)
    @Accessor(value="getPlacementRelToFromInterface_internalized")
    public final IIfcPlacementRelToSelect asPlacementRelTo() {
        return this.getPlacementRelTo();
    }

    @Override
    @Order(value=1)
    @Accessor(value="getRelativePlacementFromInterface_internalized")
    public final IIfcSelect asRelativePlacement() {
        // Returns the same relative placement object as getRelativePlacement, typed as the general
        // IIfcSelect.
        return this.getRelativePlacement();
    }

    @Order(value=2)
    @Property
    @Accessor(value="getPlacementRelTo")
    public final IfcObjectPlacement getPlacementRelTo() {
        return this.placementRelTo;
    }

    @Order(value=3)
    @Property
    @Accessor(value="setPlacementRelTo")
    public final void setPlacementRelTo(IfcObjectPlacement ifcObjectPlacement) {
        // Passing null leaves the placement without a parent reference.
        this.placementRelTo = ifcObjectPlacement;
    }

    @Order(value=4)
    @Property
    @Accessor(value="getRelativePlacement")
    public final IfcAxis2Placement getRelativePlacement() {
        return this.relativePlacement;
    }

    @Order(value=5)
    @Property
    @Accessor(value="setRelativePlacement")
    public final void setRelativePlacement(IfcAxis2Placement ifcAxis2Placement) {
        this.relativePlacement = ifcAxis2Placement;
    }
}

/*
 * Describes an object placement by two references: a virtual grid intersection and a value of a
 * select type for the reference direction. Each is stored as given through a getter and setter
 * pair ordered 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.framework.schema.Order;
import com.belvovio.comparison.internal.core.shared.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.core.shared.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcGridPlacementDirectionSelect;

public class IfcGridPlacement extends IfcObjectPlacement {
    /**
     * The intersection is referenced, not copied, so later edits to that object are seen through
     * this placement.
     */
    private IfcVirtualGridIntersection placementLocation;
    /**
     * No link between the two fields is enforced; either may be null or set in any order.
     */
    private IfcGridPlacementDirectionSelect placementRefDirection;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPlacementLocation")
    public final IfcVirtualGridIntersection getPlacementLocation() {
        return this.placementLocation;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPlacementLocation")
    public final void setPlacementLocation(IfcVirtualGridIntersection value) {
        this.placementLocation = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getPlacementRefDirection")
    public final IfcGridPlacementDirectionSelect getPlacementRefDirection() {
        return this.placementRefDirection;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setPlacementRefDirection")
    public final void setPlacementRefDirection(IfcGridPlacementDirectionSelect value) {
        this.placementRefDirection = value;
    }
}

package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.shared.metadata.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.shared.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcGridPlacementDirectionSelect;

/// <summary>
    /// An object placement that is defined by a reference to a virtual grid intersection and an optional reference direction.
    /// </summary>
    public class IfcGridPlacement extends IfcObjectPlacement
    {
        /**
         * Both fields start null. The class describes the reference direction as optional, so a
         * null placementRefDirection is a normal state, while placementLocation carries the grid
         * intersection.
         */
        private IfcVirtualGridIntersection placementLocation;
        private IfcGridPlacementDirectionSelect placementRefDirection;

        /// <summary>
        /// The virtual axes intersection providing the location for the placement of the product.
        /// </summary>
        @AttributeOrder(value = 0) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getPlacementLocation")
        public final IfcVirtualGridIntersection getPlacementLocation()
        {
            return placementLocation;
        }
        @AttributeOrder(value = 1) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setPlacementLocation")
        public final void setPlacementLocation(IfcVirtualGridIntersection value)
        {
            placementLocation = value;
        }

        /// <summary>
        /// The reference direction of the placement.
        /// </summary>
        @AttributeOrder(value = 2) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getPlacementRefDirection")
        public final IfcGridPlacementDirectionSelect getPlacementRefDirection()
        {
            return placementRefDirection;
        }
        /**
         * The direction is a select type, so any value of a type that
         * IfcGridPlacementDirectionSelect admits is stored as given, without conversion.
         */
        @AttributeOrder(value = 3) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setPlacementRefDirection")
        public final void setPlacementRefDirection(IfcGridPlacementDirectionSelect value)
        {
            placementRefDirection = value;
        }
    }

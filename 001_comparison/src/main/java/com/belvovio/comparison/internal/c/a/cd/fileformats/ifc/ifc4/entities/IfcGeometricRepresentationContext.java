/*
 * Holds the coordinate dimension, precision, world coordinate system and true north of a geometric
 * representation context as plain fields, each behind a getter and setter pair whose
 * AttributeOrder values run 0 to 7 in field order. The two members marked Derived rather than
 * Attribute store nothing. Each calls findAll on the model from getModel with an entity class and
 * an anonymous IfcPredicate, so its result is recomputed on every call from whatever the model
 * holds then. hasSubContexts keeps subcontexts whose parent context equals this object, and
 * hasCoordinateOperation keeps operations whose source unwraps to this object.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.shared.metadata.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.shared.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.shared.attributes.Derived;
import com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAxis2Placement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDimensionCount;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReal;

/// <summary>
    /// The geometric representation context specifies the coordinate system used, the precision used for the representation and the dimension count used for the representation.
    /// </summary>
    public class IfcGeometricRepresentationContext extends IfcRepresentationContext
    {
        /**
         * The four fields are written only by their setters, which store the value as given with
         * no check, so each reads as null until it is set.
         */
        private IfcDimensionCount coordinateSpaceDimension;
        private IfcReal precision;
        private IfcAxis2Placement worldCoordinateSystem;
        private IfcDirection trueNorth;

        /// <summary>
        /// Identifies the dimension count of the space.
        /// </summary>
        @AttributeOrder(value = 0) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getCoordinateSpaceDimension")
        public final IfcDimensionCount getCoordinateSpaceDimension()
        {
            return coordinateSpaceDimension;
        }
        /**
         * Each setter takes the AttributeOrder value right after its getter, so a getter and
         * setter pair always holds adjacent slots.
         */
        @AttributeOrder(value = 1) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setCoordinateSpaceDimension")
        public final void setCoordinateSpaceDimension(IfcDimensionCount value)
        {
            coordinateSpaceDimension = value;
        }

        /// <summary>
        /// Indicates the geometric precision used in this context.
        /// </summary>
        @AttributeOrder(value = 2) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getPrecision")
        public final IfcReal getPrecision()
        {
            return precision;
        }
        @AttributeOrder(value = 3) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setPrecision")
        public final void setPrecision(IfcReal value)
        {
            precision = value;
        }

        /// <summary>
        /// Specifies the placement of the world coordinate system in terms of its location and orientation within this representation context.
        /// </summary>
        @AttributeOrder(value = 4) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getWorldCoordinateSystem")
        public final IfcAxis2Placement getWorldCoordinateSystem()
        {
            return worldCoordinateSystem;
        }
        @AttributeOrder(value = 5) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setWorldCoordinateSystem")
        public final void setWorldCoordinateSystem(IfcAxis2Placement value)
        {
            worldCoordinateSystem = value;
        }

        /// <summary>
        /// Gives the direction which defines the true north.
        /// </summary>
        @AttributeOrder(value = 6) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getTrueNorth")
        public final IfcDirection getTrueNorth()
        {
            return trueNorth;
        }
        @AttributeOrder(value = 7) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setTrueNorth")
        public final void setTrueNorth(IfcDirection value)
        {
            trueNorth = value;
        }

        /// <summary>
        /// The subcontexts whose parent context is this context.
        /// </summary>
        @AttributeOrder(value = 8) @Derived @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "hasSubContexts")
        public final IfcCollection<IfcGeometricRepresentationSubContext> hasSubContexts()
        {
            // Every call runs a fresh findAll, so nothing is cached and the work grows with the
            // size of the model. The relationship comes only from each subcontext's parent link,
            // not from any list stored on this context.
            return getModel().findAll(
                IfcGeometricRepresentationSubContext.class,
                new IfcPredicate()
                {
                    @ExposedName(value = "invoke")
                    public boolean matchesParentContext(IfcGeometricRepresentationSubContext item)
                    {
                        // equals is called on the item's parent context with this instance. The
                        // instance is reached as IfcGeometricRepresentationContext.this because
                        // plain this would be the anonymous predicate.
                        return item.getParentContext().equals(IfcGeometricRepresentationContext.this);
                    }

                    // The Object overload is what the IfcPredicate contract calls. It casts to
                    // IfcGeometricRepresentationSubContext and delegates, so an item of another
                    // class would throw ClassCastException.
                    @Override
                    @ExposedName(value = "invoke")
                    public boolean invoke(Object item)
                    {
                        return matchesParentContext((IfcGeometricRepresentationSubContext) item);
                    }
                }
            );
        }

        /// <summary>
        /// The operations for which this context is the source.
        /// </summary>
        @AttributeOrder(value = 9) @Derived @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "hasCoordinateOperation")
        public final IfcCollection<IfcCoordinateOperation> hasCoordinateOperation()
        {
            // Works like hasSubContexts, but over IfcCoordinateOperation entities, keeping those
            // whose source points back at this context; no list of operations is stored here.
            return getModel().findAll(
                IfcCoordinateOperation.class,
                new IfcPredicate()
                {
                    @ExposedName(value = "invoke")
                    public boolean hasSourceContext(IfcCoordinateOperation item)
                    {
                        // getSourceCRS returns a wrapper, and getValue unwraps it so that the held
                        // entity, not the wrapper, is compared with this context. A source that
                        // wraps a different entity does not match.
                        return item.getSourceCRS().getValue().equals(IfcGeometricRepresentationContext.this);
                    }

                    @Override
                    @ExposedName(value = "invoke")
                    public boolean invoke(Object item)
                    {
                        // Casts and delegates as in the predicate above, so the typed method holds
                        // the only matching rule.
                        return hasSourceContext((IfcCoordinateOperation) item);
                    }
                }
            );
        }
    }

package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.shared.metadata.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.shared.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.shared.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.shared.attributes.Derived;
import com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcGridTypeEnum;

/// <summary>
    /// A virtual grid is defined from axes (specialized products) that are within 2 dimensional planar space, that is all axes belong to the same plane (or set of parallel planes).
    /// </summary>
    public class IfcGrid extends IfcProduct
    {
        /**
         * U and V hold the main grid axes. W is the optional third set, so wAxes may stay null.
         * IfcGridAxis finds its grids by searching these lists, so replacing a list changes which
         * grids an axis reports on its next query.
         */
        private IfcCollection<IfcGridAxis> uAxes;
        private IfcCollection<IfcGridAxis> vAxes;
        private IfcCollection<IfcGridAxis> wAxes;
        private IfcGridTypeEnum predefinedType;

        /// <summary>
        /// The specification of the U axes of a grid, each axis will also have a single axis tag. The definition of the U and V axes is in the local dimensions of the product placement.
        /// </summary>
        @AttributeOrder(value = 0) @Attribute @ElementType(value = IfcGridAxis.class) @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getUAxes")
        public final IfcCollection<IfcGridAxis> getUAxes()
        {
            return uAxes;
        }
        /**
         * The collection is stored by reference with no copy made here, so the grid sees later
         * changes made through the caller's reference.
         */
        @AttributeOrder(value = 1) @Attribute @ElementType(value = IfcGridAxis.class) @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setUAxes")
        public final void setUAxes(IfcCollection<IfcGridAxis> value)
        {
            uAxes = value;
        }

        /// <summary>
        /// The specification of the V axes of a grid, each axis will also have a single axis tag. The definition of the U and V axes is in the local dimensions of the product placement.
        /// </summary>
        @AttributeOrder(value = 2) @Attribute @ElementType(value = IfcGridAxis.class) @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getVAxes")
        public final IfcCollection<IfcGridAxis> getVAxes()
        {
            return vAxes;
        }
        @AttributeOrder(value = 3) @Attribute @ElementType(value = IfcGridAxis.class) @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setVAxes")
        public final void setVAxes(IfcCollection<IfcGridAxis> value)
        {
            vAxes = value;
        }

        /// <summary>
        /// The optional 3rd set of the w axes of a grid, each axis will also have a single axis tag.
        /// </summary>
        @AttributeOrder(value = 4) @Attribute @ElementType(value = IfcGridAxis.class) @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getWAxes")
        public final IfcCollection<IfcGridAxis> getWAxes()
        {
            return wAxes;
        }
        @AttributeOrder(value = 5) @Attribute @ElementType(value = IfcGridAxis.class) @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setWAxes")
        public final void setWAxes(IfcCollection<IfcGridAxis> value)
        {
            wAxes = value;
        }

        /// <summary>
        /// Identifies the predefined types of a grid element from which the type required may be set.
        /// </summary>
        @AttributeOrder(value = 6) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getPredefinedType")
        public final IfcGridTypeEnum getPredefinedType()
        {
            return predefinedType;
        }
        @AttributeOrder(value = 7) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setPredefinedType")
        public final void setPredefinedType(IfcGridTypeEnum value)
        {
            predefinedType = value;
        }

        /// <summary>
        /// Reference to the objectified relationship between an element and the structure it has been assigned to.
        /// </summary>
        @AttributeOrder(value = 8) @Derived @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getContainedInStructure")
        public final IfcCollection<IfcRelContainedInSpatialStructure> getContainedInStructure()
        {
            // This is an inverse lookup over every IfcRelContainedInSpatialStructure in the model.
            // It is recomputed on each call, and a grid listed in two such relationships gets
            // both.
            return getModel().findAll(
                IfcRelContainedInSpatialStructure.class,
                new IfcPredicate()
                {
                    @ExposedName(value = "invoke")
                    public boolean isRelatedByStructure(IfcRelContainedInSpatialStructure item)
                    {
                        // Membership is decided by the relationship's own collection through
                        // contains. The grid is never inspected here.
                        return item.getRelatedElements().contains(IfcGrid.this);
                    }

                    @Override
                    @ExposedName(value = "invoke")
                    public boolean invoke(Object item)
                    {
                        // The cast matches the class passed to findAll.
                        return isRelatedByStructure((IfcRelContainedInSpatialStructure) item);
                    }
                }
            );
        }
    }

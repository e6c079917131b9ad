/*
 * Stores one grid axis as a tag, a defining curve and a sense flag, each behind a getter and
 * setter pair with AttributeOrder 0 to 5. The four Derived members store nothing; each calls
 * findAll on the model with an entity class and an anonymous IfcPredicate, so every call rescans
 * the model. Three of them find the grids that hold this axis in their W, V or U axis list, read
 * through IfcGrid's getters. The fourth finds virtual grid intersections whose intersecting axes
 * include this axis. An axis listed in the U axes of one grid and the V axes of another appears in
 * both matching results.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.shared.metadata.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.shared.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.shared.attributes.Derived;
import com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.shared.interop.NullSafe;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

/// <summary>
    /// An IfcGridAxis specifies the axis placement of one of the (named) axes of a grid.
    /// </summary>
    public class IfcGridAxis extends IfcEntity
    {
        /**
         * Setters store each value as given, with no check, so each field is null until it is set.
         */
        private IfcLabel axisTag;
        private IfcCurve axisCurve;
        private IfcBoolean sameSense;

        /// <summary>
        /// Tags the axis with a character string in order to identify in which sequence within a grid it refers to.
        /// </summary>
        @AttributeOrder(value = 0) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getAxisTag")
        public final IfcLabel getAxisTag()
        {
            return axisTag;
        }
        @AttributeOrder(value = 1) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setAxisTag")
        public final void setAxisTag(IfcLabel value)
        {
            axisTag = value;
        }

        /// <summary>
        /// The curve that defines the axis location.
        /// </summary>
        @AttributeOrder(value = 2) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getAxisCurve")
        public final IfcCurve getAxisCurve()
        {
            return axisCurve;
        }
        @AttributeOrder(value = 3) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setAxisCurve")
        public final void setAxisCurve(IfcCurve value)
        {
            axisCurve = value;
        }

        /// <summary>
        /// Flag that allows the axis to be inverted with regard to the original geometric definition of the axis curve.
        /// </summary>
        @AttributeOrder(value = 4) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getSameSense")
        public final IfcBoolean getSameSense()
        {
            return sameSense;
        }
        @AttributeOrder(value = 5) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setSameSense")
        public final void setSameSense(IfcBoolean value)
        {
            sameSense = value;
        }

        /// <summary>
        /// The grids whose W axes contain this axis.
        /// </summary>
        @AttributeOrder(value = 6) @Derived @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getPartOfW")
        public final IfcCollection<IfcGrid> getPartOfW()
        {
            // Membership is decided by the W axes list of each IfcGrid, not by anything stored on
            // this axis. Adding the axis to a grid through setWAxes is what makes that grid appear
            // here.
            return getModel().findAll(
                IfcGrid.class,
                new IfcPredicate()
                {
                    @ExposedName(value = "invoke")
                    public boolean isPartOfWAxes(IfcGrid item)
                    {
                        // The null check comes first and short-circuits, so a grid whose W axes
                        // were never set is skipped rather than asked contains. For example, a
                        // grid with only U and V axes yields false here.
                        return !NullSafe.referenceEquals(item.getWAxes(), null) && item.getWAxes().contains(IfcGridAxis.this);
                    }

                    @Override
                    @ExposedName(value = "invoke")
                    public boolean invoke(Object item)
                    {
                        // Casts to IfcGrid and delegates, so the typed method holds the matching
                        // rule; the same pattern repeats in the three predicates below.
                        return isPartOfWAxes((IfcGrid) item);
                    }
                }
            );
        }

        /// <summary>
        /// The grids whose V axes contain this axis.
        /// </summary>
        @AttributeOrder(value = 7) @Derived @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getPartOfV")
        public final IfcCollection<IfcGrid> getPartOfV()
        {
            // Runs the same search as getPartOfW, but over each grid's V axes list.
            return getModel().findAll(
                IfcGrid.class,
                new IfcPredicate()
                {
                    @ExposedName(value = "invoke")
                    public boolean isPartOfVAxes(IfcGrid item)
                    {
                        // The match calls the collection's contains with this axis instance,
                        // reached as IfcGridAxis.this because plain this would be the predicate.
                        return item.getVAxes().contains(IfcGridAxis.this);
                    }

                    @Override
                    @ExposedName(value = "invoke")
                    public boolean invoke(Object item)
                    {
                        return isPartOfVAxes((IfcGrid) item);
                    }
                }
            );
        }

        /// <summary>
        /// The grids whose U axes contain this axis.
        /// </summary>
        @AttributeOrder(value = 8) @Derived @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getPartOfU")
        public final IfcCollection<IfcGrid> getPartOfU()
        {
            // Runs the same search over the U axes list. An axis placed in both the U and V lists
            // of one grid is returned by both getPartOfU and getPartOfV.
            return getModel().findAll(
                IfcGrid.class,
                new IfcPredicate()
                {
                    @ExposedName(value = "invoke")
                    public boolean isPartOfUAxes(IfcGrid item)
                    {
                        return item.getUAxes().contains(IfcGridAxis.this);
                    }

                    @Override
                    @ExposedName(value = "invoke")
                    public boolean invoke(Object item)
                    {
                        return isPartOfUAxes((IfcGrid) item);
                    }
                }
            );
        }

        /// <summary>
        /// The virtual grid intersections that reference this axis as one of their intersecting axes.
        /// </summary>
        @AttributeOrder(value = 9) @Derived @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "hasIntersections")
        public final IfcCollection<IfcVirtualGridIntersection> hasIntersections()
        {
            // Searches IfcVirtualGridIntersection entities instead of grids, so the result lists
            // the intersections that use this axis, whichever grid holds the axis.
            return getModel().findAll(
                IfcVirtualGridIntersection.class,
                new IfcPredicate()
                {
                    @ExposedName(value = "invoke")
                    public boolean hasIntersectingAxis(IfcVirtualGridIntersection item)
                    {
                        // Matching calls contains on the intersection's axes with this instance,
                        // so the relationship is read only from the intersection side.
                        return item.getIntersectingAxes().contains(IfcGridAxis.this);
                    }

                    @Override
                    @ExposedName(value = "invoke")
                    public boolean invoke(Object item)
                    {
                        // Casts to IfcVirtualGridIntersection and delegates to the typed check
                        // above.
                        return hasIntersectingAxis((IfcVirtualGridIntersection) item);
                    }
                }
            );
        }
    }

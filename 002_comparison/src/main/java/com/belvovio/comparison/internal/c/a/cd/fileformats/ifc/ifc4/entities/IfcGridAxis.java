/*
 * Represents one grid axis as a label, a curve and a flag named sameSense, each a plain reference
 * behind an ordered getter and setter. The four remaining methods are computed back-references
 * with no backing field. Each asks the model for every object of one type and keeps those whose
 * collection holds this axis, so the answers follow the current state of grids and intersections,
 * not anything recorded on the axis. One axis object may be listed by several grids, or in more
 * than one list of a grid, so each query returns a collection.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.framework.schema.Order;
import com.belvovio.comparison.internal.core.shared.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.core.shared.cad.framework.attributes.Deadline;
import com.belvovio.comparison.internal.core.shared.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.core.shared.cad.framework.reflection.TypeNames;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcGridAxis extends IfcEntityBase {
    /**
     * All three fields start null and stay null until set; no setter checks its argument.
     */
    private IfcLabel axisTag;
    private IfcCurve axisCurve;
    private IfcBoolean sameSense;

    @Order(value = 0)
    @Property
    @Accessor(value = "getAxisTag")
    public final IfcLabel getAxisTag() {
        return this.axisTag;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setAxisTag")
    public final void setAxisTag(IfcLabel value) {
        this.axisTag = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getAxisCurve")
    public final IfcCurve getAxisCurve() {
        return this.axisCurve;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setAxisCurve")
    public final void setAxisCurve(IfcCurve value) {
        this.axisCurve = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getSameSense")
    public final IfcBoolean getSameSense() {
        return this.sameSense;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setSameSense")
    public final void setSameSense(IfcBoolean value) {
        this.sameSense = value;
    }

    // Inverse attribute: grids whose W axes include this axis
    @Order(value = 6)
    @Deadline
    @Accessor(value = "getPartOfW")
    public final IfcCollection<IfcGrid> getPartOfW() {
        // Shares its shape with the U and V queries below, which differ only in the grid getter
        // the predicate reads, so a change to one should be mirrored in the others.
        return getModel().findAll(IfcGrid.class, new IfcPredicate() {
            public boolean containsWAxis(IfcGrid r) {
                // A grid with no W axes gives null here and is filtered out before contains runs.
                // IfcGridAxis.this names the axis, since this alone would be the predicate.
                return !TypeNames.areEqual(r.getWAxes(), null) && r.getWAxes().contains(IfcGridAxis.this);
            }

            @Override
            public boolean invoke(Object r) {
                return containsWAxis((IfcGrid) r);
            }
        });
    }

    // Inverse attribute: grids whose V axes include this axis
    @Order(value = 7)
    @Deadline
    @Accessor(value = "getPartOfV")
    public final IfcCollection<IfcGrid> getPartOfV() {
        return getModel().findAll(IfcGrid.class, new IfcPredicate() {
            public boolean containsVAxis(IfcGrid r) {
                return !TypeNames.areEqual(r.getVAxes(), null) && r.getVAxes().contains(IfcGridAxis.this);
            }

            @Override
            public boolean invoke(Object r) {
                return containsVAxis((IfcGrid) r);
            }
        });
    }

    // Inverse attribute: grids whose U axes include this axis
    @Order(value = 8)
    @Deadline
    @Accessor(value = "getPartOfU")
    public final IfcCollection<IfcGrid> getPartOfU() {
        return getModel().findAll(IfcGrid.class, new IfcPredicate() {
            public boolean containsUAxis(IfcGrid r) {
                return !TypeNames.areEqual(r.getUAxes(), null) && r.getUAxes().contains(IfcGridAxis.this);
            }

            @Override
            public boolean invoke(Object r) {
                return containsUAxis((IfcGrid) r);
            }
        });
    }

    // Inverse attribute: virtual intersections that reference this axis
    @Order(value = 9)
    @Deadline
    @Accessor(value = "hasIntersections")
    public final IfcCollection<IfcVirtualGridIntersection> hasIntersections() {
        // Same pattern aimed at intersections: every IfcVirtualGridIntersection in the model is
        // tested, and one whose intersecting axes are unset never matches.
        return getModel().findAll(IfcVirtualGridIntersection.class, new IfcPredicate() {
            public boolean intersectsAxis(IfcVirtualGridIntersection r) {
                return !TypeNames.areEqual(r.getIntersectingAxes(), null) && r.getIntersectingAxes().contains(IfcGridAxis.this);
            }

            @Override
            public boolean invoke(Object r) {
                return intersectsAxis((IfcVirtualGridIntersection) r);
            }
        });
    }
}

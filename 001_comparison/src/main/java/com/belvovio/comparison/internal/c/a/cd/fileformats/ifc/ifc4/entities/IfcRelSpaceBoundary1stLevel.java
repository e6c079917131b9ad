/*
 * Stores an optional parent boundary and derives the reverse link, the inner boundaries, by asking
 * the model for every IfcRelSpaceBoundary1stLevel whose parent equals this instance. Children are
 * never held in a field. They are queried again through the model's findAll on each call to
 * getInnerBoundaries, so a boundary shows up as inner only after setParentBoundary has been called
 * on it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Derived;
import com.belvovio.comparison.internal.c.a.cd.core.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.core.interop.NullSafe;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;

/**
 * IfcRelSpaceBoundary1stLevel is a space boundary that may refer to a parent boundary.
 */
public class IfcRelSpaceBoundary1stLevel extends IfcRelSpaceBoundary {

    /**
     * Null means the boundary has no parent. Other boundaries' inner-boundary queries read this
     * value.
     */
    private IfcRelSpaceBoundary1stLevel parentBoundary;

    /**
     * Reference to the parent boundary of this element.
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getParentBoundary")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRelSpaceBoundary1stLevel
    getParentBoundary()
    {
        return parentBoundary;
    }

    /**
     * Reference to the parent boundary of this element.
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setParentBoundary")
    public final void setParentBoundary(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRelSpaceBoundary1stLevel
            value)
    {
        parentBoundary = value;
    }

    /**
     * Inversion of those space boundaries which use this boundary as their parent.
     */
    @AttributeOrder(value = 2)
    @Derived
    @ExposedName(value = "getInnerBoundaries")
    public final IfcCollection<com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRelSpaceBoundary1stLevel>
    getInnerBoundaries()
    {
        // The anonymous predicate captures this boundary as IfcRelSpaceBoundary1stLevel.this and
        // compares each candidate's parent against it.
        return this.getModel()
                .<com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRelSpaceBoundary1stLevel>findAll(IfcRelSpaceBoundary1stLevel.class, new IfcPredicate() {
                    @ExposedName(value = "invoke")
                    public boolean isChildBoundary(IfcRelSpaceBoundary1stLevel boundary) {
                        // The null check must come before equals, or a candidate without a parent
                        // would throw. A boundary whose parent is itself would be listed among its
                        // own inner boundaries.
                        return !NullSafe.referenceEquals(boundary.getParentBoundary(), null) &&
                                boundary.getParentBoundary().equals(IfcRelSpaceBoundary1stLevel.this);
                    }

                    @Override
                    @ExposedName(value = "invoke")
                    public boolean invoke(Object o) {
                        // The cast assumes findAll only passes in objects of the class it was
                        // given.
                        return isChildBoundary((IfcRelSpaceBoundary1stLevel) o);
                    }
                });
    }
}

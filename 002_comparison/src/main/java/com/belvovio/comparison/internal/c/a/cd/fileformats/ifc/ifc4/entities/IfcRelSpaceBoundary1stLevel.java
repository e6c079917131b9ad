/*
 * Adds a stored parent link to a space boundary and derives its children on demand.
 * getInnerBoundaries builds its result through b().a with a predicate that accepts an
 * IfcRelSpaceBoundary1stLevel only when its parent equals this object. Setting a parent on one
 * boundary is therefore what lets the other boundary's predicate accept it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.ih.f;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.f.p.F;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;

public class IfcRelSpaceBoundary1stLevel extends IfcRelSpaceBoundary {
    private IfcRelSpaceBoundary1stLevel parentBoundary;

    @Y(a = 0)
    @d
    @E(a = "getParentBoundary")
    public final IfcRelSpaceBoundary1stLevel getParentBoundary() {
        return this.parentBoundary;
    }

    @Y(a = 1)
    @d
    @E(a = "setParentBoundary")
    public final void setParentBoundary(IfcRelSpaceBoundary1stLevel value) {
        this.parentBoundary = value;
    }

    @Y(a = 2)
    @f
    @E(a = "getInnerBoundaries")
    public final IfcCollection<IfcRelSpaceBoundary1stLevel> getInnerBoundaries() {
        // No field keeps the result; each call builds a new predicate and calls b().a again.
        return b().a(IfcRelSpaceBoundary1stLevel.class, new IfcPredicate() {
            @E(a = "invoke")
            public boolean matches(IfcRelSpaceBoundary1stLevel t) {
                // IfcRelSpaceBoundary1stLevel.this names the enclosing boundary, not the
                // predicate; && runs equals only when the F.b test on the parent is false.
                return !F.b(t.getParentBoundary(), null) && t.getParentBoundary().equals(IfcRelSpaceBoundary1stLevel.this);
            }

            @Override
            @E(a = "invoke")
            public boolean invoke(Object o) {
                return matches((IfcRelSpaceBoundary1stLevel) o);
            }
        });
    }
}

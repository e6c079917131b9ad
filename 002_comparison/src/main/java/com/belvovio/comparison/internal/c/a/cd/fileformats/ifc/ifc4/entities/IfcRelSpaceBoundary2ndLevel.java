/*
 * Adds a one-way link to a corresponding boundary and derives the reverse side on demand.
 * getCorresponds builds its result through b().a with a predicate that accepts an
 * IfcRelSpaceBoundary2ndLevel only when its corresponding boundary equals this object. The stored
 * field points outward, and the derived collection is meant for the boundaries pointing back here.
 * Two boundaries set to each other are each accepted by the other's predicate.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.ih.f;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.f.p.F;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;

public class IfcRelSpaceBoundary2ndLevel extends IfcRelSpaceBoundary1stLevel {
    private IfcRelSpaceBoundary2ndLevel correspondingBoundary;

    @Y(a = 0)
    @d
    @E(a = "getCorrespondingBoundary")
    public final IfcRelSpaceBoundary2ndLevel getCorrespondingBoundary() {
        return this.correspondingBoundary;
    }

    @Y(a = 1)
    @d
    @E(a = "setCorrespondingBoundary")
    public final void setCorrespondingBoundary(IfcRelSpaceBoundary2ndLevel value) {
        // Setting this does not touch the other boundary's field, so a mutual pairing takes two
        // setter calls, one on each side.
        this.correspondingBoundary = value;
    }

    @Y(a = 2)
    @f
    @E(a = "getCorresponds")
    public final IfcCollection<IfcRelSpaceBoundary2ndLevel> getCorresponds() {
        return b().a(IfcRelSpaceBoundary2ndLevel.class, new IfcPredicate() {
            @E(a = "invoke")
            public boolean matches(IfcRelSpaceBoundary2ndLevel t) {
                return !F.b(t.getCorrespondingBoundary(), null) && t.getCorrespondingBoundary().equals(IfcRelSpaceBoundary2ndLevel.this);
            }

            @Override
            @E(a = "invoke")
            public boolean invoke(Object o) {
                return matches((IfcRelSpaceBoundary2ndLevel) o);
            }
        });
    }
}

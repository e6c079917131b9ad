package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Derived;
import com.belvovio.comparison.internal.c.a.cd.core.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.core.interop.NullSafe;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;

/**
 * IfcRelSpaceBoundary2ndLevel is a space boundary that may refer to the corresponding boundary of the opposite space.
 */
public class IfcRelSpaceBoundary2ndLevel extends IfcRelSpaceBoundary1stLevel {

    /**
     * This points at the matching boundary of the opposite space. The link is one-directional, and
     * getCorresponds derives the reverse direction.
     */
    private IfcRelSpaceBoundary2ndLevel correspondingBoundary;

    /**
     * Reference to the corresponding boundary of the opposite space, referring to the same physical element.
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getCorrespondingBoundary")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRelSpaceBoundary2ndLevel
    getCorrespondingBoundary()
    {
        return correspondingBoundary;
    }

    /**
     * Reference to the corresponding boundary of the opposite space, referring to the same physical element.
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setCorrespondingBoundary")
    public final void setCorrespondingBoundary(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRelSpaceBoundary2ndLevel
            value)
    {
        correspondingBoundary = value;
    }

    /**
     * Inversion of those element boundaries whose corresponding boundary is this element.
     */
    @AttributeOrder(value = 2)
    @Derived
    @ExposedName(value = "getCorresponds")
    public final IfcCollection<com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRelSpaceBoundary2ndLevel>
    getCorresponds()
    {
        // This is recomputed on every call from the whole model. Example: with
        // A.correspondingBoundary = B, B.getCorresponds() holds A, while A's list stays empty
        // unless B also points back to A.
        return this.getModel()
                .<com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRelSpaceBoundary2ndLevel>findAll(IfcRelSpaceBoundary2ndLevel.class, new IfcPredicate() {
                    @ExposedName(value = "invoke")
                    public boolean isCorrespondingTo(IfcRelSpaceBoundary2ndLevel boundary) {
                        // The null check comes first, so boundaries without a counterpart are
                        // skipped instead of calling equals on null.
                        return !NullSafe.referenceEquals(boundary.getCorrespondingBoundary(), null) &&
                                boundary.getCorrespondingBoundary().equals(IfcRelSpaceBoundary2ndLevel.this);
                    }

                    @Override
                    @ExposedName(value = "invoke")
                    public boolean invoke(Object o) {
                        // The cast depends on findAll supplying only IfcRelSpaceBoundary2ndLevel
                        // instances.
                        return isCorrespondingTo((IfcRelSpaceBoundary2ndLevel) o);
                    }
                });
    }
}

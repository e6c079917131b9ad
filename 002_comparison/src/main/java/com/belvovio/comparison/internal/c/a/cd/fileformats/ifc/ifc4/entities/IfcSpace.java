/*
 * Holds a space's predefined type and flooring elevation as plain fields, and derives two
 * relationship collections by searching the owning model. Both derived methods call
 * getModel().findAll with a relationship class and a predicate that keeps relationships whose
 * relating space is this object. Their results are therefore rebuilt on each call rather than
 * stored. They carry @Deadline and no @Property, unlike the four field accessors, and continue the
 * @Order numbering at 4 and 5.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.framework.model.Order;
import com.belvovio.comparison.internal.imaging.cad.framework.annotations.Deadline;
import com.belvovio.comparison.internal.imaging.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcSpaceTypeEnum;

public class IfcSpace extends IfcSpatialStructureElement {
    private IfcSpaceTypeEnum predefinedType;
    private IfcLengthMeasure elevationWithFlooring;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcSpaceTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcSpaceTypeEnum value) {
        predefinedType = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getElevationWithFlooring")
    public final IfcLengthMeasure getElevationWithFlooring() {
        return elevationWithFlooring;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setElevationWithFlooring")
    public final void setElevationWithFlooring(IfcLengthMeasure value) {
        elevationWithFlooring = value;
    }

    @Deadline
    @Order(value = 4)
    @Accessor(value = "hasCoverings")
    public final IfcCollection<IfcRelCoversSpaces> hasCoverings() {
        return this.getModel().findAll(IfcRelCoversSpaces.class, new IfcPredicate() {
            @Accessor(value = "invoke")
            public boolean isCoveringThisSpace(IfcRelCoversSpaces i) {
                // Needs the qualified IfcSpace.this because a bare this here would refer to the
                // predicate object. A relationship with a null relating space makes this line
                // throw NullPointerException.
                return i.getRelatingSpace().equals(IfcSpace.this);
            }

            @Override
            @Accessor(value = "invoke")
            public boolean invoke(Object i) {
                // Casts each candidate to IfcRelCoversSpaces, the same class given to findAll as
                // its first argument.
                return isCoveringThisSpace((IfcRelCoversSpaces) i);
            }
        });
    }

    @Deadline
    @Order(value = 5)
    @Accessor(value = "getBoundedBy")
    public final IfcCollection<IfcRelSpaceBoundary> getBoundedBy() {
        return this.getModel().findAll(IfcRelSpaceBoundary.class, new IfcPredicate() {
            @Accessor(value = "invoke")
            public boolean isBoundaryOfThisSpace(IfcRelSpaceBoundary i) {
                // Unlike in hasCoverings, the relating space is wrapped here, and getValue unwraps
                // it before it is compared with this space.
                return i.getRelatingSpace().getValue().equals(IfcSpace.this);
            }

            @Override
            @Accessor(value = "invoke")
            public boolean invoke(Object i) {
                return isBoundaryOfThisSpace((IfcRelSpaceBoundary) i);
            }
        });
    }
}

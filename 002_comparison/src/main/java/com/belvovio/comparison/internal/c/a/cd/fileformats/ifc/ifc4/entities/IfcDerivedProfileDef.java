/*
 * Describes a profile built from a parent IfcProfileDef, a 2D Cartesian transformation operator
 * and a label, and also serves the first two through the DerivedProfileDef interface. The two
 * interface methods return the same objects as getParentProfile and getOperator, typed as
 * ParentProfileSource and OperatorSource, so both views read one shared state. Plain getters and
 * setters read and overwrite the three fields without checks, leaving each one null until it is
 * set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.common.api.cad.framework.model.DerivedProfileDef;
import com.belvovio.comparison.internal.common.api.cad.framework.model.OperatorSource;
import com.belvovio.comparison.internal.common.api.cad.framework.model.Order;
import com.belvovio.comparison.internal.common.api.cad.framework.model.ParentProfileSource;
import com.belvovio.comparison.internal.common.api.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.common.api.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcDerivedProfileDef extends IfcProfileDef implements DerivedProfileDef {
    private IfcProfileDef parentProfile;
    private IfcCartesianTransformationOperator2D operator;
    private IfcLabel label;

    @Override
    @Order(value = 0)
    @Accessor(value = "getParentProfileFromInterface_internalized")
    public final ParentProfileSource getParentProfileFromInterface() {
        return this.getParentProfile();
    }

    /**
     * Returns the same operator object as getOperator, or null if none has been set.
     */
    @Override
    @Order(value = 1)
    @Accessor(value = "getOperatorFromInterface_internalized")
    public final OperatorSource getOperatorFromInterface() {
        return this.getOperator();
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "getParentProfile")
    public final IfcProfileDef getParentProfile() {
        return this.parentProfile;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "setParentProfile")
    public final void setParentProfile(IfcProfileDef value) {
        this.parentProfile = value;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "getOperator")
    public final IfcCartesianTransformationOperator2D getOperator() {
        return this.operator;
    }

    @Order(value = 6)
    @Property
    @Accessor(value = "setOperator")
    public final void setOperator(IfcCartesianTransformationOperator2D value) {
        this.operator = value;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "getLabel")
    public final IfcLabel getLabel() {
        return this.label;
    }

    @Order(value = 8)
    @Property
    @Accessor(value = "setLabel")
    public final void setLabel(IfcLabel value) {
        this.label = value;
    }
}

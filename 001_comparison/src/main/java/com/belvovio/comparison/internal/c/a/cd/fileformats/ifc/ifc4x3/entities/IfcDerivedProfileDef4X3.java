/*
 * Describes a profile built from another profile plus a 2D transformation operator and an optional
 * label. It also implements the vector-pair view. getFirst and getSecond return the parent profile
 * and the operator as the pair's two members. They delegate to the typed getters, so the pair
 * always reflects the current field values.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.FrameSub;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.IfcBaseEntity;
import com.belvovio.comparison.internal.ifc.entities.IfcVectorPair;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLabel4X3;

public class IfcDerivedProfileDef4X3 extends IfcProfileDef4X3 implements IfcVectorPair {

    /**
     * First pair member; this is null whenever no parent profile has been set.
     */
    @Override
    @ModelMethod(order = 0)
    public final IfcBaseEntity getFirst() {
        return getParentProfile();
    }

    /**
     * Second pair member. The operator's declared type is returned as FrameSub, so the operator
     * class must be a FrameSub subtype for this line to compile.
     */
    @Override
    @ModelMethod(order = 1)
    public final FrameSub getSecond() {
        return getOperator();
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcProfileDef4X3 getParentProfile() {
        return this.parentProfile;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setParentProfile(IfcProfileDef4X3 value) {
        this.parentProfile = value;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcCartesianTransformationOperator2D4X3 getOperator() {
        return this.operator;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setOperator(IfcCartesianTransformationOperator2D4X3 value) {
        this.operator = value;
    }

    @MethodMark
    @ModelMethod(order = 6)
    public final IfcLabel4X3 getLabel() {
        return this.label;
    }

    @MethodMark
    @ModelMethod(order = 7)
    public final void setLabel(IfcLabel4X3 value) {
        this.label = value;
    }

    /**
     * All three fields stay null until their setters run; no setter rejects null.
     */
    private IfcProfileDef4X3 parentProfile;
    private IfcCartesianTransformationOperator2D4X3 operator;
    private IfcLabel4X3 label;
}

/*
 * Links a representation map with a Cartesian transformation operator and publishes the pair
 * through IfcCurveSet. Its two interface accessors hold no state: getCurveSet returns the mapping
 * target as a Frame, and getCurvePlacement returns the mapping source as an ItemRelation.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.Frame;
import com.belvovio.comparison.internal.ifc.entities.IfcCurveSet;
import com.belvovio.comparison.internal.ifc.entities.ItemRelation;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcMappedItem4X3 extends IfcRepresentationItem4X3 implements IfcCurveSet {
    private IfcRepresentationMap4X3 private_mappingSource;
    private IfcCartesianTransformationOperator4X3 private_mappingTarget;

    @Override
    @ModelMethod(order=0)
    public final Frame getCurveSet() {
        // Note the pairing: the curve set is the target operator, not the source map. Swapping
        // these getters would change what callers of IfcCurveSet receive.
        return getMappingTarget();
    }

    @Override
    @ModelMethod(order=1)
    public final ItemRelation getCurvePlacement() {
        return getMappingSource();
    }

    @MethodMark
    @ModelMethod(order=2)
    public final IfcRepresentationMap4X3 getMappingSource() {
        return private_mappingSource;
    }

    @MethodMark
    @ModelMethod(order=3)
    public final void setMappingSource(IfcRepresentationMap4X3 value) {
        private_mappingSource = value;
    }

    @MethodMark
    @ModelMethod(order=4)
    public final IfcCartesianTransformationOperator4X3 getMappingTarget() {
        return private_mappingTarget;
    }

    @MethodMark
    @ModelMethod(order=5)
    public final void setMappingTarget(IfcCartesianTransformationOperator4X3 value) {
        private_mappingTarget = value;
    }

}

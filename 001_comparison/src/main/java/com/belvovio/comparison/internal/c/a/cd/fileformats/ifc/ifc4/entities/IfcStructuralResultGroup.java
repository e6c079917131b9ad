/*
 * Holds three stored values on top of IfcGroup: an IfcAnalysisTheoryTypeEnum, a reference to an
 * IfcStructuralLoadGroup and an IfcBoolean, each with a final getter and setter at orders 0 to 5.
 * A seventh accessor at order 6 is derived: it stores nothing and instead searches the
 * IfcStructuralAnalysisModel instances for those that list this group among their results.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.runtime.ExposedName;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.runtime.NullSafe;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.schema.Attribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.schema.Derived;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcAnalysisTheoryTypeEnum;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcBoolean;

public class IfcStructuralResultGroup extends IfcGroup {
    private IfcAnalysisTheoryTypeEnum theoryType;
    private IfcStructuralLoadGroup resultForLoadGroup;
    private IfcBoolean linear;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getTheoryType")
    public final IfcAnalysisTheoryTypeEnum getTheoryType() {
        return theoryType;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setTheoryType")
    public final void setTheoryType(IfcAnalysisTheoryTypeEnum value) {
        theoryType = value;
    }

    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getResultForLoadGroup")
    public final IfcStructuralLoadGroup getResultForLoadGroup() {
        return resultForLoadGroup;
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setResultForLoadGroup")
    public final void setResultForLoadGroup(IfcStructuralLoadGroup value) {
        // Only the reference is stored; this group keeps no link back, and getResultGroupFor does
        // not read it.
        resultForLoadGroup = value;
    }

    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "isLinear")
    public final IfcBoolean isLinear() {
        return linear;
    }

    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "setLinear")
    public final void setLinear(IfcBoolean value) {
        linear = value;
    }

    @AttributeOrder(order = 6)
    @Derived
    @ExposedName(name = "getResultGroupFor")
    public final IfcCollection<IfcStructuralAnalysisModel> getResultGroupFor() {
        // A model is kept only when hasResults() is non-null and contains this group. The null
        // test comes first, so contains is never called on null. For example, a model whose
        // hasResults() returns null is skipped, and one whose collection holds this group is kept.
        return getInstances().<IfcStructuralAnalysisModel>where(IfcStructuralAnalysisModel.class, new IfcPredicate<IfcStructuralAnalysisModel>() {

            @Override
            @ExposedName(name = "invoke")
            public boolean invoke(IfcStructuralAnalysisModel x)
            {
                return !NullSafe.areEqual(x.hasResults(), null) && x.hasResults().contains(IfcStructuralResultGroup.this);
            }
        });
    }
}

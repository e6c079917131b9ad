/*
 * Distribution control element that finds its assignments to flow elements by querying its model,
 * rather than storing them. A relation counts when its related control elements include this
 * element.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodAnnotation;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;

public class IfcDistributionControlElement4X3 extends IfcDistributionElement4X3 {

    // Flow control relations whose related control elements contain this element.
    @MethodAnnotation
    @ModelMethod(order = 0)
    public final IfcCollection<IfcRelFlowControlElements4X3> getAssignedToFlowElement() {
        // findEntities is called anew on each call, so nothing is cached here. Relations whose
        // related-elements collection is null are skipped before contains is called on it. The
        // qualified this refers to the element, not the anonymous predicate.
        return getModel().findEntities(IfcRelFlowControlElements4X3.class, new IfcPredicate() {
            public boolean matches(IfcRelFlowControlElements4X3 relation) {
                return !ObjectUtils.referenceEquals(relation.getRelatedControlElements(), null)
                        && relation.getRelatedControlElements().contains(IfcDistributionControlElement4X3.this);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((IfcRelFlowControlElements4X3) o);
            }
        });
    }
}

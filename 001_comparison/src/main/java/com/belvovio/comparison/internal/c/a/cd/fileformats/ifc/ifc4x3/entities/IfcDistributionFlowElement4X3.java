/*
 * Distribution flow element that finds its control elements by querying its model for flow control
 * relations that name it as the relating flow element.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodAnnotation;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;

public class IfcDistributionFlowElement4X3 extends IfcDistributionElement4X3 {

    // Flow control relations whose relating flow element is this element.
    @MethodAnnotation
    @ModelMethod(order = 0)
    public final IfcCollection<IfcRelFlowControlElements4X3> hasControlElements() {
        return getModel().findEntities(IfcRelFlowControlElements4X3.class, new IfcPredicate() {
            public boolean matches(IfcRelFlowControlElements4X3 relation) {
                // The null check comes first, so equals is not called on a missing flow element,
                // and such relations are excluded. findEntities runs on every call, so relations
                // added to the model show up without any refresh.
                return !ObjectUtils.referenceEquals(relation.getRelatingFlowElement(), null)
                        && relation.getRelatingFlowElement().equals(IfcDistributionFlowElement4X3.this);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((IfcRelFlowControlElements4X3) o);
            }
        });
    }
}

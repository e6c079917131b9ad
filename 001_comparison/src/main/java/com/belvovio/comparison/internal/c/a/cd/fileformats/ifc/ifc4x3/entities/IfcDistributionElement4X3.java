/*
 * Distribution element whose ports are found by querying its model for port-to-element relations,
 * rather than by keeping a list.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodAnnotation;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;

public class IfcDistributionElement4X3 extends IfcElement4X3 {

    // Port connections whose related element is this element.
    @MethodAnnotation
    @ModelMethod(order = 0)
    public final IfcCollection<IfcRelConnectsPortToElement4X3> hasPorts() {
        return getModel().findEntities(IfcRelConnectsPortToElement4X3.class, new IfcPredicate() {
            public boolean matches(IfcRelConnectsPortToElement4X3 relation) {
                // A null related element is rejected first, so equals is never called on null.
                // Matching then uses equals rather than identity, so it follows whatever equality
                // the entity class defines.
                return !ObjectUtils.referenceEquals(relation.getRelatedElement(), null) && relation.getRelatedElement().equals(IfcDistributionElement4X3.this);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((IfcRelConnectsPortToElement4X3) o);
            }
        });
    }
}

/*
 * Distribution element that finds its port connections by scanning the owning model on each
 * hasPorts call instead of storing them, so nothing is cached between calls.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodAnnotation;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;

public class IfcDistributionElement4 extends IfcElement4 {

  /**
   * Port connection relations whose related element is this element.
   */
  @MethodAnnotation
  @ModelMethod(order = 0)
  public final IfcCollection<IfcRelConnectsPortToElement4> hasPorts() {
    // findAll receives the relation class and a predicate; invoke casts each candidate to
    // IfcRelConnectsPortToElement4.
    return getOwnerModel().findAll(IfcRelConnectsPortToElement4.class, new IfcPredicate() {

      public boolean matchesRelatedElement(IfcRelConnectsPortToElement4 ifcRelConnectsPortToElement) {
        // The && short-circuits, so equals runs only after the null test passes;
        // IfcDistributionElement4.this names the element, since plain this would be the predicate.
        return !ObjectUtils.areEqual(ifcRelConnectsPortToElement.getRelatedElement(), null)
            && ifcRelConnectsPortToElement.getRelatedElement().equals(IfcDistributionElement4.this);
      }

		@Override
		public boolean invoke(Object value) {
			return matchesRelatedElement((IfcRelConnectsPortToElement4) value);
		}
    });
  }
}

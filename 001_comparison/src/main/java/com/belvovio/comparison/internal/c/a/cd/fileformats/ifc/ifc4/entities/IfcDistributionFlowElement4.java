/*
 * Distribution element that finds the flow control relations naming it as the relating flow
 * element by scanning the owning model on every hasControlElements call; no result is stored.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodAnnotation;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;

public class IfcDistributionFlowElement4 extends IfcDistributionElement4 {

  /**
   * Flow control relations whose relating flow element is this element.
   */
  @MethodAnnotation
  @ModelMethod(order = 0)
  public final IfcCollection<IfcRelFlowControlElements4> hasControlElements() {

    // findAll receives the relation class and a predicate; invoke casts each candidate to
    // IfcRelFlowControlElements4 before matching.
    return getOwnerModel().findAll(IfcRelFlowControlElements4.class, new IfcPredicate() {

      public boolean matchesRelatingFlowElement(IfcRelFlowControlElements4 ifcRelFlowControlElements) {
        // The && short-circuits, so equals runs only after the null test passes;
        // IfcDistributionFlowElement4.this refers to the element, because plain this would be the
        // anonymous predicate.
        return !ObjectUtils.areEqual(ifcRelFlowControlElements.getRelatingFlowElement(), null)
            && ifcRelFlowControlElements.getRelatingFlowElement().equals(IfcDistributionFlowElement4.this);
      }

		@Override
		public boolean invoke(Object value) {
			 return matchesRelatingFlowElement((IfcRelFlowControlElements4) value);
		}
    });
  }
}

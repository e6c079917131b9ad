package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodAnnotation;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;

/**
 * The IfcDistributionControlElement is a control element (such as a damper or valve) that may be used to influence the distribution of flow.
 */
public class IfcDistributionControlElement4 extends IfcDistributionElement4 {

  /**
   * Flow control relations whose related control elements contain this element.
   */
  @MethodAnnotation
  @ModelMethod(order = 0)
  public final IfcCollection<IfcRelFlowControlElements4> getAssignedToFlowElement() {
    // This inverse relation is not stored. It is recomputed from the owner model on every call, so
    // it reflects the model as it is at the time of the call.
    return getOwnerModel().findAll(IfcRelFlowControlElements4.class, new IfcPredicate() {

      public boolean matchesControlledElement(IfcRelFlowControlElements4 ifcRelFlowControlElements) {
        // The null check runs first, so relations without related control elements are skipped
        // rather than throwing.
        return !ObjectUtils.areEqual(ifcRelFlowControlElements.getRelatedControlElements(), null)
            && ifcRelFlowControlElements.getRelatedControlElements().contains(IfcDistributionControlElement4.this);
      }

		@Override
		public boolean invoke(Object value) {
			return matchesControlledElement((IfcRelFlowControlElements4) value);
		}
    });
  }
}

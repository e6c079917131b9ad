/*
 * Looks up, on each call, the flow control relations in the model returned by getModel whose
 * relating flow element equals this element; the class keeps no state of its own.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.attributes.Deadline;
import com.belvovio.comparison.internal.imaging.engine.cad.core.lang.TypeNames;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcPredicate;

public class IfcDistributionFlowElement extends IfcDistributionElement
{
	// Flow control relations whose relating flow element is this element.
	@Deadline
	@Order(value = 0)
	public final IfcCollection<IfcRelFlowControlElements> hasControlElements()
	{
		return this.getModel().findAll(IfcRelFlowControlElements.class, new IfcPredicate()
		{
			public boolean relatesThisFlowElement(IfcRelFlowControlElements elements)
			{
				// Because && short-circuits, equals is reached only when TypeNames.areEqual finds
				// the relating flow element not equal to null; the match then uses equals against
				// this enclosing instance rather than ==.
				return !TypeNames.areEqual(elements.getRelatingFlowElement(), null) && elements.getRelatingFlowElement().equals(IfcDistributionFlowElement.this);
			}

			@Override
			public boolean invoke(Object args0)
			{
				return relatesThisFlowElement((IfcRelFlowControlElements) args0);
			}
		});
	}
}

/*
 * Adds an identifier to a distribution element, plus a query that searches the model returned by
 * getModel for flow control relations listing this element. The identifier is a plain stored
 * reference, while the relation query runs findAll again on every call with a fresh predicate and
 * stores nothing on this object.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.attributes.Deadline;
import com.belvovio.comparison.internal.imaging.engine.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.lang.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.core.lang.TypeNames;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcIdentifier;

public class IfcDistributionControlElement extends IfcDistributionElement
{
	/**
	 * Null until setControlElementId is called, and the setter accepts null.
	 */
	private IfcIdentifier controlElementId;

	@Order(value = 0)
	@Property
	@Accessor(value = "getControlElementId")
	public final IfcIdentifier getControlElementId()
	{
		return controlElementId;
	}

	@Order(value = 1)
	@Property
	@Accessor(value = "setControlElementId")
	public final void setControlElementId(IfcIdentifier value)
	{
		controlElementId = value;
	}

	// Flow control relations that list this element among their related control elements.
	@Deadline
	@Order(value = 2)
	public final IfcCollection<IfcRelFlowControlElements> getAssignedToFlowElement()
	{
		return this.getModel().findAll(IfcRelFlowControlElements.class, new IfcPredicate()
		{
			public boolean containsThisControlElement(IfcRelFlowControlElements elements)
			{
				// Because && short-circuits, contains is called only when TypeNames.areEqual finds
				// the related collection not equal to null; membership is then decided by that
				// collection's contains against this enclosing instance.
				return !TypeNames.areEqual(elements.getRelatedControlElements(), null) && elements.getRelatedControlElements().contains(IfcDistributionControlElement.this);
			}

			@Override
			public boolean invoke(Object args0)
			{
				return containsThisControlElement((IfcRelFlowControlElements) args0);
			}
		});
	}
}

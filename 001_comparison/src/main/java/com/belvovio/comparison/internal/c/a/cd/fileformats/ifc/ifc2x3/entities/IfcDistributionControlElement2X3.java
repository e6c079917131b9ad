/*
 * Gives a distribution control element an identifier field and a computed lookup of the flow
 * control relations that reference it. The identifier is a plain stored value; the lookup keeps no
 * state and asks the model for IfcRelFlowControlElements2X3 entities on every call, filtering them
 * with an anonymous predicate.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodAnnotation;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcIdentifier2X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
 * Entity class: IfcDistributionControlElement(public)
 * 
 */
public class IfcDistributionControlElement2X3 extends IfcDistributionElement2X3
{

	private IfcIdentifier2X3 controlElementId;

	@MethodMark
	@ModelMethod(order = 0)
	public final IfcIdentifier2X3 getControlElementId()
	{
		return controlElementId;
	}

	/**
	 * Stores the identifier as given; null is accepted.
	 */
	@MethodMark
	@ModelMethod(order = 1)
	public final void setControlElementId(IfcIdentifier2X3 value)
	{
		this.controlElementId = value;
	}

	// Inverse attribute: flow control relations that list this element among their control elements.
	@MethodAnnotation
	@ModelMethod(order = 2)
	public final IfcCollection<IfcRelFlowControlElements2X3> getAssignedToFlowElement()
	{
		return getModel().findEntities(IfcRelFlowControlElements2X3.class, new IfcPredicate()
		{
			public boolean matches(IfcRelFlowControlElements2X3 x)
			{
				// Relations with a null related-element collection are skipped before contains is
				// called, avoiding a NullPointerException; the qualified this names the element,
				// since plain this here is the predicate.
				return !ObjectUtils.referenceEquals(x.getRelatedControlElements(), null) && x.getRelatedControlElements().contains(IfcDistributionControlElement2X3.this);
			}

			@Override
			public boolean invoke(Object arg)
			{
				return this.matches((IfcRelFlowControlElements2X3)arg);
			}
		});
	}
}

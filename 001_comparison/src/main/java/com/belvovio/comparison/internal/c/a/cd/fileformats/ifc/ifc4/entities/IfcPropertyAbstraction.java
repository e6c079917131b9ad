/*
 * Abstract base entity that adds one derived query, hasExternalReferences. Each call scans the
 * whole model for external reference relationships and keeps those whose related resource objects
 * contain this instance, so the result is rebuilt on every call rather than stored in a field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.lib.core.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.lib.core.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.lib.core.cad.meta.schema.Derived;

/** 
 IfcPropertyAbstraction is an abstract entity and specifies the existence of
 IfcProperty and IfcPropertyTemplate objects.
*/
public abstract class IfcPropertyAbstraction extends IfcEntity
{
	///	 
	///	 Side reference to the external reference relationships whose related resource
	///	 objects contain this object.
	///	 
	@AttributeOrder(0)
	@Derived
	@ExposedName("hasExternalReferences")
	public final IfcCollection<IfcExternalReferenceRelationship> hasExternalReferences()
	{
		// The cost of this scan grows with the number of such relationships in the model.
		return getModel().<IfcExternalReferenceRelationship>findAll(IfcExternalReferenceRelationship.class, new IfcPredicate()
		{

			@ExposedName("invoke")
			public boolean relatesExternalReference(IfcExternalReferenceRelationship p)
			{
				// Here "this" is the anonymous predicate handed to the selector, while
				// IfcPropertyAbstraction.this is the entity whose membership is tested.
				return p.getRelatedResourceObjects().select(Object.class, new ExternalReferenceObjectSelector(this)).contains(IfcPropertyAbstraction.this);
			}

			@Override
			@ExposedName("invoke")
			public boolean invoke(Object p)
			{
				// Each candidate is cast before the check.
				return relatesExternalReference((IfcExternalReferenceRelationship) p);
			}

		});
	}
}

package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.lib.core.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.lib.core.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.lib.core.cad.meta.schema.Derived;

/** 
 IfcPropertyDefinition is an abstract generalization of all specifications of
 properties definitions (thus templates of properties) which may be used to specify
 properties and quantities of objects.
*/
public abstract class IfcPropertyDefinition extends IfcRoot
{
	///	 
	///	 Inverse reference to the declaring IfcRelDeclares relationship.
	///	 
	@AttributeOrder(0)
	@Derived
	@ExposedName("hasContext")
	public final IfcCollection<IfcRelDeclares> hasContext()
	{
		// Runs a new findAll on each call. The cast in invoke requires findAll to pass only
		// IfcRelDeclares instances, or a ClassCastException follows.
		return getModel().<IfcRelDeclares>findAll(IfcRelDeclares.class, new IfcPredicate()
		{

			@ExposedName("invoke")
			public boolean isDeclaredBy(IfcRelDeclares r)
			{
				// The selector is built with the predicate, not the definition.
				// IfcPropertyDefinition.this is the value whose membership is tested.
				return r.getRelatedDefinitions().select(Object.class, new RelDeclaresDefinitionSelector(this)).contains(IfcPropertyDefinition.this);
			}

			@Override
			@ExposedName("invoke")
			public boolean invoke(Object r)
			{
				return isDeclaredBy((IfcRelDeclares) r);
			}

		});
	}

	///	 
	///	 Inverse reference to the associating IfcRelAssociates relationship.
	///	 
	@AttributeOrder(1)
	@Derived
	@ExposedName("hasAssociations")
	public final IfcCollection<IfcRelAssociates> hasAssociations()
	{
		// Follows the same pattern as hasContext, but matches against each IfcRelAssociates
		// relationship's related objects.
		return getModel().<IfcRelAssociates>findAll(IfcRelAssociates.class, new IfcPredicate()
		{

			@ExposedName("invoke")
			public boolean isAssociatedWith(IfcRelAssociates r)
			{
				return r.getRelatedObjects().select(Object.class, new RelAssociatesObjectSelector(this)).contains(IfcPropertyDefinition.this);
			}

			@Override
			@ExposedName("invoke")
			public boolean invoke(Object r)
			{
				return isAssociatedWith((IfcRelAssociates) r);
			}

		});
	}
}

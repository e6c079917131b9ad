/*
 * Computes the inverse relations of a property set definition: the type objects, template
 * relationships and property relationships that refer to it. None of them is stored in this class.
 * Each accessor asks the model from getModel for all entities of one class through findAll. It
 * passes an anonymous IfcPredicate whose invoke casts the candidate and tests whether that
 * candidate refers to this instance, so each result reflects the model at the time of the call.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.documents.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.modules.documents.cad.core.schema.Derived;
import com.belvovio.comparison.internal.modules.documents.cad.core.common.ExposedName;
import com.belvovio.comparison.internal.modules.documents.cad.core.common.NullSafe;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.IfcPredicate;

/** 
 Abstract base of property set definitions; provides the derived inverse relations.
*/
public abstract class IfcPropertySetDefinition extends IfcPropertyDefinition
{
	/** 
	 Type objects whose property sets contain this definition.
	*/
	@AttributeOrder(0)
	@Derived
	@ExposedName("getDefinesType")
	public final IfcCollection<IfcTypeObject> getDefinesType ()
	{
		return getModel().findAll(IfcTypeObject.class, new IfcPredicate() {
		@ ExposedName("invoke") public boolean isTypeUsingSet(IfcTypeObject type)
		{ 
			// The null test comes first so that a type object without a property set collection is
			// rejected instead of having contains called on null; && skips the second test in that
			// case.
			return !NullSafe.areEqual(type.hasPropertySets(), null) && type.hasPropertySets().contains(IfcPropertySetDefinition.this); 
		}
		@Override
		@ ExposedName("invoke") public boolean invoke(Object value) 
		{
			// The cast relies on findAll passing only IfcTypeObject instances, matching the class
			// given to it.
			return isTypeUsingSet((IfcTypeObject)value);
		}});
	}
	
	/** 
	 Template relationships whose related property sets contain this definition.
	*/
	@AttributeOrder(1)
	@Derived
	@ExposedName("isDefinedBy")
	public final IfcCollection<IfcRelDefinesByTemplate> isDefinedBy ()
	{
		return getModel().findAll(IfcRelDefinesByTemplate.class, new IfcPredicate() {
		@ ExposedName("invoke") public boolean relatesThisSet(IfcRelDefinesByTemplate relTo)
		{ 
			return relTo.getRelatedPropertySets().contains(IfcPropertySetDefinition.this);
		} 
		
		@Override
		@ ExposedName("invoke") public boolean invoke(Object value) 
		{
			return relatesThisSet((IfcRelDefinesByTemplate)value);
		}});
	}
	
	/** 
	 Property relationships whose relating property definition is this definition.
	*/
	@AttributeOrder(2)
	@Derived
	@ExposedName("getDefinesOccurrence")
	public final IfcCollection<IfcRelDefinesByProperties> getDefinesOccurrence ()
	{
		return getModel().findAll(IfcRelDefinesByProperties.class, new IfcPredicate() {
		@ ExposedName("invoke") public boolean definesThisSet(IfcRelDefinesByProperties relTo)
		{ 
			// Unwraps the relating property definition with getValue and compares it to this
			// instance through equals, so a match follows the equals of the held value.
			return relTo.getRelatingPropertyDefinition().getValue().equals(IfcPropertySetDefinition.this); 
		} 
		
		@Override
		@ ExposedName("invoke") public boolean invoke(Object value) 
		{
			return definesThisSet((IfcRelDefinesByProperties)value);
		} });
	}
	
}

/*
 * Finds, on demand, the templates that contain this property template: complex property templates
 * and property set templates whose template collections include it. Both accessors call
 * getModel().findAll with the container class and an anonymous predicate. That predicate casts
 * each candidate and tests membership with contains, so the result follows the model at call time
 * and is never stored here.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.documents.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.modules.documents.cad.core.schema.Derived;
import com.belvovio.comparison.internal.modules.documents.cad.core.common.ExposedName;
import com.belvovio.comparison.internal.modules.documents.cad.core.common.NullSafe;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.IfcPredicate;

/** 
 Abstract base of property templates; provides the derived inverse relations.
*/
public abstract class IfcPropertyTemplate extends IfcPropertyTemplateDefinition
{
	/** 
	 Complex property templates whose property templates contain this template.
	*/
	@AttributeOrder(0)
	@Derived
	@ExposedName("getPartOfComplexTemplate")
	public final IfcCollection<IfcComplexPropertyTemplate> getPartOfComplexTemplate ()
	{
		return getModel().findAll(IfcComplexPropertyTemplate.class, new IfcPredicate() {
		@ ExposedName("invoke") public boolean containsThisTemplate(IfcComplexPropertyTemplate compTemplate)
		{ 
			// A complex template whose hasPropertyTemplates is null is rejected before contains is
			// reached, because && stops at the failed null test.
			return !NullSafe.areEqual(compTemplate.hasPropertyTemplates(), null) && compTemplate.hasPropertyTemplates().contains(IfcPropertyTemplate.this); 
		}
		@Override
		@ ExposedName("invoke") public boolean invoke(Object value) 
		{
			return containsThisTemplate((IfcComplexPropertyTemplate)value);
		}});
	}
	
	/** 
	 Property set templates whose property templates contain this template.
	*/
	@AttributeOrder(1)
	@Derived
	@ExposedName("getPartOfPsetTemplate")
	public final IfcCollection<IfcPropertySetTemplate> getPartOfPsetTemplate ()
	{
		return getModel().findAll(IfcPropertySetTemplate.class, new IfcPredicate() {
		@ ExposedName("invoke") public boolean listsThisTemplate(IfcPropertySetTemplate psetTemplate)
		{ 
			// Membership is tested against the collection that
			// IfcPropertySetTemplate.hasPropertyTemplates returns, which is the field set by
			// setPropertyTemplates.
			return psetTemplate.hasPropertyTemplates().contains(IfcPropertyTemplate.this); 
		} 
		@Override
		@ ExposedName("invoke") public boolean invoke(Object value) 
		{
			return listsThisTemplate((IfcPropertySetTemplate)value);
		}});
	}
	
}

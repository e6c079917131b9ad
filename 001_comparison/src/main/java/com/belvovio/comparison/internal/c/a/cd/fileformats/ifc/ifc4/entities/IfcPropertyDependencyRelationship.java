package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.ifc4.types.IfcText;
import com.belvovio.comparison.internal.lib.core.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.lib.core.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.lib.core.cad.meta.schema.Attribute;

/** 
 IfcPropertyDependencyRelationship specifies the value constraints between a
 dependant and a depending property.
*/
public class IfcPropertyDependencyRelationship extends IfcResourceLevelRelationship
{
	///	 
	///	 The depending property which is conditional to the dependant property.
	///	 
    private IfcProperty dependingProperty;
	///	 
	///	 The dependant property which prescribes one of the depending properties.
	///	 
    private IfcProperty dependantProperty;
	///	 
	///	 The formalized expression which defines the condition to the dependant property. It
	///	 expresses in a formal calculation language how the depending property is taken from
	///	 the dependant property ("=" is for direct assignment).
	///	 
    private IfcText expression;

	/**
	 * Both properties are plain references. IfcProperty finds relationships by calling equals on
	 * these getters' results, so leaving either one null makes those lookups throw
	 * NullPointerException.
	 */
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getDependingProperty")
	public final IfcProperty getDependingProperty()
	{
		return dependingProperty;
	}

	@AttributeOrder(1)
	@Attribute
	@ExposedName("setDependingProperty")
	public final void setDependingProperty(IfcProperty value)
	{
		dependingProperty = value;
	}

	@AttributeOrder(2)
	@Attribute
	@ExposedName("getDependantProperty")
	public final IfcProperty getDependantProperty()
	{
		return dependantProperty;
	}

	@AttributeOrder(3)
	@Attribute
	@ExposedName("setDependantProperty")
	public final void setDependantProperty(IfcProperty value)
	{
		dependantProperty = value;
	}

	@AttributeOrder(4)
	@Attribute
	@ExposedName("getExpression")
	public final IfcText getExpression()
	{
		return expression;
	}

	@AttributeOrder(5)
	@Attribute
	@ExposedName("setExpression")
	public final void setExpression(IfcText value)
	{
		// Stored as given; nothing here parses the expression or checks it against the two
		// properties.
		expression = value;
	}
}

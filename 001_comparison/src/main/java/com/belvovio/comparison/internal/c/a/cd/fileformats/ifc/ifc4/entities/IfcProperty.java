package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.ifc4.types.IfcText;
import com.belvovio.comparison.internal.lib.core.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.lib.core.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.lib.core.cad.meta.schema.Attribute;
import com.belvovio.comparison.internal.lib.core.cad.meta.schema.Derived;

/** 
 IfcProperty is an abstraction to define any occurrence of property of single and
 complex property kind.
*/
public abstract class IfcProperty extends IfcPropertyAbstraction
{
	///	 
	///	 Name of the property, for example 'Storey of Containment' as an identification of the property.
	///	 
    private IfcIdentifier name;
	///	 
	///	 Description of the property, for example specification of the attachment condition.
	///	 
    private IfcText description;

	/**
	 * Each attribute's getter and setter take consecutive AttributeOrder slots. Name uses 0 and 1,
	 * description uses 2 and 3, and the derived side references follow from 4 to 9.
	 */
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getName")
	public final IfcIdentifier getName()
	{
		return name;
	}

	@AttributeOrder(1)
	@Attribute
	@ExposedName("setName")
	public final void setName(IfcIdentifier value)
	{
		name = value;
	}

	@AttributeOrder(2)
	@Attribute
	@ExposedName("getDescription")
	public final IfcText getDescription()
	{
		return description;
	}

	@AttributeOrder(3)
	@Attribute
	@ExposedName("setDescription")
	public final void setDescription(IfcText value)
	{
		description = value;
	}

	///	 
	///	 Side reference to the IfcPropertySet instances whose properties contain this property.
	///	 
	@AttributeOrder(4)
	@Derived
	@ExposedName("getPartOfPset")
	public final IfcCollection<IfcPropertySet> getPartOfPset()
	{
		// Nothing is cached. Each call runs a new findAll over the model, so the result reflects
		// the model as it stands at call time.
		return getModel().<IfcPropertySet>findAll(IfcPropertySet.class, new IfcPredicate()
		{

			@ExposedName("invoke")
			public boolean isInSet(IfcPropertySet p)
			{
				return p.hasProperties().contains(IfcProperty.this);
			}

			@Override
			@ExposedName("invoke")
			public boolean invoke(Object p)
			{
				// The cast requires findAll to pass only IfcPropertySet instances; any other
				// object throws ClassCastException.
				return isInSet((IfcPropertySet) p);
			}

		});
	}

	///	 
	///	 Side reference to the dependency relationships in which this property is the
	///	 depending property.
	///	 
	@AttributeOrder(5)
	@Derived
	@ExposedName("getPropertyForDependance")
	public final IfcCollection<IfcPropertyDependencyRelationship> getPropertyForDependance()
	{
		return getModel().<IfcPropertyDependencyRelationship>findAll(IfcPropertyDependencyRelationship.class, new IfcPredicate()
		{

			@ExposedName("invoke")
			public boolean hasDependingProperty(IfcPropertyDependencyRelationship p)
			{
				// A relationship with no depending property set makes this throw
				// NullPointerException, because equals is called on the getter's result.
				return p.getDependingProperty().equals(IfcProperty.this);
			}

			@Override
			@ExposedName("invoke")
			public boolean invoke(Object p)
			{
				return hasDependingProperty((IfcPropertyDependencyRelationship) p);
			}

		});
	}

	///	 
	///	 Side reference to the dependency relationships in which this property is the
	///	 dependant property.
	///	 
	@AttributeOrder(6)
	@Derived
	@ExposedName("getPropertyDependsOn")
	public final IfcCollection<IfcPropertyDependencyRelationship> getPropertyDependsOn()
	{
		return getModel().<IfcPropertyDependencyRelationship>findAll(IfcPropertyDependencyRelationship.class, new IfcPredicate()
		{

			@ExposedName("invoke")
			public boolean hasDependantProperty(IfcPropertyDependencyRelationship p)
			{
				// The same rule applies to the dependant side: a relationship whose dependant
				// property is null throws NullPointerException here.
				return p.getDependantProperty().equals(IfcProperty.this);
			}

			@Override
			@ExposedName("invoke")
			public boolean invoke(Object p)
			{
				return hasDependantProperty((IfcPropertyDependencyRelationship) p);
			}

		});
	}

	///	 
	///	 Side reference to the IfcComplexProperty instances whose properties contain this property.
	///	 
	@AttributeOrder(7)
	@Derived
	@ExposedName("getPartOfComplex")
	public final IfcCollection<IfcComplexProperty> getPartOfComplex()
	{
		return getModel().<IfcComplexProperty>findAll(IfcComplexProperty.class, new IfcPredicate()
		{

			@ExposedName("invoke")
			public boolean isInComplex(IfcComplexProperty p)
			{
				return p.hasProperties().contains(IfcProperty.this);
			}

			@Override
			@ExposedName("invoke")
			public boolean invoke(Object p)
			{
				return isInComplex((IfcComplexProperty) p);
			}

		});
	}

	///	 
	///	 Side reference to the constraint relationships whose related resource objects
	///	 contain this property.
	///	 
	@AttributeOrder(8)
	@Derived
	@ExposedName("hasConstraints")
	public final IfcCollection<IfcResourceConstraintRelationship> hasConstraints()
	{
		return getModel().<IfcResourceConstraintRelationship>findAll(IfcResourceConstraintRelationship.class, new IfcPredicate()
		{

			@ExposedName("invoke")
			public boolean relatesConstraint(IfcResourceConstraintRelationship p)
			{
				// Inside the predicate, this is the anonymous predicate, and that is what the
				// selector receives. The property being searched for is IfcProperty.this.
				return p.getRelatedResourceObjects().select(Object.class, new ResourceConstraintObjectSelector(this)).contains(IfcProperty.this);
			}

			@Override
			@ExposedName("invoke")
			public boolean invoke(Object p)
			{
				return relatesConstraint((IfcResourceConstraintRelationship) p);
			}

		});
	}

	///	 
	///	 Side reference to the approval relationships whose related resource objects
	///	 contain this property.
	///	 
	@AttributeOrder(9)
	@Derived
	@ExposedName("hasApprovals")
	public final IfcCollection<IfcResourceApprovalRelationship> hasApprovals()
	{
		return getModel().<IfcResourceApprovalRelationship>findAll(IfcResourceApprovalRelationship.class, new IfcPredicate()
		{

			@ExposedName("invoke")
			public boolean relatesApproval(IfcResourceApprovalRelationship p)
			{
				// As in hasConstraints, the selector gets the predicate, while IfcProperty.this is
				// the value being looked for.
				return p.getRelatedResourceObjects().select(Object.class, new ResourceApprovalObjectSelector(this)).contains(IfcProperty.this);
			}

			@Override
			@ExposedName("invoke")
			public boolean invoke(Object p)
			{
				return relatesApproval((IfcResourceApprovalRelationship) p);
			}

		});
	}
}

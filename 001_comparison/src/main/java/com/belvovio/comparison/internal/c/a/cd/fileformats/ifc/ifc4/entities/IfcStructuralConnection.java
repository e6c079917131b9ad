package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.cad.core.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.cad.core.common.schema.Attribute;
import com.belvovio.comparison.internal.bundled.cad.core.common.schema.Derived;
import com.belvovio.comparison.internal.bundled.cad.core.common.interop.ExposedName;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.IfcPredicate;

/** Abstract structural connection between structural members, optionally carrying a boundary condition. 
*/
public abstract class IfcStructuralConnection extends IfcStructuralItem
{
	/**
	 * Unset until setAppliedCondition is called, and null is accepted. A connection with no
	 * boundary condition simply leaves this null.
	 */
	private IfcBoundaryCondition appliedCondition;
	/** A boundary condition applied to the structural connection. The restraints may be unkwown (unknown support springs). 
	*/
	@AttributeOrder(value = 0)  @Attribute @ExposedName(value = "getAppliedCondition") final public IfcBoundaryCondition getAppliedCondition()
	{
		return appliedCondition;
	}
	/** A boundary condition applied to the structural connection. The restraints may be unkwown (unknown support springs). 
	*/
	@AttributeOrder(value = 1)  @Attribute @ExposedName(value = "setAppliedCondition") final public void setAppliedCondition(IfcBoundaryCondition value)
	{
		appliedCondition = value;
	}
	/** Reference to the IfcRelConnectsStructuralMember objects in which the IfcStructuralConnection is involved. 
	*/
	@AttributeOrder(value = 2)  @Derived @ExposedName(value = "getConnectsStructuralMembers") final public IfcCollection<IfcRelConnectsStructuralMember> getConnectsStructuralMembers()
	{
		// Derived, with no backing field or setter. Every call scans all
		// IfcRelConnectsStructuralMember objects in the model, so the result reflects the model at
		// call time and nothing is cached.
		class ConnectedMemberPredicate implements IfcPredicate
		{
			@ExposedName(value = "invoke") public boolean isRelatedToThisConnection(final IfcRelConnectsStructuralMember r)
			{
				// equals is called on the relation's connection, so every such relation in the
				// model must have its related connection set.
				return r.getRelatedStructuralConnection().equals(IfcStructuralConnection.this);
			}
			@Override @ExposedName(value = "invoke") public boolean invoke(final Object r)
			{
				// The cast holds only because findAll is given
				// IfcRelConnectsStructuralMember.class; change both together.
				return this.isRelatedToThisConnection((IfcRelConnectsStructuralMember) r);
			}
		}

		return this.getModel().findAll(IfcRelConnectsStructuralMember.class, new ConnectedMemberPredicate());
	}
}

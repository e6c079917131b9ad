/*
 * Models a CSG solid by its tree root expression, a value of the IfcCsgSelect choice type. It
 * publishes that expression through the TreeRootAccess interface for code that handles solids
 * generically.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.schema.TreeRootAccess;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcCsgSelect;

public class IfcCsgSolid extends IfcSolidModel implements TreeRootAccess
{
	private IfcCsgSelect treeRootExpression;
	
	/**
	 * Returns the stored expression widened to IIfcSelect, so interface callers see the same
	 * object as getTreeRootExpression, or null before the setter runs.
	 */
	@Override
	@AttributeOrder(value = 0)
	@ExposedName(value = "getTreeRootExpressionFromInterface_internalized")	
	public final IIfcSelect getTreeRootExpressionInterface() {
		return getTreeRootExpression();
	}
	
	@AttributeOrder(value = 2)
	@Attribute @ExposedName(value = "getTreeRootExpression")	
	public final IfcCsgSelect getTreeRootExpression() {
		return this.treeRootExpression;
	}
	
	/**
	 * Stores the reference as given, and both getters see the change at once.
	 */
	@AttributeOrder(value = 3)
	@Attribute @ExposedName(value = "setTreeRootExpression")	
	public final void setTreeRootExpression(IfcCsgSelect value) {
		this.treeRootExpression = value;
	}
}

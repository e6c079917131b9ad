/*
 * Stores a Boolean combination of two operands under one operator as a geometric representation
 * item, and exposes the operands a second time through the IIfcBooleanResult interface. The
 * interface methods hold no state of their own. Each forwards to the matching typed getter, so a
 * value written by setFirstOperand or setSecondOperand is what both access paths return. Nothing
 * ties the three fields together, so each can be set, replaced or left null on its own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.runtime.schema.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.schema.IIfcBooleanResult;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcBooleanOperand;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcBooleanOperator;

public class IfcBooleanResult extends IfcGeometricRepresentationItem implements IIfcBooleanResult
{
	private IfcBooleanOperator operator;
	private IfcBooleanOperand firstOperand;
	private IfcBooleanOperand secondOperand;
	
    /**
     * Returns the very object held in firstOperand, widened to IIfcSelect, so callers that go
     * through the interface see the same reference, or null, as getFirstOperand.
     */
    @Override
   	@AttributeOrder(order = 0)
   	@ExposedName(name = "getFirstOperandFromInterface_internalized")
   	public final IIfcSelect getFirstOperandSelect()
    {
    	return getFirstOperand();
    }
    
    /**
     * Forwards to getSecondOperand in the same way that getFirstOperandSelect forwards to
     * getFirstOperand.
     */
    @Override
    @AttributeOrder(order = 1)
   	@ExposedName(name = "getSecondOperandFromInterface_internalized")
	public final IIfcSelect getSecondOperandSelect()
    {
    	return getSecondOperand();
    }
    
    @Attribute    
    @AttributeOrder(order = 3)
	@ExposedName(name = "getOperator")
	public final IfcBooleanOperator getOperator()
	{
		return this.operator;
	}

	@Attribute
    @AttributeOrder(order = 4)
	@ExposedName(name = "setOperator")
	public final void setOperator(IfcBooleanOperator value)
	{
		this.operator = value;
	}
	
	@AttributeOrder(order = 5)
	@Attribute
	@ExposedName(name = "getFirstOperand")
	public final IfcBooleanOperand getFirstOperand()
	{
		return this.firstOperand;
	}

	@AttributeOrder(order = 6)
	@Attribute
	@ExposedName(name = "setFirstOperand")
	public final void setFirstOperand(IfcBooleanOperand value)
	{
		this.firstOperand = value;
	}

	@AttributeOrder(order = 7)
	@Attribute
	@ExposedName(name = "getSecondOperand")
	public final IfcBooleanOperand getSecondOperand()
	{
		return this.secondOperand;
	}

	@AttributeOrder(order = 8)
	@Attribute
	@ExposedName(name = "setSecondOperand")
	public final void setSecondOperand(IfcBooleanOperand value)
	{
		this.secondOperand = value;
	}	
	
}

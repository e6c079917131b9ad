package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.color.OperandList;

import java.awt.Color;

/**
 * Color operator.
 */
public abstract class ColorOperator extends PdfObject {
	
    /**
     * Converts the components to an AWT Color; a subclass may throw when its components are not
     * RGB.
     */
    public abstract Color getColor();
    
	/**
	 * Initializes a new instance of the {@link ColorOperator} class.
	 * 
	 * @param location
	 *            the Location.
	 * @param operands
	 *            the operand list.
	 */
	ColorOperator(int location, OperandList operands) {
		// Package-private, so only subclasses in this package can call it.
		super(location, operands);
	}

	/**
	 * Parses the information of the operand list. Does nothing by default.
	 * 
	 * @param operands
	 *            the operand list.
	 */
	protected void readOperands(OperandList operands) {
	}
}

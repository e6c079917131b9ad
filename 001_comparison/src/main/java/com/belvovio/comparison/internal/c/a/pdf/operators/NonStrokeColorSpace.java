package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.color.NonStrokeSpaceOperands;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfValue;

/**
 * Represents the cs operator which sets a color space as nonstroke color space.
 */
public class NonStrokeColorSpace extends PdfObject {
	/**
	 * Color space name operand, set from parsing or through setName.
	 */
	private String name;

	/**
	 * Initializes a new instance of the {@link NonStrokeColorSpace} class.
	 * 
	 * @param name
	 *            the name.
	 */
	public NonStrokeColorSpace(String name) {
		super(-1, null);

		this.name = name;
	}

	/**
	 * Initializes a new instance of the {@link NonStrokeColorSpace} class.
	 * 
	 * @param location
	 *            the Location.
	 * @param operands
	 *            the operand list.
	 */
	public NonStrokeColorSpace(int location, NonStrokeSpaceOperands operands) {
		super(location, operands);
		readOperands(operands);
	}

	/**
	 * Gets the name.
	 */
	public String getName() {
		return name;
	}

	public void setName(String value) {
		name = value;
	}

	/**
	 * Visitor method of pattern Visitor.
	 * 
	 * @param visitor
	 *            the Visitor object.
	 */
	@Override
	public void accept(ElementVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * Gets value string.
	 * 
	 * @return the return value.
	 */
	@Override
	public String getValueString() {
		// Returns only the operator name "cs", without the color space name.
		return "cs";
	}

	/**
	 * Parses the information of the operand list.
	 * 
	 * @param operands
	 *            the operand list.
	 */
	private void readOperands(NonStrokeSpaceOperands operands) {
		// Goes through the public setName, so a subclass override would run during construction.
		setName(operands.getValue());
	}

	/**
	 * Loads PdfObject value representation.
	 * 
	 * @return the return value.
	 */
	@Override
	public PdfValue loadValue() {
		// Rebuilt from the current name, so setName changes the output.
		return new NonStrokeSpaceOperands(getName());
	}

}

package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.scalar.GrayValue;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfValue;

/**
 * Operator carrying a single gray component.
 */
public class GrayColor extends FontOperator {
	private double gray;

	/**
	 * Initializes a new instance of the {@link GrayColor} class.
	 * 
	 * @param location
	 *            the Location.
	 * @param operands
	 *            the operand list.
	 */
	public GrayColor(int location, GrayValue operands) {
		super(location, operands);
		readOperands(operands);
	}

	/**
	 * Built in code: location -1 and no parsed value.
	 */
	public GrayColor(double gray) {
		super(-1, null);

		this.gray = gray;
	}

	public double getGray() {
		return gray;
	}

	public void setGray(double value) {
		gray = value;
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
	 * Parses the information of the operand list.
	 * 
	 * @param operand
	 *            the operand list.
	 */
	private void readOperands(GrayValue operand) {
		// Goes through the public setGray, so a subclass override would run during construction,
		// before the subclass's own fields are set.
		setGray(operand.getValue());
	}

	/**
	 * Loads PdfObject value representation.
	 * 
	 * @return the value representation.
	 */
	@Override
	protected PdfValue loadValue() {
		// Rebuilt from the current gray, so a setGray call changes the output.
		return new GrayValue(getGray());
	}

}

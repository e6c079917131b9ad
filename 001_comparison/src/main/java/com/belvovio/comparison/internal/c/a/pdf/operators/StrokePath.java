package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.path.EmptyOperands;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfValue;

/**
 * Represents the S operator which strokes the path.
 */
public class StrokePath extends PdfObject {

	/**
	 * Initializes a new instance of the {@link StrokePath} class.
	 * 
	 * @param location
	 *            the Location.
	 * @param operands
	 *            the operand list.
	 */
	public StrokePath(int location, PdfValue operands) {
		// The operands are kept as given, although toString ignores them.
		super(location, operands);
	}

	/**
	 * Initializes a new instance of the {@link StrokePath} class.
	 */
	public StrokePath() {
		super(-1, null);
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
	 * Converts the operator to a string representation.
	 * 
	 * @return the string representation.
	 */
	@Override
	public String toString() {
		// Always the bare operator name; S takes no operands.
		return "S";
	}

	/**
	 * Loads PdfObject value representation.
	 * 
	 * @return the value representation.
	 */
	@Override
	protected PdfValue loadValue() {
		// A rebuilt value is always EmptyOperands, whatever was parsed.
		return new EmptyOperands();
	}

}

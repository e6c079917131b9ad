package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfValue;

/**
 * Abstract base for paint operators. The location constructor is package-private, so only this
 * package creates parsed instances.
 */
public abstract class PaintOperator extends PdfObject {
	/**
	 * Initializes a new instance of the {@link PaintOperator} class.
	 * 
	 * @param location
	 *            the Location.
	 * @param value
	 *            the PdfObject.
	 */
	PaintOperator(int location, PdfValue value) {
		super(location, value);
	}

	/**
	 * Initializes a new instance of the {@link PaintOperator} class.
	 */
	public PaintOperator() {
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
		// Subclasses that do not override accept are dispatched as PaintOperator, because overload
		// resolution uses the static type.
		visitor.visit(this);
	}
}

/*
 * Holds one miter limit, copied from a MiterValue when parsed or passed in directly. toPrimitive
 * emits a new MiterValue from the current field, so setMiterLimit changes the output.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.MiterValue;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;

public class MiterLimit extends PdfObject {
	private double miterLimit;

	/**
	 * Package-private, so only code in this package can build one from a parsed MiterValue. Other
	 * callers use the public constructor that takes the number.
	 */
	MiterLimit(int pos, MiterValue miterValue) {
		super(pos, miterValue);
		readOperands(miterValue);
	}

	public MiterLimit(double miterLimit) {
		super(-1, null);
		this.miterLimit = miterLimit;
	}

	public double getMiterLimit() {
		return miterLimit;
	}

	public void setMiterLimit(double value) {
		this.miterLimit = value;
	}

	@Override
	public void accept(ElementVisitor visitor) {
		visitor.visit(this);
	}

	private void readOperands(MiterValue miterValue) {
		setMiterLimit(miterValue.getValue());
	}

	@Override
	protected PdfValue toPrimitive() {
		return new MiterValue(getMiterLimit());
	}
}

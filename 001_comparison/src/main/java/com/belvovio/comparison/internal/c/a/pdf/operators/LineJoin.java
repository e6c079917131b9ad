/*
 * Holds one number named spacing, read from a NumberValue when parsed or passed in directly, and
 * writes it back unchanged as a new NumberValue. There is no getter, so the value only leaves
 * through toPrimitive.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.NumberValue;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;

public class LineJoin extends PdfObject {
	private double spacing;

	public LineJoin(double spacing) {
		super(-1, null);
		this.spacing = spacing;
	}

	public LineJoin(int pos, NumberValue val) {
		super(pos, val);
		this.readOperands(val);
	}

	@Override
	public void accept(ElementVisitor visitor) {
		visitor.visit(this);
	}

	private void readOperands(NumberValue val) {
		this.spacing = val.getValue();
	}

	@Override
	public PdfValue toPrimitive() {
		return new NumberValue(this.spacing);
	}
}

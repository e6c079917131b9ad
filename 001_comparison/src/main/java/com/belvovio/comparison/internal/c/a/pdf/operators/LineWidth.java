/*
 * Holds one stroke width, read from a WidthValue or given directly. It exposes the width through a
 * getter, as operator text, and as a new WidthValue built in toPrimitive.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.WidthValue;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

public class LineWidth extends PdfObject {
	private double width;

	public double getWidth() {
		return this.width;
	}

	public LineWidth(int position, WidthValue value) {
		super(position, value);
		this.readOperands(value);
	}

	public LineWidth(double width) {
		super(-1, null);
		this.width = width;
	}

	@Override
	public void accept(ElementVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public String toString() {
		// Produces PdfFormatter's rendering of the width followed by " w". Unlike the color
		// operators, it never defers to the parent's toString.
		return StringFormatter.concat(
				new String[] { PdfFormatter.format(this.width), " w" });
	}

	private void readOperands(WidthValue value) {
		this.width = value.getValue();
	}

	@Override
	protected PdfValue toPrimitive() {
		return new WidthValue(this.width);
	}
}

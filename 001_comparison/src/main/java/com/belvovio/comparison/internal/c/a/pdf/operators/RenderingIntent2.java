/*
 * Holds an integer style and writes it back as a StyleValue. The int constructor normalizes its
 * input, while the parsing constructor takes the value as read.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.StyleValue;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;

public class RenderingIntent2 extends PdfObject {
	private int style;

	public RenderingIntent2(int style) {
		super(-1, null);
		this.style = normalizeStyle(style);
	}

	/**
	 * Static and package-visible. It keeps 0, 1 and 2 and turns every other input, such as -1 or
	 * 3, into 0.
	 */
	static int normalizeStyle(int style) {
		switch (style) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		default:
			return 0;
		}
	}

	public RenderingIntent2(int pos, StyleValue val) {
		super(pos, val);
		this.readOperands(val);
	}

	@Override
	public void accept(ElementVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	protected PdfValue toPrimitive() {
		return new StyleValue(this.style);
	}

	private void readOperands(StyleValue val) {
		// Parsed values are taken as they are and are not passed through normalizeStyle.
		this.style = val.getValue();
	}
}

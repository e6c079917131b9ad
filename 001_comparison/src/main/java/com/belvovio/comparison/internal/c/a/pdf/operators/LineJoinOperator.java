/*
 * Holds an integer style and writes it back as a StyleValue2. The no-argument constructor leaves
 * style at 0.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.StyleValue2;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;

public class LineJoinOperator extends PdfObject {
	private int style;

	public LineJoinOperator() {
		super(-1, null);
	}
	
	public LineJoinOperator(int style) {
		super(-1, null);
		this.style = normalizeStyle(style);
	}

	/**
	 * Maps 0, 1 and 2 to themselves and every other input to 0, so new LineJoinOperator(5) stores
	 * 0.
	 */
	private int normalizeStyle(int style) {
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

	public LineJoinOperator(int pos, StyleValue2 val) {
		super(pos, val);
		// The parsed value is stored as read, without going through normalizeStyle.
		this.style = val.getValue();
	}

	@Override
	public void accept(ElementVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	protected PdfValue toPrimitive() {
		return new StyleValue2(this.style);
	}
}

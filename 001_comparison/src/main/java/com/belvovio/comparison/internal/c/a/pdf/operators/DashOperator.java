/*
 * Represents a dash pattern as an integer dash array plus a phase, built from a parsed DashValue
 * or given directly. readOperands takes the array from the children of the first operand and the
 * phase from the second. toString and toPrimitive turn the two fields back into operator text or a
 * new DashValue.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.DashValue;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfOperand;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

public class DashOperator extends PdfObject {
	private int[] dashArray;
	private int dashPhase;

	public int[] getDashArray() {
		return this.dashArray;
	}

	public int getDashPhase() {
		return this.dashPhase;
	}

	public DashOperator(int pos, DashValue val) {
		super(pos, val);
		this.readOperands(val);
		// With no operands the array is made empty, so toString and toPrimitive can read its
		// length, and the phase stays 0.
		if (this.dashArray == null) {
			this.dashArray = new int[0];
		}
	}

	public DashOperator(int[] dashArray, int dashPhase) {
		super(-1, null);
		this.dashArray = dashArray;
		this.dashPhase = dashPhase;
	}

	@Override
	public void accept(ElementVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public String toString() {
		// An empty pattern prints as the empty string rather than as an operator.
		if (this.dashArray.length == 0) {
			return StringFormatter.EMPTY;
		}
		// Capacity hint: n numbers with n-1 spaces between them need at least 2n-1 characters.
		TextBuilder sb = new TextBuilder((this.dashArray.length << 1) - 1);
		int[] dashes = this.dashArray;
		int count = dashes.length;
		for (int index = 0; index < count; index++) {
			int dash = dashes[index];
			if (sb.length() > 0) {
				sb.append(" ");
			}
			sb.appendInt(dash);
		}

		// For dash array {3, 2} and phase 1 this yields "[3 2] 1 d".
		return StringFormatter.format("[{0}] {1} d", new Object[] { sb.toString(),
				Integer.valueOf(this.dashPhase) });
	}

	private void readOperands(DashValue val) {
		if (val.getOperands().size() > 0) {
			// Each child of the first operand becomes one dash entry through toInt.
			PdfOperand[] numbers = ((PdfOperand) val.getOperands().get_Item(0)).getChildren();
			this.dashArray = new int[numbers.length];
			for (int i = 0; i < numbers.length; i++) {
				this.dashArray[i] = numbers[i].toInt();
			}

		}
		if (val.getOperands().size() > 1) {
			this.dashPhase = ((PdfOperand) val.getOperands().get_Item(1)).copy().toInt();
		}
	}

	@Override
	public PdfValue toPrimitive() {
		double[] x;
		// A null array and an empty array both yield an empty double array. Otherwise the ints
		// widen to doubles, so {3, 2} becomes {3.0, 2.0}.
		if ((this.getDashArray() != null)
				&& (ArrayUtils.wrap(this.getDashArray()).size() > 0)) {
			x = new double[ArrayUtils.wrap(this.getDashArray()).size()];
			for (int n = 0; n < ArrayUtils.wrap(this.getDashArray()).size(); n++) {
				x[n] = this.getDashArray()[n];
			}
		} else {
			x = new double[0];
		}

		return new DashValue(x, this.dashPhase);
	}
}

/*
 * Represents a text-showing array operator. Parsing turns the array of strings and numbers into
 * three things: a copy of the operands, a list of text fragments each paired with the number after
 * it, and the plain concatenated text. toString prints from the operands when they exist and from
 * the fragments otherwise. toPrimitive rebuilds the operands from the fragments and replaces the
 * parsed ones. The operands field is therefore shared state whose contents depend on whether
 * toPrimitive has run.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfOperand;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.TextToken;
import com.belvovio.comparison.internal.c.a.pd.internal.textvalues.TextArrayValue;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.FragmentList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.util.Iterator;

public class TextArrayOperator extends TextOperator {
	/**
	 * Package-visible. It is filled by readOperands and overwritten by toPrimitive, so toString
	 * output can change after toPrimitive runs.
	 */
	ItemList<PdfOperand> operands;
	private String text;
	private FragmentList<LineReader> fragments;

	public FragmentList<LineReader> getFragments() {
		return this.fragments;
	}

	@Override
	public String getText() {
		return this.text;
	}

	public TextArrayOperator() {
		super(-1, null);
	}

	public TextArrayOperator(int pos, TextArrayValue val) {
		super(pos, val);
		this.readOperands(val);
	}

	@Override
	public void accept(ElementVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public String toString() {
		// Operands of types 7 and 5 print through their own toString, and type 8 prints as its
		// token value in parentheses. A separator space is added before every operand after the
		// first, whatever its type.
		TextBuilder sb = new TextBuilder();
		if (this.operands != null) {
			String buffer = StringFormatter.EMPTY;
			Iterator iterator = this.operands.iterator();

			while (iterator.hasNext()) {
				PdfOperand operand = (PdfOperand) iterator.next();
				if (sb.length() > 0) {
					sb.append(" ");
				}

				switch (operand.type) {
				case 7:
				case 5:
					sb.append(operand.toString());
					break;
				case 8:
					buffer = StringFormatter.concat(
							new String[] { "(",
									PdfFormatter.format(operand.getToken().value), ")" });
					sb.append(buffer);
					break;
				}
			}
		} else if (this.getFragments() != null) {
			Iterator iterator = this.getFragments().iterator();

			while (iterator.hasNext()) {
				LineReader fragment = (LineReader) iterator.next();
				if (sb.length() > 0) {
					sb.append(" ");
				}

				// On the fragment path each fragment prints as its text in parentheses, a space,
				// then its adjustment, for example "(A) -120".
				sb.append(StringFormatter.concat(
						new String[] { "(", PdfFormatter.format(fragment.getText()), ")" }));
				sb.append(" ");
				sb.append(fragment.getAdjustment());
			}
		}

		// Wraps the pieces in brackets, giving "[(A) -120 (B)] TJ" for parsed operands A, -120, B.
		return StringFormatter.format("[{0}] TJ", new Object[] { sb.toString() });
	}

	@Override
	protected PdfValue toPrimitive() {
		// With no fragments, an empty TextArrayValue is returned and operands is left untouched.
		if (this.fragments == null) {
			return new TextArrayValue();
		} else {
			this.operands = new ItemList<>();
			Iterator iterator = this.fragments.iterator();

			try {
				while (iterator.hasNext()) {
					LineReader fragment = (LineReader) iterator.next();
					this.operands.addItem(new PdfOperand(new TextToken(fragment.getText(), false, null, null, null)));
					// Adjustments are emitted only for fragments that have one, so a trailing
					// fragment from a parsed array produces text alone.
					if (fragment.hasAdjustment()) {
						this.operands.addItem(new PdfOperand(fragment.getAdjustment()));
					}
				}
			} finally {
				// The iterator is disposed in finally, and only if it implements Disposable. The
				// cleanup therefore also runs when adding an item throws.
				if (TypeHelper.isInstance(iterator, Disposable.class)) {
					Disposable disposable = (Disposable) iterator;
					disposable.dispose();
				}

			}

			return new TextArrayValue(this.operands.toArray(new PdfOperand[0]));
		}
	}

	private void readOperands(TextArrayValue val) {
		// Both lists are reset first, so a missing operand array leaves operands and fragments
		// empty and text empty.
		this.operands = new ItemList<>();
		ItemList<LineReader> fragmentList = new ItemList<>();
		this.fragments = fragmentList;

		if (val.getOperands() != null) {
			PdfOperand[] value = val.getOperands();
			if (value == null) {
				throw new InvalidUnitException("Argument of TJ operator must be array.");
			}

			String currentText = null;
			double adjustment = 0.0D;
			PdfOperand[] items = value;
			int count = items.length;

			// Each string becomes a fragment together with the number that follows it.
			for (int index = 0; index < count; index++) {
				PdfOperand operand = items[index];
				this.operands.addItem(operand.copy());
				switch (operand.type) {
				case 7:
				case 5:

					double operandValue = operand.toDouble();
					// A number closes a fragment only when text is pending. A leading number, or a
					// second number in a row, stays in operands but adds no fragment.
					if (currentText != null) {
						fragmentList.addItem(new LineReader(currentText, operandValue));
						currentText = null;
					}

					break;
				
				case 8:

					// A string that follows another string with no number between them replaces it
					// as pending text. Only the later string becomes a fragment, though both stay
					// in operands.
					currentText = operand.getToken().value;
					break;
				}
			}

			// Trailing text with no number becomes a fragment without an adjustment. For example,
			// [(A) -120 (B)] gives fragments (A, -120) and (B).
			if (currentText != null) {
				fragmentList.addItem(new LineReader(currentText));
			}
		} 

		TextBuilder sb = new TextBuilder();
		Iterator iterator = this.operands.iterator();

		try {
			while (iterator.hasNext()) {
				PdfOperand baseObject = (PdfOperand) iterator.next();
				// Only type 8 operands contribute, so the same array yields the text "AB" and
				// numbers never appear in it.
				if (baseObject.type == 8) {
					sb.append(baseObject.getToken().value);
				}

			}
		} finally {
			if (TypeHelper.isInstance(iterator, Disposable.class)) {
				Disposable disposable = (Disposable) iterator;
				disposable.dispose();
			}

		}

		this.text = sb.toString();
	}
}

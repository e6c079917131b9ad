package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.type3.Type3WidthValue;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfVariant;

/**
 * Represents (in a Type 3 font) the d0 operator, which specifies the glyph
 * width.
 */
public class SetGlyphWidth extends PdfObject {
	/**
	 * toString prints these as the two d0 operands, X first.
	 */
	private double glyphWidthX;
	private double glyphWidthY;

	/**
	 * Gets the glyph horizontal displacement in text space.
	 */
	public double getGlyphWidthX() {
		return glyphWidthX;
	}

	/**
	 * Gets the glyph vertical displacement in text space.
	 */
	public double getGlyphWidthY() {
		return glyphWidthY;
	}

	/**
	 * Initializes a new instance of the {@link SetGlyphWidth} class.
	 */
	SetGlyphWidth() {
		// Package-private. Location -1 and a null value, as for other operators built in code.
		super(-1, null);
	}

	/**
	 * Initializes a new instance of the {@link SetGlyphWidth} class.
	 */
	public SetGlyphWidth(int location, Type3WidthValue value) {
		super(location, value);
		// Reads the two d0 operands, X then Y; with fewer operands both widths stay 0.
		if (value.getItems().size() > 1) {
			glyphWidthX = ((PdfVariant) value.getItems().get_Item(0)).getNumber();
			glyphWidthY = ((PdfVariant) value.getItems().get_Item(1)).getNumber();
		}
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
	 * Loads PdfObject value representation.
	 * 
	 * @return the value representation.
	 */
	@Override
	public PdfValue loadValue() {
		// Each call returns a new Type3WidthValue; the width fields are not passed to it.
		return new Type3WidthValue();
	}

	/**
	 * Converts the operator to a string representation.
	 * 
	 * @return the string representation.
	 */
	@Override
	public String toString() {
		// The operands come before the operator name, X then Y, as the content stream syntax
		// requires.
		return StringFormatter.format("{0} {1} d0", new Object[] { PdfFormat.format(getGlyphWidthX()), PdfFormat.format(getGlyphWidthY()) });
	}
}

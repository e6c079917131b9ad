package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.type3.Type3BBoxValue;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfVariant;

/**
 * Represent (in a Type 3 font) the d1 operator which specifies both the glyph
 * width and bounding box.
 */
public class SetGlyphWidthBBox extends PdfObject {
	/**
	 * toString prints these six in d1 order: the width pair, then the lower-left and upper-right
	 * bounding box corners.
	 */
	private double glyphWidthX;
	private double glyphWidthY;
	private double bboxLeft;
	private double bboxBottom;
	private double bboxRight;
	private double bboxTop;

	/**
	 * Initializes a new instance of the {@link SetGlyphWidthBBox} class.
	 */
	public SetGlyphWidthBBox(int location, Type3BBoxValue value) {
		// Accepts only a Type3BBoxValue as the parsed value.
		super(location, value);
		// Reads the six d1 operands in the order toString prints them; with fewer all stay 0.
		if (value.getItems().size() > 5) {
			glyphWidthX = ((PdfVariant) value.getItems().get_Item(0)).getNumber();
			glyphWidthY = ((PdfVariant) value.getItems().get_Item(1)).getNumber();
			bboxLeft = ((PdfVariant) value.getItems().get_Item(2)).getNumber();
			bboxBottom = ((PdfVariant) value.getItems().get_Item(3)).getNumber();
			bboxRight = ((PdfVariant) value.getItems().get_Item(4)).getNumber();
			bboxTop = ((PdfVariant) value.getItems().get_Item(5)).getNumber();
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
		// Each call returns a new Type3BBoxValue; the fields are not passed to it.
		return new Type3BBoxValue();
	}

	/**
	 * Converts the operator to a string representation.
	 * 
	 * @return the string representation.
	 */
	@Override
	public String toString() {
		return StringFormatter.format("{0} {1} {2} {3} {4} {5} d1", new Object[] {
			PdfFormat.format(glyphWidthX),
			PdfFormat.format(glyphWidthY),
			PdfFormat.format(bboxLeft),
			PdfFormat.format(bboxBottom),
			PdfFormat.format(bboxRight),
			PdfFormat.format(bboxTop)
		});
	}
}

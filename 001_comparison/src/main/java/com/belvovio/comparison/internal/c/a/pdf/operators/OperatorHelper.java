package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.TextRenderMode;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.PdfFont;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.OperandSource;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfVariant;

/**
 * Helper class for all operators.
 */
public class OperatorHelper {
	/**
	 * Initializes a new instance of the {@link OperatorHelper} class.
	 */
	private OperatorHelper() {
	}

	/**
	 * Determines whether the reader is enabled.
	 * 
	 * @param reader
	 *            the reader.
	 * @return the return value.
	 */
	public static boolean isEnabled(LineReader reader) {
		// Static pass-throughs that let code outside this package reach package-private members
		// such as ShowText2.setFont, ColorValueOperator.setValues and
		// BeginMarkedContent.getPropertyDict.
		return reader.isEnabled();
	}

	/**
	 * Gets the collection.
	 * 
	 * @param image
	 *            the Image.
	 * @return the return value.
	 */
	public static ItemList<PdfVariant> getCollection(InlineImage image) {
		// Returns the field reference itself, so changes to the list also change the image.
		return image.items;
	}

	/**
	 * Gets the handle.
	 * 
	 * @param graphicsState
	 *            the GraphicsState.
	 * @return the return value.
	 */
	public static TextRenderMode getHandle(GraphicsState graphicsState) {
		return graphicsState.getTextRenderMode();
	}

	/**
	 * Creates the operator.
	 * 
	 * @param location
	 *            the Location.
	 * @param operator
	 *            the operand source.
	 * @return the operator object.
	 */
	public static MiterLimit createOperator(int location, OperandSource operator) {
		// Always builds a MiterLimit, whatever the operand source holds.
		return new MiterLimit(location, operator);
	}

	/**
	 * Sets the font.
	 * 
	 * @param show
	 *            the ShowText operator.
	 * @param font
	 *            the Font.
	 */
	public static void setFont(ShowText2 show, PdfFont font) {
		show.setFont(font);
	}

	/**
	 * Sets the rgb.
	 * 
	 * @param op
	 *            the operator.
	 * @param r
	 *            the r.
	 * @param g
	 *            the g.
	 * @param b
	 *            the b.
	 */
	public static void setRgb(ColorValueOperator op, double r, double g,
			double b) {
		// On a SetColor, three values set red, green and blue.
		op.setValues(r, g, b);
	}

	/**
	 * Sets the values.
	 * 
	 * @param op
	 *            the operator.
	 * @param values
	 *            the Values array.
	 */
	public static void setValues(ColorValueOperator op,
			double[] values) {
		// On a SetColor, the array length selects the meaning: 1 is gray stored as green, 3 is RGB
		// and 4 is CMYK. Any other length is only stored.
		op.setValues(values);
	}

    /**
     * Sets the CMYK.
     * 
     * @param op
     *            the operator.
     * @param c
     *            the c.
     * @param m
     *            the m.
     * @param y
     *            the y.
     * @param k
     *            the k.
     */
	public static void setCmyk(ColorValueOperator op, double c,
			double m, double y, double k) {
		// On a SetColor, four values set cyan, magenta, yellow and black.
		op.setValues(c, m, y, k);
	}

	/**
	 * Gets the property dictionary.
	 * 
	 * @param content
	 *            the content object.
	 * @return the return value.
	 */
	public static Dictionary2<String, PdfVariant> getPropertyDict(
			BeginMarkedContent content) {
		// Null unless the marked content's structure node kind is 4.
		return content.getPropertyDict();
	}

	/**
	 * Gets the actual text.
	 * 
	 * @param content
	 *            the content object.
	 * @return the return value.
	 */
	public static String getActualText(BeginMarkedContent content) {
		return content.getActualText();
	}

}

package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.FontInfo;
import com.belvovio.comparison.internal.pdf.Nullable2;
import com.belvovio.comparison.internal.c.a.pd.exceptions.FontUsageException;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.PdfFont;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.TextEncoding;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextOperands;
import com.belvovio.comparison.internal.c.a.pd.internal.values.FontSpec;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfValueConverter;

/**
 * Represents the Tj operator which displays the text.
 */
public class ShowText2 extends TextOperator {
	/**
	 * Used for output only when fontRef is null.
	 */
	private String text;
	private PdfFont fontRef;

	@Override
	public String getText() {
		return text;
	}

	/**
	 * Package-private; code outside this package reaches it through OperatorHelper.setFont.
	 */
	void setFont(PdfFont font) {
		this.fontRef = font;
	}

	/**
	 * Initializes a new instance of the {@link ShowText2} class.
	 * 
	 * @param location
	 *            the Location.
	 * @param operands
	 *            the operand list.
	 */
	public ShowText2(int location, TextOperands operands) {
		super(location, operands);
		readOperands(operands);
	}

	/**
	 * Initializes a new instance of the {@link ShowText2} class.
	 */
	public ShowText2(int location, String text) {
		super(location, null);
		this.text = text;
	}
	
	public ShowText2(String text) {
        super(-1, null);
        this.text = text;
    }

    public ShowText2(String fontName, FontInfo fontInfo) {
        super(-1, null);
        // Fails early when the FontInfo has no font collection to register the name in.
        if (fontInfo.getFonts() == null) {
        	throw new FontUsageException("Font usage is incorrect. Please add the font to Resources first.");
        }
        // fontRef is still null here, so slot 0 starts out null. Whatever add leaves in slot 0
        // becomes fontRef.
        PdfFont[] fonts = new PdfFont[] { this.fontRef };
        
        fontInfo.getFonts().add(fontName, fonts);
        this.fontRef = fonts[0];
    }

	public ShowText2() {
		super(-1, null);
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
	 * Converts the operator to a string representation.
	 * 
	 * @return the string representation.
	 */
	@Override
	public String toString() {
		// With a font attached, the font's own string replaces the "(text) Tj" form.
		if (fontRef != null) {
			return fontRef.toString();
		} else {
			return StringFormatter.format("({0}) Tj", new Object[] { PdfFormat.format(text) });
		}
	}

	/**
	 * Loads PdfObject value representation.
	 * 
	 * @return the value representation.
	 */
	@Override
	protected PdfValue loadValue() {
		if (fontRef != null) {
			String name = fontRef.getName();
			// isSymbolic returns a Boolean, so a null value throws NullPointerException at
			// booleanValue.
			Boolean symbolic = fontRef.isSymbolic();
			TextEncoding encoding = fontRef.getEncoding();
			// Without metrics, ascent and descent are empty Nullable2 values rather than null.
			Nullable2<Integer> ascent = (fontRef.getMetrics() != null) ? new Nullable2<Integer>(fontRef.getMetrics().getAscent()) : new Nullable2<Integer>();
			Nullable2<Integer> descent = (fontRef.getMetrics() != null) ? new Nullable2<Integer>(fontRef.getMetrics().getDescent()) : new Nullable2<Integer>();
			return new TextOperands(new FontSpec(name, symbolic.booleanValue(), encoding, ascent.copy(), descent.copy()));
		} else {
			if (text != null) {
				// Without a font, the text goes into the FontSpec's first argument, with no
				// encoding or metrics.
				return new TextOperands(new FontSpec(text, false, null, null, null));
			} else {
				// With neither a font nor text, empty operands are returned.
				return new TextOperands();
			}
		}
	}

	/**
	 * Parses the information of the operand list.
	 * 
	 * @param operands
	 *            the operand list.
	 */
	private void readOperands(TextOperands operands) {
		// Bytes are decoded with the default TextEncoding; when there are no bytes, text stays
		// null.
		if (operands.getBytes() != null) {
			text = PdfValueConverter.convert(operands.getBytes(), TextEncoding.getDefault()).toText();
		}
	}

}

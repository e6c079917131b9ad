/*
 * Text-showing operator that carries a string together with an x and a y offset. A parsed
 * TextPositionValue supplies the offsets and the encoded bytes, which are decoded to text with the
 * default TextEncoding. The other constructors take the three values directly, and toContent packs
 * them back into a TextPositionValue.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfStringDecoder;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.textshowing.TextPositionValue;
import com.belvovio.comparison.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

public class ShowText3 extends TextOperator {
    private double offsetX;
    private String text;
    private double offsetY;

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    @Override
    public String getText() {
        return text;
    }

    public ShowText3(int __dummyParameter, TextPositionValue value) {
        super(__dummyParameter, value);
        loadText(value);
    }

    public ShowText3(double offsetX, double offsetY, String text) {
        super(-1, null);
        this.text = text;
        this.offsetY = offsetY;
        this.offsetX = offsetX;
    }

    public ShowText3() {
        // Defaults to zero offsets and an empty string.
        this(0, 0, StringFormatter.EMPTY);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected PdfValue toContent() {
        // Returns null when getDictionary() gives null, so callers must cope with a missing
        // content value. Otherwise the text is wrapped in a new PdfString built with false and
        // three null arguments.
        return this.getDictionary() != null ?
                new TextPositionValue(offsetX, offsetY, new PdfString(text, false, null, null, null)) : null;
    }

    private void loadText(TextPositionValue value) {
        offsetX = value.getX();
        offsetY = value.getY();
        // Only the decoded text is kept, not the original bytes, so toContent re-encodes from this
        // string.
        text = PdfStringDecoder.decode(value.getBytes(), TextEncoding.getDefault()).getText();
    }
}

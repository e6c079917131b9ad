/*
 * Represents the text-rendering-mode operator. It holds a TextRenderMode that starts as FillText
 * and is replaced by the parsed RenderingModeValue's mode; toContent wraps the current mode in a
 * new RenderingModeValue.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.TextRenderMode;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.textstate.RenderingModeValue;

public class TextRenderingMode extends FontOperator {
    /**
     * The no-argument constructor leaves this default, so a code-built instance reports FillText.
     */
    private TextRenderMode renderingMode = TextRenderMode.FillText;

    final TextRenderMode getRenderingMode() {
        return renderingMode;
    }

    /**
     * This setter is private, so the mode changes only in the parsing constructor; the getter is
     * package-private.
     */
    private void setRenderingMode(TextRenderMode value) {
        renderingMode = value;
    }

    public TextRenderingMode() {
        super(-1, null);
    }

    public TextRenderingMode(int __dummyParameter, RenderingModeValue value) {
        super(__dummyParameter, value);
        // A null RenderingModeValue fails here with NullPointerException.
        setRenderingMode(value.getMode());
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected PdfValue toContent() {
        return new RenderingModeValue(this.getRenderingMode());
    }
}

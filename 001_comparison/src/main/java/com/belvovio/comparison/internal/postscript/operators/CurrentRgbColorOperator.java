/*
 * Implements currentrgbcolor by converting the current color space to RGB through ColorConverter
 * and pushing each returned component in order.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.c.a.cd.f.colorspace.ColorConverter;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptLiteral;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Postscript currentrgbcolor operator. Retrieves the current color.
 */
public class CurrentRgbColorOperator extends Operator {
    public CurrentRgbColorOperator() {
        super("currentrgbcolor");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        // Nothing is pushed when the parser, its graphics state or the color components are
        // missing.
        if (parser == null || parser.getCurrentGraphicsState() == null || parser.getCurrentGraphicsState().getColorComponents() == null) {
            return;
        }

        PostScriptObject[] result = ColorConverter.toRgb(parser.getCurrentGraphicsState().getColorSpace());
        // A null or short result still pushes three literal zeros, so three color operands are
        // left on the stack. A result with more than three entries is pushed in full.
        if (result == null || result.length < 3) {
            parser.pushOperand(new PostScriptLiteral(0));
            parser.pushOperand(new PostScriptLiteral(0));
            parser.pushOperand(new PostScriptLiteral(0));
            return;
        }

        for (PostScriptObject postScriptObject : result) {
            parser.pushOperand(postScriptObject);
        }
    }
}

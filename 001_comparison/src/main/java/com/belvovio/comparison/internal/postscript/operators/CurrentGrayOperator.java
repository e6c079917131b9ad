/*
 * Implements currentgray by converting the current graphics state's color space to gray through
 * ColorConverter and pushing the first component of the result.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.c.a.cd.f.colorspace.ColorConverter;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Postscript currentgray operator. Retrieves the current gray color.
 */
public class CurrentGrayOperator extends Operator {
    public CurrentGrayOperator() {
        super("currentgray");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        // The color components must be present even though only the color space is passed to the
        // converter; if any of the three is missing, nothing is pushed.
        if (parser == null || parser.getCurrentGraphicsState() == null || parser.getCurrentGraphicsState().getColorComponents() == null) {
            return;
        }

        PostScriptObject[] result = ColorConverter.toGray(parser.getCurrentGraphicsState().getColorSpace());
        // A null or empty conversion result falls back to the integer 0, so one operand is still
        // pushed.
        if (result == null || result.length == 0) {
            parser.pushOperand(new PsInteger(0));
        } else {
            parser.pushOperand(result[0]);
        }
    }
}

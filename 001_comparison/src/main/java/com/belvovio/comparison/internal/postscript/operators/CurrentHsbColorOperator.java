/*
 * Implements currenthsbcolor by converting the current color space to HSB through ColorConverter
 * and pushing every returned component in array order.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.c.a.cd.f.colorspace.ColorConverter;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Postscript currenthsbcolor operator. Retrieves the current color.
 */
public class CurrentHsbColorOperator extends Operator {
    public CurrentHsbColorOperator() {
        super("currenthsbcolor");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null || parser.getCurrentGraphicsState() == null || parser.getCurrentGraphicsState().getColorComponents() == null) {
            return;
        }

        PostScriptObject[] result = ColorConverter.toHsb(parser.getCurrentGraphicsState().getColorSpace());
        // A result with fewer than three components pushes nothing at all, unlike currentrgbcolor,
        // which pushes zeros. A longer result is pushed in full rather than cut to three.
        if (result == null || result.length < 3) {
            return;
        }

        for (PostScriptObject postScriptObject : result) {
            parser.pushOperand(postScriptObject);
        }
    }
}

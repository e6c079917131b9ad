/*
 * Implements currentcmykcolor. It converts the current color state to CMYK through ColorConverter
 * and pushes the resulting components, falling back to four zeros when the conversion yields too
 * few.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.c.a.cd.f.colorspace.ColorConverter;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptLiteral;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Current CMYK color operator.
 */
public class CurrentCmykColorOperator extends Operator {

    public CurrentCmykColorOperator() {
        super("currentcmykcolor");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(PdfObjectParser parser) {
        // If the parser, graphics state or color state is missing, nothing is pushed at all,
        // unlike the zero fallback below.
        if (parser == null || parser.getCurrentGraphicsState() == null || parser.getCurrentGraphicsState().getColorState() == null) {
            return;
        }

        PostScriptObject[] colors = ColorConverter.toCmyk(parser.getCurrentGraphicsState().getColorState());
        // Every entry of the converted array is pushed, so an array longer than four pushes all of
        // its entries. A null result or one with fewer than four entries falls through to the
        // zeros.
        if (colors != null && colors.length >= 4) {
            for (PostScriptObject color : colors) {
                parser.pushOperand(color);
            }

            return;
        }

        // The fallback always produces exactly four components, so consumers still find a
        // CMYK-sized result.
        parser.pushOperand(new PostScriptLiteral(0));
        parser.pushOperand(new PostScriptLiteral(0));
        parser.pushOperand(new PostScriptLiteral(0));
        parser.pushOperand(new PostScriptLiteral(0));
    }
}

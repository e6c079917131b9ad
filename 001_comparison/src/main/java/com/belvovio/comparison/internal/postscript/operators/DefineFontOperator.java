/*
 * Implements definefont by popping a font dictionary from the top and a font name from beneath it.
 * It registers the dictionary under that name with the parser and pushes the dictionary back as
 * the result. Each invalid operand raises ParseException2.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.rendering.core.imaging.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.rendering.core.imaging.postscript.types.TypeUtils;

/**
 * Postscript definefont operator implementation.
 */
public class DefineFontOperator extends Operator {
    public DefineFontOperator() {
        super("definefont");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        // A missing graphics state also makes the call a no-op, although the registration below
        // does not read it.
        if (parser == null || parser.getCurrentGraphicsState() == null) {
            return;
        }

        // Both operands must be present before anything is popped.
        if (parser.getOperandCount() < 2) {
            throw new ParseException2("Not valid operand for 'definefont' operator.");
        }

        PsDictionary psDictionary = TypeUtils.castTo(parser.popOperand(), PsDictionary.class);
        if (psDictionary == null) {
            throw new ParseException2("Not valid operand for 'definefont' operator.");
        }

        String[] fontName = new String[1];
        // extractString returns whether the operand held a string and writes the text into
        // fontName[0].
        boolean isValid = PostScriptObject.extractString(parser.popOperand(), fontName);

        if (!isValid) {
            throw new ParseException2("Not valid operand for 'definefont' operator.");
        }
        // Names that StringUtils.isReserved flags are rejected before anything is registered.
        if (StringUtils.isReserved(fontName[0])) {
            throw new ParseException2("Not valid operand for 'definefont' operator.");
        }
        parser.registerFont(fontName[0], psDictionary);
        parser.pushOperand(psDictionary);
    }
}

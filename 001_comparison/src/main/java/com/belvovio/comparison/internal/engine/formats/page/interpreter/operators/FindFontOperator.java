/*
 * Implements findfont. It pops one operand, reads it as a font name, looks that name up with the
 * parser's getStandardFont and pushes the resulting font dictionary in place of the name. Every
 * failure raises ParseException2.
 */
package com.belvovio.comparison.internal.engine.formats.page.interpreter.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.engine.formats.page.interpreter.errors.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * the findfont operator
 */
public class FindFontOperator extends Operator {
    public FindFontOperator() {
        super("findfont");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        // Without a parser or a current graphics state, nothing is popped and the operator is
        // silently skipped.
        if (parser == null || parser.getCurrentGraphicsState() == null)
            return;

        if (parser.getOperandCount() < 1)
            throw new ParseException2("Not valid operand for 'findfont' operator.");

        // Single-slot array serving as the out parameter for extractString.
        String[] fontNameOut = {null};

        if (!PostScriptObject.extractString(parser.popOperand(), fontNameOut)) {
            throw new ParseException2("Not valid operand for 'findfont' operator.");
        }

        String fontName = fontNameOut[0];

        // A name that extracts but is null or empty is rejected the same way as a non-string
        // operand.
        if (StringUtils.isNullOrEmpty(fontName)) {
            throw new ParseException2("Not valid operand for 'findfont' operator.");
        }

        PsDictionary font = parser.getStandardFont(fontName);
        // The name has already been popped, so when no font is found the exception leaves the
        // stack one entry shorter.
        if (font == null)
            throw new ParseException2(StringUtils.concat(new String[]{"Can't find font for 'findfont' operator: ", fontName}));

        parser.pushOperand(font);
    }
}

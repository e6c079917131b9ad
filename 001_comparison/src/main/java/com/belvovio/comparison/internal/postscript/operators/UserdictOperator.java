/*
 * Implements userdict by wrapping one entry of the parser's dictionary stack in a new PsDictionary
 * and pushing it as an operand; nothing is popped.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.graphics.rendering.postscript.exceptions.ParseException;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class UserdictOperator extends Operator{
    public UserdictOperator() {
        super("userdict");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        if (parser.getDictionaryCount() < 3)
            throw new ParseException("Incorrect count of dictionaries stack");

        // The index is the dictionary count minus three. With five dictionaries on the stack,
        // getDictionaryAt(2) is used.
        parser.pushOperand(new PsDictionary(parser.getDictionaryAt(parser.getDictionaryCount() - 3)));
    }
}

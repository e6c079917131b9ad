/*
 * Implements 'systemdict' by wrapping the parser's dictionary at index getDictionaryCount() - 1 in
 * a PsDictionary and pushing it; with three dictionaries that is index 2. An empty dictionary
 * stack raises ParseException.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.shared.imaging.engine.core.exceptions.ParseException;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;

public class SystemDictOperator extends Operator {
    public SystemDictOperator() {
        super("systemdict");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        if (parser.getDictionaryCount() < 1) {
            throw new ParseException("Incorrect count of dictionaries stack");
        }

        parser.pushOperand(new PsDictionary(parser.getDictionaryAt(parser.getDictionaryCount() - 1)));
    }
}

/*
 * Pushes the entry second from the top of the parser's dictionary stack, wrapped in a new
 * PsDictionary.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.vendor.lib.pdf.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;

// The 'globaldict' operator.
///     Pushes the global dictionary on the operand stack.
public class GlobalDictOperator extends Operator {

    public GlobalDictOperator() {
        super("globaldict");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        // With fewer than two dictionaries the index count - 2 would be negative, so that case
        // fails first.
        if (parser.getDictionaryCount() < 2) {
            throw new ParseException2("Incorrect count of dictionaries stack");
        }

        // With three dictionaries on the stack, count - 2 selects index 1.
        parser.pushOperand(new PsDictionary(parser.getDictionaryAt(parser.getDictionaryCount() - 2)));
    }

}

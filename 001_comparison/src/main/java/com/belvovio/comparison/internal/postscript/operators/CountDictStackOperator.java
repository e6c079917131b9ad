/*
 * Implements countdictstack by pushing the dictionary stack's size as a PsInteger; nothing is
 * popped.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * The countdictstack operator
 */
public class CountDictStackOperator extends Operator {
    public CountDictStackOperator() {
        super("countdictstack");
    }

    /**
     * Returns number of elements on the dictionary stack
     * countdictstack   # |
     *
     * @param parser The PDF object's parser
     */
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) return;
        // The count includes the bottom dictionaries that ClearDictStackOperator never removes, so
        // after cleardictstack on a deeper stack this pushes 3.
        parser.pushOperand(new PsInteger(parser.getDictionaryCount()));
    }
}

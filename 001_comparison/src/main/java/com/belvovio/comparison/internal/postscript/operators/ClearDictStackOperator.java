/*
 * Implements cleardictstack by popping entries from the dictionary stack that BeginOperator pushes
 * onto.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * The cleardictstack operator
 */
public class ClearDictStackOperator extends Operator {
    public ClearDictStackOperator() {
        super("cleardictstack");
    }

    /**
     * Removes all elements from dictionary stack
     * cleardictstack   -   |
     *
     * @param parser The PDF object's parser
     */
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) return;
        // Popping stops once three dictionaries remain, so with five entries two are popped. A
        // stack of three or fewer is left unchanged.
        while (parser.getDictionaryCount() > 3) {
            parser.popDictionary();
        }
    }
}

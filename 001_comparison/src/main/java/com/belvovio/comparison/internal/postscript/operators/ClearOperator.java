/*
 * Implements clear by popping every operand off the parser's operand stack.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * The clear operator
 */
public class ClearOperator extends Operator {
    public ClearOperator() {
        super("clear");
    }

    /**
     * Clears operand stack
     * any1 .... anyn   clear   -
     *
     * @param parser The PDF object's parser
     */
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) return;
        if (parser.getOperandCount() < 1) return;

        // The count is read once before the loop, so exactly that many pops are made.
        for (int i = parser.getOperandCount(); i > 0; i = i - 1)
            parser.popOperand();
    }
}

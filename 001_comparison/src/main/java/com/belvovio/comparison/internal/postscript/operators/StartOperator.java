/*
 * Binds the name 'start' to an operator whose execute does nothing, leaving the parser and its
 * stacks untouched.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class StartOperator extends Operator {
    public StartOperator() {
        super("start");
    }

    @Override
    public void execute(PdfObjectParser parser) {
    }
}

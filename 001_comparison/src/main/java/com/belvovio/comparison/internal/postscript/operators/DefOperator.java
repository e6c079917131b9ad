package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.rendering.core.imaging.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Postscript def operator.
 */
public class DefOperator extends Operator {

    public DefOperator() {
        super("def");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        // Both operands are required, and a shorter stack throws before anything is popped.
        if (parser.getOperandCount() < 2) {
            throw new ParseException2("Not valid operand for 'def' operator.");
        }

        // Retrieve the value and key for defining a variable in the current dictionary context
        PostScriptObject postScriptObject = parser.popOperand();
        PostScriptObject key = parser.popOperand();

        // Store the key-value pair in the current execution environment's dictionary
        parser.putEntry(key, postScriptObject);
    }
}

/*
 * Compares the two topmost operands and pushes a PostScriptBoolean with the result. The comparison
 * itself is done by PostScriptObject.isGreater, so the supported operand types are decided there.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.vendor.lib.pdf.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

// The 'gt' operator.
///     Tests for greater than num1 greater than num2.
///     For integer or real operands, the result is true if num1 is greater than num2; false otherwise.
public class GtOperator extends Operator {
    // Initializes a new instance of the <see cref="GtOperator" /> class.
    public GtOperator() {
        super("gt");
    }

    // Excecutes the operator.
    // @param parser Current PDF parser.
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        // A missing operand ends parsing here instead of being ignored.
        if (parser.getOperandCount() < 2) {
            throw new ParseException2("Not valid operand for 'gt' operator.");
        }

        // num2 is popped first because it was pushed last. For '3 3 gt', the result is false,
        // while ge would push true for the same operands.
        PostScriptObject num2 = parser.popOperand();
        PostScriptObject num1 = parser.popOperand();
        parser.pushOperand(new PostScriptBoolean(PostScriptObject.isGreater(num1, num2)));
    }
}

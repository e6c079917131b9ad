/*
 * Compares the two topmost operands and pushes a PostScriptBoolean with the result. The comparison
 * itself is done by PostScriptObject.isGreaterOrEqual, so the supported operand types and any type
 * mixing are decided there.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.vendor.lib.pdf.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

// The 'ge' operator.
///     Tests for greater than or equal to num1 greater than or equal to num2.
///     For integer or real operands, the result is true if num1 is greater than or equal to num2; false otherwise.
public class GeOperator extends Operator {
    // Initializes a new instance of the <see cref="GeOperator" /> class.
    public GeOperator() {
        super("ge");
    }

    // Excecutes the operator.
    // @param parser Current PDF parser.
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        // Too few operands here end parsing with ParseException2, whereas floor, for, if and
        // ifelse return without acting.
        if (parser.getOperandCount() < 2) {
            throw new ParseException2("Not valid operand for 'ge' operator.");
        }

        // num2 is popped first because it was pushed last. For '5 3 ge', num2 is 3 and num1 is 5,
        // so the pushed result is true.
        PostScriptObject num2 = parser.popOperand();
        PostScriptObject num1 = parser.popOperand();
        parser.pushOperand(new PostScriptBoolean(PostScriptObject.isGreaterOrEqual(num1, num2)));
    }
}

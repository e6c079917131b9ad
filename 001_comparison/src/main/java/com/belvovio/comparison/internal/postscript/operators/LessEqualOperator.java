/*
 * Implements the PostScript le operator: it pops two operands and pushes a PostScriptBoolean
 * computed by PostScriptObject.isLessOrEqual, throwing ParseException2 when fewer than two
 * operands are on the stack.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.rendering.imaging.pdf.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class LessEqualOperator extends Operator {
    public LessEqualOperator() {
        super("le");
    }

    @Override // com.belvovio.comparison.internal.postscript.operators.Operator
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        if (parser.getOperandCount() < 2) {
            throw new ParseException2("Not valid operand for 'le' operator.");
        }
        PostScriptObject operand1 = parser.popOperand();
        PostScriptObject operand2 = parser.popOperand();
        // The arguments go back in push order: for 3 5 le, operand1 is 5 and operand2 is 3, so
        // isLessOrEqual receives (3, 5).
        parser.pushOperand(new PostScriptBoolean(PostScriptObject.isLessOrEqual(operand2, operand1)));
    }
}

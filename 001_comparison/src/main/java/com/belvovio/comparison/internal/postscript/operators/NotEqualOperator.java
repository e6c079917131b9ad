/*
 * Implements 'ne': pops two operands and pushes a PostScriptBoolean from
 * PostScriptObject.isNotEqual, which receives the former top first. A null parser is a no-op, and
 * fewer than two operands raise ParseException. The operand types are not checked here, so any
 * pair reaches the comparison.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.shared.imaging.engine.core.exceptions.ParseException;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public class NotEqualOperator extends Operator {
    public NotEqualOperator() {
        super("ne");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        if (parser.getOperandCount() < 2) {
            throw new ParseException("Not valid operand for 'ne' operator.");
        }

        PostScriptObject item2 = parser.popOperand();
        PostScriptObject item1 = parser.popOperand();

        parser.pushOperand(new PostScriptBoolean(PostScriptObject.isNotEqual(item2, item1)));
    }
}

/*
 * Pops a key and a container, and when the container implements UnaryOperation it pushes the
 * result of applying it to the key. Lookup rules for arrays and dictionaries, such as index ranges
 * or missing keys, live in the container's apply method rather than here.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.vendor.lib.pdf.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.vendor.lib.pdf.core.types.TypeUtils;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.postscript.callbacks.UnaryOperation;

// The 'get' operator.
///     Returns the element of a Array/Dictionary identified by key.
public class GetOperator extends Operator {
    // Initializes a new instance of the <see cref="GetOperator" /> class.
    public GetOperator() {
        super("get");
    }

    // Excecutes the operator.
    // @param parser Current PDF parser.
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        // The key is on top and the container beneath it, matching the source order 'container key
        // get'.
        PostScriptObject key = parser.popOperand();
        PostScriptObject operand = parser.popOperand();
        // No operand count check is made here, and a non-UnaryOperation container ends parsing
        // with ParseException2 after both operands are popped.
        if (TypeUtils.isInstanceOf(operand, UnaryOperation.class)) {
            UnaryOperation unOp = ((UnaryOperation) operand);
            parser.pushOperand(unOp.apply(key));
        } else {
            throw new ParseException2("Not valid operand for 'get' operator.");
        }
    }
}

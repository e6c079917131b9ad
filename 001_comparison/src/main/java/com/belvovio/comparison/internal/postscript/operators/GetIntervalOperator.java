/*
 * Pops count, index and the source operand, then hands the slicing to the source when it
 * implements BinaryOperation and pushes whatever its apply method returns. The operator itself
 * knows nothing about arrays or strings; the source's implementation decides bounds handling and
 * the type of the result.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.vendor.lib.pdf.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.vendor.lib.pdf.core.types.TypeUtils;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.postscript.callbacks.BinaryOperation;

// The 'getinterval' operator.
///     For array/string takes two arguments index and count.
///     Returns a subarray/substring of array/string starting at index and length count.
public class GetIntervalOperator extends Operator {
    // Initializes a new instance of the <see cref="GetIntervalOperator" /> class.
    public GetIntervalOperator() {
        super("getinterval");
    }

    // Excecutes the operator.
    // @param parser Current PDF parser.
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        // The stack order is source, index, count, with count on top. For 'src 1 2 getinterval',
        // index is 1 and count is 2.
        PostScriptObject count = parser.popOperand();
        PostScriptObject index = parser.popOperand();
        PostScriptObject operand = parser.popOperand();
        // Any source that does not implement BinaryOperation fails with ParseException2; all three
        // operands are already off the stack at that point.
        if (TypeUtils.isInstanceOf(operand, BinaryOperation.class)) {
            BinaryOperation binOp = ((BinaryOperation) operand);
            parser.pushOperand(binOp.apply(index, count));
        } else {
            throw new ParseException2("Not valid operands for 'getinterval' operator.");
        }
    }
}

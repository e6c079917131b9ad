/*
 * Pops one numeric operand and pushes its floor back as a PsInteger, so 2.7 becomes 2 and -2.3
 * becomes -3. The value is read through PostScriptObject.extractDouble, which fills a one-element
 * array and reports whether the operand was numeric; a non-numeric operand ends parsing with
 * ParseException2.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.vendor.lib.pdf.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.vendor.lib.pdf.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;

// The floor operator.
/// Finds the largest integer less than or equal to num.
/// The operator replaces num with its floor.
public class FloorOperator extends Operator {
    // Initializes a new instance of the <see cref="FloorOperator" /> class.
    public FloorOperator() {
        super("floor");

    }

    // Excecutes the operator.
    // @param parser Current PDF parser.
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        // With an empty operand stack the call returns without touching the stack.
        if (parser.getOperandCount() < 1) {
            return;
        }

        // One-element out-parameter that extractDouble fills with the operand's numeric value.
        double[] result = new double[]{0.0f};
        PostScriptObject operand = parser.popOperand();
        if (PostScriptObject.extractDouble(operand, result)) {
            double value = result[0];
            parser.pushOperand(new PsInteger(TypeUtils.toInt(MathUtils.floor(value))));
        } else {
            // The operand has already been popped, so on this path it is gone from the stack.
            throw new ParseException2("Not valid operand for 'floor' operator.");
        }
    }
}

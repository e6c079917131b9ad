/*
 * Implements the loop by unrolling it into text. It pops proc, limit, increment and initial,
 * widens the three numbers to double, and writes one index-and-procedure pair per iteration into a
 * memory stream. That stream is rewound and handed to parser.insertStreamData, so the parser reads
 * each index followed by the procedure as if they had appeared in the input. All iterations are
 * written out before the parser reads any of them, and no loop state is kept afterwards.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.vendor.lib.pdf.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.vendor.lib.pdf.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.vendor.lib.pdf.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Procedure;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;

// The 'for' operator.
///     Initializes the index to the initial value.
///     Then, as long as the value of the index is not greater than the limit (for an increment greater than 0),or is not less than the limit (for a negative increment),
///     the procedure proc is executed and the value of the index is increased by the amount of increment.
public class ForOperator extends Operator {
    // Initializes a new instance of the <see cref="ForOperator" /> class.
    public ForOperator() {
        super("for");
    }

    // Excecutes the operator.
    // @param parser Current PDF parser.
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        // With fewer than four operands the call returns and the stack is left unchanged.
        if (parser.getOperandCount() < 4) {
            return;
        }

        // proc was pushed last, so it is on top; the pops run in reverse of the source order
        // 'initial increment limit proc for'.
        PostScriptObject proc = parser.popOperand();
        PostScriptObject limit = parser.popOperand();
        PostScriptObject increment = parser.popOperand();
        PostScriptObject initial = parser.popOperand();

        // A null result from the cast is treated as an operand that is not a Procedure.
        Procedure proc2 = TypeUtils.cast(proc, Procedure.class);
        if (proc2 == null) {
            throw new ParseException2("Not valid 'proc' operand for 'for' operator.");
        }

        proc2.setFlags(1);
        double stop;
        // Each numeric operand may be a PsInteger or a Real; both are widened to double, so the
        // loop below runs in floating point whatever the operand types.
        if (TypeUtils.isInstanceOf(limit, PsInteger.class)) {
            stop = (double) (((PsInteger) limit).getValue2());
        } else if (TypeUtils.isInstanceOf(limit, Real.class)) {
            stop = ((Real) limit).getValue3();
        } else {
            throw new ParseException2("Not valid 'limit' operand for 'for' operator.");
        }

        double step;
        if (TypeUtils.isInstanceOf(increment, PsInteger.class)) {
            step = (double) (((PsInteger) increment).getValue2());
        } else if (TypeUtils.isInstanceOf(increment, Real.class)) {
            step = ((Real) increment).getValue3();
        } else {
            throw new ParseException2("Not valid 'increment' operand for 'for' operator.");
        }

        // With a zero increment the index would never change and the loop would not end, so such a
        // step is refused before the loop starts.
        if (MathUtils.abs(step) <= Double.MIN_VALUE) {
            throw new ParseException2("Not valid 'increment' operand for 'for' operator.");
        }

        double start;
        if (TypeUtils.isInstanceOf(initial, PsInteger.class)) {
            start = (double) (((PsInteger) initial).getValue2());
        } else if (TypeUtils.isInstanceOf(initial, Real.class)) {
            start = ((Real) initial).getValue3();
        } else {
            throw new ParseException2("Not valid 'initial' operand for 'for' operator.");
        }

        // NaN is refused because every comparison with NaN is false, which makes the loop tests
        // below always true and the loop endless.
        if (Double.isNaN(stop) || Double.isInfinite(stop)) {
            throw new ParseException2("Not valid 'limit' operand for 'for' operator.");
        }

        if (Double.isNaN(step) || Double.isInfinite(step)) {
            throw new ParseException2("Not valid 'increment' operand for 'for' operator.");
        }

        if (Double.isNaN(start) || Double.isInfinite(start)) {
            throw new ParseException2("Not valid 'initial' operand for 'for' operator.");
        }

        MemoryStream stream = new MemoryStream();
        MemoryStreamWriter writer = new MemoryStreamWriter(stream);
        double index;
        // The sign of step picks the test, and the limit is inclusive in both directions. With
        // start 1, step 1 and limit 3 the body runs for 1, 2 and 3; with start 3, step -1 and
        // limit 1 it runs for 3, 2 and 1. A start already past the limit gives no iterations.
        for (index = start; step > .0 ? !(index > stop) : !(index < stop); index += step) {
            // The index is formatted with the invariant culture so that its text does not depend
            // on the default locale; the procedure object follows it in the written text.
            writer.write(" {0} {1}",
                    NumberUtils.format(index, CultureInfo2.getInvariantCulture()),
                    proc);
            // Catches a step too small to move the index. For example, with start 1e17 and step 1,
            // index + step rounds back to 1e17 and the loop would never end.
            if (index + step == index) {
                throw new ParseException2("Not valid 'increment' operand for 'for' operator.");
            }
        }

        // A trailing space separates the last written token from whatever the parser reads after
        // the inserted data.
        writer.write(" ");
        writer.flush();

        // The stream is moved back to its start so that insertStreamData reads the text from the
        // first byte.
        stream.seek(0, 0);
        parser.insertStreamData(stream);
    }
}

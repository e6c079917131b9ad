/*
 * Implements repeat by unrolling the loop. It pops a procedure and then a count, writes the
 * procedure's text count times into an in-memory stream and inserts that stream into the parser's
 * input. The parser then meets the body once per written copy.
 */
package com.belvovio.comparison.internal.engine.formats.page.interpreter.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.engine.formats.page.interpreter.errors.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Procedure;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.engine.formats.page.interpreter.runtime.TypeUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter;

/**
 * the repeat operator
 */
public class Triple extends Operator {
    public Triple() {
        super("repeat");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        // Fewer than two operands is silently ignored. A wrong type below instead throws, after
        // both operands have already been popped.
        if (parser.getOperandCount() < 2)
            return;

        PostScriptObject procedure = parser.popOperand();
        PostScriptObject count = parser.popOperand();

        if (TypeUtils.isInstanceOf(count, PsInteger.class) && TypeUtils.isInstanceOf(procedure, Procedure.class)) {

            int value = ((PsInteger) count).getValue2();
            // A zero or negative count consumes both operands and inserts nothing.
            if (value <= 0)
                return;

            // The procedure's flags are set to 1 before it is written, so every copy is written
            // from the flagged object.
            procedure.setFlags(1);

            MemoryStream stream = new MemoryStream();
            MemoryStreamWriter writer = new MemoryStreamWriter(stream);
            // A count of 3 writes the procedure three times, each copy preceded by a space, then
            // one trailing space.
            for (int i = 0; i < value; i++) {
                writer.write(" {0}", procedure);
            }

            writer.write(" ");
            writer.flush();

            stream.seek(0L, 0);
            parser.insertStreamData(stream);
        } else {
            throw new ParseException2("Not valid operand for 'repeat' operator.");
        }
    }
}

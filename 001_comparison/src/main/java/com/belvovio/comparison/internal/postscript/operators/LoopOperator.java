/*
 * Implements the PostScript loop operator: it pops a Procedure and interprets its body again and
 * again. On each pass it writes the procedure's text into a MemoryStream, inserts that stream into
 * the parser and drives a PsTokenDispatchState until the stream is consumed. Repetition ends only
 * when the parser enters skip-errors state or text mode, and an exit through skip-errors is
 * cleared afterwards.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.rendering.imaging.pdf.utils.TypeUtils;
import com.belvovio.comparison.internal.core.rendering.imaging.pdf.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Procedure;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.postscript.state.PsTokenDispatchState;

public class LoopOperator extends Operator {
    public LoopOperator() {
        super("loop");
    }

    @Override // com.belvovio.comparison.internal.postscript.operators.Operator
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        // An empty stack is not an error here; the operator just returns.
        if (parser.getOperandCount() < 1) {
            return;
        }
        PostScriptObject operand = parser.popOperand();
        if (!TypeUtils.isInstance(operand, Procedure.class)) {
            throw new ParseException2("Not valid operand for 'loop' operator.");
        }
        operand.setFlags(1);
        boolean finished = false;
        while (true) {
            // Re-feed the procedure body as source text and interpret it until it is consumed
            MemoryStream stream = new MemoryStream();
            MemoryStreamWriter writer = new MemoryStreamWriter(stream);
            // The {0} placeholder receives the procedure operand; the spaces before it and after
            // it keep its tokens apart from the surrounding input.
            writer.write(" {0}", operand);
            writer.write(" ");
            writer.flush();
            // The stream is rewound so the parser reads the text just written instead of starting
            // at its end.
            stream.seek(0L, 0);
            parser.insertStreamData(stream);
            parser.beginOperator(new PsTokenDispatchState(parser));
            // Each pass stops when the dispatched operator finishes, the stream is exhausted, or
            // the parser enters skip-errors or text mode.
            while (!parser.getCurrentOperator().isFinished() && stream.getPosition() <= stream.getLength() - 1 && !parser.isSkipErrors() && !parser.isInText()) {
                parser.getCurrentOperator().process();
            }
            // finished stays true once skip-errors is seen, and it alone decides whether
            // skip-errors is reset after the loop.
            boolean skipErrors = finished | parser.isSkipErrors();
            finished = skipErrors;
            if (skipErrors || parser.isInText()) {
                break;
            }
        }
        if (finished) {
            parser.setSkipErrors(false);
        }
    }
}

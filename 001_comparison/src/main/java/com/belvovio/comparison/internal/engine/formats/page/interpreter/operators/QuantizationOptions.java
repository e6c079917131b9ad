/*
 * Implements exec by turning the popped operand back into text and splicing it into the parser's
 * input. The object is written through the " {0}" format, followed by one more space, into an
 * in-memory stream. The stream is then rewound and passed to insertStreamData for the parser to
 * read.
 */
package com.belvovio.comparison.internal.engine.formats.page.interpreter.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.engine.formats.page.interpreter.errors.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter;

/**
 * the exec operator
 */
public class QuantizationOptions extends Operator {
    public QuantizationOptions() {
        super("exec");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        // An empty stack makes exec a no-op rather than an error.
        if (parser.getOperandCount() < 1)
            return;

        PostScriptObject obj = parser.popOperand();

        if (obj != null) {
            MemoryStream stream = new MemoryStream();
            MemoryStreamWriter writer = new MemoryStreamWriter(stream);
            writer.write(" {0}", obj);
            writer.write(" ");
            writer.flush();
            // The stream is rewound to its start so that insertStreamData receives it positioned
            // at the first written byte rather than at the end of what was written.
            stream.seek(0L, 0);
            parser.insertStreamData(stream);
        } else {
            throw new ParseException2("Not valid operand for 'exec' operator.");
        }
    }
}

/*
 * Implements 'stopped'. The popped procedure is written as text into a MemoryStream, inserted into
 * the parser's input, and run token by token through a fresh TokenDispatcher. Afterwards the
 * parser's in-text flag, which StopOperator sets, is pushed as the boolean result and then
 * cleared, so the next 'stopped' starts with it false.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.shared.imaging.engine.core.dispatch.TokenDispatcher;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter;

public class StoppedOperator extends Operator {
    public StoppedOperator() {
        super("stopped");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        if (parser.getOperandCount() < 1)
            return;

        PostScriptObject operand = parser.popOperand();
        operand.setFlags(1);
        MemoryStream ems = new MemoryStream();
        MemoryStreamWriter writer = new MemoryStreamWriter(ems);
        writer.write(" {0}", operand);
        writer.write(" ");
        writer.flush();
        // The writes leave the stream's position at its end. Without the seek back to 0, the loop
        // condition position <= length - 1 would be false at once and nothing would run.
        ems.seek(0, 0);

        // Run the procedure text until it finishes or the inserted data is consumed
        parser.insertStreamData(ems);
        TokenDispatcher dispatcher = new TokenDispatcher(parser);
        parser.beginOperator(dispatcher);
        // The run also ends once the inserted stream's position passes its last byte, that is,
        // when all of the procedure text has been read.
        while(!parser.getCurrentOperator().isFinished() && ems.getPosition() <= ems.getLength() - 1) {
            parser.getCurrentOperator().process();
        }

        parser.pushOperand(new PostScriptBoolean(parser.isInText()));
        parser.setInText(false);
    }
}

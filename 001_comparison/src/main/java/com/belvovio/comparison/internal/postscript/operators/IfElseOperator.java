/*
 * Chooses one of two procedures by a boolean and schedules it by writing it into a memory stream
 * that the parser reads next, rather than running it directly. Operands are popped as proc2, proc1
 * and bool because bool was pushed first. Both procedures receive setFlags(1) before the chosen
 * one is written. The stream is rewound and inserted into the parser's input in the same way as in
 * the for operator.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.vendor.lib.pdf.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.vendor.lib.pdf.core.types.TypeUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Procedure;

// The 'ifelse' operator.
/// Removes bool, proc1, and proc2 from the operand stack.
/// If bool is true, executes proc1; otherwise executes proc2.
public class IfElseOperator extends Operator {
    // Initializes a new instance of the <see cref="IfElseOperator" /> class.
    public IfElseOperator() {
        super("ifelse");
    }

    // Excecutes the operator.
    // @param parser Current PDF parser.
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        // With fewer than three operands the call returns and leaves the stack as it was.
        if (parser.getOperandCount() < 3) {
            return;
        }

        PostScriptObject proc2 = parser.popOperand();
        PostScriptObject proc1 = parser.popOperand();
        PostScriptObject bool = parser.popOperand();
        // All three type checks run after popping, so on failure the operands are already gone
        // when ParseException2 is thrown.
        if (!TypeUtils.isInstanceOf(bool, PostScriptBoolean.class)
                || !TypeUtils.isInstanceOf(proc1, Procedure.class)
                || !TypeUtils.isInstanceOf(proc2, Procedure.class)) {
            throw new ParseException2("Not valid operand for 'ifelse' operator.");
        }

        proc1.setFlags(1);
        proc2.setFlags(1);
        MemoryStream stream = new MemoryStream();
        MemoryStreamWriter writer = new MemoryStreamWriter(stream);
        // Only the selected procedure is written: proc1 when bool is true and proc2 otherwise. The
        // other procedure is dropped.
        writer.write(" {0}", ((PostScriptBoolean) bool).getValue() ? proc1 : proc2);
        writer.write(" ");
        writer.flush();

        // The rewind makes insertStreamData read the written text from its first byte.
        stream.seek(0, 0);
        parser.insertStreamData(stream);
    }
}

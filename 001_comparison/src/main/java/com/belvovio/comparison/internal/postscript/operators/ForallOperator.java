/*
 * Hands the iteration to the collection operand itself. The operand beneath the procedure must
 * implement Resolver, and its resolve method turns the procedure into an InputSource2, which the
 * parser then reads as inserted input. The operator does no counting or element access of its own,
 * so how an array, string or dictionary is walked is decided by the resolver.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.vendor.lib.pdf.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.vendor.lib.pdf.core.types.TypeUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Procedure;
import com.belvovio.comparison.internal.postscript.callbacks.Resolver;

// The 'forall' operator. Executes proc once for each element of array/string/dict.
public class ForallOperator extends Operator {
    // Initializes a new instance of the <see cref="ForallOperator" /> class.
    public ForallOperator() {
        super("forall");
    }

    // Excecutes the operator.
    // @param parser Current PDF parser.
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        // proc is on top of the stack with the collection beneath it. Both are popped before their
        // types are checked, so a failed check still leaves them removed.
        PostScriptObject proc = parser.popOperand();
        PostScriptObject sourceResolver = parser.popOperand();
        if (!TypeUtils.isInstanceOf(sourceResolver, Resolver.class) || !TypeUtils.isInstanceOf(proc, Procedure.class)) {
            throw new ParseException2("Not valid operand for 'forall' operator.");
        }

        Resolver resolver = ((Resolver) sourceResolver);
        InputSource2 source = resolver.resolve(TypeUtils.cast(proc, Procedure.class));
        // A null source means the resolver produced nothing to run, and the parser's input is left
        // unchanged.
        if (source != null) {
            parser.insertStreamData(source);
        }
    }
}

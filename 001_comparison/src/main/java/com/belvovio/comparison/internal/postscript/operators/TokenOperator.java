/*
 * Implements 'token' on a string operand. The text is written to a MemoryStream, wrapped in a
 * BinaryStream, and read by a separate PdfObjectParser until that parser produces its first
 * operand. On success the remaining text, the token and true are pushed in that order. When the
 * subparser reports itself finished or holds no operand, only false is pushed. The writer and the
 * stream are disposed in finally blocks, including on that early return.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.shared.imaging.engine.core.dispatch.TokenDispatcher;
import com.belvovio.comparison.internal.shared.imaging.engine.core.exceptions.ParseException;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptLiteral;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shared.imaging.engine.core.util.TypeUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter;
import java.util.regex.Pattern;

public class TokenOperator extends Operator {
    public TokenOperator() {
        super("token");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        if (parser.getOperandCount() < 1) {
            throw new ParseException("Not valid operand for 'token' operator.");
        }

        PostScriptObject operand = parser.popOperand();
        if (operand == null) {
            throw new ParseException("Not valid operand for 'token' operator.");
        }

        if (!TypeUtils.isInstanceOf(operand, PostScriptLiteral.class)) {
            throw new ParseException("Not valid operand for 'token' operator.");
        }

        String operandText = ((PostScriptLiteral)operand).getText();
        MemoryStream ms = new MemoryStream();
        try {
            MemoryStreamWriter writer = new MemoryStreamWriter(ms);
            try {
                writer.write(operandText);
                writer.flush();
                // Rewinding to position 0 before wrapping the stream lets the subparser read the
                // text from its first character.
                ms.setPosition(0);

                BinaryStream bs = new BinaryStream(ms.toInputStream());

                // Parse the text with a separate parser until the first operand appears
                PdfObjectParser subparser = new PdfObjectParser(bs);
                TokenDispatcher dispatcher = new TokenDispatcher(subparser);
                subparser.beginOperator(dispatcher);
                // The loop stops as soon as one operand sits on the subparser's stack, so only the
                // first token is parsed; it also stops when the dispatcher reports it is finished.
                while (!subparser.getCurrentOperator().isFinished() && subparser.getOperandCount() == 0) {
                    subparser.getCurrentOperator().process();
                }

                if (subparser.isFinished() || subparser.getOperandCount() <= 0) {
                    parser.pushOperand(new PostScriptBoolean(false));
                    return;
                }
                PostScriptObject tok = subparser.popOperand();
                // The rest of the string is found by deleting the first literal occurrence of the
                // token's text form and trimming spaces, carriage returns and line feeds.
                // Pattern.quote keeps characters such as '(' or '[' from acting as regex syntax.
                // For ' 12 abc', the token 12 leaves 'abc'.
                String resultStr = operandText.replaceFirst(Pattern.quote(tok.toString()), StringUtils.EMPTY);
                resultStr = StringUtils.trim(resultStr, ' ', '\r', '\n');
                parser.pushOperand(new PostScriptLiteral(resultStr));
                parser.pushOperand(tok);
                parser.pushOperand(new PostScriptBoolean(true));
            } finally {
                writer.dispose();
            }
        } finally {
            ms.dispose();
        }
    }
}

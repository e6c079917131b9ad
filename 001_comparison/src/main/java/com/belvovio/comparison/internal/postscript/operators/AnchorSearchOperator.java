/*
 * Implements anchorsearch on two text operands. It checks whether the lower string starts with the
 * upper one and pushes either the remainder, the matched prefix and true, or the untouched string
 * and false. Both operands must be non-empty literals, otherwise ParseException2 is thrown.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.engine.rendering.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptLiteral;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.rendering.postscript.types.TypeUtils;

public class AnchorSearchOperator extends Operator {
    public AnchorSearchOperator() {
        super("anchorsearch");
    }

    /**
     * Stack: [key, substr] ops [res, substr, true] -or- [key, false]
     */
    @Override
    public void execute(PdfObjectParser scanner) {
        if (scanner == null) {
            return;
        }

        // S1 S2 --> S3 S2 T / F
        if (scanner.getOperandCount() < 2) {
            throw new ParseException2("Not valid operand for 'anchorsearch' operator.");
        }

        // The prefix is on top of the stack, so it is popped before the string that is searched;
        // both pops happen before either is validated.
        PostScriptLiteral substr = TypeUtils.cast(scanner.popOperand(), PostScriptLiteral.class);
        PostScriptLiteral key = TypeUtils.cast(scanner.popOperand(), PostScriptLiteral.class);

        if (key == null || substr == null) {
            throw new ParseException2("Not valid operand for 'anchorsearch' operator.");
        }

        String keyVal = key.getText();
        String substrVal = substr.getText();

        // An empty string on either side is rejected here rather than treated as a trivial match.
        if (StringUtils.isEmpty(keyVal) || StringUtils.isEmpty(substrVal)) {
            throw new ParseException2("Not valid operand for 'anchorsearch' operator.");
        }

        if (StringUtils.startsWith(keyVal, substrVal)) {
            // The remainder is whatever StringUtils.remainderAfter yields for the key and prefix
            // in DEFAULT_MODE; it is pushed first, so the prefix and true sit above it.
            String value = StringUtils.remainderAfter(keyVal, substrVal, StringUtils.DEFAULT_MODE);
            scanner.pushOperand(new PostScriptLiteral(value));
            scanner.pushOperand(new PostScriptLiteral(substrVal));
            scanner.pushOperand(new PostScriptBoolean(true));
        } else {
            scanner.pushOperand(new PostScriptLiteral(keyVal));
            scanner.pushOperand(new PostScriptBoolean(false));
        }
    }
}

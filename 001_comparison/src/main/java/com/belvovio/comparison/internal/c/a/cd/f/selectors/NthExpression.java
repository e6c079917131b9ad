/*
 * Parses an nth-position expression of the form an+b, or the keywords odd and even, into an
 * optional coefficient, a variable flag and an optional offset, and writes it back as text with
 * format. parse reads tokens from a TokenReader in one pass, and each has-flag records whether its
 * part was present. For example, "2n+1" gives coefficient 2, the variable and offset +1, which
 * format writes as "2N+1".
 */
package com.belvovio.comparison.internal.c.a.cd.f.selectors;

import com.belvovio.comparison.internal.c.a.cd.f.lexer.TokenReader;
import com.belvovio.comparison.internal.c.a.cd.f.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;

public class NthExpression {

    /**
     * Nth expression parsed hasOffset.
     */
    private boolean hasOffset;
    /**
     * Nth expression hasVariable.
     */
    private boolean hasVariable;
    /**
     * Nth expression hasCoefficient.
     */
    private boolean hasCoefficient;
    /**
     * Nth expression offset.
     */
    private int offset;
    /**
     * Nth expression Coefficient.
     */
    private int coefficient;

    /**
     * A leading sign or number without a following variable becomes the offset: "5" gives offset
     * 5, and format writes it as "+5". A bare "n" sets only the variable flag, with no
     * coefficient.
     */
    public static NthExpression parse(String s) {
        NthExpression result = new NthExpression();
        TokenReader r = new TokenReader(s);
        try {
            boolean hasSign = false;
            int sign = 1;
            // Token codes: 1 plus, 2 minus, 3 number, 4 variable, 5 odd, 6 even, -1 end of input.
            int tk = r.nextToken();
            switch (tk) {
                case 1:
                    hasSign = true;
                    sign = 1;
                    tk = r.nextToken();
                    break;
                case 2:
                    hasSign = true;
                    sign = -1;
                    tk = r.nextToken();
                    break;
                // The odd and even keywords are handled by parsing their equivalent expressions
                // again, so they end up as coefficient 2 with offset 1 or no offset.
                case 5:
                    return parse("2n+1");
                case 6:
                    return parse("2n");
            }
            // A number multiplies any sign already read, so "-3n" yields sign -3, and a lone "-"
            // followed by n gives coefficient -1.
            if (tk == 3) {
                hasSign = true;
                sign = sign * NumberParser.parseInt(r.getTokenText());
                tk = r.nextToken();
            }
            if (tk == -1) {
                result.offset = sign;
                result.hasOffset = true;
                return result;
            }
            if (tk == 4) {
                // The coefficient is stored only when a sign or a number came before the variable,
                // so "n" and "1n" parse differently: format writes "N" and "1N".
                if (hasSign) {
                    result.coefficient = sign;
                    result.hasCoefficient = true;
                }
                result.hasVariable = true;
                tk = r.nextToken();
            }
            if (tk == -1) {
                return result;
            }
            switch (tk) {
                case 1:
                    result.hasOffset = true;
                    tk = r.nextToken();
                    // After a plus or minus, the following token's text is read as the offset; the
                    // minus case negates it, so "n-3" gives offset -3.
                    result.offset = NumberParser.parseInt(r.getTokenText());
                    break;
                case 2:
                    result.hasOffset = true;
                    tk = r.nextToken();
                    result.offset = -NumberParser.parseInt(r.getTokenText());
                    break;
            }
        } finally {
            // The reader is disposed even when parse returns early for odd or even, or when number
            // parsing throws.
            r.dispose();
        }

        return result;
    }

    public String format() {
        TextBuilder sb = new TextBuilder();
        if (this.hasCoefficient) {
            sb.appendInt(coefficient);
        }
        if (this.hasVariable) {
            sb.appendChar('N');
        }
        if (this.hasOffset) {
            // A non-negative offset needs an explicit "+", because appendInt writes only the minus
            // sign of a negative value.
            if (offset >= 0) {
                sb.append("+");
            }
            sb.appendInt(offset);
        }
        return sb.toString();
    }
}

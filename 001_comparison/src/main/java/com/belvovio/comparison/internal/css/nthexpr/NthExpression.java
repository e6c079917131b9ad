/*
 * Parses and evaluates CSS an+b selector arguments such as "odd", "3", "2n+1" or "-n - 4". The
 * static parse method reads tokens from a TokenSequence and returns null for any shape it rejects.
 * On success it stores the integer pair (a, b). format writes the pair back out as text, and
 * matches tests whether a 1-based position fits the formula.
 */
package com.belvovio.comparison.internal.css.nthexpr;

import com.belvovio.comparison.internal.vendor.web.html.impl.runtime.system.IntUtil;
import com.belvovio.comparison.internal.vendor.web.html.impl.runtime.system.StringUtils;
import com.belvovio.comparison.internal.vendor.web.html.impl.runtime.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.vendor.web.html.impl.runtime.util.ValueConverter;
import com.belvovio.comparison.internal.vendor.web.html.impl.css.ContentSource;
import com.belvovio.comparison.internal.c.a.h.f.xml.Pair;
import com.belvovio.comparison.internal.vendor.web.html.impl.xml.PairFactory;
import com.belvovio.comparison.internal.vendor.web.html.impl.xml.ReadOnlyPair;
import com.belvovio.comparison.internal.parsing.tokens.Token;
import com.belvovio.comparison.internal.parsing.tokens.TokenImpl;
import com.belvovio.comparison.internal.parsing.tokens.TokenSequence;

public class NthExpression
{
    // coefficients a and b of the form an+b
    private ReadOnlyPair<Integer, Integer> coefficients;


    private NthExpression(ReadOnlyPair<Integer, Integer> coefficients)
    {
        this.coefficients = coefficients;
    }

    /**
     * Returns null instead of throwing on malformed input, and may leave the sequence partly
     * consumed.
     */
    public static NthExpression parse(TokenSequence sequence)
    {
        Token token = sequence.getStart();

        // A lone integer token gives a = 0, b = that number, for example "5" → (0, 5), but only
        // when no token follows it.
        if (token.getType() == 10 && ((ContentSource.NumericSource)token).getNumberType() == 3)
        {
            if (sequence.getCurrent() != TokenImpl.EOF)
            {
                return null;
            }

            return new NthExpression(PairFactory.of(0, ValueConverter.convert(((ContentSource.NumericSource)token).getNumber(), 15)));
        }

        if (token.getType() == 14)
        {
            if (StringUtils.areEqual("odd", token.getValue(), (short) 5))
            {
                return new NthExpression(PairFactory.of(2, 1));
            }

            if (StringUtils.areEqual("even", token.getValue(), (short) 5))
            {
                return new NthExpression(PairFactory.of(2, 0));
            }
        }

        // a is settled first from the leading token; terminator then holds the text that starts at
        // the 'n', for example "3n-2" as a dimension gives a = 3 and terminator "n-2".
        Pair<Integer, Integer> coefficients = new Pair<Integer, Integer>(0, 0);
        String terminator = StringUtils.EMPTY;

        if (token.getType() == 5 && "+".equals(token.getValue()) &&
            sequence.getCurrent().getType() == 14)
        {
            coefficients.setFirst(1);
            terminator = sequence.getStart().getValue();
        }
        else if (token.getType() == 11 && ((ContentSource.NumericSource)token).getNumberType() == 3)
        {
            coefficients.setFirst(ValueConverter.convert(((ContentSource.NumericSource)token).getNumber(), 15));
            terminator = ((ContentSource.DimensionSource)token).getUnit();
        }
        else if (token.getType() == 14)
        {
            // For "-n+1", a leading '-' on the word gives a = -1 and strips the sign, leaving
            // terminator "n+1", which the '-' check below then rejects.
            if (token.getValue().charAt(0) == '-')
            {
                coefficients.setFirst(-1);
                terminator = StringUtils.substring(token.getValue(), 1);
            }
            else
            {
                coefficients.setFirst(1);
                terminator = token.getValue();
            }
        }

        sequence.discard();

        if (StringUtils.isNullOrEmpty(terminator))
        {
            return null;
        }

        if (terminator.charAt(0) != 'n' && terminator.charAt(0) != 'N')
        {
            return null;
        }

        // Only "n" or "n-..." forms get past this point; a '+' after the n must arrive as a
        // separate token.
        if (terminator.length() > 1 && terminator.charAt(1) != '-')
        {
            return null;
        }

        // "n-<digits>" written as one token
        if (terminator.length() > 2)
        {
            boolean success = true;
            int[] value = new int[]{0};

            boolean parsed = IntUtil.tryParse(StringUtils.substring(terminator, 1), value);
            success = parsed && success;

            if (!success)
            {
                return null;
            }

            coefficients.setSecond(value[0]);
            return new NthExpression(coefficients.toPair());
        }

        // A terminator of exactly "n-" already carries the minus sign for b, so sign starts at -1;
        // a bare "n" starts at 0, meaning no operator has been seen yet.
        int sign = terminator.length() == 1 ? 0 : -1;

        if (sign == 0 && sequence.getCurrent().getType() == 5)
        {
            char operator = sequence.consume().getValue().charAt(0);

            if (operator == '+')
            {
                sign = 1;
            }
            else if (operator == '-')
            {
                sign = -1;
            }
            else
            {
                return null;
            }
        }

        // No operator and no number follow, so the expression is just "an" with b = 0, for example
        // "3n" → (3, 0).
        if (sign == 0 && sequence.getCurrent().getType() != 10)
        {
            coefficients.setSecond(0);
            return new NthExpression(coefficients.toPair());
        }

        token = sequence.getStart();

        if (!(token.getType() == 10 && (((ContentSource.NumericSource)token).getNumberType() & 0xFF) == 3))
        {
            return null;
        }

        // a signed number is required exactly when no separate operator was given
        if (((token.getValue().charAt(0) != '-' && token.getValue().charAt(0) != '+') ? 1 : 0) == (sign == 0 ? 1 : 0))
        {
            return null;
        }

        coefficients.setSecond(ValueConverter.convert(((ContentSource.NumericSource) token).getNumber(), 15));
        // The operator's minus is applied here, so "2n - 3" ends as (2, -3).
        if (sign == -1) coefficients.setSecond(-coefficients.getSecond());

        if (sequence.getCurrent() != TokenImpl.EOF)
        {
            return null;
        }

        return new NthExpression(coefficients.toPair());
    }

    /**
     * Omits zero parts and writes a positive b with an explicit '+'. For example, (2, 1) gives
     * "2n+1", (0, 5) gives "5", (-1, -3) gives "-1n-3", and (0, 0) gives an empty string.
     */
    public String format()
    {
        CssStringBuilder sb = new CssStringBuilder();

        if (coefficients.getFirst() != 0)
        {
            sb.appendFormat("{0}n", coefficients.getFirst());
        }

        if (coefficients.getSecond() != 0)
        {

            if (coefficients.getSecond() > 0)
            {
                sb.appendFormat("+{0}", coefficients.getSecond());
            }
            else
            {
                sb.appendFormat("{0}", coefficients.getSecond());
            }
        }
        return sb.toString();
    }

    /**
     * With a = 0 only position b matches. Otherwise i matches when (i - b) / a is a non-negative
     * value that equals its conversion under code 13. For example, with (2, 1) and i = 5 the value
     * is 2.0, and with i = 4 it is 1.5.
     */
    public boolean matches(int i)
    {
        if (coefficients.getFirst() == 0)
        {
            return i == coefficients.getSecond();
        }

        float value = (i - coefficients.getSecond()) / (float)coefficients.getFirst();
        if (value < 0)
        {
            return false;
        }

        return (value - ValueConverter.convert(value, 13)) == 0;
    }
}

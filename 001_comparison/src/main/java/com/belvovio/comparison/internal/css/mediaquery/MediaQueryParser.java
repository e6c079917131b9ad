/*
 * Turns a token sequence for a media query into a single Condition tree. parse walks the top-level
 * tokens. Words of token type 14 are either keywords or media types, and function tokens of type 7
 * are handed to parseFunction. Both of these paths end in parseTerm, parseFunction and parseValue,
 * which turn a parenthesised feature such as a name, a separator and values into a MediaFeature.
 * Parsing stops at the first type-13 token, so the result only describes the query before that
 * separator.
 */
package com.belvovio.comparison.internal.css.mediaquery;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.vendor.web.html.impl.runtime.util.KeywordList;
import com.belvovio.comparison.internal.vendor.engine.html.core.media.Condition;
import com.belvovio.comparison.internal.vendor.engine.html.core.media.Expression;
import com.belvovio.comparison.internal.vendor.engine.html.core.media.MediaFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.media.MediaType2;
import com.belvovio.comparison.internal.css.value.CodedTextValue;
import com.belvovio.comparison.internal.css.value.LengthValue;
import com.belvovio.comparison.internal.css.value.ResolutionValue;
import com.belvovio.comparison.internal.css.value.StringValue;
import com.belvovio.comparison.internal.parsing.tokens.Token;
import com.belvovio.comparison.internal.parsing.tokens.TokenImpl;
import com.belvovio.comparison.internal.parsing.tokens.TokenSequence;

public class MediaQueryParser
{
    /**
     * Indices matter to parse: "and" is 0, "only" is 1 and "not" is 2, and any other word gives an
     * index that falls to the default branch.
     */
    private static final KeywordList KEYWORDS = new KeywordList("and", "only", "not");

    /**
     * Consumes tokens from input as it goes, and returns null when no term was recognised, for
     * example on an empty sequence.
     */
    public Condition parse(TokenSequence input)
    {
        Expression expression = null;

        Token current;
        while ((current = input.getCurrent()) != TokenImpl.EOF)
        {
            if (current.getType() == 14)
            {

                switch (KEYWORDS.indexOf(current.getValue()))
                {
                    // "only" and "not" are consumed and leave expression unchanged.
                    case 1:
                    case 2:
                        input.consume();
                        break;

                    // After "and", the following term is combined with what has been parsed so
                    // far; if either side is null, the earlier expression is kept as it was.
                    case 0:
                        input.consume();
                        Expression term = parseTerm(input);

                        if (expression != null && term != null)
                        {
                            expression = expression.and(term);
                        }
                        break;

                    // A non-keyword word becomes the expression and replaces any earlier one; the
                    // word is consumed only after parseTerm has read it.
                    default:
                        expression = parseTerm(input);
                        input.consume();
                        break;
                }

            }
            else if (current.getType() == 7)
            {
                expression = parseFunction(input);
            }
            else if (current.getType() == 13)
            {
                // Consumes the separator before leaving, so the caller's sequence is positioned at
                // the next query.
                input.consume();
                break;
            }
            else if(current.getType() == 1)
            {
                input.consume();
            }
            else
            {
                // skip everything up to the next query separator
                Token skipped;
                // Stops at the end of input or at a type-13 token, leaving that separator for the
                // outer loop to handle.
                while ((skipped = input.getCurrent()) != TokenImpl.EOF && skipped.getType() != 13)
                {
                    skipped = input.getStart();
                }
            }
        }

        return expression;
    }

    /**
     * Reads the current token without consuming it: a type-14 word becomes a MediaType2 and a
     * type-7 function goes to parseFunction; any other type gives null.
     */
    private Expression parseTerm(TokenSequence input)
    {
        Expression expression = null;

        Token current;
        if ((current = input.getCurrent()).getType() == 14)
        {
            expression = new MediaType2(current.getValue());
        }
        else if (current.getType() == 7)
        {
            expression = parseFunction(input);
        }

        return expression;
    }

    /**
     * Works on the function's unwrapped contents. The first token must be a type-14 name and may
     * be followed by a type-24 separator and value tokens; any other shape returns null.
     */
    private Expression parseFunction(TokenSequence input)
    {
        TokenSequence unwrapped = input.unwrap();
        Token name = unwrapped.consume();

        if (name.getType() != 14)
        {
            return null;
        }

        // A bare name with nothing after it, for example "(color)", is parsed as a feature with no
        // value.
        if (unwrapped.getCurrent() == TokenImpl.EOF)
        {
            return MediaFeature.parseFeature(name.getValue());
        }

        if (unwrapped.getCurrent().getType() != 24)
        {
            return null;
        }

        // skip the separator token
        unwrapped.consume();

        CssValueList list = new CssValueList();
        Token token;

        // Every remaining token adds one entry, including null entries for tokens parseValue does
        // not map, so null values also count towards the length checks below.
        while ((token = unwrapped.consume()) != TokenImpl.EOF)
        {
            com.belvovio.comparison.internal.vendor.web.html.api.events.CssValue val = parseValue(token);

            list.addItem(val);
        }

        // One value is passed on its own and two or more as the whole list, so "(aspect-ratio:
        // 16/9)"-style input with several tokens takes the list form.
        if (list.getLength() == 0)
        {
            return MediaFeature.parseFeature(name.getValue());
        }
        else if (list.getLength() == 1)
        {
            return MediaFeature.createFeature(name.getValue(), list.getValue(0));
        }
        else
        {
            return MediaFeature.createFeature(name.getValue(), list);
        }
    }

    /**
     * Converts the token into an intermediate value, then maps that value's type code to a typed
     * CSS value; tokens or type codes not listed return null.
     */
    private com.belvovio.comparison.internal.vendor.web.html.api.events.CssValue parseValue(Token token)
    {
        CssReader value = null;

        switch (token.getType())
        {
            case 2:
                value = CssValue.ident(null, token.getValue());
                break;

            case 5:
                // A type-5 token only yields a value when its text starts with '/', which becomes
                // a quoted value of kind 4.
                if (token.getValue().charAt(0) == '/')
                {
                    value = CssValue.quoted(null, (short) 4, token.getValue());
                }
                break;

            case 10:
            case 11:
                value = CssValue.fromValue(null, (ContentSource) token);
                break;

            case 14:
                value = CssValue.string(null, token.getValue());
                break;
        }

        // map the value type code to a typed value and its unit code
        com.belvovio.comparison.internal.vendor.web.html.api.events.CssValue parsed = null;
        if (value != null)
        {
            // Each length case pairs the value's type code with a unit code; for example type 15
            // gives LengthValue(value.getFloat(), 3). Type 13 is the only length read with getInt.
            switch (value.getType())
            {
                case 4:
                    parsed = new CodedTextValue(value);
                    break;

                case 13:
                    parsed = new LengthValue(value.getInt(), 1);
                    break;

                case 14:
                    parsed = new LengthValue(value.getFloat(), 1);
                    break;

                case 15:
                    parsed = new LengthValue(value.getFloat(), 3);
                    break;

                case 16:
                    parsed = new LengthValue(value.getFloat(), 4);
                    break;

                case 17:
                    parsed = new LengthValue(value.getFloat(), 5);
                    break;

                case 18:
                    parsed = new LengthValue(value.getFloat(), 8);
                    break;

                case 19:
                    parsed = new LengthValue(value.getFloat(), 6);
                    break;

                case 20:
                    parsed = new LengthValue(value.getFloat(), 7);
                    break;

                case 21:
                    parsed = new LengthValue(value.getFloat(), 9);
                    break;

                case 22:
                    parsed = new LengthValue(value.getFloat(), 10);
                    break;

                case 23:
                    parsed = new LengthValue(value.getFloat(), 2);
                    break;

                case 28:
                    parsed = new LengthValue(value.getFloat(), 11);
                    break;

                case 29:
                    parsed = new LengthValue(value.getFloat(), 13);
                    break;

                case 30:
                    parsed = new LengthValue(value.getFloat(), 12);
                    break;

                case 35:
                    parsed = StringValue.createString(value.getStringValue());
                    break;

                case 36:
                    parsed = StringValue.createIdentifier(value.getStringValue());
                    break;

                // Types 44 to 46 produce resolutions with unit codes 28 to 30, in the same order.
                case 44:
                    parsed = new ResolutionValue(value.getFloat(), 28);
                    break;

                case 45:
                    parsed = new ResolutionValue(value.getFloat(), 29);
                    break;

                case 46:
                    parsed = new ResolutionValue(value.getFloat(), 30);
                    break;
            }
        }

        return parsed;
    }
}

package com.belvovio.comparison.internal.c.a.h.f.tokenreaders;

import com.belvovio.comparison.internal.vendor.engine.markup.core.runtime.system.StringUtils;
import com.belvovio.comparison.internal.vendor.engine.markup.core.runtime.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.vendor.engine.markup.core.chars.CssChars;
import com.belvovio.comparison.internal.vendor.engine.markup.core.tokenizer.TokenReader;
import com.belvovio.comparison.internal.vendor.engine.markup.core.parsing.ParseContext;
import com.belvovio.comparison.internal.vendor.engine.markup.core.parsing.ParseError;
import com.belvovio.comparison.internal.vendor.engine.markup.core.parsing.TokenFactory;
import com.belvovio.comparison.internal.parsing.tokens.CharStream;
import com.belvovio.comparison.internal.parsing.tokens.Token;

/**
 * Reads the argument of url( after '(' has been consumed, through the closing ')'. Malformed input
 * becomes a bad-url token that spans up to that ')' or to the end of input.
 */
public class ParenthesizedArgumentReader extends TokenReader<Token> {

    /**
     * Reads a parameterized argument.
     *
     * @param parseContext The parse context to use while reading parameterized arguments.
     * @return The read parameterized arguments.
     */
    public Token read(ParseContext parseContext) {

        final CharStream charStream = parseContext.getCharStream();
        final int startIndex = charStream.getIndex();
        final int startLine = charStream.getLine();
        final int startColumn = charStream.getColumn();

        // Leading and trailing whitespace around the argument is allowed and ignored.

        final TokenFactory.PendingToken token = TokenFactory.emptyToken(StringUtils.EMPTY, startLine, startColumn, startIndex, startIndex);


        //read past any leading whitespace.
        ParseContext.whitespaceReader.read(parseContext);

        final int firstChar = charStream.peek();
        // empty parameterized argument
        if (-1 == firstChar) {
            return token;
        }

        // it starts with a ' or ", so assume we're a string instead of a URI.
        if ('"' == firstChar || '\'' == firstChar) {
            final Token stringToken = ParseContext.stringReader.readQuoted(parseContext, charStream.read());
            // A string token of type 3 turns the whole argument into a bad url, after skipping to
            // ')'.
            if (3 == stringToken.getType()) {
                skipToClosingParen(parseContext);
                return TokenFactory.badUrl(charStream.substring(startIndex, charStream.getIndex()), startLine, startColumn, startIndex, charStream.getIndex());
            }
            token.setValue(stringToken.getValue());
            // read past any trailing whitespace
            ParseContext.whitespaceReader.read(parseContext);
            final int c = charStream.peek();

            // The ')' is consumed and falls inside the stop index. End of input is accepted in its
            // place.
            if (')' == c || -1 == c) {
                charStream.read();
                token.setStopIndex(charStream.getIndex());
                return token;
            }

            // not an end-paren, we're a bad url.
            skipToClosingParen(parseContext);
            // Anything after the closing quote other than whitespace and ')', as in url("a" b),
            // makes a bad url.
            return TokenFactory.badUrl(charStream.substring(startIndex, charStream.getIndex()), startLine, startColumn, startIndex, charStream.getIndex());
        }

        // something else, so we're a unparameterized argument
        final CssStringBuilder sb = new CssStringBuilder();
        int ch;
        // The loop ends on ')' or end of input, and both are consumed.
        while (true) {
            // keep reading until we hit some form of termination
            ch = charStream.read();
            if (-1 == ch || ')' == ch) {
                break;
            }

            // parentheses, quotes and whitespace inside an unquoted argument must be escaped with a backslash.
            if (CssChars.isWhitespace(ch)) {

                // whitespace is only allowed right before the closing paren; otherwise this is a bad url.
                ParseContext.whitespaceReader.read(parseContext);

                // Whitespace is allowed only before the end. url(a.png  ) gives "a.png", while
                // url(a b) is a bad url.
                if (-1 == charStream.peek() || ')' == charStream.peek()) {
                    charStream.read();
                    token.setValue(sb.toString());
                    token.setStopIndex(charStream.getIndex());
                    return token;
                }

                parseContext.getErrors().add(new ParseError(StringUtils.format("Invalid character '{0}' at '{1},{2}.'", (char) charStream.getColumn(), charStream.getColumn(), charStream.getLine())));
                skipToClosingParen(parseContext);
                return TokenFactory.badUrl(charStream.substring(startIndex, charStream.getIndex()), startLine, startColumn, startIndex, charStream.getIndex());
            }

            if ('"' == ch || '\'' == ch || '(' == ch || CssChars.isNonPrintable(ch)) {
                parseContext.getErrors().add(new ParseError(StringUtils.format("Invalid character '{0}' at '{1},{2}.'", (char) charStream.getColumn(), charStream.getColumn(), charStream.getLine())));
                skipToClosingParen(parseContext);
                return TokenFactory.badUrl(charStream.substring(startIndex, charStream.getIndex()), startLine, startColumn, startIndex, charStream.getIndex());
            }

            if ('\\' == ch) {
                // A valid escape appends its decoded code point. A backslash that does not start a
                // valid escape is dropped, and the next char is handled normally.
                if (CssChars.isValidEscape(ch, charStream.lookAhead(1))) {
                    final Integer codePoint = ParseContext.codePointReader.readCodePoint(parseContext);
                    sb.appendChar((char) codePoint.intValue());
                }
                continue;
            }
            sb.appendChar((char) ch);
        }
        token.setValue(sb.toString());
        token.setStopIndex(charStream.getIndex());
        return token;
    }

    /**
     * Consumes through the first unescaped ')' or to the end of input. Escapes are read whole, so
     * "\)" does not stop the skip.
     */
    private void skipToClosingParen(ParseContext parseContext) {
        // skip all the characters until we get to a closing paren. Be sure
        // to handle escapes correctly, so we don't skip an escaped close
        // paren.

        int ch;
        final CharStream charstream = parseContext.getCharStream();
        // The read in the condition consumes the ')' that ends the loop.
        while (-1 != (ch = charstream.read()) && ')' != ch) {
            if (CssChars.isValidEscape(ch, charstream.lookAhead(1))) {
                ParseContext.codePointReader.readCodePoint(parseContext);
            }
        }
    }
}

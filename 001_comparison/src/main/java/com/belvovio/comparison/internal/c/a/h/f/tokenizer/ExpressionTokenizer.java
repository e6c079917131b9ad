/*
 * Turns the parse context's character stream into expression tokens one call at a time. Each call
 * consumes one character, then either builds a short token through TokenFactory or hands off to
 * one of the shared readers on ParseContext (whitespace, string, number, name, identifier, hash,
 * unicode range, block comment). Readers that must see the first character themselves are reached
 * only after unread puts it back. A lookAhead(1) is the character right after the one just read,
 * so multi-character tokens are recognised by peeking and then consuming the extra characters.
 * Block comments produce no token of their own and are skipped by recursing.
 */
package com.belvovio.comparison.internal.c.a.h.f.tokenizer;

import com.belvovio.comparison.internal.vendor.engine.markup.core.runtime.system.StringUtils;
import com.belvovio.comparison.internal.vendor.engine.markup.core.chars.CssChars;
import com.belvovio.comparison.internal.vendor.engine.markup.core.parsing.ParseContext;
import com.belvovio.comparison.internal.vendor.engine.markup.core.parsing.ParseError;
import com.belvovio.comparison.internal.vendor.engine.markup.core.parsing.TokenFactory;
import com.belvovio.comparison.internal.parsing.tokens.CharStream;
import com.belvovio.comparison.internal.parsing.tokens.Token;
import com.belvovio.comparison.internal.parsing.tokens.TokenImpl;

public class ExpressionTokenizer extends Tokenizer {

    /**
     * Reads a single token from the character stream.
     *
     * @param parseContext The parse context to use while parsing.
     * @return The token that was read from the character stream.
     */
    @Override
    protected Token nextToken(ParseContext parseContext) {
        // Line, column and index are taken after firstChar has been consumed, and each token built
        // below uses them as its start and the stream index after its last consumed character as
        // its stop.
        final CharStream charStream = parseContext.getCharStream();
        final int firstChar = charStream.read();
        final int startLine = charStream.getLine();
        final int startColumn = charStream.getColumn();
        final int startIndex = charStream.getIndex();

        // Whitespace is tested before the switch, and the reader runs without unreading firstChar,
        // so it continues from the character after it.
        if (CssChars.isWhitespace(firstChar)) {
            return ParseContext.whitespaceReader.read(parseContext);
        }

        switch (firstChar) {
        // ( ) [ ] { }
        case '(':
            return TokenFactory.openParen(firstChar, startLine, startColumn, startIndex, charStream.getIndex());
        case ')':
            return TokenFactory.closeParen(firstChar, startLine, startColumn, startIndex, charStream.getIndex());
        case '{':
            return TokenFactory.openBrace((char) firstChar, startLine, startColumn, startIndex, charStream.getIndex());
        case '}':
            return TokenFactory.closeBrace((char) firstChar, startLine, startColumn, startIndex, charStream.getIndex());
        case '[':
            return TokenFactory.openBracket((char) firstChar, startLine, startColumn, startIndex, charStream.getIndex());
        case ']':
            return TokenFactory.closeBracket((char) firstChar, startLine, startColumn, startIndex, charStream.getIndex());

        // " '
        case '"':
            return ParseContext.stringReader.readQuoted(parseContext, '"');
        case '\'':
            return ParseContext.stringReader.readQuoted(parseContext, '\'');

        // . + @ : ; < ,
        case '+':
            // A '+' starts a number only when startsNumber accepts it with the next two
            // characters, as in "+5"; unread puts the '+' back so the number reader includes the
            // sign, and otherwise the '+' is a delimiter.
            if (CssChars.startsNumber(firstChar, charStream.lookAhead(1), charStream.lookAhead(2))) {
                charStream.unread();
                return ParseContext.numberReader.read(parseContext);
            }
            return TokenFactory.delimiter(firstChar, startLine, startColumn, startIndex, charStream.getIndex());
        case ',':
            // The comma token is built from a one-character string, while the other punctuation
            // factories here take the character itself.
            return TokenFactory.comma(StringUtils.repeat((char) firstChar, 1), startLine, startColumn, startIndex, charStream.getIndex());
        case '.':
            // Same test as for '+', so ".5" is read as a number and a lone '.' becomes a
            // delimiter.
            if (CssChars.startsNumber(firstChar, charStream.lookAhead(1), charStream.lookAhead(2))) {
                charStream.unread();
                return ParseContext.numberReader.read(parseContext);
            }
            return TokenFactory.delimiter(firstChar, startLine, startColumn, startIndex, charStream.getIndex());
        case ':':
            return TokenFactory.colon((char) firstChar, startLine, startColumn, startIndex, charStream.getIndex());
        case ';':
            return TokenFactory.semicolon((char) firstChar, startLine, startColumn, startIndex, charStream.getIndex());
        case '@':
            // '@' followed by an identifier start becomes an at-keyword, as in "@media"; the '@'
            // is not unread, so readIdentifier collects only the name after it.
            if (CssChars.startsIdentifier(charStream.lookAhead(1), charStream.lookAhead(2), charStream.lookAhead(3))) {
                return TokenFactory.atKeyword(ParseContext.identifierReader.readIdentifier(parseContext), startLine, startColumn, startIndex, charStream.getIndex());
            }
            return TokenFactory.delimiter(firstChar, startLine, startColumn, startIndex, charStream.getIndex());
        case '<':
            // Recognises "<!--" by checking the three characters after '<' and consuming them for
            // a CDO token; any other '<' is a delimiter.
            if ('!' == charStream.lookAhead(1) && '-' == charStream.lookAhead(2) && '-' == charStream.lookAhead(3)) {
                charStream.read();
                charStream.read();
                charStream.read();
                return TokenFactory.cdo(charStream.substring(startIndex, charStream.getIndex()), startLine, startColumn, startIndex, charStream.getIndex());
            }
            return TokenFactory.delimiter(firstChar, startLine, startColumn, startIndex, charStream.getIndex());

            // / -
        case '/':
            // '/' followed by '*' opens a block comment: the '*' is consumed, the comment reader
            // consumes the rest, and its token is dropped, so several comments in a row are
            // skipped by one recursive call each.
            if ('*' == charStream.peek()) {
                charStream.read();
                ParseContext.blockCommentReader.read(parseContext);

                // need to read past the comment to get the "real" token that was read.
                return nextToken(parseContext);

            }
            return TokenFactory.delimiter(firstChar, startLine, startColumn, startIndex, charStream.getIndex());
        case '-':
            // Order matters: a number such as "-5" is tried first, then an identifier start, then
            // "-->"; input accepted by an earlier check never reaches a later one, and both reader
            // paths unread the '-' so it becomes part of the token.
            if (CssChars.startsNumber(firstChar, charStream.lookAhead(1), charStream.lookAhead(2))) {
                charStream.unread();
                return ParseContext.numberReader.read(parseContext);
            }
            if (CssChars.startsIdentifier(firstChar, charStream.lookAhead(1), charStream.lookAhead(2))) {
                charStream.unread();
                return ParseContext.nameReader.read(parseContext);
            }
            // Both characters after '-' are consumed so the CDC token spans all three characters.
            if ('-' == charStream.lookAhead(1) && '>' == charStream.lookAhead(2)) {
                charStream.read();
                charStream.read();
                return TokenFactory.cdc(charStream.substring(startIndex, charStream.getIndex()), startLine, startColumn, startIndex, charStream.getIndex());
            }
            return TokenFactory.delimiter(firstChar, startLine, startColumn, startIndex, charStream.getIndex());

            // * $ ~ ^ | ! =
        case '*':
            // "*=" becomes one containsMatch token by consuming the '='; a lone '*' is a
            // delimiter, and the '$' and '^' branches follow the same shape.
            if ('=' == charStream.lookAhead(1)) {
                charStream.read();
                return TokenFactory.containsMatch(charStream.substring(startIndex, charStream.getIndex()), startLine, startColumn, startIndex, charStream.getIndex());
            }
            return TokenFactory.delimiter(firstChar, startLine, startColumn, startIndex, charStream.getIndex());
        case '$':
            if ('=' == charStream.lookAhead(1)) {
                charStream.read();
                return TokenFactory.suffixMatch(charStream.substring(startIndex, charStream.getIndex()), startLine, startColumn, startIndex, charStream.getIndex());
            }
            return TokenFactory.delimiter(firstChar, startLine, startColumn, startIndex, charStream.getIndex());

            //  # \ ^ 
        case '#':
            // Called with '#' already consumed; the hash reader itself decides whether a name
            // follows.
            return ParseContext.hashReader.read(parseContext);
        case '\\':
            // A backslash that forms a valid escape with the next character is unread and read as
            // a name, so the name reader decodes the escape; otherwise a parse error is added to
            // the context and the backslash becomes a delimiter.
            if (CssChars.isValidEscape(firstChar, charStream.peek())) {
                charStream.unread();
                return ParseContext.nameReader.read(parseContext);
            }
            parseContext.getErrors().add(new ParseError(StringUtils.format("Invalid character '{0}' at '{1},{2}.'", (char) charStream.getColumn(), charStream.getColumn(), charStream.getLine())));
            return TokenFactory.delimiter(firstChar, startLine, startColumn, startIndex, charStream.getIndex());
        case '^':
            if ('=' == charStream.lookAhead(1)) {
                charStream.read();
                return TokenFactory.prefixMatch(charStream.substring(startIndex, charStream.getIndex()), startLine, startColumn, startIndex, charStream.getIndex());
            }
            return TokenFactory.delimiter(firstChar, startLine, startColumn, startIndex, charStream.getIndex());

        default:
            // digit
            if (CssChars.isDigit(firstChar)) {
                // The digit is put back so the number reader sees the whole number.
                charStream.unread();
                return ParseContext.numberReader.read(parseContext);
            }

            // U+
            if ('U' == firstChar || 'u' == firstChar) {
                // 'U' or 'u' starts a unicode range only when followed by '+' and then a hex digit
                // or '?', as in "U+26"; the '+' is consumed before the range reader runs, and any
                // other U, as in "url", is unread and read as a name.
                if ('+' == charStream.lookAhead(1) && (CssChars.isHexDigit(charStream.lookAhead(2)) || '?' == charStream.lookAhead(2))) {
                    charStream.read();
                    return ParseContext.unicodeRangeReader.read(parseContext);
                }
                charStream.unread();
                return ParseContext.nameReader.read(parseContext);
            }

            // name
            if (CssChars.isNameStart(firstChar)) {
                charStream.unread();
                return ParseContext.nameReader.read(parseContext);
            }

            // |=, ||
            if ('|' == firstChar) {
                // "|=" gives dashMatch and "||" gives columnMatch, each consuming the second
                // character; a lone '|' is a delimiter.
                if ('=' == charStream.lookAhead(1)) {
                    charStream.read();
                    return TokenFactory.dashMatch(charStream.substring(startIndex, charStream.getIndex()), startLine, startColumn, startIndex, charStream.getIndex());
                }
                if ('|' == charStream.lookAhead(1)) {
                    charStream.read();
                    return TokenFactory.columnMatch(charStream.substring(startIndex, charStream.getIndex()), startLine, startColumn, startIndex, charStream.getIndex());
                }

                return TokenFactory.delimiter(firstChar, startLine, startColumn, startIndex, charStream.getIndex());
            }

            // ~=
            if ('~' == firstChar) {
                // "~=" is consumed as one includesMatch token; a lone '~' is a delimiter.
                if ('=' == charStream.lookAhead(1)) {
                    charStream.read();
                    return TokenFactory.includesMatch(charStream.substring(startIndex, charStream.getIndex()), startLine, startColumn, startIndex, charStream.getIndex());
                }

                return TokenFactory.delimiter(firstChar, startLine, startColumn, startIndex, charStream.getIndex());
            }

            // end of input
            if (-1 == firstChar) {
                // Reached only if none of the earlier checks accepted -1, and end of input is
                // returned as the shared TokenImpl.EOF constant rather than a positioned token.
                return TokenImpl.EOF;
            }
            // Invalid/unknown tokens
            return TokenFactory.delimiter(firstChar, startLine, startColumn, startIndex, charStream.getIndex());
        }
    }
}

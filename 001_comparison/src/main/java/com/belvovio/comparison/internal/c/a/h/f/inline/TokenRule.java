/*
 * Static entry points for inline scanning: each scan method delegates to one shared TokenRule
 * instance, and isPunctuation is the character test InlineDispatcher uses to choose between them.
 * Subclasses implement apply to read from the context and produce one InlineToken.
 */
package com.belvovio.comparison.internal.c.a.h.f.inline;

import com.belvovio.comparison.internal.external.engine.html.markdown.tokenizers.EntityTokenizer;
import com.belvovio.comparison.internal.external.engine.html.markdown.tokenizers.NewlineTokenizer;
import com.belvovio.comparison.internal.external.engine.html.markdown.tokenizers.PlainTextTokenizer;
import com.belvovio.comparison.internal.external.engine.html.markdown.tokenizers.WordTokenizer;
import com.belvovio.comparison.internal.parsing.tokens.TokenImpl;

public abstract class TokenRule
{
    /**
     * Implementations get the context after InlineDispatcher has already read one character from
     * its stream.
     */
    protected abstract InlineToken apply(InlineParserContext context);

    /**
     * Rule objects are created once and shared by all contexts, so an implementation must keep no
     * per-parse state in its fields.
     */
    private static final TokenRule whitespaceRule = new NewlineTokenizer();

    public static TokenImpl scanWhitespace(InlineParserContext parserContext)
    {
        return whitespaceRule.apply(parserContext);
    }

    private static final TokenRule newlineRule = new PlainTextTokenizer();

    public static TokenImpl scanNewline(InlineParserContext parserContext)
    {
        return newlineRule.apply(parserContext);
    }

    private static final TokenRule stringRule = new EntityTokenizer();

    public static TokenImpl scanString(InlineParserContext parserContext)
    {
        return stringRule.apply(parserContext);
    }

    private static final TokenRule punctuationRule = new WordTokenizer();

    public static TokenImpl scanPunctuation(InlineParserContext parserContext)
    {
        return punctuationRule.apply(parserContext);
    }

    /**
     * Accepts exactly 32 characters: every printable ASCII character from '!' to '~' that is not a
     * letter or digit, with space excluded. Takes an int so the -1 end-of-input value from read
     * can be passed in; it yields false.
     */
    public static boolean isPunctuation(int value)
    {
        switch (value)
        {
            case '!':
            case '\"':
            case '#':
            case '$':
            case '%':
            case '&':
            case '\'':
            case '(':
            case ')':
            case '*':
            case '+':
            case ',':
            case '-':
            case '.':
            case '/':
            case ':':
            case ';':
            case '<':
            case '=':
            case '>':
            case '?':
            case '@':
            case '[':
            case '\\':
            case ']':
            case '^':
            case '_':
            case '`':
            case '{':
            case '|':
            case '}':
            case '~':
                return true;
            default:
                return false;
        }
    }
    
}

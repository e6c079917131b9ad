/*
 * A forward-only cursor over an expression string that a parser steers step by step. It matches
 * literals, skips whitespace and jumps to delimiter characters. A null expression counts as
 * already at the end.
 */
package com.belvovio.comparison.internal.fields2;

final class ExpressionScanner
{
    private String expression;
    private int position;

    ExpressionScanner(String expression)
    {
        this.expression = expression;
    }

    final void advance()
    {
        position++;
    }

    /**
     * Consumes the literal only when it matches at the cursor; otherwise the position stays where
     * it was. For example, at position 0 of "IF x", tryMatch("IF") moves to 2.
     */
    final boolean tryMatch(String value)
    {
        if (com.belvovio.comparison.internal.datetime.StringSearch.regionMatches(expression, position, value, 0, value.length()))
        {
            position += value.length();
            return true;
        }
        return false;
    }

    final void skipWhitespace()
    {
        while (!isAtEnd() && com.belvovio.comparison.internal.datetime.CharUtil.isWhiteSpace(getCurrentChar()))
        {
            advance();
        }
    }

    /**
     * When no delimiter follows, the cursor is parked at the end and false is returned, so isAtEnd
     * then reports true.
     */
    final boolean skipTo(char[] chars)
    {
        position = com.belvovio.comparison.internal.datetime.StringCompare.indexOfAny(expression, chars, position);
        if (position < 0)
        {
            position = expression.length();
            return false;
        }
        return true;
    }

    final String getExpression() { return expression; }

    final int getPosition() { return position; }

    /**
     * Callers must check isAtEnd first, because charAt throws past the end.
     */
    final char getCurrentChar() { return expression.charAt(position); }

    final boolean isAtEnd()
    {
        return expression == null || position >= expression.length();
    }
}

package com.belvovio.comparison.internal.parsing.tokens;

/**
 * Provides interface for token.
 */
public interface Token {
    /**
     * Type of this token.
     *
     * @return the short
     */
    short getType();

    /**
     * Line number where this token is located.
     *
     * @return the int
     */
    int getLine();

    /**
     * Char position in line where the token starts.
     *
     * @return the int
     */
    int getCharPositionInLine();

    /**
     * The value of this token.
     *
     * @return the string
     */
    String getValue();

    /**
     * Start of the symbol where this token begins.
     *
     * @return the int
     */
    int getStartIndex();

    /**
     * End position of the token.
     *
     * @return the int
     */
    int getStopIndex();
}

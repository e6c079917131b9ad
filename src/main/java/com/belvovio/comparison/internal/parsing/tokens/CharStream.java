package com.belvovio.comparison.internal.parsing.tokens;

import com.belvovio.comparison.internal.enumsupport.Disposable;

/**
 * Provides interface for source of characters or single char.
 */
public interface CharStream extends Disposable, TokenSource {

    /**
     * Line number.
     *
     * @return the int
     */
    int getLine();

    /**
     * Position in line.
     *
     * @return the int
     */
    int getColumn();

    /**
     * Current position.
     *
     * @return the int
     */
    int getIndex();

    /**
     * Reads the next character and returns it.
     *
     * @return the int
     */
    int read();

    /**
     * Pushes the last character read onto the stream to be read again on the
     * next call to read().
     */
    void unread();

    /**
     * Returns the next character to be read but does not advance the position.
     *
     * @return the int
     */
    int peek();

    /**
     * Looks ahead the specified number of characters in the stream without
     * advancing.
     *
     * @param k the number of characters to look ahead
     * @return the int
     */
    int lookAhead(int k);

    /**
     * Returns the string from the stream between the given indices.
     *
     * @param a the start index
     * @param b the stop index (inclusive)
     * @return the string
     */
    String substring(int a, int b);
}

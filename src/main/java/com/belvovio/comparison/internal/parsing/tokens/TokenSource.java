package com.belvovio.comparison.internal.parsing.tokens;

/**
 * Provides interface for source of sequence of tokens.
 */
public interface TokenSource {
    /**
     * Name of source.
     *
     * @return the string
     */
    String getSourceName();
}

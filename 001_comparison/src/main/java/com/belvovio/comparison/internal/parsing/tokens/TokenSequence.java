package com.belvovio.comparison.internal.parsing.tokens;

import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.collections.generic.LinkedListNode;

/**
 * Provides interface for sequence of tokens to be parsed.
 */
public interface TokenSequence extends ItemCollection<Token>, TokenSource, TokenSpan {

    /**
     * Advances to the next token and returns it.
     *
     * @return the next token
     */
    Token getStart();

    /**
     * Current token.
     *
     * @return the current token, or null if none was read yet
     */
    Token getEnd();

    /**
     * Returns the next token without advancing.
     *
     * @return the next token
     */
    Token getCurrent();

    /**
     * Last token in sequence.
     */
    Token last();

    /**
     * Discards the current (or last returned) token.
     */
    void discard();

    /**
     * Get the current token and discards it.
     *
     * @return the token
     */
    Token consume();

    /**
     * Returns only children of current token. Applies to block-style tokens.
     * Consumes all tokens from current position including nested children and
     * closing token. Allows use unwrapped condition (children of brackets) as
     * separate token sequence.
     *
     * @return the token sequence
     */
    TokenSequence unwrap();

    /**
     * Consumes all tokens from current position including nested children and
     * closing token. Starts nested brackets stack from current token.
     */
    void skipAll();

    /**
     * Finds the first occurrence of the specified token from the start of the
     * sequence. If not found, returns null.
     *
     * @param t the token to find
     * @return the node holding the token
     */
    LinkedListNode<Token> findForward(Token t);
}

/*
 * Adapts a token Producer to the enumerator interface. hasNext pulls the next token from the
 * producer and stores it, and next only returns that stored token, so hasNext must be called
 * exactly once before each next.
 */
package com.belvovio.comparison.internal.parsing.tokens;

import com.belvovio.comparison.internal.shared.core.base.lib.delegates.Producer;
import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.NotSupportedException;
import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.collections.generic.GenericEnumerator;

/**
 * The type Token iterator.
 */
public class TokenIterator implements GenericEnumerator {

    private Token current;
    private Producer<Token> source;

    /**
     * Instantiates a new Token iterator.
     *
     * @param source the source
     */
    public TokenIterator(Producer<Token> source) {
        this.source = source;
    }

    /**
     * @return current
     */
    public Token getCurrent() {
        return current;
    }

    private void setCurrent(Token value) {
        current = value;
    }

    /**
     * EOF from the producer is stored and reported as true once, so iteration yields EOF as its
     * last element and the following hasNext returns false; the test is by identity with
     * TokenImpl.EOF.
     */
    public boolean hasNext() {
        if (getCurrent() == TokenImpl.EOF)
            return false;
        setCurrent(this.source.invoke());
        return true;
    }

    @Override
    public void reset() {
        throw new NotSupportedException();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return this.getCurrent();
    }
}

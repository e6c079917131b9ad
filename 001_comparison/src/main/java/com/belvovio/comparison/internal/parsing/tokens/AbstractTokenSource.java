/*
 * Turns a character stream into tokens on demand. A subclass supplies the TokenFactory, and
 * readToken asks that factory to build the next token from this source. The enumerator and
 * iterator wrap readToken, so each step of iteration reads one more token from the stream. The
 * stream is fixed at construction, and it also supplies the source name.
 */
package com.belvovio.comparison.internal.parsing.tokens;

import com.belvovio.comparison.internal.shared.core.base.lib.delegates.Producer;
import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.collections.Enumerator;
import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.collections.generic.GenericEnumerator;
import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.shared.core.base.lib.lexer.TokenFactory;

import java.util.Iterator;

/**
 * The type Abstract token source.
 */
public abstract class AbstractTokenSource implements ItemCollection<Token> {

    private CharStream source2;

    public abstract TokenFactory getTokenFactory();


    /**
     * Instantiates a new Abstract token source.
     *
     * @param source the source
     */
    protected AbstractTokenSource(CharStream source) {
        setSource(source);
    }

    public CharStream getSource() {
        return source2;
    }

    private void setSource(CharStream value) {
        source2 = value;
    }

    public Token readToken() {
        return getTokenFactory().createToken(this);
    }

    public String getSourceName() {
        return getSource().getSourceName();
    }

    public GenericEnumerator<Token> getEnumerator() {
        // Every enumerator drives the same underlying stream, so two enumerators taken from one
        // source interleave and share progress; iteration stops only once the factory returns the
        // TokenImpl.EOF instance itself.
        return new TokenIterator(new Producer() {
            public Token nextToken() {
                return AbstractTokenSource.this.readToken();
            }

            @Override
            public Object invoke() {
                return nextToken();
            }
        });
    }

    @Override
    public Enumerator getRawEnumerator() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}

/*
 * Presents a bounded run of a shared linked list of tokens as a sequence with a cursor. first and
 * last bound the run, and current is the node last returned, or null before the first step.
 * getStart advances the cursor and getCurrent peeks past it; both answer TokenImpl.EOF once
 * current reaches last. consume, unwrap, skipAll and the enumerator all move forward through
 * getStart, while slice and unwrap build new sequences over the same list with narrower bounds and
 * a fresh cursor.
 */
package com.belvovio.comparison.internal.parsing.tokens;

import com.belvovio.comparison.internal.shared.core.base.lib.delegates.Producer;
import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.ObjectUtil;
import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.collections.Enumerator;
import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.collections.generic.ByteConverter;
import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.collections.generic.GenericEnumerator;
import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.collections.generic.LinkedListNode;
import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.text.CssStringBuilder;

import java.util.Iterator;

/**
 * The Class TokenSequenceImpl.
 */
public class TokenSequenceImpl implements TokenSequence {

    /**
     * The first.
     */
    protected LinkedListNode<Token> first;
    /**
     * The last.
     */
    protected LinkedListNode<Token> last;
    /**
     * The current.
     */
    protected LinkedListNode<Token> current;
    /**
     * The tree.
     */
    private ByteConverter<Token> node;
    /**
     * The source.
     */
    private String sourceName;

    protected TokenSequenceImpl(ItemCollection<Token> ts,
                                String sourceName2) {
        this(new ByteConverter<Token>(ts));
        setSourceName(sourceName2);
    }

    /**
     * Bounds are searched inside ts's own range, start forward from its first and around backward
     * from its last, so a slice never reaches outside the sequence it was cut from; a token not
     * found leaves that bound null.
     */
    protected TokenSequenceImpl(TokenSequenceImpl ts, Token start, Token around) {
        this(ts.node, ts.findForward(start), ts.findBackward(around));
        setSourceName(ts.getSourceName());
    }

    private TokenSequenceImpl(ByteConverter<Token> tree) {
        this(tree, (Token) tree.getFirst().getValue(), (Token) tree.getLast().getValue());
    }

    private TokenSequenceImpl(ByteConverter<Token> tree, Token first2,
                              Token last2) {
        node = tree;
        if (first2 != null) {
            first = tree.find(first2);
        }
        if (last2 != null) {
            last = tree.find(last2);
        }

    }

    private TokenSequenceImpl(ByteConverter<Token> tree, LinkedListNode<Token> first2, LinkedListNode<Token> last2) {
        this.node = tree;
        first = first2;
        last = last2;
    }

    public Token getEnd() {
        return ObjectUtil.areEqual(current, null) ? null : current.getValue();
    }

    public String getSourceName() {
        return sourceName;
    }

    private void setSourceName(String value) {
        sourceName = value;
    }

    public Token getStart() {
        // Before the first step the cursor moves onto first rather than past it, so the first call
        // returns the first token of the range; once current equals last the cursor stays put and
        // every later call answers EOF.
        if (ObjectUtil.areEqual(current, null)) {
            if (ObjectUtil.areEqual(first, null)) {
                return TokenImpl.EOF;
            } else {
                current = first;
                return current.getValue();
            }

        } else if (ObjectUtil.areEqual(current, last)) {
            return TokenImpl.EOF;
        } else {
            current = current.getNext();
            return current.getValue();
        }
    }

    /**
     * Mirrors getStart case by case but never moves current, so it shows what the next getStart
     * call would return.
     */
    public Token getCurrent() {
        if (ObjectUtil.areEqual(current, null)) {
            if (ObjectUtil.areEqual(first, null)) {
                return TokenImpl.EOF;
            } else {
                return first.getValue();
            }

        } else if (ObjectUtil.areEqual(current, last)) {
            return TokenImpl.EOF;
        } else {
            return (Token) current.getNext().getValue();
        }
    }

    public Token last() {
        return last.getValue();
    }

    /**
     * {@inheritDoc}
     */

    public LinkedListNode<Token> findForward(Token token) {
        // The walk stops after checking last, because the list is shared with wider sequences and
        // the nodes past last belong to them.
        for (LinkedListNode i = first; i != null; i = i.getNext()) {

            if (ObjectUtil.areEqual(i.getValue(), token))
                return i;

            if (ObjectUtil.areEqual(i, last))
                break;// end sequence don't contains this token
        }
        return null;
    }

    private LinkedListNode<Token> findBackward(Token token) {
        for (LinkedListNode i = last; i != null; i = i.getPrevious()) {

            if (ObjectUtil.areEqual(i.getValue(), token))
                return i;

            if (ObjectUtil.areEqual(i, first))
                break;// start of sequence doesn't contain this token
        }
        return null;
    }

    public TokenSequence slice(Token start, Token line) {
        return new TokenSequenceImpl(this, start, line);
    }

    /**
     * Since discard does nothing here, consume returns the same token a single getStart call would
     * and leaves the cursor past it.
     */
    public Token consume() {
        Token t = getStart();
        discard();
        return t;
    }

    public void discard() {
    }

    public TokenSequence unwrap() {
        byte open = 0;
        byte close = 0;
        // getCurrent peeks at the token after the cursor, taken as the opening token; start
        // becomes the token that follows it, so the opening token is left out of the result.
        Token start = getCurrent();
        if (start != TokenImpl.EOF)
            start = (Token) findForward(start).getNext().getValue();
        // depth is a long masked to 32 bits, so a count below zero, such as -1, reads as
        // 0xffffffff and still counts as unclosed.
        long depth = 0;
        Token current;

        do {
            // Each pass consumes one token. Both markers are 0 here and the open test runs first,
            // so a type-0 token always raises depth.
            current = getStart();
            if (current.getType() == (open & 0xff))
                ++depth;
            else if (current.getType() == (close & 0xff))
                --depth;

        }

        // depth is compared as an unsigned 32-bit counter
        while ((depth & 0xffffffffL) != 0 && current != TokenImpl.EOF);
        // closing token already consumed
        if ((depth & 0xffffffffL) != 0)// bracket not closed
            return slice(start, this.current.getValue());
        else if (start == this.current.getValue())
            return slice(null, null);
        else
            return slice(start, (Token) this.current.getPrevious().getValue());
    }

    /**
     * {@inheritDoc}
     */

    public GenericEnumerator<Token> getEnumerator() {
        // The enumerator runs the shared cursor through getStart, so iteration begins after
        // wherever current already stands and leaves the sequence positioned at last.
        return new TokenIterator(new Producer() {
            public Token nextToken() {
                return TokenSequenceImpl.this.getStart();
            }

            @Override
            public Object invoke() {
                return nextToken();
            }
        });
    }

    public String toString() {
        CssStringBuilder b = new CssStringBuilder();
        for (LinkedListNode i = first; i != null; i = i.getNext()) {
            b.append(((Token) i.getValue()).getValue());
            if (ObjectUtil.areEqual(i, last))
                break;
        }
        return b.toString();
    }

    @Override
    public Enumerator getRawEnumerator() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

    public void skipAll() {
        skipPairs((byte) 0, (byte) 0);
    }

    /**
     * Skip on bracket pair.
     *
     * @param openig  the openig
     * @param closing the closing
     */
    protected void skipPairs(byte openig, byte closing) {
        Token current;
        long depth = 0;

        // This is the same counting loop as in unwrap, without building a slice. & 0xff makes a
        // byte marker of -1 compare as type 255. When the first token matches no marker, depth
        // stays zero, so exactly one token is consumed.
        do {
            current = getStart();
            if (current.getType() == (openig & 0xff))
                ++depth;
            else if (current.getType() == (closing & 0xff))
                --depth;
        }
        while ((depth & 0xffffffffL) != 0 && current != TokenImpl.EOF);

    }
}

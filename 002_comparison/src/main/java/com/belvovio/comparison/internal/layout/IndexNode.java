/*
 * Turns a code 148 operation into an IndexValue built from the next token that a TokenReader
 * yields over the node's token and the arguments; createNode returns a blank instance.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class IndexNode extends OperationNode {
    
    public IndexNode(CssToken token, List2<CssToken> args) {
        super(148, token, args);
    }

    private IndexNode() {
    }


    @Override
    protected final OperationNode<IndexValue> createNode() {
        return new IndexNode();
    }

    @Override
    public final ValueNode evaluate(List2 args) {
        TokenReader reader = new TokenReader(this.token, args);
        return new IndexValue(reader.next());
    }
}

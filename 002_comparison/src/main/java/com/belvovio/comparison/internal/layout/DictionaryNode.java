/*
 * Node with code 141 parameterised by NameKind that adds no evaluation of its own to FunctionBase;
 * createNode returns a blank instance.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class DictionaryNode extends FunctionBase<NameKind> {
    
    public DictionaryNode(CssToken token, List2<CssToken> args) {
        super(141, token, args);
    }

    private DictionaryNode() {
    }

    @Override
    protected final OperationNode<NullValue> createNode() {
        return new DictionaryNode();
    }
}

/*
 * Node with code 136 parameterised by ObjectKind that adds no evaluation of its own to
 * FunctionBase; createNode returns a blank instance.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class ObjectListNode extends FunctionBase<ObjectKind> {
    
    public ObjectListNode(CssToken token, List2<CssToken> args) {
        super(136, token, args);
    }

    private ObjectListNode() {
    }

    @Override
    protected final OperationNode<NullValue> createNode() {
        return new ObjectListNode();
    }
}

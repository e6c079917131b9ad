package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.lib.pd.system.collections.List2;

/**
 * Operator node with code 219 that turns its token into a {@link GraphicsRenderer}.
 */
public final class ResourceOperator extends OperationNode {
    public ResourceOperator(TokenInfo a, List2<TokenInfo> b) {
        super(219, a, b);
    }

    /**
     * Builds the node from an already built renderer.
     */
    public ResourceOperator(GraphicsRenderer a) {
        super(219, a);
    }

    /**
     * Creates an empty instance, used by {@link #createNode()}.
     */
    private ResourceOperator() {}

    /**
     * Creates a new instance of this node.
     *
     * @return The new operation node.
     */
    @Override
    protected final OperationNode<GraphicsRenderer> createNode() {
        return new ResourceOperator();
    }

    @Override
    public final ValueNode toValue(List2 lst) {
        TokenReader t = new TokenReader(this.token, lst);
        // The leading token is skipped and the following one becomes the renderer. Unlike
        // GrayOperator, no negation is read here.
        t.skip();
        return new GraphicsRenderer(t.nextToken());
    }
}

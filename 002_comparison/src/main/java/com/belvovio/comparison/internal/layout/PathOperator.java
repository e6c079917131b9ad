package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.lib.pd.system.base.util.ArrayHelper;
import com.belvovio.comparison.internal.common.lib.pd.system.collections.List2;

/**
 * Operator node with code 207 that expands into a {@link MoveOperator} and a {@link MatrixOperator}.
 */
public final class PathOperator extends MultiNode {
    public PathOperator(TokenInfo a, List2<TokenInfo> b) {
        super(207, a, b);
    }

    /**
     * Creates an empty instance, used by {@link #createNode()}.
     */
    private PathOperator() {}

    /**
     * Expands the nodes.
     *
     * @param lst   The tokens to pass to the child nodes.
     * @param nodes The list of nodes to expand.
     * @return The expanded list.
     */
    @Override
    protected final NodeList expand(List2<TokenInfo> lst, NodeList nodes) {
        // With one token, move and matrix get the same token. With two tokens, move gets the first
        // and matrix the second. Any other count, including three or more, is a syntax error on
        // the operator token.
        if (lst.size() == 1) {
            nodes.add(new MoveOperator(token, ArrayHelper.asArray(new TokenInfo[]{lst.get_Item(0)})));
            nodes.add(new MatrixOperator(token, ArrayHelper.asArray(new TokenInfo[]{lst.get_Item(0)})));
        } else
            if (lst.size() == 2) {
                nodes.add(new MoveOperator(token, ArrayHelper.asArray(new TokenInfo[]{lst.get_Item(0)})));
                nodes.add(new MatrixOperator(token, ArrayHelper.asArray(new TokenInfo[]{lst.get_Item(1)})));
            } else throw new SyntaxException(token);
        // The passed list is filled and returned, not copied.
        return nodes;
    }

    /**
     * Creates a default list of nodes, when there are no input tokens available.
     *
     * @return The default list of nodes to use.
     */
    @Override
    protected final NodeList emptyNodes() {
        NodeList nodes = new NodeList();
        // With no tokens, both children default to a zero point, so the result always holds
        // exactly two nodes in move-then-matrix order.
        nodes.add(new MoveOperator(new RectangleValue(TokenInfo.empty(), new PointValue(0.0F, 0))));
        nodes.add(new MatrixOperator(new RectangleValue(TokenInfo.empty(), new PointValue(0.0F, 0))));
        return nodes;
    }

    /**
     * Creates a new instance of this node.
     *
     * @return The new operation node.
     */
    @Override
    protected final OperationNode<Sequence> createNode() {
        return new PathOperator();
    }
}

/*
 * Leaf node attached to its document when built; it reports node type 38 and empty text, and
 * accepts every visitor without visiting.
 */
package com.belvovio.comparison.internal.css;

final class EmptyNode extends DocNode {
    EmptyNode(DocumentBase document) {
        this.attach(document);
    }

    @Override
    public final int getNodeType() {
        return 38;
    }

    @Override
    public final String getText() {
        return "";
    }

    @Override
    public final boolean accept(TreeVisitor visitor) {
        return true;
    }
}

/*
 * Marks a point in source text by node, character index, line and column, and orders positions for
 * sorting. Positions in the same node compare by index. Otherwise the line nodes reached from each
 * node decide, and wrapped nodes on a shared line are ordered by their wrappers' own positions.
 * When no line node is found, the stored line and index decide.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.runtime.system.core.CssParser;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.system.core.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.typing.TypeCast;

public final class SourcePosition implements Comparable {
    private int index;
    private int line;
    private int column;
    public SourceNode node;

    SourcePosition(SourceNode node, int index, int line, int column) {
        this.index = index;
        this.line = line;
        this.column = column;
        this.node = node;
    }

    /**
     * Beginning position: index, line and column 0 on an empty text leaf, while the tokenizer
     * counts lines from 1.
     */
    public static SourcePosition start() {
        return new SourcePosition(new TextLeaf(StringUtils.EMPTY), 0, 0, 0);
    }

    public final int compareWith(SourcePosition other) {
        if (node.equals(other.node)) {
            return CssParser.compare(index, other.index);
        }

        LineNode line1 = findLineNode(node);
        LineNode line2 = findLineNode(other.node);

        // Without an enclosing line node on either side, the stored line and index decide.
        if (line1 == null || line2 == null) {
            int storedLineCompare = CssParser.compare(line, other.line);
            return storedLineCompare != 0 ? storedLineCompare : CssParser.compare(index, other.index);
        }

        // Line numbers here come from the enclosing line nodes, not from the stored line field.
        int lineCompare = CssParser.compare(line1.lineNumber, line2.lineNumber);
        if (lineCompare == 0) {
            // Two wrapped nodes on the same line are ordered by the positions of their wrappers.
            if (node.getType() == 2 && other.node.getType() == 2) {
                return CssParser.compare(TypeCast.castTo(node, WrapperNode.class).position.index, TypeCast.castTo(other.node, WrapperNode.class).position.index);
            }

            // On a shared line a wrapped node sorts before any other node, and in every remaining
            // case this position sorts after the other.
            if (node.getType() == 2) {
                return -1;
            }

            return 1;
        }

        return lineCompare;
    }

    // Follows wrapper nodes down until the line node that holds them is reached.
    private static LineNode findLineNode(SourceNode sourceNode) {
        // Type 1 nodes are line nodes themselves, and types other than 1 and 2 give null. For type
        // 2, each link in the chain must be a WrapperNode until a type 1 node appears; e.g.
        // wrapper W1 holding W2 holding line L returns L.
        if (sourceNode.getType() == 1) {
            return TypeCast.castTo(sourceNode, LineNode.class);
        } else if (sourceNode.getType() == 2) {
            WrapperNode wrapper;
            for (wrapper = TypeCast.castTo(sourceNode, WrapperNode.class); wrapper.node.getType() != 1; wrapper = TypeCast.castTo(wrapper.node, WrapperNode.class)) {
            }

            return TypeCast.castTo(wrapper.node, LineNode.class);
        }

        return null;
    }

    @Override
    public final String toString() {
        return StringUtils.isNullOrEmpty(this.node.name) ? StringUtils.format("index {0} (line {1}, column {2})", new Object[]{this.index, this.line, this.column}) : StringUtils.format("{3} index {0} (line {1}, column {2})", new Object[]{this.index, this.line, this.column, this.node});
    }


    @Override
    public final int compareTo(Object o) {
        // The cast means an argument that isn't a SourcePosition throws ClassCastException.
        return this.compareWith((SourcePosition) o);
    }
}

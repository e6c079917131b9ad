/*
 * Applies a ClockSource format to the paragraphs and runs between two nodes. applyToRange builds
 * the walker over a NodeRange of the two nodes, and walkRange steps through it with moveNext. Each
 * visited node that is a type-8 paragraph or a ParagraphBase run, and does not carry attribute
 * 160, gets its paragraph-mark format or run format applied.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

/**
 * Walks the nodes between two nodes via a {@link NodeRangeWalker} and
 * applies the given formatting to every paragraph and run that does not
 * carry attribute 160.
 */
final class RangeFormatter extends NodeRangeWalker {
    private RangeFormatter(DocNode firstNode, DocNode lastNode) {
        super(new NodeRange(firstNode, lastNode), true);
    }

    /**
     * Applies {@code styleSource} to every formattable node from
     * {@code first} to {@code last}.
     */
    static void applyToRange(DocNode first, DocNode last, ClockSource styleSource) {
        first.isBefore(last);
        last.isBefore(first);

        RangeFormatter formatter = new RangeFormatter(first, last);
        formatter.walkRange(styleSource);
    }

    private void walkRange(ClockSource styleSource) {
        DocNode lastFormatted = null;
        boolean allowExit = true;
        // The allowExit flag passed to the next step is false only right after a node of type 18.
        while (moveNext(allowExit, false)) {
            allowExit = getCurrent().getNodeType() != 18;

            // Format each node only once
            if (!getCurrentState().isEnd() && getCurrent() != lastFormatted) {
                applyFormatting(getCurrent(), styleSource);
                lastFormatted = getCurrent();
            }
        }
    }

    private static void applyFormatting(DocNode child, ClockSource styleSource) {
        if (isFormattable(child) && !isExcluded(child))
            getTargetProperties(child).apply(styleSource);
    }

    /**
     * Type-8 nodes and any ParagraphBase qualify; all other nodes are left unchanged.
     */
    private static boolean isFormattable(DocNode node) {
        switch (node.getNodeType()) {
            case 8:
                return true;
            default:
                return node instanceof ParagraphBase;
        }
    }

    private static boolean isExcluded(DocNode node) {
        switch (node.getNodeType()) {
            case 8:
                return ((BlockNode2) node).getParagraphMarkProperties().get(160) != null;
            default:
                ParagraphBase run;
                return (run = TypeCast.asType(node, ParagraphBase.class)) != null && run.getDirectAttributes().get(160) != null;
        }
    }

    /**
     * Only reached for formattable nodes, so the cast in the default branch always sees a
     * ParagraphBase.
     */
    private static RunFormat getTargetProperties(DocNode node) {
        switch (node.getNodeType()) {
            case 8:
                return ((BlockNode2) node).getParagraphMarkFormat();
            default:
                return ((ParagraphBase) node).getFormat();
        }
    }
}

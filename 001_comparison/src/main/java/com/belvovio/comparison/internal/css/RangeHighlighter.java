/*
 * Colors the document content between two nodes, k and k2. mark first widens each end up the tree
 * while a node has only whitespace text or ignorable siblings on the relevant side and sits in a
 * container. handleRange then takes the first case that applies. When both ends share a shape
 * parent whose fill is not visible, the shape's fill is set to the color. When both ends are one
 * node, that node is colored. Otherwise a range walk colors each container it visits. A container
 * is node type 7, type 8 or a ParagraphBase. It gets the color on its border attributes only when
 * it has no border value different from the default.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;

final class RangeHighlighter extends NodeRangeWalker {
    /**
     * A freshly built BorderAttributes used as the default to compare against in hasBorder.
     */
    private static BorderAttributes defaultBorder;

    static {
        RangeHighlighter.defaultBorder = new BorderAttributes();
    }

    static void mark(final DocNode k, final DocNode k2, final ClockSource clockSource) {
        k.isAncestorOf(k2);
        k2.isAncestorOf(k);
        DocNode start = findBoundary(k, k2, true);
        // When k2 already contains the widened start, both ends become the same node, and the loop
        // below may climb further.
        DocNode end = k2.isAncestorOf(start) ? start : findBoundary(k2, k, false);
        if (start == end) {
            // Climb up while the node has only skippable siblings on both sides.
            while (isSkippable(start, true) && isSkippable(start, false)) {
                end = start = start.getParentNode();
            }
        }
        handleRange(start, end, clockSource);
    }

    /**
     * Climbs from k while it is skippable on side b. When the current node's parent passes
     * k2.isAncestorOf, it stops. It takes that parent only if reachable confirms that every node
     * from k2 up to it is skippable on the other side. Equal nodes return at once.
     */
    private static DocNode findBoundary(final DocNode k, final DocNode k2, final boolean b) {
        if (k == k2) {
            return k;
        }
        DocNode k3;
        for (k3 = k; isSkippable(k3, b); k3 = k3.getParentNode()) {
            if (k2.isAncestorOf(k3.getParentNode())) {
                if (reachable(k2, !b, k3.getParentNode())) {
                    k3 = k3.getParentNode();
                }
                return k3;
            }
        }
        return k3;
    }

    /**
     * Returns true at once when k is docNode. A single non-skippable node on the way up gives
     * false.
     */
    private static boolean reachable(final DocNode k, final boolean b, final DocNode docNode) {
        for (DocNode parent = k; parent != docNode; parent = parent.getParentNode()) {
            if (!isSkippable(parent, b)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A text node (type 21) counts as skippable when its text is whitespace; other nodes go
     * through NodeUtil.isIgnorable. Even with all siblings skippable, the result is false unless
     * the parent is a container.
     */
    private static boolean isSkippable(final DocNode docNode, final boolean b) {
        DocNode sibling = docNode.getSibling(!b);
        while (sibling != null) {
            final boolean ignorable = sibling.getNodeType() == 21
                    ? StringFormatter.isWhitespace(sibling.getText())
                    : NodeUtil.isIgnorable(sibling);
            if (!ignorable) {
                return false;
            }
            sibling = sibling.getSibling(!b);
        }
        return isContainer(docNode.getParentNode());
    }

    private static void handleRange(final DocNode docNode, final DocNode k, final ClockSource clockSource) {
        final Shape2 o;
        if ((o = findSingleShape(docNode, k)) != null) {
            applyShape(o, clockSource);
            return;
        }
        if (docNode == k) {
            applyNode(docNode, clockSource);
            return;
        }
        new RangeHighlighter(docNode, k).run(clockSource);
    }

    /**
     * Both ends must share a type 18 parent. A shape whose fill is already visible returns null,
     * so the later cases handle it.
     */
    private static Shape2 findSingleShape(final DocNode k, final DocNode k2) {
        if (k.getParentNode() != k2.getParentNode()) {
            return null;
        }
        if (k.getParentNode().getNodeType() != 18) {
            return null;
        }
        final Shape2 shape2;
        if ((shape2 = (Shape2)k.getParentNode()).isFillVisible()) {
            return null;
        }
        return shape2;
    }

    /**
     * Fill kind 0 replaces the whole fill with a SolidFill of the converted color. Any other kind
     * keeps the fill object and sets its type to 0, makes it visible and sets the color.
     */
    private static void applyShape(final Shape2 shape, final ClockSource clockSource) {
        if (shape.getFillKind() == 0) {
            ((FillHolder)shape.getFillOwner()).setFill(new SolidFill(Style.convert(clockSource)));
            return;
        }
        shape.getFill().setFillType(0);
        shape.getFill().setVisible(true);
        shape.getFill().setColor(clockSource);
    }

    private RangeHighlighter(final DocNode node1, final DocNode node2) {
        super(new ChartNode(node1, node2), true);
    }

    /**
     * The flag that advance returns is passed to the next moveNext call.
     */
    private void run(final ClockSource clockSource) {
        boolean b = false;
        while (this.moveNext(b)) {
            if (!this.isAttached()) {
                applyNode(this.getCurrentNode(), clockSource);
            }
            b = this.advance();
        }
    }

    /**
     * A composite node that contains the range's start or end node lies only partly in the range,
     * so run does not color it as a whole.
     */
    private boolean isAttached() {
        if (!this.getCurrentNode().isComposite()) {
            return false;
        }
        if (this.getRange().getStart().getNode().isAncestorOf(this.getCurrentNode())) {
            return true;
        }
        if (this.getRange().getEnd().getNode().isAncestorOf(this.getCurrentNode())) {
            return true;
        }
        return false;
    }

    private static void applyNode(final DocNode k, final ClockSource clockSource) {
        if (isContainer(k) && !hasBorder(k)) {
            getBorderAttrs(k).setColor(clockSource);
        }
    }

    private static boolean isContainer(final DocNode docNode) {
        switch (docNode.getNodeType()) {
            case 7:
            case 8: {
                return true;
            }
            default: {
                return docNode instanceof ParagraphBase;
            }
        }
    }

    /**
     * A missing value counts as no border, and so does a value equal to the default.
     */
    private static boolean hasBorder(final DocNode k) {
        Object o;
        return (o = getBorderValue(k)) != null && !RangeHighlighter.defaultBorder.isEqualTo((BorderAttributes)o);
    }

    /**
     * Reads the node's border property by a per-type key, from properties for types 7 and 8 and
     * from run properties otherwise.
     */
    private static Object getBorderValue(final DocNode docNode) {
        switch (docNode.getNodeType()) {
            case 7: {
                return ((RenderContext)docNode).getPropertiesValue().getValue(3170);
            }
            case 8: {
                return ((BlockNode2)docNode).getPropertiesValue().getValue(1460);
            }
            default: {
                return ((ParagraphBase)docNode).getRunPropertiesValue().getValue(370);
            }
        }
    }

    private static BorderAttributes getBorderAttrs(final DocNode docNode) {
        switch (docNode.getNodeType()) {
            case 7: {
                return ((RenderContext)docNode).getFormatting().getBorderAttributes();
            }
            case 8: {
                return ((BlockNode2)docNode).getFormatting().getBorderAttributes();
            }
            default: {
                return ((ParagraphBase)docNode).getFormatting().getBorderAttributes();
            }
        }
    }

    /**
     * Returns false at the end node and for non-composite nodes. Returns true when the current
     * node contains the end node. Returns false for types 7 and 8, and otherwise returns true
     * unless NodeUtil marks the node as special.
     */
    private boolean advance() {
        if (this.getCurrentNode() == this.getRange().getEnd().getNode()) {
            return false;
        }
        if (!this.getCurrentNode().isComposite()) {
            return false;
        }
        if (this.getRange().getEnd().getNode().isAncestorOf(this.getCurrentNode())) {
            return true;
        }
        switch (this.getCurrentNode().getNodeType()) {
            case 7:
            case 8: {
                return false;
            }
            default: {
                return !NodeUtil.isSpecialNode(this.getCurrentNode());
            }
        }
    }
}

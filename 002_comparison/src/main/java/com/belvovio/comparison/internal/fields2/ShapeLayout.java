/*
 * Exposes a shape node to layout, forwarding most queries to the node and sizing it either from
 * its bounds or from two size attributes. getWidth and getHeight both call updateSize before
 * reading the inherited packedSize, and getSize prefers the attribute size when it is usable.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.PackedSize;

final class ShapeLayout extends ObjectLayout {

    private ShapeNode node;

    ShapeLayout(ShapeNode node) {
        this.node = node;
        packedSize = this.node.getBounds().getSize();
    }

    @Override
    final void applyLimits(SizeLimits limits) {
        // Stores the limits only when neither a width nor a height limit is set; limits carrying
        // either bound are dropped.
        boolean anyBound = null != limits.getWidthLimit() || null != limits.getHeightLimit();
        if (!anyBound) {
            this.limits = limits;
        }
    }

    @Override
    final double getWidth() throws Exception {
        updateSize();
        return Float.intBitsToFloat((int) packedSize);
    }

    @Override
    final double getHeight() throws Exception {
        updateSize();
        return PackedSize.getHeight(packedSize);
    }

    /**
     * Uses attributes 4160 and 4161 as width and height only if both are above zero; a zero or
     * negative value in either falls back to the inherited size. A null attribute throws on
     * unboxing, and a value that is not a Double throws on the cast.
     */
    @Override
    protected final long getSize() throws Exception {
        double width = (Double) node.getAttributes().getAttribute(4160);
        double height = (Double) node.getAttributes().getAttribute(4161);
        boolean hasSize = width > 0.0D && height > 0.0D;
        return hasSize ? PackedSize.pack((float) width, (float) height) : super.getSize();
    }

    @Override
    final Canvas getNode() {
        return node;
    }

    @Override
    final boolean isInline() {
        return node.isInline();
    }

    @Override
    final boolean isImage() {
        return node.isImage();
    }

    @Override
    final boolean hasImage() {
        // Only node type 18 is cast and asked about an image; every other type answers false
        // without the cast.
        return node.getNodeType() == 18 && ((NodeVisitor) node).hasImage();
    }

    @Override
    final boolean getHidden() {
        return node.getHidden();
    }

    @Override
    final String getHRef() {
        return node.getHRef();
    }

    @Override
    final String getTarget() {
        return node.getTarget();
    }

    @Override
    final boolean hasChildNodes() {
        return node.hasChildNodes();
    }

    @Override
    final boolean isWordArt() {
        return node.isWordArt();
    }

    @Override
    final boolean isEmbedded() {
        return false;
    }

    @Override
    final boolean isDecorative() {
        return node.isDecorative();
    }
}

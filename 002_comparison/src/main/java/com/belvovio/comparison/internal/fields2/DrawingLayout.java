/*
 * Wraps a drawing node as an inline layout object whose size comes from a single
 * DrawingLayoutBuilder pass run in the constructor. The size is kept in the inherited packedSize
 * and read back by getWidth and getHeight, while the other queries answer with fixed values.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.PackedSize;

class DrawingLayout extends ObjectLayout {

    private DrawingLayoutInfo layoutInfo;

    private DrawingNode drawing;

    DrawingLayout(DrawingNode drawing) throws Exception {
        this.drawing = drawing;
        layoutInfo = new DrawingLayoutBuilder().build(this.drawing);
        // The builder's width and height are packed into one long; getWidth later reads the width
        // back as the float held in its low 32 bits.
        packedSize = PackedSize.pack(layoutInfo.size.getWidth(),layoutInfo.size.getHeight());
    }

    @Override
    final void applyLimits(SizeLimits limits) {
        if (layoutInfo != null) {
            packedSize = PackedSize.pack(layoutInfo.size.getWidth(),layoutInfo.size.getHeight());
        }

    }

    @Override
    final double getHeight() {
        return PackedSize.getHeight(packedSize);
    }

    @Override
    final double getWidth() {
        return Float.intBitsToFloat((int) packedSize);
    }

    @Override
    final Canvas getNode() {
        return drawing;
    }

    @Override
    final boolean isInline() {
        return true;
    }

    @Override
    final boolean isImage() {
        return false;
    }

    @Override
    final boolean hasImage() {
        return false;
    }

    @Override
    final boolean getHidden() {
        return false;
    }

    @Override
    final String getHRef() {
        return "";
    }

    @Override
    final String getTarget() {
        return "";
    }

    @Override
    final boolean hasChildNodes() {
        return false;
    }

    @Override
    final boolean isWordArt() {
        return false;
    }

    @Override
    final boolean isEmbedded() {
        return false;
    }

    final DrawingLayoutInfo getLayoutInfo() {
        return layoutInfo;
    }
}

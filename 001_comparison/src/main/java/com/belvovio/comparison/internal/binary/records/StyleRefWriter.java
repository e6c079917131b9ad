/*
 * Reads fillIdx, lineIdx, effectIdx and fontIdx attributes into the style container. Each one that
 * is missing keeps the container's current index, because that index is passed as the default.
 */
package com.belvovio.comparison.internal.binary.records;

class StyleRefWriter extends ElementParser {
    private StyleContainer container;

    public StyleRefWriter(StyleContainer container, PropertyContext parent) {
        super(container.getRoot(), parent);
        this.container = container;
    }

    @Override
    protected void loadAttributes() {
        container.setFillIndex(getReader().readInt("fillIdx", container.getFillIndex()));
        container.setLineIndex(getReader().readInt("lineIdx", container.getLineIndex()));
        container.setEffectIndex(getReader().readInt("effectIdx", container.getEffectIndex()));
        container.setFontIndex(getReader().readInt("fontIdx", container.getFontIndex()));
    }
}

/*
 * Holds the position and state of one cell span: an index and visibility fixed at construction,
 * plus a start, end, span, style, merged flag and owning ChildNode, each changed through its own
 * setter.
 */
package com.belvovio.comparison.internal.css;

final class CellSpan
{
    private boolean visible;
    private int index;
    private int startIndex;
    private int endIndex;
    private int span;
    private CellStyle style;
    private boolean merged;
    private ChildNode owner;
    
    CellSpan(final int index, final boolean visible) {
        // Start defaults to 1 and end to 0, so before any setter runs getLastIndex gives 1 + 0 - 1
        // = 0.
        this.startIndex = 1;
        this.endIndex = 0;
        this.index = index;
        this.visible = visible;
    }
    
    final boolean isVisible() {
        return this.visible;
    }
    
    final ChildNode getOwner() {
        return this.owner;
    }
    
    final void setOwner(final ChildNode owner) {
        this.owner = owner;
    }
    
    final int getIndex() {
        return this.index;
    }
    
    final void setStartIndex(final int startIndex) {
        this.startIndex = startIndex;
    }
    
    final int getLastIndex() {
        // The last index counts the start cell itself, so start 3 with span 2 gives 3 + 2 - 1 = 4.
        // It is computed from span, not from endIndex, so the two values can differ.
        return this.startIndex + this.span - 1;
    }
    
    final CellStyle getStyle() {
        return this.style;
    }
    
    final void setStyle(final CellStyle style) {
        this.style = style;
    }
    
    final int getEndIndex() {
        return this.endIndex;
    }
    
    final void setEndIndex(final int endIndex) {
        this.endIndex = endIndex;
    }
    
    final int getSpan() {
        return this.span;
    }
    
    final void setSpan(final int span) {
        this.span = span;
    }
    
    final boolean isMerged() {
        return this.merged;
    }
    
    final void setMerged(final boolean merged) {
        this.merged = merged;
    }
}

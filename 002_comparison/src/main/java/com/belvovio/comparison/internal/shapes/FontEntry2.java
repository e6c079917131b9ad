/*
 * Holds one font registered in a FontRegistry: its family number, the font as it was given, an
 * optional weight, a bold flag and an override font that substitution can attach later. getFont
 * decides which of these fonts callers see, and it consults the owning registry's handler when the
 * override mode asks for that.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

class FontEntry2 {
    private final FontRegistry owner;
    private int fontFamily;
    private FontDescriptor originalFont;
    private Integer weight;
    private FontDescriptor substitutedFont;
    private boolean boldOverride;
    private FontDescriptor overrideFont;
    private int overrideMode = 1;

    public FontEntry2(FontRegistry owner, int fontFamily, FontDescriptor font, Integer weight, boolean boldOverride) {
        this.owner = owner;
        this.fontFamily = fontFamily;
        this.originalFont = font;
        if (ChecksumFormat.hasValue(weight)) {
            this.weight = weight.intValue();
        } else {
            this.weight = null;
        }
        this.boldOverride = boldOverride;
    }

    public int getFamily() {
        return this.fontFamily;
    }

    public FontDescriptor getFont() {
        if (hasOverride()) {
            // Mode 1 always applies the override. Mode 0 applies it only when the owner has a
            // handler and that handler reports no record found for the original font. Any other
            // mode skips the override and falls through to the substitution, then to the original
            // font.
            if (this.overrideMode == 1 || (this.overrideMode == 0 && this.owner.getHandler() != null && !this.owner.getHandler().createFontRecord((FontFamily) this.originalFont).isFound())) {
                return this.overrideFont;
            }
        }
        if (hasSubstitution()) {
            return this.substitutedFont;
        }
        return this.originalFont;
    }

    public Integer getWeight() {
        return this.weight;
    }

    public boolean hasSubstitution() {
        return this.substitutedFont != null;
    }

    public boolean hasOverride() {
        return this.overrideFont != null;
    }

    public void setOverride(FontDescriptor font) {
        this.overrideFont = font;
    }

    public void setOverrideMode(int mode) {
        this.overrideMode = mode;
    }

    public void clearSubstitution() {
        this.substitutedFont = null;
    }

    public void setBoldOverride(boolean boldOverride) {
        this.boldOverride = boldOverride;
    }
}

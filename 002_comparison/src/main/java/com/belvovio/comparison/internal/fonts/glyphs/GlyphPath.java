/*
 * Pairs one built path with the style it is drawn with; neither reference changes after
 * construction, although the path's points can.
 */
package com.belvovio.comparison.internal.fonts.glyphs;

final class GlyphPath {

    private final GlyphStyle style;

    private final PathData path;

    public GlyphPath(PathData path, GlyphStyle style) {
        this.path = path;
        this.style = style;
    }

    public GlyphStyle getStyle() {
        return style;
    }

    public PathData getPath() {
        return path;
    }
}

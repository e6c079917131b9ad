/*
 * Turns a laid-out text block into a flat list of positioned GlyphPath objects, all built by the
 * constructor. The frame is shrunk by the layout's left, top, right and bottom settings into an
 * inner area, and that area's top-left is added to every glyph. Glyphs come from ByteSink when the
 * layout has a text source, or otherwise from walking the row, cell, group and entry tree of a
 * StyleCollection. When the settings carry a warp, the warp's result replaces the list.
 */
package com.belvovio.comparison.internal.fonts.glyphs;

import com.belvovio.comparison.internal.vendor.office.core.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.vendor.office.core.runtime.system.Disposable;
import com.belvovio.comparison.internal.vendor.office.core.runtime.system.InvalidPathException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.vendor.office.core.util.collections.ElementList;
import com.belvovio.comparison.internal.vendor.office.core.util.collections.ItemList;

final class GlyphLayoutBuilder {

    private final ItemList<GlyphPath> glyphs;
    private final GlyphLayoutInfo layout;
    private final double scale;
    private final GlyphBounds bounds;
    private final GlyphBounds frame;

    public GlyphLayoutBuilder(GlyphLayoutInfo layout, GlyphBounds frame, double scale) {
        this.layout = layout;
        this.frame = frame;
        // For example, a frame at (10,20) sized 100 by 50 with left 5, right 5, top 2 and bottom 3
        // gives an inner area at (15,22) sized 90 by 45.
        this.bounds = new GlyphBounds(new DefaultStrings(frame.getTopLeft().getX() + layout.getSettings().getLeft(), frame.getTopLeft().getY() + layout.getSettings().getTop()),
                new SizeD(frame.getBottomRight().getWidth() - layout.getSettings().getLeft() - layout.getSettings().getRight(), frame.getBottomRight().getHeight() - layout.getSettings().getTop() - layout.getSettings().getBottom()));
        this.scale = scale;
        this.glyphs = new ItemList<>();
        // Must run last, because buildGlyphs reads layout, frame and bounds, which are assigned
        // above.
        buildGlyphs();
    }

    public GlyphPath[] getGlyphs() {
        return glyphs.toArray(new GlyphPath[0]);
    }

    /**
     * Each entry in a row group is placed at the cell position plus the row group's offset plus
     * its group's offset.
     */
    private void addRowGlyphs(double x, double y, GlyphRowGroup rowParts) {
        for (GlyphElement _group : rowParts.getChildren()) {
            GlyphGroup group = (GlyphGroup) _group;
            for (GlyphElement _glyph : group.getChildren()) {
                GlyphEntry glyph = (GlyphEntry) _glyph;
                double px = x + rowParts.getOffset().getX() + group.getOffset().getX();
                double py = y + rowParts.getOffset().getY() + group.getOffset().getY();
                addGlyph(px, py, glyph);
            }
        }
    }

    private void addGlyphPath(PathBuilder glyph, GlyphStyle style) {
        // An empty builder still adds an empty path, so every call adds exactly one GlyphPath;
        // buildGlyphs relies on this when it pairs an entry with the last item.
        if (glyph.count() == 0) {
            this.glyphs.addItem(new GlyphPath(new PathData(), style));
            return;
        }

        glyph.translate(bounds.getTopLeft().getX(), bounds.getTopLeft().getY(), false);
        glyph.apply();
        PathData path = buildPath(glyph);
        this.glyphs.addItem(new GlyphPath(path, style));
    }

    private void addGlyph(double x, double y, GlyphEntry glyph) {
        PathBuilder glyphPath = glyph.getPath();

        Disposable locationTransform = new Matrix();
        try {
            // The translation to (x,y) is applied before addGlyphPath adds the inner area's
            // top-left, so both offsets accumulate. With x 4, y 6 and top-left (15,22), a point at
            // (1,1) ends at (20,29).
            glyphPath.save();
            glyphPath.translate(x, y, false);
            glyphPath.apply();
            addGlyphPath(glyphPath, glyph.getStyle());
        } finally {
            if (locationTransform != null) {
                locationTransform.dispose();
            }
        }
    }

    private void buildGlyphs() {
        GlyphStyle defaultStyle = new GlyphStyle();
        boolean useWarp = layout.getSettings().getWarp() != null;

        if (layout.getTextSource() != null) {
            ByteSink textSource = new ByteSink(this.layout, this.bounds, defaultStyle);

            this.glyphs.addRange(ArrayHelper.wrap(textSource.getGlyphs()));
            if (useWarp) {
                applyWarp(ArrayHelper.wrap(textSource.getOutlines()));
            }
        } else {
            StyleCollection layoutStylePlain = new StyleCollection(this.layout, this.bounds, defaultStyle);

            // The outline list exists only when warping; otherwise it stays null and is not used.
            ItemList<GlyphOutline> warpShape = (useWarp) ? new ItemList<GlyphOutline>() : null;
            for (GlyphElement _row : layoutStylePlain.getChildren()) {

                GlyphRow row = (GlyphRow) _row;
                for (GlyphElement _cell : row.getChildren()) {
                    GlyphCell cell = (GlyphCell) _cell;
                    double px = (row.getOffset().getX() + cell.getOffset().getX());
                    double py = (row.getOffset().getY() + cell.getOffset().getY());

                    // Row-group glyphs are added before the cell's own groups and get no warp
                    // outline, so outlines cover only the entries of the groups below.
                    if (null != cell.getRowGroup()) {
                        addRowGlyphs(px, py, cell.getRowGroup());
                    }

                    for (GlyphElement _group : cell.getChildren()) {
                        GlyphGroup group = (GlyphGroup) _group;
                        for (GlyphElement _glyph : group.getChildren()) {
                            GlyphEntry glyph = (GlyphEntry) _glyph;
                            double gx = px + group.getOffset().getX();
                            double gy = py + group.getOffset().getY();
                            addGlyph(gx, gy, glyph);
                            if (useWarp) {
                                // The outline uses the same coordinates as the path: group
                                // position plus the entry's offset plus the inner area's top-left.
                                RunProperties outlineTopLeft = new RunProperties(gx + glyph.getOffset().getX() + bounds.getTopLeft().getX(), gy + glyph.getOffset().getY() + bounds.getTopLeft().getY());
                                RectD outlineBounds = new RectD(outlineTopLeft.getX(), outlineTopLeft.getY(), outlineTopLeft.getX() + glyph.getSize().getX(), outlineTopLeft.getY() - glyph.getSize().getY());
                                // Pairs the outline with the last list item, which is the path
                                // that addGlyph just appended.
                                warpShape.addItem(new GlyphOutline(this.glyphs.get_Item(this.glyphs.size() - 1), outlineBounds.copy()));
                            }
                        }
                    }
                }
            }

            if (useWarp) {
                applyWarp(warpShape);
            }
        }
    }

    /**
     * setMatrix receives the outer frame before layoutPaths runs, and the warp's result then
     * replaces every glyph built so far, including the row-group glyphs.
     */
    private void applyWarp(ElementList<GlyphOutline> warpShape) {
        TextWarpShape warp = layout.getSettings().getWarp();
        if (warp != null) {
            warp.setMatrix(frame);
            GlyphPath[] glyphs = warp.layoutPaths(warpShape, layout);
            this.glyphs.clear();
            this.glyphs.addRange(ArrayHelper.wrap(glyphs));
        }
    }

    /**
     * Converts the builder's points and per-point flags into closed figures. Each figure runs from
     * a point with bit 0 clear through the next point with bit 7 set, inclusive.
     */
    public static PathData buildPath(PathBuilder input) {
        final PathData data = new PathData();

        FloatPoint[] points = input.getPoints();
        int[] flags = input.getFlags();

        int pointsInCurve = -1;
        int pos = -1;

        for (int i = 0; i < flags.length; i++) {
            final int flag = flags[i];

            // bit 0 clear: the point starts a new figure
            if ((flag & 1) != 1) {
                pos = i;
                pointsInCurve = 0;
                continue;
            }

            // bit 7 set: the point closes the current figure
            if ((flag & 128) == 128) {
                // For example, flags 0, 1, 1, 129 set pos to 0, and at i 3 they produce one figure
                // of four points, indexes 0 through 3.
                pointsInCurve = i - pos + 1;
                final Style curve = new Style(0);
                for (int j = 0; j < pointsInCurve; j++) {
                    final FloatPoint tempPoint = points[pos + j].copy();
                    curve.add(new RunProperties(tempPoint.getX(), tempPoint.getY()));
                }

                curve.close();
                data.add(curve);
                // Points that follow a start but never reach a closing flag form no figure and are
                // dropped.
                pos = -1;
                continue;
            }

            if (1 == flag || 161 == flag) {
                continue;
            }
            // Any other flag with bit 0 set and bit 7 clear, such as 3, makes the whole conversion
            // throw.
            throw new InvalidPathException();
        }

        return data;
    }
}

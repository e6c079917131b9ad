/*
 * Holds one laid-out glyph: its shapes, an origin, and an X/Y bounding box that the constructor
 * computes from every shape point. translate and transform return new layouts built from copied
 * shapes, while scale and applyAlignment change an existing layout in place. The alignment helpers
 * derive X positions from the origin and bounds for alignment codes 0, 1 and 2. updateRotation
 * must run first for the rotated branches of code 1 to apply.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shx;

import com.belvovio.comparison.internal.core.imaging.cad.engine.cache.FontNameResolver;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.imaging.cad.engine.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.imaging.cad.engine.geometry.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class GlyphLayout {
    public final ItemList<ShxShape> getGlyphs() {
        return glyphs;
    }
    private ItemList<ShxShape> glyphs;

    public final Vector3D getOrigin() {
        return origin;
    }
    private Vector3D origin;

    /**
     * The bounds span all shape points; scale later changes only the X of maxBound.
     */
    public Vector3D maxBound;
    public Vector3D minBound;

    /**
     * ShxFont sets its Y to the glyph ascent for mirrored big-font glyphs.
     */
    public Vector3D shift = new Vector3D();

    private boolean isRotated = false;

    public Vector3D alignmentPoint;

    /**
     * Not carried over by translate or transform, whose results start with false, so callers read
     * it before transforming.
     */
    public boolean isMirrored = false;

    /**
     * Only ever sets the flag: alignment 1 with a big-font file name that is not blank turns
     * rotation on, and nothing in this class turns it off. The file name is set by
     * ShxFont.readFontNames, so that call must come first.
     */
    public final void updateRotation(int alignment, ShxFont bigFont) {
        if (alignment == 1
                && bigFont.getData().getBigFontFileName() != null
                && !FontNameResolver.isBlank(bigFont.getData().getBigFontFileName())) {
            isRotated = true;
        }
    }

    public final boolean isRotated() {
        return isRotated;
    }

    GlyphLayout(Vector3D origin, ItemList<ShxShape> glyphs) {
        this.origin = origin;
        this.glyphs = glyphs;
        computeBounds(this.glyphs);
    }

    /**
     * Minima start at Double.MAX_VALUE and maxima at its negative, so a layout with no points
     * keeps those extremes, with minBound lying above maxBound.
     */
    private void computeBounds(ItemList<ShxShape> glyphs) {
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;

        Iterator glyphIterator = glyphs.iterator();
        try {
            while (glyphIterator.hasNext()) {
                Iterator pointIterator = ((ShxShape) glyphIterator.next()).getPoints().iterator();
                try {
                    while (pointIterator.hasNext()) {
                        Vector3D point = (Vector3D) pointIterator.next();
                        minX = MathUtils.min(minX, point.getX());
                        maxX = MathUtils.max(maxX, point.getX());
                        minY = MathUtils.min(minY, point.getY());
                        maxY = MathUtils.max(maxY, point.getY());
                    }
                } finally {
                    if (TypeUtils.isInstance(pointIterator, Disposable.class)) {
                        ((Disposable) pointIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(glyphIterator, Disposable.class)) {
                ((Disposable) glyphIterator).dispose();
            }
        }

        this.maxBound = new Vector3D(maxX, maxY);
        this.minBound = new Vector3D(minX, minY);
    }

    /**
     * Builds a new layout from translated copies of each shape, with the origin moved by offset.
     * The constructor recomputes the bounds, while shift, rotation, alignmentPoint and mirroring
     * take their defaults.
     */
    public final GlyphLayout translate(Vector3D offset) {
        ItemList<ShxShape> translated = new ItemList<ShxShape>();
        Iterator iterator = glyphs.iterator();
        try {
            while (iterator.hasNext()) {
                translated.addItem(((ShxShape) iterator.next()).translate(offset).copy());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return new GlyphLayout(Vector3D.add(this.origin, offset), translated);
    }

    final GlyphLayout transform(Transform2 transform) {
        ItemList<ShxShape> transformed = new ItemList<ShxShape>();
        Iterator iterator = this.glyphs.iterator();
        try {
            while (iterator.hasNext()) {
                transformed.addItem(((ShxShape) iterator.next()).transform(transform).copy());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Vector3D xformOrigin = PointTransformer.transform(this.origin, transform);
        GlyphLayout result = new GlyphLayout(xformOrigin, transformed);
        return result;
    }

    /**
     * Stretches horizontally about the X of minBound, in place: x becomes minX + (x - minX) *
     * factor, so minX 2, x 5 and factor 0.5 give 3.5. The origin and the X of maxBound are
     * rescaled the same way. Y values and minBound are left untouched, and the same instance is
     * returned.
     */
    public static GlyphLayout scale(GlyphLayout glyph, double factor) {
        Iterator shapeIterator = glyph.getGlyphs().iterator();
        try {
            while (shapeIterator.hasNext()) {
                Iterator pointIterator = ((ShxShape) shapeIterator.next()).getPoints().iterator();
                try {
                    while (pointIterator.hasNext()) {
                        Vector3D point = (Vector3D) pointIterator.next();
                        point.setX(point.getX() - glyph.minBound.getX());
                        point.setX(point.getX() * factor);
                        point.setX(point.getX() + glyph.minBound.getX());
                    }
                } finally {
                    if (TypeUtils.isInstance(pointIterator, Disposable.class)) {
                        ((Disposable) pointIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(shapeIterator, Disposable.class)) {
                ((Disposable) shapeIterator).dispose();
            }
        }

        glyph.getOrigin().setX(glyph.getOrigin().getX() - glyph.minBound.getX());
        glyph.getOrigin().setX(glyph.getOrigin().getX() * factor);
        glyph.getOrigin().setX(glyph.getOrigin().getX() + glyph.minBound.getX());

        glyph.maxBound.setX(glyph.maxBound.getX() - glyph.minBound.getX());
        glyph.maxBound.setX(glyph.maxBound.getX() * factor);
        glyph.maxBound.setX(glyph.maxBound.getX() + glyph.minBound.getX());

        return glyph;
    }

    /**
     * With origin X 10, minX 2 and maxX 6, code 0 gives 10 - 6 = 4, codes 1 and 2 give 10 - 4 = 6,
     * and any other code gives 0.
     */
    public final double getAlignedX(int alignment) {
        switch (alignment) {
            case 0:
                return this.getOrigin().getX() - this.maxBound.getX();
            case 1:
            case 2:
                return this.getOrigin().getX() - (this.maxBound.getX() - this.minBound.getX());
            default:
                return 0;
        }
    }

    /**
     * Computed from the X bounds only. With minX 2 and maxX 6, code 0 gives the width 4, code 1
     * gives 8 when rotated and 4 otherwise, code 2 gives 6, and other codes give 0.
     */
    public final double getAlignedY(int alignment) {
        switch (alignment) {
            case 0:
                return maxBound.getX() - minBound.getX();
            case 1:
                if (isRotated) {
                    return maxBound.getX() + minBound.getX();
                } else {
                    return maxBound.getX() - minBound.getX();
                }
            case 2: {
                double width = maxBound.getX() - minBound.getX();
                return minBound.getX() + width;
            }
        }

        return 0;
    }

    /**
     * Moves origin Y in place, to ascent when FontNameResolver.alignsToAscent accepts the big-font
     * file name and to 0 otherwise. This happens only if the base font passed the signature check
     * or needsAlignment accepts that name; otherwise the origin is left unchanged.
     */
    public final void applyAlignment(ShxFont baseFont, ShxFont bigFont, double ascent) {
        if (baseFont.getData().hasValidHeader
                || FontNameResolver.needsAlignment(bigFont.getData().getBigFontFileName())) {
            if (FontNameResolver.alignsToAscent(bigFont.getData().getBigFontFileName())) {
                this.getOrigin().setY(ascent);
            } else {
                this.getOrigin().setY(0);
            }
        }
    }

    /**
     * With origin X 10, minX 2 and maxX 6, code 0 gives 8, code 1 gives 8 when rotated and 10
     * otherwise, code 2 gives 10, and any other code gives 0.
     */
    public final double getAnchorX(int alignment) {
        switch (alignment) {
            case 0:
                return origin.getX() - minBound.getX();
            case 1:
                if (isRotated()) {
                    return maxBound.getX() + minBound.getX();
                } else {
                    return origin.getX();
                }
            case 2:
                return origin.getX();
        }

        return 0;
    }
}

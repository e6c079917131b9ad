/*
 * Measures the area a series of drawing calls would cover, without rendering anything. Each draw
 * method maps its geometry through the inherited transform, takes the bounds and passes them to
 * clipToBounds. That method intersects them with baseMatrix and merges them into transformMatrix.
 * Fills use plain bounds, while path and text outlines are first widened by a pen whose width is
 * scaled by the transform. Source paths are cloned before being transformed or widened, so the
 * caller's geometry is left unchanged.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.drawing.FontFamily;
import com.belvovio.comparison.internal.shapes.core.drawing.Pen;
import com.belvovio.comparison.internal.shapes.core.drawing.PointF;
import com.belvovio.comparison.internal.shapes.core.drawing.RasterImage;
import com.belvovio.comparison.internal.shapes.core.drawing.RectangleF;
import com.belvovio.comparison.internal.shapes.core.drawing2d.MatrixTransform2;
import com.belvovio.comparison.internal.shapes.platform.system.CharHelper;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

// Draws nothing; collects the union of the bounds of all drawing operations, limited to the clip bounds.
class TextRenderer extends GraphicsBase {
    // union of the bounds collected so far
    private RectangleF transformMatrix = RectangleF.EMPTY.copy();
    // clip bounds
    private RectangleF baseMatrix;


    /**
     * Returns the clip rectangle itself, not a copy, so changes made by the caller alter the clip
     * that clipToBounds uses.
     */
    @Override
    RectangleF getClipBounds() {
        return this.baseMatrix;
    }


    /**
     * Narrows the clip in place to its overlap with value, so the clip can only shrink. For
     * example, a clip of (0,0,100,100) intersected with (50,50,100,100) becomes (50,50,50,50).
     */
    @Override
    void intersectClip(RectangleF value) {
        com.belvovio.comparison.internal.shapes.core.drawing.RectangleF.intersect(
                this.baseMatrix.copy(), value.copy()).copyTo(this.baseMatrix);
    }


    /**
     * A path with no points is skipped, and so is a path with neither a fill nor a visible
     * outline. The fill adds the bounds of the transformed path, and the outline adds the bounds
     * after widening with the scaled pen. The outline is split into separate pieces when it has
     * caps and the path is not axis-aligned.
     */
    @Override
    public void drawPath(
            com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath p1,
            OutlineFormat p2, RenderPaint p3) {
        if (p1 == null || p1.getPointCount() == 0) {
            return;
        }
        // Colour values 0 and -1 are both treated as no fill.
        boolean hasFill = p3 != null && p3.getArgb() != 0 && p3.getArgb() != -1;
        boolean hasOutline = p2 != null && p2.isVisible();
        if (!hasFill && !hasOutline) {
            return;
        }
        // Fill bounds come from a transformed clone, so p1 keeps its original coordinates for the
        // outline pass below.
        if (hasFill) {
            com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath transformedPath = (com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath) p1.deepClone();
            try {
                applyMatrix(transformedPath);
                RectangleF bounds = transformedPath.getBounds();
                clipToBounds(bounds.copy());
            } finally {
                if (transformedPath != null) {
                    transformedPath.dispose();
                }
            }
        }
        if (!hasOutline) {
            return;
        }

        // One scaled pen serves every widening step below and is disposed in the outer finally.
        Pen strokeRegion = getScaledRegion(p2);
        try {
            // Any non-zero start or end cap on a path that is not axis-aligned selects the split
            // route; otherwise the whole path is widened in one step.
            boolean useStrokePath = p2.getStartCap() != 0 || p2.getEndCap() != 0;
            if (useStrokePath && !isAxisAligned(p1)) {
                com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath transformedPath = (com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath) p1.deepClone();
                try {
                    applyMatrix(transformedPath);
                    // Single-element arrays act as out parameters through which splitStrokeCaps
                    // returns the square and round cap pieces.
                    com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath[] squareStroke = new com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath[] { null };
                    com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath[] roundStroke = new com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath[] { null };
                    com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath outerPath = splitStrokeCaps(transformedPath, p2, squareStroke,
                            roundStroke);
                    com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath squarePath = squareStroke[0];
                    com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath roundPath = roundStroke[0];

                    // drawWithRegion ignores null pieces, so a stroke that yields only some pieces
                    // still adds what it has.
                    drawWithRegion(outerPath, strokeRegion);
                    drawWithRegion(squarePath, strokeRegion);
                    drawWithRegion(roundPath, strokeRegion);

                    // The pieces are disposed only after all three have been measured.
                    if (squarePath != null) {
                        squarePath.dispose();
                    }
                    if (roundPath != null) {
                        roundPath.dispose();
                    }
                    if (outerPath != null) {
                        outerPath.dispose();
                    }
                } finally {
                    if (transformedPath != null) {
                        transformedPath.dispose();
                    }
                }
                // Returning here keeps the split outline from being measured again by the plain
                // widening below.
                return;
            }

            com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath transformedPath = (com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath) p1.deepClone();
            try {
                applyMatrix(transformedPath);
                drawWithRegion(transformedPath, strokeRegion);
            } finally {
                if (transformedPath != null) {
                    transformedPath.dispose();
                }
            }
        } finally {
            if (strokeRegion != null) {
                strokeRegion.dispose();
            }
        }
    }


    /**
     * Placed at (p2,p3) with the image's own width and height, then mapped and clipped; a null
     * image adds nothing.
     */
    @Override
    public void drawImage(RasterImage p1, int p2, int p3) {
        if (p1 == null) {
            return;
        }
        RectangleF transformed = transformBounds(
                new RectangleF(p2, p3,
                        p1.getWidth(), p1.getHeight()));
        clipToBounds(transformed.copy());
    }


    /**
     * Float-position counterpart of the overload above; fractional coordinates are kept as given.
     */
    @Override
    public void drawImage(RasterImage p1, float x, float y) {
        if (p1 == null) {
            return;
        }
        RectangleF transformed = transformBounds(
                new RectangleF(x, y, p1.getWidth(), p1.getHeight()));
        clipToBounds(transformed.copy());
    }


    /**
     * Uses the given width and height p4 and p5 instead of the image size, so a scaled draw is
     * measured at its scaled size.
     */
    @Override
    public void drawImage(
            RasterImage p1,
            int p2, int p3, int p4, int p5) {
        if (p1 == null) {
            return;
        }
        RectangleF transformed = transformBounds(
                new RectangleF(p2, p3,
                        p4, p5));
        clipToBounds(transformed.copy());
    }


    @Override
    public void drawImage(
            RasterImage p1,
            float x, float y, float width, float height) {
        if (p1 == null) {
            return;
        }
        RectangleF transformed = transformBounds(
                new RectangleF(x, y, width, height));
        clipToBounds(transformed.copy());
    }


    /**
     * Only the destination rectangle p2 is measured; the image, the source rectangle p3 and the
     * attributes p4 do not affect the result.
     */
    @Override
    public void drawImage(
            ImageData2 p1,
            RectangleF p2,
            RectangleF p3, ImageAttributes p4) {
        RectangleF transformed = transformBounds(p2.copy());
        clipToBounds(transformed.copy());
    }


    /**
     * Bounds are passed as a copy because drawText moves their y coordinate, which must not alter
     * the caller's rectangle.
     */
    @Override
    public void drawString(
            String text, RectangleF bounds, TextStyle style) {
        if (StringUtil.isNullOrEmpty(text) || style == null) {
            return;
        }
        FontEntry font = resolveFont(text, style);
        drawText(text, bounds.copy(), style, font);
    }


    // Falls back to the style's fallback font when the primary font lacks the first character.
    private static FontEntry resolveFont(
            String text, TextStyle style) {
        FontEntry font = style.getPrimaryFont();
        // The fallback is considered only when no explicit font is set. A leading surrogate pair
        // is combined into one code point, so a character beyond the basic plane is looked up
        // whole.
        if (style.explicitFont == null && !StringUtil.isNullOrEmpty(text)) {
            boolean surrogate = text.length() > 1
                    && CharHelper.isSurrogatePair(text, 0);
            int codePoint = surrogate
                    ? CharHelper.toCodePoint(text.charAt(0),
                    text.charAt(1))
                    : text.charAt(0);
            if (!font.hasGlyph(codePoint)) {
                font = style.getFallbackFont();
            }
        }
        return font;
    }


    /**
     * Moves the top of bounds up by the ascent spacing plus the escapement as a percentage of the
     * em size. With emSize 20, escapement 30 and spacing 16, y drops by 16 + 20*30/100 = 22. A
     * negative escapement lowers the text instead.
     */
    private void drawText(
            String text, RectangleF bounds,
            TextStyle style, FontEntry font) {
        if (StringUtil.isNullOrEmpty(text) || style == null
                || font == null || font.getNativeFont() == null) {
            return;
        }
        String processedText = font.prepareText(text);
        com.belvovio.comparison.internal.shapes.core.drawing.Font2 nativeFont = font.getNativeFont();
        float emSize = style.getFontSize();
        float spacing = measureSpacing(nativeFont, nativeFont.getStyle());
        bounds.setY(bounds.getY()
                - (spacing + (emSize * style.getEscapement()) / 100.0f));
        float renderEmSize = emSize;
        // Any raised or lowered text is built at 66% of the em size; for example, 20 becomes 13.2.
        if (style.getEscapement() != 0) {
            renderEmSize = emSize * 0.66f;
        }
        com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath path =
                new com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath(1);
        try {
            TextPathBuilder.addString(path, processedText, nativeFont.getFontFamily(),
                    nativeFont.getStyle(), renderEmSize,
                    style, bounds.getLocation().copy(),
                    style.getSpacing(), stringFormat);
            // The text path is built in untransformed coordinates and mapped afterwards, the same
            // way the other draw methods handle their geometry.
            applyMatrix(path);
            RectangleF pathBounds = path.getBounds();
            clipToBounds(pathBounds.copy());
            Pen outlineRegion = getOutlineRegion(style);
            // Testing for not greater than zero also rejects a NaN width, which leaves only the
            // glyph bounds counted.
            if (outlineRegion == null || !(outlineRegion.getWidth() > 0.0f)) {
                return;
            }
            try {
                com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath strokePath =
                        (com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath) path.deepClone();
                try {
                    // Widening a clone keeps path unchanged; its unwidened bounds were already
                    // added above.
                    strokePath.widen(outlineRegion);
                    RectangleF strokeBounds = strokePath.getBounds();
                    clipToBounds(strokeBounds.copy());
                } finally {
                    strokePath.dispose();
                }
            } finally {
                outlineRegion.dispose();
            }
        } finally {
            path.dispose();
        }
    }


    private Pen getOutlineRegion(TextStyle style) {
        if (style == null || style.getOutline() == null
                || !style.getOutline().isVisible()) {
            return null;
        }
        return getScaledRegion(style.getOutline());
    }


    /**
     * Returns the cell ascent as a fraction of the em height, scaled to the font size in pageUnit.
     * With ascent 1500, em height 2000 and size 12, the result is 9. A non-positive em height
     * returns 0 to avoid dividing by zero.
     */
    private float measureSpacing(
            com.belvovio.comparison.internal.shapes.core.drawing.Font2 font, int unitsPerEm) {
        FontFamily fallback = font.getFontFamily();
        float totalHeight = fallback.getEmHeight(unitsPerEm);
        if (totalHeight <= 0.0f) {
            return 0.0f;
        }
        float ascent = fallback.getCellAscent(unitsPerEm);
        return (ascent / totalHeight) * font.getSize(pageUnit);
    }


    // Clips the rectangle to the clip bounds and adds it to the collected bounds.
    private void clipToBounds(RectangleF rect) {
        // Non-finite, empty or non-positive rectangles are rejected both before and after the
        // intersection, so nothing degenerate reaches the union.
        if (!isValidRect(rect.copy())) {
            return;
        }
        if (rect.isEmpty()) {
            return;
        }
        if (rect.getWidth() <= 0.0f || rect.getHeight() <= 0.0f) {
            return;
        }
        com.belvovio.comparison.internal.shapes.core.drawing.RectangleF.intersect(
                        rect.copy(), this.baseMatrix.copy())
                .copyTo(rect);
        if (rect.isEmpty()) {
            return;
        }
        if (rect.getWidth() <= 0.0f || rect.getHeight() <= 0.0f) {
            return;
        }
        // The first accepted rectangle replaces the empty starting value instead of being united
        // with it. Later rectangles grow the union; for example, (0,0,10,10) and (20,5,10,10) give
        // (0,0,30,15).
        if (this.transformMatrix.isEmpty()) {
            rect.copyTo(this.transformMatrix);
        } else {
            com.belvovio.comparison.internal.shapes.core.drawing.RectangleF.union(
                            this.transformMatrix.copy(), rect.copy())
                    .copyTo(this.transformMatrix);
        }
    }


    /**
     * Adds the bounds of path widened by the pen, and nothing if either is null. A clone is
     * widened so that path stays usable by the caller.
     */
    private void drawWithRegion(
            com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath path, Pen strokeRegion) {
        if (path == null || strokeRegion == null) {
            return;
        }
        com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath clippedPath =
                (com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath) path.deepClone();
        try {
            clippedPath.widen(strokeRegion);
            RectangleF regionBounds = clippedPath.getBounds();
            clipToBounds(regionBounds.copy());
        } finally {
            clippedPath.dispose();
        }
    }


    /**
     * Transforms path in place with the inherited transform, which is why callers pass clones. A
     * null transform leaves the path unchanged.
     */
    private void applyMatrix(
            com.belvovio.comparison.internal.shapes.core.drawing2d.GraphicsPath path) {
        if (path == null) {
            return;
        }
        if (transform != null) {
            path.transform(com.belvovio.comparison.internal.shapes.core.media.MatrixConverter
                    .toMatrix(transform));
        }
    }


    // Bounding box of the rectangle's four corners after the current transform.
    private RectangleF transformBounds(RectangleF source) {
        // Invalid or empty input returns the shared RectangleF.EMPTY, and with no transform the
        // same source object comes back. Callers copy the result before clipToBounds modifies it.
        if (!isValidRect(source.copy()) || source.isEmpty()) {
            return RectangleF.EMPTY;
        }
        if (transform == null) {
            return source;
        }
        // All four corners are mapped because rotation or shear can move any of them to an
        // extreme. A 90-degree rotation mapping (x,y) to (-y,x) turns (0,0,10,20) into
        // (-20,0,20,10).
        PointF topLeft = new PointF(source.getLeft(), source.getTop());
        PointF topRight = new PointF(source.getRight(), source.getTop());
        PointF bottomLeft = new PointF(source.getLeft(), source.getBottom());
        PointF bottomRight = new PointF(source.getRight(), source.getBottom());
        topLeft = transform.transformPoint(topLeft).copy();
        topRight = transform.transformPoint(topRight).copy();
        bottomLeft = transform.transformPoint(bottomLeft).copy();
        bottomRight = transform.transformPoint(bottomRight).copy();
        float minX = MathUtil.min(topLeft.getX(),
                MathUtil.min(topRight.getX(),
                        MathUtil.min(bottomLeft.getX(),
                                bottomRight.getX())));
        float maxX = MathUtil.max(topLeft.getX(),
                MathUtil.max(topRight.getX(),
                        MathUtil.max(bottomLeft.getX(),
                                bottomRight.getX())));
        float minY = MathUtil.min(topLeft.getY(),
                MathUtil.min(topRight.getY(),
                        MathUtil.min(bottomLeft.getY(),
                                bottomRight.getY())));
        float maxY = MathUtil.max(topLeft.getY(),
                MathUtil.max(topRight.getY(),
                        MathUtil.max(bottomLeft.getY(),
                                bottomRight.getY())));
        RectangleF result = new RectangleF(minX, minY,
                maxX - minX, maxY - minY);
        // A transform can still produce non-finite coordinates, so the result is checked again.
        return isValidRect(result.copy()) ? result : RectangleF.EMPTY;
    }


    // Pen of the outline with its width scaled by the current transform.
    private Pen getScaledRegion(OutlineFormat strokeStyle) {
        // The caller owns the returned pen and must dispose it; a null outline gives null.
        if (strokeStyle == null) {
            return null;
        }
        Pen region = strokeStyle.createPen();
        if (transform == null) {
            return region;
        }
        float scale = computeScale(
                com.belvovio.comparison.internal.shapes.core.media.MatrixConverter
                        .toMatrix(transform));
        // The width is left unchanged when the scale is non-positive or within 1e-5 of 1.
        if (scale > 0.0f && MathUtil.abs(scale - 1.0f) >= 1.0E-5f) {
            region.setWidth(region.getWidth() * scale);
        }
        return region;
    }


    /**
     * Treats elements 0-1 and 2-3 as two basis vectors and returns the longer of their lengths.
     * For elements 2,0,0,3 the lengths are 2 and 3, giving 3. A zero or NaN squared length counts
     * as 1. A null matrix or a non-finite or non-positive result also gives 1.
     */
    private static float computeScale(MatrixTransform2 matrix) {
        if (matrix == null) {
            return 1.0f;
        }
        float[] elements = matrix.getElements();
        float scaleX =
                elements[0] * elements[0] + elements[1] * elements[1];
        float scaleY =
                elements[2] * elements[2] + elements[3] * elements[3];
        float scale = MathUtil.max(
                scaleX > 0.0f
                        ? (float) MathUtil.sqrt(scaleX) : 1.0f,
                scaleY > 0.0f
                        ? (float) MathUtil.sqrt(scaleY) : 1.0f);
        if (scale <= 0.0f || FloatHelper.isNaN(scale)
                || FloatHelper.isInfinity(scale)) {
            return 1.0f;
        }
        return scale;
    }


    /**
     * A rectangle passes when x, y, width and height are each neither NaN nor infinite; negative
     * sizes still pass.
     */
    private static boolean isValidRect(RectangleF rect) {
        return isFiniteValue(rect.getX())
                && isFiniteValue(rect.getY())
                && isFiniteValue(rect.getWidth())
                && isFiniteValue(rect.getHeight());
    }


    private static boolean isFiniteValue(float value) {
        return !FloatHelper.isNaN(value) && !FloatHelper.isInfinity(value);
    }
}

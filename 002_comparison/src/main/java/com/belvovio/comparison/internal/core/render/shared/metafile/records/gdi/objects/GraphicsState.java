/*
 * Tracks the drawing state of a metafile player: window origin and extent, mapping settings,
 * colours and modes, the selected brush, pen and font objects, the world transform and the clip
 * region. Objects selected from the renderer's object table are turned into Pen, FillFormat and
 * Font lazily. They are cached in fields that setters reset to null, so the next getter rebuilds
 * them. getWorldTransform combines a lazily built page transform, derived from mappingIndex, the
 * window and the viewport, with the world transform. That page transform is only rebuilt by
 * updateInverseTransform, so callers must run it after changing those inputs.
 */
package com.belvovio.comparison.internal.core.render.shared.metafile.records.gdi.objects;

import com.belvovio.comparison.internal.core.render.shared.metafile.fonts.FontRegistry;
import com.belvovio.comparison.internal.drawing.stroke.Brush;
import com.belvovio.comparison.internal.drawing.stroke.BrushWrapper;
import com.belvovio.comparison.internal.drawing.stroke.FillFormat;
import com.belvovio.comparison.internal.core.render.shared.metafile.graphics.Font;
import com.belvovio.comparison.internal.drawing.stroke.Pen;
import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.metafile.parser.Metafile;
import com.belvovio.comparison.internal.core.render.shared.platform.system.LicenseException;
import com.belvovio.comparison.internal.core.render.shared.platform.system.MathHelper;
import com.belvovio.comparison.internal.core.render.shared.platform.system.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.ClipArea;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;

public class GraphicsState implements Cloneable {
    /**
     * Supplies the object table, the header and the viewport.
     */
    private final GraphicsRenderer context;
    /**
     * Holds the window origin as x and y and the window extent as width and height.
     * setWindowOrigin and setWindowExtent each replace one pair.
     */
    private Rect transform = Rect.empty.copy();
    private int mapMode;
    /**
     * Selects the scaling case in updateInverseTransform. It is written by setStretchMode, not by
     * setMapMode.
     */
    private int mappingIndex;
    private Brush clipPath;
    private Brush fillMode;
    /**
     * Written by setTextAlignByte. Its bits 0x6 and 0x18 choose the horizontal and vertical
     * offsets that applyTransform applies.
     */
    private int stretchMode;
    /**
     * Added once per character to the measured width in textSize.
     */
    private int textAlign;
    private int polyFillMode;
    private int bkMode;
    private int rop2;
    private int relAbs;
    private int textColor;
    private int bkColor;
    private int textBkColor;
    private int extraSpacing;
    private int breakExtra;
    private int stretchCount;
    private int boxMode;
    private StyleOptions worldTransform;
    private StyleOptions inverseTransform;
    private ClipArea clipRegion;
    private Artifact pathBrush;
    private BrushObject penObject;
    private FontObject fontObject;
    private Pen currentBrush;
    private FillFormat currentPen;
    private Font currentFont;
    private SizeF currentPoint = SizeF.empty.copy();
    /**
     * Set by setWindowExtent. Until then mapping index 7 falls back to the fixed scale, and
     * setStretchMode clears it again.
     */
    private boolean dirty;

    public GraphicsState(GraphicsRenderer context) {
        this.context = context;
        initialize();
    }

    public final SizeF textSize(String value) {
        SizeF size = getCurrentFont().measureString(value).copy();
        // For example, a measured width of 50 with textAlign 2 and five characters gives 60.
        return new SizeF(size.getWidth() + value.length() * textAlign, size.getHeight());
    }

    public final void selectObject(int index) {
        GdiObject gdiObject = context.getObjectTable().getObject(index);
        if (gdiObject == null) {
            throw new LicenseException(StringUtil.format("No Gdi object for handle {0}=0x{1:x}.", index, index));
        }
        // Type 2 and type 6 objects drop the cached pen or font so it is rebuilt from the new
        // object. Type 1 goes through updateDirtyPen so a style 2 brush gets its background first.
        // Types 4, 10 and 11 change nothing, and any other type throws.
        switch (gdiObject.getType()) {
            case 4:
                break;
            case 2:
                pathBrush = (Artifact) gdiObject;
                currentBrush = null;
                break;
            case 1:
                penObject = (BrushObject) gdiObject;
                updateDirtyPen();
                break;
            case 6:
                fontObject = (FontObject) gdiObject;
                currentFont = null;
                break;
            case 10:
            case 11:
                break;
            default:
                throw new LicenseException("Unknown GDI object type.");
        }
    }

    public final void setWindowOrigin(FloatPoint point) {
        // Keeps the extent and, unlike setWindowExtent, leaves dirty unchanged.
        transform = new Rect(point.getX(), point.getY(), transform.getWidth(), transform.getHeight());
    }

    public final void setWindowExtent(SizeF extent) {
        transform = new Rect(transform.getX(), transform.getY(), extent.getWidth(), extent.getHeight());
        dirty = true;
    }

    public final void moveTo(SizeF point) {
        // Overwrites currentPoint in place with a square size. Mapping index 7 reads currentPoint
        // as its target extent.
        normalizeSize(point.copy()).copyTo(currentPoint);
    }

    public final GraphicsState copy() {
        // Field-by-field clone: the selected objects, cached pen, fill and font, and the window
        // Rect stay shared with the original. combineTransform modes 2 and 3 multiply
        // worldTransform in place, so it gets its own copy, as do the inverse transform and the
        // clip region.
        GraphicsState state = (GraphicsState) cloneState();
        if (worldTransform != null) {
            state.worldTransform = worldTransform.copy();
        }

        if (inverseTransform != null) {
            state.inverseTransform = inverseTransform.copy();
        }

        if (clipRegion != null) {
            state.clipRegion = clipRegion.copy();
        }

        return state;
    }

    private float scaleWidth(SizeF size) {
        // Mode 0x6 gives half the width, 0x2 the full width, and 0 or 0x4 give nothing.
        switch (0x6 & stretchMode) {
            case 0x2:
                return size.getWidth();
            case 0x6:
                return size.getWidth() / 2f;
            default:
                return 0f;
        }
    }

    private float scaleHeight(Font font) {
        // Mode 0 gives the ascent, 0x8 the negated descent, and 0x10 or 0x18 give zero.
        switch (0x18 & stretchMode) {
            case 0x0:
                return font.getAscent();
            case 0x8:
                return -font.getDescent();
            default:
                return 0f;
        }
    }

    public final StyleOptions applyTransform(FloatPoint[] points, SizeF point, Font font) {
        // The vertical offset is flipped when the y scale is negative, so it moves the same way on
        // screen for mirrored pages.
        StyleOptions transform = getWorldTransform().copy();
        transform.translate(-scaleWidth(point.copy()), MathHelper.sign(transform.getScaleY()) * scaleHeight(font), 0);

        float[] elements = transform.getElements();
        float[] signs = new float[] {
                MathHelper.sign(elements[0]),
                MathHelper.sign(elements[3]),
                MathHelper.sign(elements[4]),
                MathHelper.sign(elements[5])
        };

        // Offset signs are only kept for mirrored axes
        signs[2] = signs[0] < 0f ? signs[2] : 1f;
        signs[3] = signs[1] < 0f ? signs[3] : 1f;

        // Rewrites the caller's first point in place, so points serves as both input and output.
        points[0] = new FloatPoint(
                signs[0] * points[0].getX(),
                signs[1] * points[0].getY());

        // Scales come out positive and offsets keep their sign only on mirrored axes. Elements 1
        // and 2 pass through unchanged.
        StyleOptions result = new StyleOptions(
                signs[0] * elements[0], elements[1], elements[2], signs[1] * elements[3],
                signs[2] * elements[4], signs[3] * elements[5]);

        // Rotates by fontObject.getHeight() with the sign of the point's y, around the point
        // raised by the vertical offset. For example, heightTenths 900 with a positive y gives
        // -90.
        result.rotateAt(
                -fontObject.getHeight() * MathHelper.sign(points[0].getY()),
                new FloatPoint(points[0].getX(), points[0].getY() - scaleHeight(font)), 0);

        return result;
    }

    private void initialize() {
        // copyTo writes into the existing Rect, so the field initializer must already have
        // allocated transform.
        Metafile.DEFAULT_BOUNDS.copyTo(transform);
        mapMode = 2;
        mappingIndex = 8;
        clipPath = Brush.WHITE;
        fillMode = Brush.BLACK;
        stretchMode = 0;
        textAlign = 0;
        polyFillMode = 1;
        bkMode = 1;
        rop2 = 13;
        relAbs = 3;
        textColor = 0;
        bkColor = 1;
        textBkColor = 0;
        extraSpacing = 0;
        breakExtra = 0;
        stretchCount = 4;
        boxMode = 1;
        worldTransform = new StyleOptions();
        clipRegion = null;
        pathBrush = new Artifact();
        penObject = new BrushObject();
        fontObject = new FontObject();
        // The default Pen takes fillMode, which is black here, with all three caps set to 2.
        currentBrush = new Pen(fillMode);
        currentBrush.setDashCap(2);
        currentBrush.setStartCap(2);
        currentBrush.setEndCap(2);
        currentPen = new BrushWrapper(clipPath);
        currentFont = FontRegistry.getInstance().getFont("Microsoft Sans Serif", 12f, 0);
        Metafile.DEFAULT_SIZE.copyTo(currentPoint);
        dirty = false;
    }

    private void updateDirtyPen() {
        // Only style 2 brushes get a background: clipPath when map mode is 2, and transparent
        // otherwise.
        if (penObject != null && penObject.getBrushStyle() == 2) {
            penObject.setBackgroundBrush(getMapMode() == 2 ? clipPath : Brush.TRANSPARENT);
        }
        // Drops the cached fill so the next getCurrentPen rebuilds it with the current background.
        currentPen = null;
    }

    public final Pen getCurrentBrush() {
        // With rop2 11 this returns null and leaves the cache alone. Otherwise it builds a Pen
        // once from pathBrush with the colour adjusted for the map mode.
        if (rop2 == 11) {
            return null;
        } else {
            if (currentBrush == null) {
                currentBrush = pathBrush.createPen(getClipPathForMode());
            }
            return currentBrush;
        }
    }

    public final FillFormat getCurrentPen() {
        if (currentPen == null) {
            currentPen = penObject.createFill(createBaseTransform());
        }
        return currentPen;
    }

    public final FillFormat createPen(int handle) {
        // Builds a fresh fill without caching. The handle must name a BrushObject in the table, or
        // the cast or dereference throws.
        return ((BrushObject) context.getObjectTable().getObject(handle)).createFill(createBaseTransform());
    }

    private StyleOptions createBaseTransform() {
        StyleOptions baseTransform = new StyleOptions();
        // Kind 2 scales by dpi/96, so 192 dpi gives 2. Other kinds undo the world scale, so a
        // world x scale of 4 gives 0.25.
        switch (context.getHeader().getKind()) {
            case 0x2:
                float scale = context.getHeader().getDpi() / 96f;
                baseTransform.scale(scale, scale, 0);
                break;
            case 0x0:
            default:
                baseTransform.scale(1f / getWorldTransform().getScaleX(), 1f / getWorldTransform().getScaleY(), 0);
                break;
        }
        return baseTransform;
    }

    public final FontObject getFontObject() {
        return fontObject;
    }

    public final Font getCurrentFont() {
        if (currentFont == null) {
            currentFont = fontObject.createFont();
        }
        return currentFont;
    }

    public final Rect getTransform() {
        return transform;
    }

    public final Brush getClipPathForMode() {
        if (mapMode == 0x1) {
            // Map mode 1 returns a new Brush built from 0 and clipPath, and never the stored
            // instance itself.
            return new Brush(0, clipPath);
        }
        return clipPath;
    }

    public final void setClipPath(Brush value) {
        // clipPath feeds the style 2 brush background, so the cached fill must be rebuilt.
        clipPath = value;
        updateDirtyPen();
    }

    public final int getMapMode() {
        return mapMode;
    }

    public final void setMapMode(int value) {
        mapMode = value;
        updateDirtyPen();
    }

    public final Brush getFillMode() {
        return fillMode;
    }

    public final void setFillMode(Brush value) {
        fillMode = value;
    }

    public final int getStretchMode() {
        return stretchMode;
    }

    public final void setTextAlignByte(int value) {
        stretchMode = value;
    }

    public final void setStretchMode(int value) {
        // Also resets currentPoint and dirty, so mapping index 7 goes back to the fixed scale. The
        // cached page transform is not rebuilt here.
        mappingIndex = value;
        Metafile.DEFAULT_SIZE.copyTo(currentPoint);
        dirty = false;
    }

    public final int getPolyFillMode() {
        return polyFillMode;
    }

    public final void setRelAbs(int value) {
        polyFillMode = value;
    }

    public final void setBkMode(int value) {
        bkMode = value;
    }

    public final void setPolyFillMode(int value) {
        relAbs = value;
    }

    public final void setRop2(int value) {
        // Only a changed value drops the cached Pen.
        if (value != rop2) {
            rop2 = value;
            currentBrush = null;
        }
    }

    public final int getTextAlign() {
        return textAlign;
    }

    public final void setTextAlign(int value) {
        textAlign = value;
    }

    private StyleOptions getWorldInverse() {
        if (inverseTransform == null) {
            updateInverseTransform();
        }
        return inverseTransform;
    }

    /**
     * Setters here never clear the cached page transform, so this must run after window, viewport
     * or mapping index changes for them to reach getWorldTransform.
     */
    public final void updateInverseTransform() {
        inverseTransform = new StyleOptions();
        // Scales logical units of the mapping mode to points
        switch (mappingIndex) {
            case 1:
                break;
            case 2:
                inverseTransform.scale(0.28346458f, -0.28346458f, 0);
                break;
            case 3:
                inverseTransform.scale(0.028346457f, -0.028346457f, 0);
                break;
            case 4:
                inverseTransform.scale(0.71999997f, -0.71999997f, 0);
                break;
            case 5:
                inverseTransform.scale(0.072000004f, -0.072000004f, 0);
                break;
            case 6:
                inverseTransform.scale(0.05f, -0.05f, 0);
                break;
            case 7:
                checkViewport();
                if (dirty) {
                    // For example, a window extent of (100,-50) normalizes to (50,-50), and a
                    // currentPoint of (200,200) then gives sx 4 and sy -4.
                    SizeF p = normalizeSize(transform.getSize().copy()).copy();
                    // A zero side yields a scale of 0 instead of a division by zero.
                    float sx = p.getWidth() == 0f ? 0f : currentPoint.getWidth() / p.getWidth();
                    float sy = p.getHeight() == 0f ? 0f : currentPoint.getHeight() / p.getHeight();
                    inverseTransform.translate(-getTransform().getX() * sx + context.getViewport().getX(), -getTransform().getY() * sy + context.getViewport().getY(), 0);
                    inverseTransform.scale(sx, sy, 0);
                } else {
                    inverseTransform.scale(0.28346458f, -0.28346458f, 0);
                }
                break;
            case 8:
                checkViewport();
                // For example, a viewport width of 800 over a window width of 400 gives sx 2. A
                // window x of 10 and a viewport x of 0 then translate by -20.
                float sx = transform.getWidth() == 0f ? 0f : context.getViewport().getWidth() / transform.getWidth();
                float sy = transform.getHeight() == 0f ? 0f : context.getViewport().getHeight() / transform.getHeight();
                inverseTransform.translate(-getTransform().getX() * sx + context.getViewport().getX(), -getTransform().getY() * sy + context.getViewport().getY(), 0);
                inverseTransform.scale(sx, sy, 0);
                break;
            default:
                throw new LicenseException("Unknown mapping mode.");
        }
    }

    private void checkViewport() {
        // Mapping indexes 7 and 8 both call this first, so a zero viewport side throws before any
        // transform is built.
        if (context.getViewport().getWidth() == 0f) {
            throw new LicenseException("Viewport width is invalid.");
        }
        if (context.getViewport().getHeight() == 0f) {
            throw new LicenseException("Viewport height is invalid.");
        }
    }

    public final StyleOptions getWorldTransform() {
        // Works on a copy so that multiplying leaves the cached page transform untouched.
        StyleOptions result = getWorldInverse().copy();
        result.multiply(worldTransform, 0);
        return result;
    }

    public final void setWorldTransform(StyleOptions value) {
        // Stores the caller's object itself, so later changes to it show up here.
        worldTransform = value;
    }

    public final void combineTransform(StyleOptions transform, int mode) {
        // Mode 1 resets to identity. Modes 2 and 3 multiply in place with order flag 0 or 1. Mode
        // 4 stores the given object itself. Other modes do nothing.
        switch (mode) {
            case 0x1:
                worldTransform = new StyleOptions();
                break;
            case 0x2:
                worldTransform.multiply(transform, 0x0);
                break;
            case 0x3:
                worldTransform.multiply(transform, 0x1);
                break;
            case 0x4:
                setWorldTransform(transform);
                break;
            default:
                break;
        }
    }

    /**
     * Both sides take the smaller magnitude and keep their own sign. For example, (30,-10) becomes
     * (10,-10).
     */
    private static SizeF normalizeSize(SizeF size) {
        float a = MathHelper.abs(size.getWidth());
        float b = MathHelper.abs(size.getHeight());
        float factor = a < b ? a : b;
        float x = MathHelper.sign(size.getWidth()) * factor;
        float y = MathHelper.sign(size.getHeight()) * factor;
        return new SizeF(x, y);
    }

    public final ClipArea getClipRegion() {
        // Creates an empty region on first read, after which hasClipRegion returns true.
        if (clipRegion == null) {
            clipRegion = new ClipArea();
        }
        return clipRegion;
    }

    public final void setClipRegion(ClipArea value) {
        clipRegion = value;
    }

    public final boolean hasClipRegion() {
        return clipRegion != null;
    }

    protected Object cloneState() {
        try {
            // The class implements Cloneable, so the catch is not expected to run.
            return clone();
        } catch (CloneNotSupportedException exception) {
            throw new IllegalStateException(exception);
        }
    }
}

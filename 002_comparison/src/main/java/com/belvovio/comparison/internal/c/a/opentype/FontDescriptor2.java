/*
 * Holds a font's descriptive metrics for its owning FontBase and works out the bounding box, font
 * matrix and units per em from the owner's glyph source the first time each is asked for. Each of
 * these lazy getters checks its field, then checks again under a lock before computing, so
 * concurrent first calls agree on one result. When the owner is a MetricFont, whose getGlyphSource
 * throws, fixed defaults are used instead. Glyph widths come from the superclass first and fall
 * back to the owner's glyph advance.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.helpers.BitOps;

public class FontDescriptor2 extends KerningProvider {
    private FontBase owner;
    private long unitsPerEm;
    private BoundingBox boundingBox;
    private AffineMatrix widths;
    /**
     * Two separate locks let the bounding box and the widths be computed at the same time;
     * getUnitsPerEm also takes boundingBoxLock.
     */
    private Object boundingBoxLock = new Object();
    private Object widthsLock = new Object();

    private String fontName;
    private String familyName;
    private String weight;
    private double italicAngle;
    private double underlinePosition;
    private double underlineThickness;
    private double stemV;
    private double stemH;
    /**
     * -Double.MAX_VALUE marks a value not computed yet; getScale fills ascentCache on its first
     * call.
     */
    double capHeightCache = -Double.MAX_VALUE;
    double ascentCache = -Double.MAX_VALUE;
    private double capHeight;
    private double xHeight;

    FontDescriptor2(FontBase owner) {
        this.owner = owner;
    }

    public final String getFontName() {
        return this.fontName;
    }

    public final void setFontName(String value) {
        this.fontName = value;
    }

    public final void setFamilyName(String value) {
        this.familyName = value;
    }

    /**
     Gets the weight of the glyphs in the font.
     */
    public final String getWeight() {
        return weight;
    }

    public final void setWeight(String value) {
        weight = value;
    }

    /**
     Gets the italic angle of the font.
     */
    public final double getItalicAngle() {
        return italicAngle;
    }

    public final void setItalicAngle(double value) {
        italicAngle = value;
    }

    public final void setUnderlinePosition(double value) {
        underlinePosition = value;
    }

    public final void setUnderlineThickness(double value) {
        underlineThickness = value;
    }

    public final void setStemV(double value) {
        stemV = value;
    }

    public final void setStemH(double value) {
        stemH = value;
    }

    @Override
    public double getScale() {
        // The result is the bounding box's yMin, cached after the first call, so a later setBounds
        // does not change what this returns.
        if (ascentCache == -Double.MAX_VALUE) {
            ascentCache = getBounds().yMin;
        }
        return ascentCache;
    }

    public final void setCapHeight(double value) {
        capHeight = value;
    }

    public final void setXHeight(double value) {
        xHeight = value;
    }

    /**
     Gets the font bounding box.
     */
    @Override
    public BoundingBox getBounds() {
        if (boundingBox == null) {
            synchronized (boundingBoxLock) {
                if (boundingBox == null) {
                    // Uses the first four values of the glyph source's font bounding box in order;
                    // a MetricFont gets an empty BoundingBox.
                    if (!(BitOps.isInstance(owner, MetricFont.class))) {
                        boundingBox = new BoundingBox(owner.getGlyphSource().getFontBBox().getValues()[0],
                            owner.getGlyphSource().getFontBBox().getValues()[1],
                            owner.getGlyphSource().getFontBBox().getValues()[2],
                            owner.getGlyphSource().getFontBBox().getValues()[3]);
                    } else {
                        boundingBox = new BoundingBox();
                    }
                }
            }
        }

        return boundingBox;
    }

    @Override
    public void setBounds(BoundingBox bounds) {
        // Replaces the box without taking the lock, and leaves any value already cached by
        // getScale unchanged.
        boundingBox = bounds;
    }

    @Override
    public AffineMatrix getWidths() {
        if (widths == null) {
            synchronized (widthsLock) {
                if (widths == null) {
                    // Built from all of the font matrix values; a MetricFont gets a default
                    // AffineMatrix.
                    if (!(BitOps.isInstance(owner, MetricFont.class))) {
                        widths = new AffineMatrix(owner.getGlyphSource().getFontMatrix().getValues());
                    } else {
                        widths = new AffineMatrix();
                    }
                }
            }
        }
        return widths;
    }

    /**
     Gets font design units.
     */
    @Override
    public long getUnitsPerEm() {
        // Zero means not computed yet. If the computed value is itself zero, the next call
        // computes it again.
        if (BitOps.toUInt32(Long.valueOf(unitsPerEm), 10) == BitOps.toUInt32(Long.valueOf(0L), 10)) {
            synchronized (boundingBoxLock) {
                if (BitOps.toUInt32(Long.valueOf(unitsPerEm), 10) == BitOps.toUInt32(Long.valueOf(0L), 10)) {
                    if (!(BitOps.isInstance(owner, MetricFont.class))) {
                        // Takes the reciprocal of the first font matrix value, so a matrix
                        // starting with 0.001 gives 1000.
                        unitsPerEm = BitOps.toUInt32(1.0 / owner.getGlyphSource().getFontMatrix().getValues()[0], 14);
                    } else {
                        unitsPerEm = 1000;
                    }
                }
            }
        }
        return unitsPerEm;
    }

    @Override
    int glyphIndex(EqualityBase glyph) {
        // Glyph names are keyed by the hash of their name string, so two GlyphName keys with equal
        // names get the same index; any other key uses its own hashCode.
        GlyphName name = BitOps.as(glyph, GlyphName.class);
        if (name != null) {
            return name.getName().hashCode();
        }
        return glyph.hashCode();
    }

    @Override
    public double getGlyphWidth(EqualityBase glyph) {
        double width = super.getGlyphWidth(glyph);
        // A width of zero from the superclass falls back to the owner's glyph advance. MetricFont
        // owners are skipped because findGlyph throws for them, and if no glyph is found the zero
        // is returned.
        if (width == 0 && !(BitOps.isInstance(owner, MetricFont.class))) {
            FontProperties table = owner.findGlyph(glyph);
            if (table != null) {
                return table.getAdvance();
            }
        }
        return width;
    }
}

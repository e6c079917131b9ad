/*
 * Holds one shape's formatting: byte codes that use -1 for unset, a line width, margins and
 * rotation that use NaN, NaN-filled bounds, and references to marker, fill, geometry, outline and
 * border parts. Every setter and copyFrom bumps a version counter, and computeChecksum folds that
 * counter together with four part versions into one 32-bit value. isNonDefault caches its answer
 * in cachedDefault. The setters of the three fields it reads, and copyFrom, empty that cache so
 * the next call recomputes. copyFrom loads all values at once from a StyleInfo2, and equals
 * compares against one.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.shapes.system.array.DoubleUtil;
import com.belvovio.comparison.internal.shapes.system.array.FloatUtil;
import com.belvovio.comparison.internal.shapes.system.array.Nullable;

final class ShapeState {
    /**
     * Written in place by the first constructor, copyBoundsTo and copyFrom, so the object handed
     * out by getBounds stays current.
     */
    private Bounds2 bounds = new Bounds2();
    /**
     * Each byte code below uses -1 for unset; both constructors start them there, and isAllDefault
     * tests for it.
     */
    private byte startCap;
    private byte endCap;
    private byte joinType;
    private byte fillMode;
    private byte dashStyle;
    private int zOrder;
    private double rotation;
    private byte blendMode;
    private float lineWidth;
    private byte textAlign;
    private float marginLeft;
    private float marginTop;
    private byte shadowMode;
    private byte underline;
    private byte strike;
    private byte overline;
    private boolean visible;
    private byte layer;
    /**
     * An empty Nullable means isNonDefault has not computed its answer since the last relevant
     * change.
     */
    private Nullable<Boolean> cachedDefault = new Nullable<Boolean>();
    private final ShapeContext marker;
    private final Fill2 fill;
    private final ThreeDFormatImpl geometry;
    private final Outline outline;
    private final Border border;
    /**
     * Bumped by every setter, copyBoundsTo and copyFrom; computeChecksum reads its low 32 bits.
     */
    private long version;
    /**
     * NaN-filled template; this class only copies out of it and never writes into it.
     */
    static final Bounds2 emptyBounds = new Bounds2(Double.NaN);

    /**
     * Keeps the caller's parts by reference, so their later changes show up here; cachedDefault
     * starts empty, so the first isNonDefault call computes.
     */
    ShapeState(final ShapeContext marker, final ThreeDFormatImpl geometry, final Fill2 fill, final Outline outline, final Border border) {
        this.marker = marker;
        this.fill = fill;
        this.outline = outline;
        this.border = border;
        // Copies the NaN edges into this state's own Bounds2 instead of sharing emptyBounds.
        ShapeState.emptyBounds.copyTo(this.bounds);
        this.startCap = -1;
        this.endCap = -1;
        this.joinType = -1;
        this.fillMode = -1;
        this.dashStyle = -1;
        this.zOrder = 0;
        this.rotation = Double.NaN;
        this.blendMode = -1;
        this.lineWidth = Float.NaN;
        this.textAlign = -1;
        this.marginLeft = Float.NaN;
        this.marginTop = Float.NaN;
        this.shadowMode = -1;
        this.underline = -1;
        this.strike = -1;
        this.overline = -1;
        this.visible = false;
        this.layer = -1;
        this.geometry = geometry;
    }

    /**
     * Builds its own parts with a null owner. cachedDefault is preset to false, so isNonDefault
     * returns false without reading the fields until setFillMode, setZOrder, setDashStyle or
     * copyFrom clears the cache.
     */
    ShapeState() {
        this.bounds = new Bounds2(Double.NaN);
        this.startCap = -1;
        this.endCap = -1;
        this.joinType = -1;
        this.fillMode = -1;
        this.dashStyle = -1;
        this.zOrder = 0;
        this.rotation = Double.NaN;
        this.blendMode = -1;
        this.lineWidth = Float.NaN;
        this.textAlign = -1;
        this.marginLeft = Float.NaN;
        this.marginTop = Float.NaN;
        this.shadowMode = -1;
        this.underline = -1;
        this.strike = -1;
        this.overline = -1;
        this.visible = false;
        this.layer = -1;
        this.cachedDefault = new Nullable<Boolean>(false);
        this.marker = new ShapeContext(null);
        this.fill = new Fill2(null);
        this.geometry = new ThreeDFormatImpl(null);
        this.outline = new Outline(null);
        this.border = new Border(null);
    }

    public final boolean hasGeometry() {
        return this.geometry.getMirror().isEnabled();
    }

    public final Bounds2 getBounds() {
        // Returns the live object, so edits made through it skip incrementVersion and leave
        // computeChecksum unchanged.
        return this.bounds;
    }

    /**
     * Follows the copyTo direction used in the constructor: target's edges are written into this
     * state's bounds, not the other way round, and then the version is bumped.
     */
    public final void copyBoundsTo(final Bounds2 target) {
        target.copyTo(this.bounds);
        this.incrementVersion();
    }

    public final double getBoundsLeft() {
        return this.bounds.left;
    }

    public final double getBoundsTop() {
        return this.bounds.top;
    }

    public final double getBoundsRight() {
        return this.bounds.right;
    }

    public final double getBoundsBottom() {
        return this.bounds.bottom;
    }

    public final byte getStartCap() {
        return this.startCap;
    }

    public final void setStartCap(final byte startCap) {
        this.startCap = startCap;
        this.incrementVersion();
    }

    public final byte getEndCap() {
        return this.endCap;
    }

    public final void setEndCap(final byte endCap) {
        this.endCap = endCap;
        this.incrementVersion();
    }

    public final byte getFillAlpha() {
        return this.fill.getAlpha();
    }

    public final byte getJoinType() {
        return this.joinType;
    }

    public final void setJoinType(final byte joinType) {
        this.joinType = joinType;
        this.incrementVersion();
    }

    public final byte getFillMode() {
        return this.fillMode;
    }

    public final void setFillMode(final byte fillMode) {
        this.fillMode = fillMode;
        this.incrementVersion();
        // fillMode is read by isNonDefault, so the cached answer is dropped here too.
        this.cachedDefault = new Nullable<Boolean>();
    }

    public final byte getDashStyle() {
        return this.dashStyle;
    }

    public final void setDashStyle(final byte dashStyle) {
        this.dashStyle = dashStyle;
        this.incrementVersion();
        // The dash style also feeds isNonDefault, so its cached result is dropped.
        this.cachedDefault = new Nullable<Boolean>();
    }

    public final int getZOrder() {
        return this.zOrder;
    }

    public final void setZOrder(final int zOrder) {
        this.zOrder = zOrder;
        this.incrementVersion();
        // zOrder is read by isNonDefault, so the cached answer is dropped.
        this.cachedDefault = new Nullable<Boolean>();
    }

    public final double getRotation() {
        return this.rotation;
    }

    public final void setRotation(final double rotation) {
        this.rotation = rotation;
        this.incrementVersion();
    }

    public final float getLineWidth() {
        return this.lineWidth;
    }

    public final void setLineWidth(final float lineWidth) {
        this.lineWidth = lineWidth;
        this.incrementVersion();
    }

    final Outline getOutline() {
        return this.outline;
    }

    final Border getBorder() {
        return this.border;
    }

    final ShapeContext getMarker() {
        return this.marker;
    }

    /**
     * Reads and writes the same field as getDashStyle and setDashStyle; this setter also clears
     * the isNonDefault cache.
     */
    final byte getDashStyleValue() {
        return this.dashStyle;
    }

    final void setDashStyleValue(final byte dashStyle) {
        this.dashStyle = dashStyle;
        this.incrementVersion();
        this.cachedDefault = new Nullable<Boolean>();
    }

    final byte getBlendMode() {
        return this.blendMode;
    }

    final void setBlendMode(final byte blendMode) {
        this.blendMode = blendMode;
        this.incrementVersion();
    }

    final byte getTextAlign() {
        return this.textAlign;
    }

    final void setTextAlign(final byte textAlign) {
        this.textAlign = textAlign;
        this.incrementVersion();
    }

    final Fill2 getFill() {
        return this.fill;
    }

    final float getMarginLeft() {
        return this.marginLeft;
    }

    final void setMarginLeft(final float marginLeft) {
        this.marginLeft = marginLeft;
        this.incrementVersion();
    }

    final float getMarginTop() {
        return this.marginTop;
    }

    final void setMarginTop(final float marginTop) {
        this.marginTop = marginTop;
        this.incrementVersion();
    }

    final byte getShadowMode() {
        return this.shadowMode;
    }

    final void setShadowMode(final byte shadowMode) {
        this.shadowMode = shadowMode;
        this.incrementVersion();
    }

    final byte getUnderline() {
        return this.underline;
    }

    final void setUnderline(final byte underline) {
        this.underline = underline;
        this.incrementVersion();
    }

    final byte getStrike() {
        return this.strike;
    }

    final void setStrike(final byte strike) {
        this.strike = strike;
        this.incrementVersion();
    }

    final byte getOverline() {
        return this.overline;
    }

    final void setOverline(final byte overline) {
        this.overline = overline;
        this.incrementVersion();
    }

    final boolean isVisible() {
        return this.visible;
    }

    final void setVisible(final boolean visible) {
        this.visible = visible;
        this.incrementVersion();
    }

    final byte getLayer() {
        return this.layer;
    }

    final void setLayer(final byte layer) {
        this.layer = layer;
        this.incrementVersion();
    }

    // Cached: true when the fill mode is set, the z-order exceeds one or the dash style is one.
    final boolean isNonDefault() {
        if (!this.cachedDefault.hasValue()) {
            // Starting from false, each hasValue() check below is true, so the three lines OR in
            // fillMode > 0, zOrder > 1 and dashStyle == 1; e.g. fillMode -1, zOrder 2 and
            // dashStyle -1 give false, true, false, and true is cached.
            this.cachedDefault = new Nullable<Boolean>(false);
            (this.cachedDefault.hasValue() ? new Nullable<Boolean>(this.cachedDefault.getValueAs(Boolean.TYPE) || this.getFillMode() > 0) : new Nullable<Boolean>()).copyTo(this.cachedDefault);
            (this.cachedDefault.hasValue() ? new Nullable<Boolean>(this.cachedDefault.getValueAs(Boolean.TYPE) || this.getZOrder() > 1) : new Nullable<Boolean>()).copyTo(this.cachedDefault);
            (this.cachedDefault.hasValue() ? new Nullable<Boolean>(this.cachedDefault.getValueAs(Boolean.TYPE) || this.getDashStyle() == 1) : new Nullable<Boolean>()).copyTo(this.cachedDefault);
        }
        // Setters such as setRotation keep the cache, which stays right because those fields play
        // no part in the answer.
        return this.cachedDefault.getValue();
    }

    final void copyFrom(final StyleInfo2 info) {
        // Parts are assigned in place rather than replaced, so every holder of these part
        // references sees the new values; the outline is not copied.
        this.geometry.assign(info.getGeometry());
        this.marker.assign(info.getMarker());
        StyleInfo2.boundsOf((StyleInfoBase) info).copyTo(this.bounds);
        this.startCap = info.getStartCap();
        this.endCap = info.getEndCap();
        this.joinType = info.getJoinType();
        this.fillMode = info.getFillMode();
        this.dashStyle = info.getDashStyle();
        this.lineWidth = info.getLineWidth();
        this.fill.assign(info.getFill());
        this.zOrder = info.getZOrder();
        this.rotation = info.getRotation();
        this.blendMode = info.getBlendMode();
        this.marginLeft = info.getMarginLeft();
        this.marginTop = info.getMarginTop();
        this.shadowMode = info.getShadowMode();
        this.textAlign = info.getTextAlign();
        this.underline = info.getUnderline();
        this.strike = info.getStrike();
        this.overline = info.getOverline();
        this.visible = info.isVisible();
        this.layer = info.getLayer();
        this.border.assign(info.getBorder());
        // One version bump covers the whole copy, and the cache is emptied because fillMode,
        // zOrder and dashStyle may all have changed.
        this.incrementVersion();
        this.cachedDefault = new Nullable<Boolean>();
    }

    final boolean isAllDefault() {
        // True only when every byte code except blendMode is -1, lineWidth and all four bounds
        // edges are NaN, and the border is empty; zOrder, rotation, blendMode, margins,
        // visibility, fill, marker and geometry are not checked.
        return this.endCap == -1 && this.joinType == -1 && this.fillMode == -1 && FloatUtil.isNaN(this.lineWidth) && this.textAlign == -1 && this.shadowMode == -1 && this.underline == -1 && this.strike == -1 && this.overline == -1 && this.layer == -1 && this.startCap == -1 && this.dashStyle == -1 && DoubleUtil.isNaN(this.bounds.right) && DoubleUtil.isNaN(this.bounds.top) && DoubleUtil.isNaN(this.bounds.bottom) && DoubleUtil.isNaN(this.bounds.left) && this.border.isEmpty();
    }

    // Sums this state's version with the versions of its parts, each step kept to unsigned 32 bits.
    final long computeChecksum() {
        // The sum wraps: an own version of 0xFFFFFFFF plus a marker version of 1 gives 0 before
        // the fill is added; the outline's version is not included.
        return ((((this.version & 0xFFFFFFFFL) + (this.marker.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (this.fill.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (this.border.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (this.geometry.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    final void incrementVersion() {
        // version is a long, but computeChecksum uses only its low 32 bits.
        ++this.version;
    }

    @Override
    public boolean equals(final Object obj) {
        // Anything castOrNull cannot turn into a StyleInfo2 compares unequal.
        final StyleInfo2 that = TypeChecks.<StyleInfo2>castOrNull(obj, StyleInfo2.class);
        if (that == null) {
            return false;
        }
        // Geometry is compared by reference and the outline value with the != operator, doubles go
        // through Compare.doublesEqual, and the other values are compared field by field; blend
        // mode and border are not compared.
        return Nullable.areEqual(this.getOutline().getOptionalValue(), that.getOutline().getOptionalValue()) && (!(this.geometry != that.getGeometry() || this.getOutline().getValue() != that.getOutline().getValue())
                && Compare.areEqual(this.getTextAlign(), that.getTextAlign()) && Compare.areEqual(this.getUnderline(), that.getUnderline())
                && Compare.areEqual(this.getMarginLeft(), that.getMarginLeft()) && Compare.areEqual(this.getMarginTop(), that.getMarginTop()) && Compare.areEqual(this.getShadowMode(), that.getShadowMode()) && Compare.areEqual(this.getStrike(), that.getStrike())
                && Compare.areEqual(this.getOverline(), that.getOverline()) && Compare.objectsEqual(this.isVisible(), that.isVisible()) && Compare.areEqual(this.getLayer(), that.getLayer())
                && Compare.objectsEqual(this.getMarker(), that.getMarker()) && Compare.objectsEqual(this.getFill(), that.getFill()) && Compare.doublesEqual(this.getBoundsLeft(), that.getBoundsLeft())
                && Compare.doublesEqual(this.getBoundsRight(), that.getBoundsRight()) && Compare.doublesEqual(this.getBoundsTop(), that.getBoundsTop()) && Compare.doublesEqual(this.getBoundsBottom(), that.getBoundsBottom())
                && Compare.areEqual(this.getStartCap(), that.getStartCap()) && Compare.areEqual(this.getEndCap(), that.getEndCap()) && Compare.areEqual(this.getJoinType(), that.getJoinType()) && Compare.areEqual(this.getFillMode(), that.getFillMode())
                && Compare.areEqual(this.getDashStyle(), that.getDashStyle()) && Compare.areEqual(this.getZOrder(), that.getZOrder()) && Compare.doublesEqual(this.getRotation(), that.getRotation()) && Compare.areEqual(this.getLineWidth(), that.getLineWidth()));
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}

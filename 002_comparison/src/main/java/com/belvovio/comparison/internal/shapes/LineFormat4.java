/*
 * Stores the settings set directly on one line, each property starting at an unset marker (-1 for
 * byte codes, NaN for width and miter limit, null for the dash pattern) alongside a LineFillFormat
 * for its fill. Every setter, and the bulk copies in assignIfChanged and assignFrom, bump a
 * private counter, and getVersion adds the fill's own version, so a change to either part changes
 * the reported version. isFormatNotDefined tells whether anything beyond the markers has been set,
 * while isEqualTo, copyFrom and assignFrom compare with or take values from another Border2 or a
 * resolved LineFormatView.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.drawing.shapes.base.lang.Operators;
import com.belvovio.comparison.internal.core.drawing.shapes.base.util.BoundsChecker;
import com.belvovio.comparison.internal.core.drawing.shapes.base.util.DoubleUtil;
import com.belvovio.comparison.internal.core.drawing.shapes.base.util.StringUtil;
import com.belvovio.comparison.internal.core.drawing.shapes.base.util.TypeNames;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import java.util.Arrays;

class LineFormat4 implements Border2, Token, Versioned {
	/**
	 * NaN means unset; setWidth stores the value bounded by ChecksumFormat.clamp between 0 and
	 * 4096.
	 */
	private double width;
	private byte dashStyle;
	/**
	 * Held by reference: the setter keeps the caller's array, and the getter, copyFrom and
	 * assignFrom pass arrays on without copying them here.
	 */
	private float[] customDashPattern;
	private byte capStyle;
	private byte style;
	private byte alignment;
	private byte joinStyle;
	private float miterLimit;
	private byte beginArrowheadStyle;
	private byte endArrowheadStyle;
	private byte beginArrowheadWidth;
	private byte endArrowheadWidth;
	private byte beginArrowheadLength;
	private byte endArrowheadLength;
	private LineFillFormat lineFill;
	private Nestable owner;
	/**
	 * Own change counter, bumped by touch and added to the fill's version in getVersion.
	 */
	private long version;
	/**
	 * Shared instance from the private constructor: no owner, every property unset, and a fill of
	 * its own created around this instance.
	 */
	final static LineFormat4 defaultInstance = new LineFormat4();

	/**
	 * The fill comes from the caller, unlike the private constructor, which creates one bound to
	 * the new instance.
	 */
	LineFormat4(Nestable owner, LineFillFormat lineFill) {
		this.initialize(owner, lineFill);
	}

	private LineFormat4() {
		this.initialize((Nestable) null, new LineFillFormat(this));
	}

	private void initialize(Nestable owner, LineFillFormat lineFill) {
		this.owner = owner;
		this.lineFill = lineFill;
		this.width = Double.NaN;
		this.dashStyle = -1;
		this.customDashPattern = null;
		this.capStyle = -1;
		this.style = -1;
		this.alignment = -1;
		this.joinStyle = -1;
		this.miterLimit = Float.NaN;
		this.beginArrowheadStyle = -1;
		this.endArrowheadStyle = -1;
		this.beginArrowheadWidth = -1;
		this.endArrowheadWidth = -1;
		this.beginArrowheadLength = -1;
		this.endArrowheadLength = -1;
	}

	@Override
	public final boolean isFormatNotDefined() {
		// True only when the fill type is -1 and all thirteen scalar properties hold their
		// markers. The dash pattern is not tested, but setting a non-null pattern also sets
		// dashStyle to 11, which makes the format count as defined.
		return this.lineFill.getFillType() == -1 && DoubleUtil.isNaN(this.width) && this.alignment == -1
				&& this.style == -1 && this.joinStyle == -1 && this.capStyle == -1 && this.dashStyle == -1
				&& BoundsChecker.isNaN(this.miterLimit) && this.beginArrowheadStyle == -1
				&& this.beginArrowheadLength == -1 && this.beginArrowheadWidth == -1 && this.endArrowheadStyle == -1
				&& this.endArrowheadLength == -1 && this.endArrowheadWidth == -1;
	}

	@Override
	public final LineFillFormatView getFill() {
		return this.lineFill;
	}

	@Override
	public final double getWidth() {
		return this.width;
	}

	@Override
	public final void setWidth(double width) {
		// The version is bumped even when the bounded value equals the old one.
		this.width = ChecksumFormat.clamp(width, 0.0D, 4096.0D);
		this.touch();
	}

	@Override
	public final byte getDashStyle() {
		return this.dashStyle;
	}

	@Override
	public final void setDashStyle(byte dashStyle) {
		this.dashStyle = dashStyle;
		this.touch();
	}

	@Override
	public final float[] getCustomDashPattern() {
		return this.customDashPattern;
	}

	@Override
	public final void setCustomDashPattern(float[] customDashPattern) {
		this.customDashPattern = customDashPattern;
		if (customDashPattern != null) {
			// A non-null pattern also switches dashStyle to 11, so one call changes two properties
			// with a single version bump; a null pattern clears the array and leaves dashStyle as
			// it was.
			this.dashStyle = 11;
		}

		this.touch();
	}

	@Override
	public final byte getCapStyle() {
		return this.capStyle;
	}

	@Override
	public final void setCapStyle(byte capStyle) {
		this.capStyle = capStyle;
		this.touch();
	}

	@Override
	public final byte getStyle() {
		return this.style;
	}

	@Override
	public final void setStyle(byte style) {
		this.style = style;
		this.touch();
	}

	@Override
	public final byte getAlignment() {
		return this.alignment;
	}

	@Override
	public final void setAlignment(byte alignment) {
		this.alignment = alignment;
		this.touch();
	}

	@Override
	public final byte getJoinStyle() {
		return this.joinStyle;
	}

	@Override
	public final void setJoinStyle(byte joinStyle) {
		this.joinStyle = joinStyle;
		this.touch();
	}

	@Override
	public final float getMiterLimit() {
		return this.miterLimit;
	}

	@Override
	public final void setMiterLimit(float miterLimit) {
		this.miterLimit = miterLimit;
		this.touch();
	}

	@Override
	public final byte getBeginArrowheadStyle() {
		return this.beginArrowheadStyle;
	}

	@Override
	public final void setBeginArrowheadStyle(byte beginArrowheadStyle) {
		this.beginArrowheadStyle = beginArrowheadStyle;
		this.touch();
	}

	@Override
	public final byte getEndArrowheadStyle() {
		return this.endArrowheadStyle;
	}

	@Override
	public final void setEndArrowheadStyle(byte endArrowheadStyle) {
		this.endArrowheadStyle = endArrowheadStyle;
		this.touch();
	}

	@Override
	public final byte getBeginArrowheadWidth() {
		return this.beginArrowheadWidth;
	}

	@Override
	public final void setBeginArrowheadWidth(byte beginArrowheadWidth) {
		this.beginArrowheadWidth = beginArrowheadWidth;
		this.touch();
	}

	@Override
	public final byte getEndArrowheadWidth() {
		return this.endArrowheadWidth;
	}

	@Override
	public final void setEndArrowheadWidth(byte endArrowheadWidth) {
		this.endArrowheadWidth = endArrowheadWidth;
		this.touch();
	}

	@Override
	public final byte getBeginArrowheadLength() {
		return this.beginArrowheadLength;
	}

	@Override
	public final void setBeginArrowheadLength(byte beginArrowheadLength) {
		this.beginArrowheadLength = beginArrowheadLength;
		this.touch();
	}

	@Override
	public final byte getEndArrowheadLength() {
		return this.endArrowheadLength;
	}

	@Override
	public final void setEndArrowheadLength(byte endArrowheadLength) {
		this.endArrowheadLength = endArrowheadLength;
		this.touch();
	}

	@Override
	public final boolean isEqualTo(Border2 other) {
		if (other == null) {
			return false;
		} else {
			// Works against any Border2 through its getters. Dash patterns go through
			// Arrays.equals, so two null patterns are equal and arrays compare element by element,
			// while width and miter limit use ChecksumFormat's double and float comparisons.
			return this.lineFill.equals(other.getFill()) && ChecksumFormat.equalsDouble(this.width, other.getWidth())
					&& this.alignment == other.getAlignment() && this.style == other.getStyle()
					&& this.dashStyle == other.getDashStyle()
					&& Arrays.equals(this.customDashPattern, other.getCustomDashPattern())
					&& this.joinStyle == other.getJoinStyle() && this.capStyle == other.getCapStyle()
					&& ChecksumFormat.equalsFloat(this.miterLimit, other.getMiterLimit())
					&& this.beginArrowheadStyle == other.getBeginArrowheadStyle()
					&& this.beginArrowheadLength == other.getBeginArrowheadLength()
					&& this.beginArrowheadWidth == other.getBeginArrowheadWidth()
					&& this.endArrowheadStyle == other.getEndArrowheadStyle()
					&& this.endArrowheadLength == other.getEndArrowheadLength()
					&& this.endArrowheadWidth == other.getEndArrowheadWidth();
		}
	}

	final void assignIfChanged(Border2 source) {
		// Nothing happens when every property already matches, so assigning an equal format leaves
		// getVersion unchanged.
		if (!this.isEqualTo(source)) {
			this.copyFrom(source);
			this.touch();
		}

	}

	final void copyFrom(Border2 source) {
		// Does not bump the counter itself; assignIfChanged touches after calling it, so a direct
		// call changes values without moving the own counter.
		this.dashStyle = source.getDashStyle();
		this.customDashPattern = source.getCustomDashPattern();
		this.width = source.getWidth();
		this.capStyle = source.getCapStyle();
		this.style = source.getStyle();
		this.alignment = source.getAlignment();
		this.joinStyle = source.getJoinStyle();
		this.miterLimit = source.getMiterLimit();
		this.beginArrowheadStyle = source.getBeginArrowheadStyle();
		this.endArrowheadStyle = source.getEndArrowheadStyle();
		this.beginArrowheadWidth = source.getBeginArrowheadWidth();
		this.endArrowheadWidth = source.getEndArrowheadWidth();
		this.beginArrowheadLength = source.getBeginArrowheadLength();
		this.endArrowheadLength = source.getEndArrowheadLength();
		this.lineFill.copyFrom(source.getFill());
	}

	final void assignFrom(LineFormatView source) {
		// Counterpart for a resolved view: the fill is copied through copyFromEffective from the
		// view's fill state, and the counter is bumped even when nothing differs.
		this.dashStyle = source.getDashStyle();
		this.customDashPattern = source.getCustomDashPattern();
		this.width = source.getWidth();
		this.capStyle = source.getCapStyle();
		this.style = source.getStyle();
		this.alignment = source.getAlignment();
		this.joinStyle = source.getJoinStyle();
		this.miterLimit = source.getMiterLimit();
		this.beginArrowheadStyle = source.getBeginArrowheadStyle();
		this.endArrowheadStyle = source.getEndArrowheadStyle();
		this.beginArrowheadWidth = source.getBeginArrowheadWidth();
		this.endArrowheadWidth = source.getEndArrowheadWidth();
		this.beginArrowheadLength = source.getBeginArrowheadLength();
		this.endArrowheadLength = source.getEndArrowheadLength();
		this.lineFill.copyFromEffective(source.getStyleState());
		this.touch();
	}

	// Combines this format's own change counter with the version of its fill.
	@Override
	public final long getVersion() {
		// Example: own counter 3 and fill version 5 give 8; one more setter call then gives 9.
		return Operators.castToLong(
				Operators.castToLong(this.version, 10) + Operators.castToLong(this.lineFill.getVersion(), 10), 10);
	}

	private void touch() {
		// Adds one per call, with no check whether the new value differs from the old.
		++this.version;
	}

	@Override
	public final Nestable getParent() {
		return this.owner;
	}

	@Override
	public boolean equals(Object obj) {
		// Only another LineFormat4 can be equal; anything else, including null, yields false.
		LineFormat4 other = Operators.asType(obj, LineFormat4.class);
		return other == null ? false : this.isEqualTo(other);
	}

	@Override
	public int hashCode() {
		// Hashes only the eleven byte properties; width, miter limit, dash pattern and fill are
		// left out, which stays consistent with equals because equal formats have equal bytes.
		return Arrays.hashCode(new byte[] { this.dashStyle, this.capStyle, this.style, this.alignment,
				this.joinStyle, this.beginArrowheadStyle, this.endArrowheadStyle, this.beginArrowheadWidth,
				this.endArrowheadWidth, this.beginArrowheadLength, this.endArrowheadLength });
	}

	@Override
	public String toString() {
		// Shows only the style name, looked up from LineStyle by the style code, and the formatted
		// width.
		return StringUtil.concat("LineFormat: ", TypeNames.getName(LineStyle.class, this.style),
				", width ", DoubleUtil.format(this.width));
	}
}

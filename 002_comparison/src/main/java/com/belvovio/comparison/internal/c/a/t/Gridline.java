/*
 * Describes one chart gridline: a type, a pattern, a width and a LineBounds style source that
 * toPatternInfo wraps in a PatternInfo. New instances start with width 0.1 and the default
 * LineBounds style. Equality looks only at the type, compared as a GridlineType through
 * EnumComparer.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumComparer;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.GuidGenerator;
import com.belvovio.comparison.internal.c.a.t.private_.ap.PatternInfo;
import com.belvovio.comparison.internal.c.a.t.private_.c.LineBounds;
import com.belvovio.comparison.internal.c.a.t.private_.ir.IteratorUtils;

public class Gridline {
	private int gridlineType;

	public final int getGridlineType() {
		return gridlineType;
	}

	private final GuidGenerator hashBuilder;
	private LineBounds styleSource;

	LineBounds getStyleSource() {
		return styleSource.copy();
	}

	void setStyleSource(LineBounds value) {
		styleSource = value.copy();
	}

	private float width;

	final float getWidth() {
		return width;
	}

	final void setWidth(float value) {
		width = value;
	}

	private int pattern;

	public final int getPattern() {
		return pattern;
	}

	public final void setPattern(int value) {
		pattern = value;
	}

	/**
	 	Initializes a new instance of the Gridline class.
	 */
	public Gridline() {
		hashBuilder = GuidGenerator.create().copy();
		// This placeholder is replaced on the next line by the default style.
		styleSource = new LineBounds();
		setStyleSource(LineBounds.getDefault().copy());
		setWidth(0.1f);
	}

	/**
	 * Applies the default style again and sets pattern 1; the type field keeps its int default of
	 * 0.
	 */
	static Gridline createDefault() {
		Gridline result = new Gridline();
		result.setPattern(1);
		result.setStyleSource(LineBounds.getDefault().copy());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// When safeCast yields null the result is false; pattern, width and style never affect the
		// result.
		Gridline gl = IteratorUtils.safeCast(obj, Gridline.class);
		if (gl == null) {
			return false;
		} else {
			return EnumComparer.areEqual(GridlineType.class, gl.getGridlineType(), GridlineType.class, this.getGridlineType());
		}
	}

	@Override
	public int hashCode() {
		return hashBuilder.hashCode();
	}

	final PatternInfo toPatternInfo() {
		return PatternInfo.create(this.getStyleSource().copy());
	}
}

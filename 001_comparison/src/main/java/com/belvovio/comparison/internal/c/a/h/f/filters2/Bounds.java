/*
 * An integer rectangle stored as origin plus extent, built either directly or from float layout
 * bounds, where the origin goes through roundDown and the size through roundUp. Static helpers
 * build one from two corners or intersect two, and transform maps a rectangle through a Matrix by
 * its two opposite corners. toClampedBounds and toOffsetPoint split a rectangle whose origin is
 * negative into a non-negative placement plus the negative shift. Equality compares all four
 * fields, and copy, clone and Clone all go through copyTo.
 */
package com.belvovio.comparison.internal.c.a.h.f.filters2;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.core.svg.engine.render.system.lang.FloatFormatter;
import com.belvovio.comparison.internal.core.svg.engine.render.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.svg.engine.render.system.lang.graphics.LayoutBounds;
import com.belvovio.comparison.internal.core.svg.engine.render.system.lang.graphics.ShapeProperties;
import com.belvovio.comparison.internal.core.svg.engine.render.system.lang.graphics.Point;
import com.belvovio.comparison.internal.core.svg.engine.render.system.lang.graphics.geometry.Matrix;
import com.belvovio.comparison.internal.core.svg.engine.render.system.helpers.StructBase;
import com.belvovio.comparison.internal.core.svg.engine.render.system.helpers.TypeUtils;

public class Bounds extends StructBase {
	public Bounds() {
	}

	public Bounds(int x, int y, int xSize, int ySize) {
		this.locX = x;
		this.locY = y;
		this.extentX = xSize;
		this.extentY = ySize;
	}

	public Bounds(LayoutBounds layoutBounds) {
		this(TypeUtils.toInt(FloatFormatter.roundDown(layoutBounds.getX()), 14),
				TypeUtils.toInt(FloatFormatter.roundDown(layoutBounds.getY()), 14),
				TypeUtils.toInt(FloatFormatter.roundUp(layoutBounds.getWidth()), 14),
				TypeUtils.toInt(FloatFormatter.roundUp(layoutBounds.getHeight()), 14));
	}

	private int locX;
	private int locY;
	private int extentX;
	private int extentY;

	/**
	 * Overlap is the larger of the two origins up to the smaller of the two far edges, e.g.
	 * (0,0,10,10) and (5,5,10,10) give maxX=5, minX=10, maxY=5, minY=10, so the result is
	 * (5,5,5,5).
	 */
	public static Bounds intersect(Bounds a, Bounds b) {
		int maxX = FloatFormatter.max(a.getX(), b.getX());
		int minX = FloatFormatter.min(a.getX() + a.getWidth(), b.getX() + b.getWidth());
		int maxY = FloatFormatter.max(a.getY(), b.getY());
		int minY = FloatFormatter.min(a.getY() + a.getHeight(), b.getY() + b.getHeight());
		// Disjoint inputs collapse to an all-zero rectangle at the origin, but edges that only
		// touch (minX == maxX) pass this test and yield a zero-width rectangle at the shared edge.
		if (minX < maxX || minY < maxY)
			return new Bounds(0, 0, 0, 0);

		return new Bounds(maxX, maxY, minX - maxX, minY - maxY);
	}

	/**
	 * No reordering happens here, so x2 < x1 yields a negative width; transform sorts its corners
	 * with min/max before calling this.
	 */
	public static Bounds fromCorners(int x1, int y1, int x2, int y2) {
		return new Bounds(x1, y1, x2 - x1, y2 - y1);
	}

	public int getRight() {
		return this.locX + this.extentX;
	}

	public int getBottom() {
		return this.locY + this.extentY;
	}

	public int getX() {
		return locX;
	}

	public int getLeft() {
		return getX();
	}

	public int getTop() {
		return getY();
	}

	public int getY() {
		return locY;
	}

	public int getWidth() {
		return extentX;
	}

	public int getHeight() {
		return extentY;
	}

	/**
	 * Only an exact zero counts, so a rectangle with negative extents is reported as non-empty.
	 */
	public boolean isEmpty() {
		return this.getWidth() == 0 || this.getHeight() == 0;
	}

	/**
	 * A negative origin coordinate becomes 0 while the size is kept, e.g. x=-5, width=20 gives
	 * x=0, width=20; the -5 is what toOffsetPoint returns.
	 */
	public ShapeProperties toClampedBounds() {
		return new ShapeProperties(this.getX() < 0 ? 0 : this.getX(), this.getY() < 0 ? 0 : this.getY(),
				this.getWidth(), this.getHeight());
	}

	/**
	 * Returns only the negative parts of the origin and 0 otherwise, e.g. (-5, 7) gives (-5, 0).
	 */
	public Point toOffsetPoint() {
		return new Point(this.getX() < 0 ? this.getX() : 0, this.getY() < 0 ? this.getY() : 0);
	}

	public Bounds transform(Matrix matrix)// returns new object, the original one is not being modified
	{
		// Maps the top-left and bottom-right corners and then takes min/max per axis, so a
		// mirroring matrix that swaps the corners still gives a positive width and height.
		Point[] points = new Point[] { new Point(this.getX(), this.getY()),
				new Point(this.getRight(), this.getBottom()) };
		matrix.transformPoints(points);
		return Bounds.fromCorners(FloatFormatter.min(points[0].getX(), points[1].getX()),
				FloatFormatter.min(points[0].getY(), points[1].getY()),
				FloatFormatter.max(points[0].getX(), points[1].getX()),
				FloatFormatter.max(points[0].getY(), points[1].getY()));
	}
	
	@Override
	public String toString() {
		return StringUtils.format("X={0}; Y={1}; Widht={2}; Height={3}", getX(), getY(), getWidth(), getHeight());
	}
	
	/**
	 * Overwrites every field of the target, which lets callers write r.transform(m).copyTo(r) to
	 * update r in place.
	 */
	public void copyTo(Bounds b) {
		b.locX = this.locX;
		b.locY = this.locY;
		b.extentX = this.extentX;
		b.extentY = this.extentY;
	}

	public Bounds copy() {
		Bounds bounds = new Bounds();
		this.copyTo(bounds);
		return bounds;
	}

	@Override
	public Object clone() {
		return this.copy();
	}

	private boolean sameAs(Bounds other) {
		return other.locX == this.locX && other.locY == this.locY && other.extentX == this.extentX
				&& other.extentY == this.extentY;
	}

	@Override
	public boolean equals(Object obj) {
		// Null and identity are handled first, so sameAs only ever sees a non-null Bounds.
		if (DomUtils.referenceEquals(null, obj))
			return false;
		if (DomUtils.referenceEquals(this, obj))
			return true;
		if (!(obj instanceof Bounds))
			return false;
		return sameAs((Bounds) obj);
	}

	/**
	 * Same result as clone: an independent Bounds built by copy.
	 */
	@Override
	public Object Clone() {
		return this.copy();
	}
}

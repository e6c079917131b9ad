/*
 * Holds a picture frame's location, extent and scale points plus a zoom byte, with NaN coordinates
 * and a zoom of -1 meaning unset.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;

public class PictureFrameLayout extends BaseSeriesOptions implements IPictureFrameLayout {
	FloatPoint location;
	FloatPoint extent;
	FloatPoint scale;
	byte zoomContent;

	public PictureFrameLayout() {
		this.location = new FloatPoint(Float.NaN, Float.NaN);
		this.extent = new FloatPoint(Float.NaN, Float.NaN);
		this.scale = new FloatPoint(Float.NaN, Float.NaN);
		this.zoomContent = -1;
	}

	@Override
	public byte getZoomContent() {
		return zoomContent;
	}

	@Override
	public void setZoomContent(byte value) {
		zoomContent = value;
	}

	FloatPoint getLocation() {
		return location;
	}

	/**
	 * Calls copyTo on the given point, passing this layout's own point as the argument;
	 * copyExtentTo and copyScaleTo do the same for extent and scale.
	 */
	void copyLocationTo(FloatPoint target) {
		target.copyTo(location);
	}

	FloatPoint getExtent() {
		return extent;
	}

	void copyExtentTo(FloatPoint target) {
		target.copyTo(extent);
	}

	FloatPoint getScale() {
		return scale;
	}

	void copyScaleTo(FloatPoint target) {
		target.copyTo(scale);
	}
}

package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfImage;

/// <summary>
/// Allows to calculate and axes aligned bounds of a page.
/// </summary>
public class DwfPageBounds implements ScalarSource {

	private Vector3D minPoint;

	private Vector3D maxPoint;

	private boolean boundsValid;

	private boolean initialized;

	private DwfImage image;

	private int pageIndex = 0;

	/**
	 * Gets min point of the page axes aligned bounding box.
	 * 
	 * @return The min point.
	 */
	public final Vector3D getMinimum() {
		// Bounds are read from the page on first access and then cached, so later changes to the
		// page are not seen.
		if (!this.initialized) {
			this.computeBounds();
			this.initialized = true;
		}

		return this.minPoint;
	}

	/**
	 * Sets min point of the page axes aligned bounding box.
	 * 
	 * @param value
	 *            The min point to set.
	 */
	private void setMinPoint(Vector3D value) {
		this.minPoint = value;
	}

	/**
	 * Gets max point of the page axes aligned bounding box.
	 * 
	 * @return The max point.
	 */
	public final Vector3D getMaximum() {
		if (!this.initialized) {
			this.computeBounds();
			this.initialized = true;
		}
		return this.maxPoint;
	}

	/**
	 * Sets max point of the page axes aligned bounding box.
	 * 
	 * @param value
	 *            The max point to set.
	 */
	private void setMaxPoint(Vector3D value) {
		this.maxPoint = value;
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="DwfPageBounds"/> class.
	/// </summary>
	/// <param name="image">The DWF image.</param>
	/// <param name="MpageIndex">The index of the page in the image.</param>
	public DwfPageBounds(DwfImage image, int MpageIndex) {
		this();
		this.image = image;
		// pageIndex is not checked here; an out-of-range index throws only when a bound is first
		// read.
		pageIndex = MpageIndex;

	}

	/**
	 * Starts both points at zero; they are replaced on the first getMinimum or getMaximum call.
	 */
	private DwfPageBounds() {
		this.initialized = false;
		this.setMinPoint(Vector3D.getZero());
		this.setMaxPoint(Vector3D.getZero());
	}

	// Rejects NaN, infinity and the float extremes.
	private boolean isValidCoordinate(float value) {
		return !FloatParser.isNaN(value) && !FloatParser.isInfinity(value) && value != -Float.MAX_VALUE
				&& value != Float.MAX_VALUE;
	}

	/// <summary>
	/// Performs computation of bounds.
	/// </summary>
	private void computeBounds() {
		if (this.initialized) {
			return;
		}

		this.minPoint = new Vector3D(image.getPages()[pageIndex].getMinPoint().getX(),
				image.getPages()[pageIndex].getMinPoint().getY(), image.getPages()[pageIndex].getMinPoint().getZ());
		this.maxPoint = new Vector3D(image.getPages()[pageIndex].getMaxPoint().getX(),
				image.getPages()[pageIndex].getMaxPoint().getY(), image.getPages()[pageIndex].getMaxPoint().getZ());

		// Coordinates are narrowed to float, so a double beyond float range becomes infinity and
		// is rejected as well. boundsValid is false if any of the six coordinates fails.
		this.boundsValid = this.isValidCoordinate((float) this.minPoint.getX())
				&& this.isValidCoordinate((float) this.minPoint.getY())
				&& this.isValidCoordinate((float) this.minPoint.getZ())
				&& this.isValidCoordinate((float) this.maxPoint.getX())
				&& this.isValidCoordinate((float) this.maxPoint.getY())
				&& this.isValidCoordinate((float) this.maxPoint.getZ());

	}

	@Override
	public final void reset() {
	}

	/**
	 * The index is ignored; the page is fixed at construction.
	 */
	@Override
	public final void applyIndex(int index) {
	}

	// True when the value is +1E20 or -1E20 within a small tolerance.
	@Override
	public final boolean isWithin(double value) {
		// The tolerance is far below the spacing of doubles near 1E20 (16384), so in practice only
		// values exactly equal to +1E20 or -1E20 match.
		return MathUtils.abs(value + 1E20) < 0.00009999999747378752F
				|| MathUtils.abs(value - 1E20) < 0.00009999999747378752F;
	}
}

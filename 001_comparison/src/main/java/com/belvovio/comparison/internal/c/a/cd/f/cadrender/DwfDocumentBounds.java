package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.c.a.cd.f.dwfpages.DwfPageImage;
import com.belvovio.comparison.internal.c.a.cd.f.units.UnitConverter;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfPage;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

/// <summary>
/// Represents the bounds of the document.
/// </summary>
public class DwfDocumentBounds {

	/// <summary>
	/// The computed bounds of the document.
	/// </summary>
	private final HomogeneousPoint globalMin;

	private final HomogeneousPoint globalMax;

	/// <summary>
	/// Bounds occupied by the DWF sheet.
	/// </summary>
	private HomogeneousPoint sheetMin;

	private HomogeneousPoint sheetMax;

	/// <summary>
	/// Initializes a new instance of the <see cref="DwfDocumentBounds"/> class
	/// from document.
	/// </summary>
	/// <param name="image">The image.</param>
	/// <param name="computeSheetBounds">if set to
	/// <c>true</c> bounds of DWF sheet are computed.</param>
	public DwfDocumentBounds(DwfPageImage image, boolean computeSheetBounds) {
		// Without this flag the sheet fields stay null, and getSheetMin and getSheetMax return
		// null.
		if (computeSheetBounds) {
			this.sheetMin = new HomogeneousPoint(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, 1f);
			this.sheetMax = new HomogeneousPoint(-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, 1f);
		}

		// Seeded with the float extremes so the first page's values always replace them; with no
		// pages, the minimum stays above the maximum.
		this.globalMin = new HomogeneousPoint(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, 1f);
		this.globalMax = new HomogeneousPoint(-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, 1f);

		for (DwfPage page : image.getPages()) {

			// Factor from the page's unit to the image's unit, so all pages are compared in one
			// unit; for example, a factor of 10 maps a minimum x of 2.5 to 25.
			double scale = UnitConverter.convert(page.getUnitType(), image.getUnitType());
			HomogeneousPoint gMinPoint = new HomogeneousPoint(page.getMinPoint().getX(),
					page.getMinPoint().getY(),
					page.getMinPoint().getZ(), 1);
			HomogeneousPoint gMaxPoint = new HomogeneousPoint(page.getMaxPoint().getX(),
					page.getMaxPoint().getY(),
					page.getMaxPoint().getZ(), 1);

			HomogeneousPoint tMinPoint = HomogeneousPoint.scale(gMinPoint, scale);
			HomogeneousPoint tMaxPoint = HomogeneousPoint.scale(gMaxPoint, scale);

			// Each axis is widened on its own, so the result can combine coordinates taken from
			// different pages.
			if (tMinPoint.getX() < globalMin.getX()) {
				globalMin.setX(tMinPoint.getX());
			}

			if (tMinPoint.getY() < globalMin.getY()) {
				globalMin.setY(tMinPoint.getY());
			}

			if (tMinPoint.getZ() < globalMin.getZ()) {
				globalMin.setZ(tMinPoint.getZ());
			}

			if (tMaxPoint.getX() > globalMax.getX()) {
				globalMax.setX(tMaxPoint.getX());
			}

			if (tMaxPoint.getY() > globalMax.getY()) {
				globalMax.setY(tMaxPoint.getY());
			}

			if (tMaxPoint.getZ() > globalMax.getZ()) {
				globalMax.setZ(tMaxPoint.getZ());
			}

			// Sheet bounds, only when requested.
			if (computeSheetBounds) {

				// Sheet bounds use the raw page points, scaled by the same factor as the global
				// bounds.
				gMinPoint = new HomogeneousPoint(page.getRawMinPoint().getX(), page.getRawMinPoint().getY(),
						page.getRawMinPoint().getZ(), 1);
				gMaxPoint = new HomogeneousPoint(page.getRawMaxPoint().getX(), page.getRawMaxPoint().getY(),
						page.getRawMaxPoint().getZ(), 1);

				tMinPoint = HomogeneousPoint.scale(gMinPoint, scale);
				tMaxPoint = HomogeneousPoint.scale(gMaxPoint, scale);

				if (tMinPoint.getX() < sheetMin.getX()) {
					sheetMin.setX(tMinPoint.getX());
				}
				if (tMinPoint.getY() < sheetMin.getY()) {
					sheetMin.setY(tMinPoint.getY());
				}
				if (tMinPoint.getZ() < sheetMin.getZ()) {
					sheetMin.setZ(tMinPoint.getZ());
				}

				if (tMaxPoint.getX() > sheetMax.getX()) {
					sheetMax.setX(tMaxPoint.getX());
				}
				if (tMaxPoint.getY() > sheetMax.getY()) {
					sheetMax.setY(tMaxPoint.getY());
				}
				if (tMaxPoint.getZ() > sheetMax.getZ()) {
					sheetMax.setZ(tMaxPoint.getZ());
				}
			}
		}

	}

	/// <summary>
	/// Gets the minimum.
	/// </summary>
	/// <value>The minimum.</value>
	public final HomogeneousPoint getGlobalMin() {
		// The stored point is returned directly; setting its coordinates changes these bounds.
		return globalMin;
	}

	/// <summary>
	/// Gets the maximum.
	/// </summary>
	/// <value>The maximum.</value>
	public final HomogeneousPoint getGlobalMax() {
		return globalMax;
	}

	/// <summary>
	/// Gets the minimum of sheet bounds.
	/// </summary>
	/// <value>The minimum of sheet bounds.</value>
	public final HomogeneousPoint getSheetMin() {
		return sheetMin;
	}

	/// <summary>
	/// Gets the maximum of sheet bounds.
	/// </summary>
	/// <value>The maximum of sheet bounds.</value>
	public final HomogeneousPoint getSheetMax() {
		return sheetMax;
	}
}

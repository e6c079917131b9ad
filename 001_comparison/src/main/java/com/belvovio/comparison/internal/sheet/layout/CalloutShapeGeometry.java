/*
 * Builds the outline of a block-arrow callout: a rectangular box joined by a narrower shaft to a
 * triangular arrowhead, given as eleven points. buildPath reads the bounds size and the adjustment
 * list through static RenderContext2 calls. It turns them into four insets, two horizontal (dx1,
 * dx2) and two vertical (dy1, dy2). From these it derives the shaft and barb positions, then
 * places the points for a tip on the left or the right edge, chosen by RenderContext2.kind.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.render.layout.graphics.core.AdjustmentScaler;
import com.belvovio.comparison.internal.sheet.render.layout.graphics.core.geometry.PointF;
import com.belvovio.comparison.internal.sheet.render.layout.graphics.core.geometry.path.GraphicsPath;
import com.belvovio.comparison.internal.sheet.render.layout.graphics.core.geometry.ShapeFrame;

/**
 * Geometry-only subclass: it keeps no state of its own and overrides only buildPath.
 */
class CalloutShapeGeometry extends BaseShape
{
	CalloutShapeGeometry(Canvas2 g, float offset, float scale, ShapeModel source) throws Exception
	{
		// Canvas, offset, scale and model handling all stay in BaseShape, and any exception it
		// throws passes straight out of this constructor.
		super(g, offset, scale, source);
	}

	/*
	 * Builds the eleven-point arrow callout outline. Adjustments present on the
	 * geometry replace the matching default insets.
	 */
	@Override
	GraphicsPath buildPath(ShapeFrame originalBounds)
	{
		// Every point below is shifted by these two inherited values, so the outline is built
		// relative to them.
		float x = this.h;
		float y = this.i;
		// Size and adjustments come from static RenderContext2 calls, so they reflect whatever the
		// context holds when buildPath runs.
		float pdWidth = RenderContext2.getBounds().getWidth();
		float pdHeight = RenderContext2.getBounds().getHeight();
		float dx1 = 0;
		float dy1 = 0;
		float dx2 = 0;
		float dy2 = 0;
		// Default insets in adjustment units; each becomes a length by multiplying by the width or
		// height and dividing by adjustmentDivisor. dxPos and dyPos feed dx1 and dy1, and dxPoss
		// and dyPoss feed dx2 and dy2.
		float dxPos = 14294f;
		float dyPos = 5233f;
		float dxPoss = 18106f;
		float dyPoss = 7905f;
		// Adjustment type 327 sets dx1, 328 sets dy1, 329 sets dx2 and 330 sets dy2. With one to
		// three adjustments the types must appear in ascending order, and a combination or order
		// not listed leaves all four insets at 0.
		switch (RenderContext2.getGeometry().adjustments.size())
		{
			// More than four adjustments falls through to case 0, so the list is ignored and every
			// default applies.
			default:
			case 0:
			{
				dx1 = (float) pdWidth * dxPos / adjustmentDivisor;
				dy1 = (float) pdHeight * dyPos / adjustmentDivisor;
				dx2 = (float) pdWidth * dxPoss / adjustmentDivisor;
				dy2 = (float) pdHeight * dyPoss / adjustmentDivisor;
			}
			break;
			case 1:
			{
				if (RenderContext2.getGeometry().adjustments.get(0).getType() == 327)
				{
					// For 327 and 329 the scaled value is a share of the width counted from the
					// left, so the inset is the remainder: with width 200 and
					// scale(value)/adjustmentDivisor of 0.4, dx1 = 200 - 80 = 120.
					dx1 = (float) pdWidth - pdWidth * ((float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(0).getValue()) / adjustmentDivisor);
					dy1 = (float) pdHeight * dyPos / adjustmentDivisor;
					dx2 = (float) pdWidth * dxPoss / adjustmentDivisor;
					dy2 = (float) pdHeight * dyPoss / adjustmentDivisor;
				}
				else if (RenderContext2.getGeometry().adjustments.get(0).getType() == 328)
				{
					dx1 = (float) pdWidth * dxPos / adjustmentDivisor;
					// For 328 and 330 the scaled share of the height is used directly, with no
					// subtraction.
					dy1 = (float) pdHeight * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(0).getValue()) / adjustmentDivisor;
					dx2 = (float) pdWidth * dxPoss / adjustmentDivisor;
					dy2 = (float) pdHeight * dyPoss / adjustmentDivisor;
				}
				else if (RenderContext2.getGeometry().adjustments.get(0).getType() == 329)
				{
					dx1 = (float) pdWidth * dxPos / adjustmentDivisor;
					dy1 = (float) pdHeight * dyPos / adjustmentDivisor;
					dx2 = (float) pdWidth - pdWidth * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(0).getValue()) / adjustmentDivisor;
					dy2 = (float) pdHeight * dyPoss / adjustmentDivisor;
				}
				else if (RenderContext2.getGeometry().adjustments.get(0).getType() == 330)
				{
					dx1 = (float) pdWidth * dxPos / adjustmentDivisor;
					dy1 = (float) pdHeight * dyPos / adjustmentDivisor;
					dx2 = (float) pdWidth * dxPoss / adjustmentDivisor;
					dy2 = (float) pdHeight * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(0).getValue()) / adjustmentDivisor;
				}
			}
			break;
			case 2:
			{
				if (RenderContext2.getGeometry().adjustments.get(0).getType() == 327 && RenderContext2.getGeometry().adjustments.get(1).getType() == 328)
				{
					dx1 = (float) pdWidth - pdWidth * ((float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(0).getValue()) / adjustmentDivisor);
					dy1 = (float) pdHeight * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(1).getValue()) / adjustmentDivisor;
					dx2 = (float) pdWidth * dxPoss / adjustmentDivisor;
					dy2 = (float) pdHeight * dyPoss / adjustmentDivisor;
				}
				else if (RenderContext2.getGeometry().adjustments.get(0).getType() == 327 && RenderContext2.getGeometry().adjustments.get(1).getType() == 329)
				{
					dx1 = (float) pdWidth - pdWidth * ((float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(0).getValue()) / adjustmentDivisor);
					dy1 = (float) pdHeight * dyPos / adjustmentDivisor;
					dx2 = (float) pdWidth - pdWidth * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(1).getValue()) / adjustmentDivisor;
					dy2 = (float) pdHeight * dyPoss / adjustmentDivisor;
				}
				else if (RenderContext2.getGeometry().adjustments.get(0).getType() == 327 && RenderContext2.getGeometry().adjustments.get(1).getType() == 330)
				{
					dx1 = (float) pdWidth - pdWidth * ((float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(0).getValue()) / adjustmentDivisor);
					dy1 = (float) pdHeight * dyPos / adjustmentDivisor;
					dx2 = (float) pdWidth * dxPoss / adjustmentDivisor;
					dy2 = (float) pdHeight * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(1).getValue()) / adjustmentDivisor;
				}
				else if (RenderContext2.getGeometry().adjustments.get(0).getType() == 328 && RenderContext2.getGeometry().adjustments.get(1).getType() == 329)
				{
					dx1 = (float) pdWidth * dxPos / adjustmentDivisor;
					dy1 = (float) pdHeight * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(0).getValue()) / adjustmentDivisor;
					dx2 = (float) pdWidth - pdWidth * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(1).getValue()) / adjustmentDivisor;
					dy2 = (float) pdHeight * dyPoss / adjustmentDivisor;
				}
				else if (RenderContext2.getGeometry().adjustments.get(0).getType() == 328 && RenderContext2.getGeometry().adjustments.get(1).getType() == 330)
				{
					dx1 = (float) pdWidth * dxPos / adjustmentDivisor;
					dy1 = (float) pdHeight * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(0).getValue()) / adjustmentDivisor;
					dx2 = (float) pdWidth * dxPoss / adjustmentDivisor;
					dy2 = (float) pdHeight * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(1).getValue()) / adjustmentDivisor;
				}
				else if (RenderContext2.getGeometry().adjustments.get(0).getType() == 329 && RenderContext2.getGeometry().adjustments.get(1).getType() == 330)
				{
					dx1 = (float) pdWidth * dxPos / adjustmentDivisor;
					dy1 = (float) pdHeight * dyPos / adjustmentDivisor;
					dx2 = (float) pdWidth - pdWidth * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(0).getValue()) / adjustmentDivisor;
					dy2 = (float) pdHeight * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(1).getValue()) / adjustmentDivisor;
				}
			}
			break;
			case 3:
			{
				if (RenderContext2.getGeometry().adjustments.get(0).getType() == 327 && RenderContext2.getGeometry().adjustments.get(1).getType() == 328 && RenderContext2.getGeometry().adjustments.get(2).getType() == 329)
				{
					dx1 = (float) pdWidth - pdWidth * ((float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(0).getValue()) / adjustmentDivisor);
					dy1 = (float) pdHeight * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(1).getValue()) / adjustmentDivisor;
					dx2 = (float) pdWidth - pdWidth * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(2).getValue()) / adjustmentDivisor;
					dy2 = (float) pdHeight * dyPoss / adjustmentDivisor;
				}
				else if (RenderContext2.getGeometry().adjustments.get(0).getType() == 327 && RenderContext2.getGeometry().adjustments.get(1).getType() == 328 && RenderContext2.getGeometry().adjustments.get(2).getType() == 330)
				{
					dx1 = (float) pdWidth - pdWidth * ((float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(0).getValue()) / adjustmentDivisor);
					dy1 = (float) pdHeight * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(1).getValue()) / adjustmentDivisor;
					dx2 = (float) pdWidth * dxPoss / adjustmentDivisor;
					dy2 = (float) pdHeight * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(2).getValue()) / adjustmentDivisor;
				}
				else if (RenderContext2.getGeometry().adjustments.get(0).getType() == 327 && RenderContext2.getGeometry().adjustments.get(1).getType() == 329 && RenderContext2.getGeometry().adjustments.get(2).getType() == 330)
				{
					dx1 = (float) pdWidth - pdWidth * ((float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(0).getValue()) / adjustmentDivisor);
					dy1 = (float) pdHeight * dyPos / adjustmentDivisor;
					dx2 = (float) pdWidth - pdWidth * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(1).getValue()) / adjustmentDivisor;
					dy2 = (float) pdHeight * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(2).getValue()) / adjustmentDivisor;
				}
				else if (RenderContext2.getGeometry().adjustments.get(0).getType() == 328 && RenderContext2.getGeometry().adjustments.get(1).getType() == 329 && RenderContext2.getGeometry().adjustments.get(2).getType() == 330)
				{
					dx1 = (float) pdWidth * dxPos / adjustmentDivisor;
					dy1 = (float) pdHeight * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(0).getValue()) / adjustmentDivisor;
					dx2 = (float) pdWidth - pdWidth * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(1).getValue()) / adjustmentDivisor;
					dy2 = (float) pdHeight * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(2).getValue()) / adjustmentDivisor;
				}
			}
			break;
			case 4:
			{
				// With exactly four adjustments the types are not checked: positions 0 to 3 are
				// taken as dx1, dy1, dx2 and dy2 in that order.
				dx1 = (float) pdWidth - pdWidth * ((float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(0).getValue()) / adjustmentDivisor);
				dy1 = (float) pdHeight * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(1).getValue()) / adjustmentDivisor;
				dx2 = (float) pdWidth - pdWidth * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(2).getValue()) / adjustmentDivisor;
				dy2 = (float) pdHeight * (float) AdjustmentScaler.scale(RenderContext2.getGeometry().adjustments.get(3).getValue()) / adjustmentDivisor;
			}
			break;
		}
		// These round-trip the insets: cdDeltaY3 works out to dy2, cdDeltaY2 to dy1 and cdDeltaX2
		// to dx2, up to float rounding. For height 100 and dy2 35, cdHeight is 30 and cdDeltaY3 is
		// 50 - 15 = 35. cdDeltaX1 is the neck position for the left-pointing arrow.
		float cdHeight = pdHeight - 2 * dy2;
		float cdDeltaY = pdHeight / 2 - dy1;
		float cdDeltaX1 = pdWidth - dx2;
		float cdDeltaX2 = pdWidth - cdDeltaX1;
		float cdDeltaY2 = pdHeight / 2 - cdDeltaY;
		float cdDeltaY3 = pdHeight / 2 - cdHeight / 2;
		GraphicsPath path = new GraphicsPath();
		PointF[] points = new PointF[11];
		// Kinds other than 1 to 4 add no points, so the returned path is empty.
		switch (RenderContext2.kind)
		{
			// arrow tip on the left edge
			case 1:
			case 2:
			{
				// Traced for width 200, height 100, dx1 120, dy1 20, dx2 160, dy2 35: the box
				// spans x 80 to 200, and the shaft runs from 80 to the neck at 40 between y 35 and
				// 65. The barbs reach y 20 and 80, and the tip is at (0, 50), all offset by x and
				// y.
				points[0] = new PointF(x + pdWidth - dx1, y);
				points[1] = new PointF(x + pdWidth, y);
				points[2] = new PointF(x + pdWidth, y + pdHeight);
				points[3] = new PointF(x + pdWidth - dx1, y + pdHeight);
				points[4] = new PointF(x + pdWidth - dx1, y + pdHeight - cdDeltaY3);
				points[5] = new PointF(x + cdDeltaX1, y + pdHeight - cdDeltaY3);
				points[6] = new PointF(x + cdDeltaX1, y + pdHeight - cdDeltaY2);
				points[7] = new PointF(x, y + pdHeight / 2);
				points[8] = new PointF(x + cdDeltaX1, y + cdDeltaY2);
				points[9] = new PointF(x + cdDeltaX1, y + cdDeltaY3);
				points[10] = new PointF(x + pdWidth - dx1, y + cdDeltaY3);
				// The points go in outline order: along the box from the corner at y, then through
				// the shaft, barbs and tip and back to the box.
				path.addPoints(points);
			}
			break;
			// arrow tip on the right edge
			case 3:
			case 4:
			{
				// Mirror of the left case: the box spans x 0 to dx1, and the shaft runs to the
				// neck at dx2, which equals cdDeltaX2. With the same numbers the box ends at 120,
				// the neck is at 160 and the tip is at (200, 50).
				points[0] = new PointF(x, y);
				points[1] = new PointF(x + dx1, y);
				points[2] = new PointF(x + dx1, y + cdDeltaY3);
				points[3] = new PointF(x + cdDeltaX2, y + cdDeltaY3);
				points[4] = new PointF(x + cdDeltaX2, y + cdDeltaY2);
				points[5] = new PointF(x + pdWidth, y + pdHeight / 2);
				points[6] = new PointF(x + cdDeltaX2, y + pdHeight - cdDeltaY2);
				points[7] = new PointF(x + cdDeltaX2, y + pdHeight - cdDeltaY3);
				points[8] = new PointF(x + dx1, y + pdHeight - cdDeltaY3);
				points[9] = new PointF(x + dx1, y + pdHeight);
				points[10] = new PointF(x, y + pdHeight);
				path.addPoints(points);
			}
			break;
			default:
				break;
		}


		return path;
	}
}

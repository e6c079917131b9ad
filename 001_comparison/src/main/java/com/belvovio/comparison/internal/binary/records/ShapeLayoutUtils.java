/*
 * Resizes a page and moves shape pins so the page covers its shapes, and picks the side from which
 * one shape faces another. compactShapes and fitPageToShapes each collect bounds from the page's
 * shapes, skipping those ShapeFilter rejects, those whose type or Del is 2 and rotated ones
 * (fitPageToShapes accepts 1D shapes at any angle). They then shift every shape's pin and rewrite
 * the page size cells. fitPageToShapes also counts background-page shapes and records pins in a
 * static map that all calls share. getConnectionSide compares two boxes centered on the shapes'
 * pins.
 */
package com.belvovio.comparison.internal.binary.records;

import java.util.HashMap;
import java.util.Iterator;

class ShapeLayoutUtils
{
	/**
	 * Maps each Shape to the {pinX, pinY} it had just before fitPageToShapes shifted it; because
	 * the map is static, entries pile up across calls and pages.
	 */
	private static HashMap savedPositions = new HashMap();
	
	/**
	 * maxRight and maxTop can only rise from 0, and minLeft and minBottom can only fall from 0, so
	 * each extent is at least the farthest reach on each side of 0. The page size is rewritten
	 * whenever the extent guard passes, but pins move only when the page is too small.
	 */
	public static void compactShapes(PageContext pageContext, boolean alignToEdge) throws Exception
	{
		double maxRight = 0.0;
		double minLeft = 0.0;
		double maxTop = 0.0;
		double minBottom = 0.0;
		double spareX = 0.0;
		double spareY = 0.0;
		double minEdgeY = 0.0;
		double maxEdgeX = 0.0;
		double maxEdgeY = 0.0;
		double minEdgeX = 0.0;
		
		for (Shape shape : pageContext.getShapes())
		{
			if (shape.getType() != 2 && shape.getXForm().getAngle().getValue() == 0.0 && shape.getDel() != 2 && ShapeFilter.isIncluded(shape, pageContext, false) == true)
			{
				// maxEdgeX and maxEdgeY keep the largest positive left and bottom edge (pin minus
				// half the size); minEdgeX and minEdgeY take a negative edge, and each later
				// negative edge replaces the stored one.
				if (maxEdgeX < shape.getXForm().getPinX().getValue() - shape.getXForm().getWidth().getValue() / 2.0)
					maxEdgeX = shape.getXForm().getPinX().getValue() - shape.getXForm().getWidth().getValue() / 2.0;
				if (maxEdgeY < shape.getXForm().getPinY().getValue() - shape.getXForm().getHeight().getValue() / 2.0)
					maxEdgeY = shape.getXForm().getPinY().getValue() - shape.getXForm().getHeight().getValue() / 2.0;
				if (shape.getXForm().getPinX().getValue() - shape.getXForm().getWidth().getValue() / 2.0 < 0.0)
					minEdgeX = shape.getXForm().getPinX().getValue() - shape.getXForm().getWidth().getValue() / 2.0;
				if (shape.getXForm().getPinY().getValue() - shape.getXForm().getHeight().getValue() / 2.0 < 0.0)
					minEdgeY = shape.getXForm().getPinY().getValue() - shape.getXForm().getHeight().getValue() / 2.0;
				
				// With alignToEdge, the left or bottom edge decides whether a shape can lower
				// minLeft or minBottom; without it, the pin itself must be negative.
				double startX = alignToEdge ? (shape.getXForm().getPinX().getValue() - shape.getXForm().getWidth().getValue() / 2.0) : shape.getXForm().getPinX().getValue();
				double startY = alignToEdge ? (shape.getXForm().getPinY().getValue() - shape.getXForm().getHeight().getValue() / 2.0) : shape.getXForm().getPinY().getValue();
				// Right reach is pinX + width - locPinX, and values within 1e-8 of maxRight also
				// update it: pinX 4, width 2 and locPinX 1 give 5. A shape with pinX <= 0 can only
				// reach the else branch, so one shape moves at most one of the two bounds.
				if ((shape.getXForm().getPinX().getValue() > 0.0 && (shape.getXForm().getPinX().getValue() + shape.getXForm().getWidth().getValue() - shape.getXForm().getLocPinX().getValue() > maxRight || Math.abs(shape.getXForm().getPinX().getValue() + shape.getXForm().getWidth().getValue() - shape.getXForm().getLocPinX().getValue() - maxRight) < 1.0E-08)) && !shape.getXForm().getPinX().isUndefined() && !shape.getXForm().getWidth().isUndefined() && !shape.getXForm().getLocPinX().isUndefined())
				{
					maxRight = shape.getXForm().getPinX().getValue() + shape.getXForm().getWidth().getValue() - shape.getXForm().getLocPinX().getValue();
				}
				else if (startX < 0.0 && shape.getXForm().getPinX().getValue() - shape.getXForm().getWidth().getValue() + shape.getXForm().getLocPinX().getValue() < minLeft && !shape.getXForm().getPinX().isUndefined() && !shape.getXForm().getWidth().isUndefined() && !shape.getXForm().getLocPinX().isUndefined() && shape.getXForm().getLocPinX().getValue() != 0.0)
				{
					// Left reach here is pinX - width + locPinX and needs a nonzero locPinX: pinX
					// -1, width 2 and locPinX 1 give -2.
					minLeft = shape.getXForm().getPinX().getValue() - shape.getXForm().getWidth().getValue() + shape.getXForm().getLocPinX().getValue();
				}

				// Vertical bounds mirror the horizontal ones but have no 1e-8 tolerance.
				if (shape.getXForm().getPinY().getValue() > 0.0 && shape.getXForm().getPinY().getValue() + shape.getXForm().getHeight().getValue() - shape.getXForm().getLocPinY().getValue() > maxTop && !shape.getXForm().getPinY().isUndefined() && !shape.getXForm().getHeight().isUndefined() && !shape.getXForm().getLocPinY().isUndefined())
				{
					maxTop = shape.getXForm().getPinY().getValue() + shape.getXForm().getHeight().getValue() - shape.getXForm().getLocPinY().getValue();
				}
				else if (startY < 0.0 && shape.getXForm().getPinY().getValue() - shape.getXForm().getHeight().getValue() + shape.getXForm().getLocPinY().getValue() < minBottom && !shape.getXForm().getPinY().isUndefined() && !shape.getXForm().getHeight().isUndefined() && !shape.getXForm().getLocPinY().isUndefined() && shape.getXForm().getLocPinY().getValue() != 0.0)
				{
					minBottom = shape.getXForm().getPinY().getValue() - shape.getXForm().getHeight().getValue() + shape.getXForm().getLocPinY().getValue();
				}
			}
		}
		
		// Example: maxRight 8 and minLeft -2 give extentX 10. A zero extent means no shape moved
		// that bound. Values above about 9.22e18, Long.MAX_VALUE as a double, also return early
		// and leave both shapes and page untouched.
		double extentX = maxRight - minLeft;
		double extentY = maxTop - minBottom;
		if (extentX > 9.223372036854776E18 || extentX == 0.0 || extentY > 9.223372036854776E18 || extentY == 0.0)
		{
			return;
		}
		// Pins shift when alignToEdge is set and the width is exceeded, or when the height is
		// exceeded, whatever alignToEdge is. Every page shape moves, filtered or not: minLeft -2
		// adds 2 to each pinX.
		if ((alignToEdge && extentX > pageContext.getSheet().getPageProps().getPageWidth().getValue()) || extentY > pageContext.getSheet().getPageProps().getPageHeight().getValue())
		{
			for (Shape shape : pageContext.getShapes())
			{
				shape.getXForm().getPinX().setValue(shape.getXForm().getPinX().getValue() + -minLeft);
				shape.getXForm().getPinY().setValue(shape.getXForm().getPinY().getValue() + -minBottom);
			}
			
			if (pageContext.getBackgroundPage() != null)
			{
				for (Shape shape : pageContext.getBackgroundPage().getShapes())
				{
					// Only background shapes whose width exactly equals the current page width are
					// moved and stretched by the same offsets.
					if (shape.getXForm().getWidth().getValue() == pageContext.getSheet().getPageProps().getPageWidth().getValue())
					{
						shape.getXForm().getPinX().setValue(shape.getXForm().getPinX().getValue() + -minLeft);
						shape.getXForm().getWidth().setValue(shape.getXForm().getWidth().getValue() + -minLeft);
						shape.getXForm().getHeight().setValue(shape.getXForm().getHeight().getValue() + -minBottom);
						shape.getXForm().getPinY().setValue(shape.getXForm().getPinY().getValue() + -minBottom);
						shape.setWidth(shape.getXForm().getWidth().getValue() - minLeft);
					}
				}
			}
		}
		// An undefined left margin counts as 0.5. Example: extentX 10, margin 0.5 and minEdgeX -1
		// give a page width of 11.5. The height adds maxEdgeY and subtracts minEdgeY and uses no
		// margin.
		double margin = pageContext.getSheet().getPrintProps().getLeftMargin().isUndefined() ? 0.5 : pageContext.getSheet().getPrintProps().getLeftMargin().getValue();
		pageContext.getSheet().getPageProps().getPageWidth().setValue(extentX + margin - minEdgeX);
		pageContext.getSheet().getPageProps().getPageHeight().setValue(extentY + maxEdgeY - minEdgeY);
	}
	
	/**
	 * Bounds start at the page rectangle (0..width, 0..height), so they can only grow. Each axis
	 * is then handled on its own: if it overflows, all pins shift so the lowest bound lands at
	 * 0.25, and the page size becomes span plus 0.5.
	 */
	public static void fitPageToShapes(PageContext pageContext, boolean alignToEdge) throws Exception
	{
		double
				maxX = pageContext.getSheet().getPageProps().getPageWidth().getValue(),
				minX = 0.0,
				spanX = 0.0,
				maxY = pageContext.getSheet().getPageProps().getPageHeight().getValue(),
				minY = 0.0,
				spanY = 0.0,
				pageScale = pageContext.getSheet().getPageProps().getPageScale().getValue(),
				drawingScale = pageContext.getSheet().getPageProps().getDrawingScale().getValue();
		// A scale whose unit is 66 is divided by 12 before use.
		if (pageContext.getSheet().getPageProps().getPageScale().getUnitInfo().getUnit() == 66)
			pageScale = pageScale / 12.0;
		if (pageContext.getSheet().getPageProps().getDrawingScale().getUnitInfo().getUnit() == 66)
			drawingScale = drawingScale / 12.0;
		// scale is drawingScale / pageScale: pageScale 1 and drawingScale 2 give 2, so a page
		// width of 10 allows a span of up to 5. The factor of 100 applies only to that exact
		// combination of units.
		double scale = 1.0 / pageScale * drawingScale;
		if (pageContext.getSheet().getPageProps().getDrawingScale().getUnitInfo().getUnit() == 69 && pageContext.getSheet().getPageProps().getPageScale().getUnitInfo().getUnit() == 70 && pageContext.getSheet().getPageProps().getPageWidth().getUnitInfo().getUnit() == 70)
			scale = scale * 100.0;
		if (pageContext.getBackgroundPage() != null)
		{
			// Background shapes are measured against the background sheet's own drawingScale /
			// pageScale ratio, and here a missing Angle counts as unrotated.
			double backgroundScale = 1.0 / pageContext.getBackgroundPage().getSheet().getPageProps().getPageScale().getValue() * pageContext.getBackgroundPage().getSheet().getPageProps().getDrawingScale().getValue();
			for (Shape shape : pageContext.getBackgroundPage().getShapes())
			{
				if (shape.getType() != 2 && (shape.getXForm().getAngle().isUndefined() || shape.getXForm().getAngle().getValue() == 0.0) && shape.getDel() != 2 && ShapeFilter.isIncluded(shape, pageContext.getBackgroundPage(), false) == true)
				{
					// left and bottom are the pin minus the local pin, which is the box origin;
					// the right reach is left plus width.
					double left = shape.getXForm().getPinX().getValue() - shape.getXForm().getLocPinX().getValue();
					double bottom = shape.getXForm().getPinY().getValue() - shape.getXForm().getLocPinY().getValue();
					if ((shape.getXForm().getPinX().getValue() + shape.getXForm().getWidth().getValue() - shape.getXForm().getLocPinX().getValue() > maxX / backgroundScale) && !shape.getXForm().getPinX().isUndefined() && !shape.getXForm().getWidth().isUndefined() && !shape.getXForm().getLocPinX().isUndefined())
					{
						maxX = (left + shape.getXForm().getWidth().getValue()) / backgroundScale;
					}
					if (left < minX / backgroundScale && !shape.getXForm().getPinX().isUndefined() && !shape.getXForm().getLocPinX().isUndefined())
					{
						// A shape anchored at locPinX 0 is tested through a VisioShapeConverter: a
						// single geometry with NoLine 2 and no image, or a single geometry with
						// both NoFill and NoLine 2, drops the shape from the scan.
						if (shape.getXForm().getLocPinX().getValue() == 0.0)
						{
							VisioShapeConverter converter = new VisioShapeConverter(shape, shape.getPage(), false);
							if ((converter.getImage() == null && converter.getGeometries().getCount() == 1 && ((Geometry2) converter.getGeometries().get(0)).getNoLine().getValue() == 2) || ((converter.getGeometries().getCount() == 1 && ((Geometry2) converter.getGeometries().get(0)).getNoFill().getValue() == 2) && ((Geometry2) converter.getGeometries().get(0)).getNoLine().getValue() == 2))
							{
								// the rest of this shape's bounds is skipped as well
								continue;
							}
						}
						minX = left / backgroundScale;
					}
					if ((bottom + shape.getXForm().getHeight().getValue() > maxY / backgroundScale) && !shape.getXForm().getPinY().isUndefined() && !shape.getXForm().getHeight().isUndefined() && !shape.getXForm().getLocPinY().isUndefined())
					{
						maxY = (bottom + shape.getXForm().getHeight().getValue()) / backgroundScale;
					}
					if (bottom < minY / backgroundScale && !shape.getXForm().getPinY().isUndefined() && !shape.getXForm().getLocPinY().isUndefined())
					{
						minY = bottom / backgroundScale;
					}
				}
			}
		}

		for (Shape shape : pageContext.getShapes())
		{
			if (shape.getType() != 2 && shape.getXForm() != null && (shape.getXForm().getAngle().isUndefined() || shape.getXForm().getAngle().getValue() == 0.0 || shape.getOneD()) && shape.getDel() != 2 && ShapeFilter.isIncluded(shape, pageContext, false) == true)
			{
				double
						left = shape.getXForm().getPinX().getValue() - shape.getXForm().getLocPinX().getValue(),
						bottom = shape.getXForm().getPinY().getValue() - shape.getXForm().getLocPinY().getValue();
				// The labelled block lets the do-while exit both when the iterator runs out and on
				// a match, then fall through to the ordinary bound checks.
				scanLines:
				{
					double lineX;
					if (shape.isConnectorShape() && shape.getGeoms() != null && shape.getGeoms().getCount() == 1 && ((Geometry2) shape.getGeoms().get(0)).getRows().getLineToCol().getCount() >= 1)
					{
						Iterator iterator = ((Geometry2) shape.getGeoms().get(0)).getRows().getLineToCol().iterator();
						do
						{
							if (!iterator.hasNext()) break scanLines;

							GeometryLineTo lineTo = (GeometryLineTo) iterator.next();
							lineX = lineTo.getX().getValue();
							// Only connectors with negative width take this branch. Example: width
							// -4, left 3, vertex x 6 and maxX 5; since 6 > 4 and 9 > 5, maxX
							// becomes 9 + 2 = 11.
							if (shape.getXForm().getWidth().getValue() < 0.0 && lineX > 0.0 && lineX > Math.abs(shape.getXForm().getWidth().getValue()) && maxX < (lineX + left))
							{
								// only the first matching line-to vertex widens the page
								maxX = lineX + left + Math.abs(shape.getXForm().getWidth().getValue() / 2.0);
								break scanLines;
							}
						}
						while (true);
					}
				}
				if ((shape.getXForm().getPinX().getValue() + shape.getXForm().getWidth().getValue() - shape.getXForm().getLocPinX().getValue() > maxX) && !shape.getXForm().getPinX().isUndefined() && !shape.getXForm().getWidth().isUndefined() && !shape.getXForm().getLocPinX().isUndefined())
				{
					maxX = left + shape.getXForm().getWidth().getValue();
				}
				if (left < minX && !shape.getXForm().getPinX().isUndefined() && !shape.getXForm().getLocPinX().isUndefined())
				{
					// Same converter test as for background shapes.
					if (shape.getXForm().getLocPinX().getValue() == 0.0)
					{
						VisioShapeConverter converter = new VisioShapeConverter(shape, shape.getPage(), false);
						if ((converter.getImage() == null && converter.getGeometries().getCount() == 1 && ((Geometry2) converter.getGeometries().get(0)).getNoLine().getValue() == 2) || ((converter.getGeometries().getCount() == 1 && ((Geometry2) converter.getGeometries().get(0)).getNoFill().getValue() == 2) && ((Geometry2) converter.getGeometries().get(0)).getNoLine().getValue() == 2))
						{
							// the rest of this shape's bounds is skipped as well
							continue;
						}
					}
					minX = left;
				}
				if ((bottom + shape.getXForm().getHeight().getValue() > maxY) && !shape.getXForm().getPinY().isUndefined() && !shape.getXForm().getHeight().isUndefined() && !shape.getXForm().getLocPinY().isUndefined())
				{
					maxY = bottom + shape.getXForm().getHeight().getValue();
				}
				// A 1D shape's EndY can raise maxY beyond its box.
				if (shape.getXForm1D() != null && shape.getOneD() == true && shape.getXForm1D().getEndY().getValue() > maxY)
				{
					maxY = shape.getXForm1D().getEndY().getValue();
				}
				if (bottom < minY && !shape.getXForm().getPinY().isUndefined() && !shape.getXForm().getLocPinY().isUndefined())
				{
					minY = bottom;
				}
			}
		}


		// Unlike compactShapes there is no zero check; only spans above about 9.22e18 return
		// early.
		spanX = maxX - minX;
		spanY = maxY - minY;
		if (spanX > 9.223372036854776E18 || spanY > 9.223372036854776E18)
		{
			return;
		}
		// Pins are recorded before either axis shifts, and only when at least one span exceeds the
		// page size divided by scale (1e-6 tolerance). A shape seen again replaces its earlier
		// entry.
		if (spanX > pageContext.getSheet().getPageProps().getPageWidth().getValue() / scale + 1.0E-06 || spanY > pageContext.getSheet().getPageProps().getPageHeight().getValue() / scale + 1.0E-06)
		{
			for (Shape shape : pageContext.getShapes())
			{
				if (shape.getXForm() != null)
				{
					savedPositions.put(shape, new double[] { shape.getXForm().getPinX().getValue(), shape.getXForm().getPinY().getValue() });

				}
			}
			if (pageContext.getBackgroundPage() != null)
			{
				for (Shape shape : pageContext.getBackgroundPage().getShapes())
				{
					if (shape.getXForm() != null)
					{
						savedPositions.put(shape, new double[] { shape.getXForm().getPinX().getValue(), shape.getXForm().getPinY().getValue() });
					}
				}
			}
		}
		if (spanX > pageContext.getSheet().getPageProps().getPageWidth().getValue() / scale + 1.0E-06)
		{
			// Example: minX -3 gives shiftX 3.25, so the lowest bound lands at 0.25; with spanX 12
			// the page becomes 12.5 wide, which leaves 0.25 at the far side as well. All
			// foreground and background shapes move, filtered or not.
			double shiftX = 0.0 + (-minX + 0.25);
			for (Shape shape : pageContext.getShapes())
			{
				shape.getXForm().getPinX().setValue(shape.getXForm().getPinX().getValue() + shiftX);
			}
			if (pageContext.getBackgroundPage() != null)
			{
				for (Shape shape : pageContext.getBackgroundPage().getShapes())
				{
					shape.getXForm().getPinX().setValue(shape.getXForm().getPinX().getValue() + shiftX);
				}
			}
			pageContext.getSheet().getPageProps().getPageWidth().setValue(spanX + 0.5);
		}
		if (spanY > pageContext.getSheet().getPageProps().getPageHeight().getValue() / scale + 1.0E-06)
		{
			// Mirrors the horizontal case: the bottom bound lands at 0.25 and the page height
			// becomes spanY + 0.5.
			double shiftY = 0.0 + (-minY + 0.25);
			for (Shape shape : pageContext.getShapes())
			{
				shape.getXForm().getPinY().setValue(shape.getXForm().getPinY().getValue() + shiftY);
			}
			if (pageContext.getBackgroundPage() != null)
			{
				for (Shape shape : pageContext.getBackgroundPage().getShapes())
				{
					shape.getXForm().getPinY().setValue(shape.getXForm().getPinY().getValue() + shiftY);
				}
			}
			pageContext.getSheet().getPageProps().getPageHeight().setValue(spanY + 0.5);
		}
	}
	
	/**
	 * Same as the three-argument form with no connection site.
	 */
	public static int getConnectionSide(Shape shape, Shape other)
	{
		return getConnectionSide(shape, other, null);
	}

	/**
	 * Returns 0 to 3 from comparing boxes centered on the pins, or 4 when no test matches. Plain
	 * calls, and sites of other kinds, test horizontal separation first: a shape at x 0..2 against
	 * another at x 3..5 gives 3, since 2 < 3. A kind-0 site with direction 0 or 1 tests vertical
	 * separation first.
	 */
	public static int getConnectionSide(Shape shape, Shape other, ConnectionSite site)
	{
		int side = 4;
		double top = shape.getXForm().getPinY().getValue() + shape.getXForm().getHeight().getValue() / 2.0;
		double bottom = shape.getXForm().getPinY().getValue() - shape.getXForm().getHeight().getValue() / 2.0;
		double left = shape.getXForm().getPinX().getValue() - shape.getXForm().getWidth().getValue() / 2.0;
		double right = shape.getXForm().getPinX().getValue() + shape.getXForm().getWidth().getValue() / 2.0;
		double otherTop = other.getXForm().getPinY().getValue() + other.getXForm().getHeight().getValue() / 2.0;
		double otherBottom = other.getXForm().getPinY().getValue() - other.getXForm().getHeight().getValue() / 2.0;
		double otherLeft = other.getXForm().getPinX().getValue() - other.getXForm().getWidth().getValue() / 2.0;
		double otherRight = other.getXForm().getPinX().getValue() + other.getXForm().getWidth().getValue() / 2.0;
		if (site != null && site.getKind() == 0 && (site.getDirection() == 0 || site.getDirection() == 1))
		{
				if (bottom > otherTop)
				{
					side = 1;
				}
				else if (top < otherBottom)
				{
					side = 0;
				}
				else if (right < otherLeft)
				{
					side = 3;
				}
				else if (left > otherRight)
				{
					side = 2;
				}
		}
		else if (site != null && site.getKind() == 1)
		{
			// A kind-1 site always gets a side. Direction 5 gives 3 when the shape lies wholly
			// left of the other, otherwise 2. Direction 6 gives 2 when it lies wholly right,
			// otherwise 3. Any other direction gives 1 when the shape's bottom is above the
			// other's top, otherwise 0.
			if (site.getDirection() == 5)
			{
				side = right < otherLeft ? 3 : 2;
			}
			else if (site.getDirection() == 6)
			{
				side = left > otherRight ? 2 : 3;
			}
			else
			{
				side = bottom > otherTop ? 1 : 0;
			}
		}
		else if (right < otherLeft)
		{
			side = 3;
		}
		else if (left > otherRight)
		{
			side = 2;
		}
		else if (bottom > otherTop)
		{
			side = 1;
		}
		else if (top < otherBottom)
		{
			side = 0;
		}
		return side;
	}
}

/*
 * Strokes paths with pens and lays out text for drawing. strokeShape picks a route for each
 * stroke: a fast stroke, four straight segments for a rectangle, a single line, a two-line
 * compound outline, or the general strokeSubpaths. strokeSubpaths splits a path into subpaths, and
 * strokeSubpath adds custom end caps to each one. Several rectangle, curve and text overloads only
 * repack their arguments and forward them. layoutWords places text one piece per call on a shared
 * list of TextLine objects, and computeLayoutBounds later reduces those lines to one rectangle.
 */
package com.belvovio.comparison.internal.imaging.platform.drawing.engine.system.layout;

import com.belvovio.comparison.internal.imaging.platform.drawing.engine.geometry.shapes.paths.iteration.ShapeWrapper;
import com.belvovio.comparison.internal.imaging.platform.drawing.engine.system.NullArgumentException;
import com.belvovio.comparison.internal.drawing.geometry.ArrowHead2;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

class GraphicsRenderer extends BaseRenderer
{
	/**
	 * Passed as the width limit when measuring the height of a single space, so that measurement
	 * is never cut short by width.
	 */
	static int unlimited = 999999;
	

	private void strokeShape(Pen pen, Path2 path, boolean allowFastRender)
	{    
		// A null pen or path still goes to strokeSubpaths, which throws NullArgumentException for
		// it.
		if (path == null || pen == null)
			{
				strokeSubpaths(pen, path, false);
				return;
			}
		
			if (allowFastRender && tryFastStroke(pen, path))
				return;
		
			// A compound pen is tried as two points, then as rectangle corners, then as a two-line
			// outline; anything else falls back to strokeSubpaths.
			if (pen.isCompoundArray())
			{
				FloatPoint[] line = getTwoPoints(path);
				if (line == null)
				{
					line = getRectangleCorners(path);
					if (line != null)
					{
						// With a solid dash style the four sides are drawn corner to corner and
						// the loop is closed by the last segment back to corner 0.
						if (pen.getDashStyle() == 0)
						{
							drawSegment(pen, line[0].getX(), line[0].getY(), line[1].getX(), line[1].getY(), Math.PI/2);
							drawSegment(pen, line[1].getX(), line[1].getY(), line[2].getX(), line[2].getY(), Math.PI/2);
							drawSegment(pen, line[2].getX(), line[2].getY(), line[3].getX(), line[3].getY(), Math.PI/2);
							drawSegment(pen, line[3].getX(), line[3].getY(), line[0].getX(), line[0].getY(), Math.PI/2);
		
							return;
						}
						else if (drawCurvedRibbon(pen, line))
							return;
						// Clearing line after a failed ribbon sends the rectangle on to the
						// general compound checks below.
						line = null;
					}
				}
		
				float[] array = pen.getDashArray();
				// Only a two-point line, or any other shape with exactly four entries, goes on,
				// and only if the array starts at 0 and ends at 1. For example, {0, 0.25, 0.75, 1}
				// passes, while {0, 0.5, 1} on a non-line shape goes to strokeSubpaths.
				if (!(line == null && (array.length == 4) || line != null) || array[0] != 0 || array[array.length - 1] != 1)
				{
					strokeSubpaths(pen, path, false);
					return;
				}
		
				if (line != null)
				{
					drawLine(pen, line[0], line[1]);
					return;
				}
		
				// Two-line pen: the shape is drawn as an outer and an inner outline, each with its own width
				float penWidth1 = array[1] * pen.getWidth();
				// With width 8 and {0, 0.25, 0.75, 1}, penWidth1 = 0.25*8 = 2 and penWidth2 =
				// (1-0.75)*8 = 2; pen2 then gets 8 - (2+2)/2 = 6.
				float penWidth2 = (array[array.length - 1] - array[array.length - 2])* pen.getWidth();
		
				Path2 mainShape = (Path2)path.deepClone();
				Path2 rightSeg = (Path2)path.deepClone();
				Pen pen2 = (Pen)pen.deepClone();
				pen2.setWidth(pen.getWidth() - (penWidth1 + penWidth2)/2);
		
				// Widen at a large scale to keep precision, then scale back
				float step = 1000;
				// The path is scaled by 4 and flattened with tolerance 0.25, then scaled by
				// another 1000 with the pen widened to match. After widening it is scaled back by
				// 1/4000, so its bounds are in the original units.
				rightSeg.transform(new Matrix(4, 0, 0, 4, 0, 0));
				rightSeg.flatten((Matrix) null, 0.25f);
				rightSeg.transform(new Matrix(step, 0, 0, step, 0, 0));
				pen2.setWidth(pen2.getWidth() * step * 4);
				rightSeg.widen(pen2);
				rightSeg.transform(new Matrix(1/4f/step, 0, 0, 1/4f/step, 0, 0));
		
				Rectangle2D mainBounds = mainShape.getBounds2D();
				Rectangle2D rightBounds = rightSeg.getBounds2D();
		
				Path2 rightShape = (Path2)mainShape.deepClone();
				// The outer copy is scaled by the ratio of widened to original bounds, then moved
				// so its centre sits on the original centre. For example, width 100 widened to 106
				// gives a scale of 1.06.
				rightShape.transform(new Matrix((float)(rightBounds.getWidth()/mainBounds.getWidth()), 0, 0, (float)(rightBounds.getHeight()/mainBounds.getHeight()), 0, 0));
				Rectangle2D rightShapeBounds = rightShape.getBounds2D();
				rightShape.transform(new Matrix(1, 0, 0, 1, (float)(mainBounds.getCenterX()-rightShapeBounds.getCenterX()), (float)(mainBounds.getCenterY()-rightShapeBounds.getCenterY())));
		
				Path2 leftShape = (Path2)mainShape.deepClone();
				// The inner copy is shrunk by the same margin the outer copy grew. With the same
				// numbers, (2*100 - 106)/100 = 0.94.
				leftShape.transform(new Matrix((float)((mainBounds.getWidth() * 2 - rightBounds.getWidth())/mainBounds.getWidth()), 0, 0, (float)((mainBounds.getHeight() * 2 - rightBounds.getHeight())/mainBounds.getHeight()), 0, 0));
				Rectangle2D leftShapeBounds = leftShape.getBounds2D();
				leftShape.transform(new Matrix(1, 0, 0, 1, (float)(mainBounds.getCenterX()-leftShapeBounds.getCenterX()), (float)(mainBounds.getCenterY()-leftShapeBounds.getCenterY())));
		
				Pen penPair1 = (Pen)pen.deepClone();
				Pen penPair2 = (Pen)pen.deepClone();
				// Each pair pen gets the solid {0, 1} array, so the nested strokeSubpaths calls
				// draw plain outlines and do not re-enter compound handling.
				penPair1.setDashArray(new float[]{0, 1});
				penPair2.setDashArray(new float[]{0, 1});
				float factor = 2f;
				penPair1.setWidth(penWidth1);
				penPair2.setWidth(penWidth2);
				Matrix m1 = new Matrix(factor, 0, 0, factor, 0, 0);
				Matrix m2 = new Matrix(1/factor, 0, 0, 1/factor, 0, 0);
				// The first width goes to the enlarged outline and the second width to the shrunk
				// one.
				strokeSubpaths(penPair1, rightShape, false);
				strokeSubpaths(penPair2, leftShape, false);
		
				return;
			}
		
			strokeSubpaths(pen, path, false);
		}
	
	private void strokeSubpaths(Pen pen, Path2 path, boolean allowFastRender)
	{
		if (pen == null)
			{
				throw new NullArgumentException("Value of 'pen' cannot be null");
			}
		
			if (path == null)
			{
				throw new NullArgumentException("Value of 'path' cannot be null");
			}
		
			// The saved value is restored in the finally block, so each return below, and any
			// exception, leaves it as it was.
			Matrix oldTransform = getFillStyle();
			// Fast rendering is chosen only for alpha values 4 and 2, and it is passed on to
			// smoothPath.
			boolean fastRender = (getAlpha() == 4 || getAlpha() == 2);
		
			// From here on the work uses a clone, so the pen object the caller passed is not the
			// one handed on.
			pen = (Pen)pen.deepClone();
			path = smoothPath(pen, path, fastRender);
		
			try
			{
				// A path with fewer than two segments is drawn at once, without untangling,
				// offsetting or caps.
				if (path.getShapeInfo().getSegmentCount() < 2)
				{
					drawShapeWithPaint(pen, path, path);
					return;
				}
		
				if (path.getShapeInfo().getSegmentCount() >= 3)
				{
					path = untangleShape(path);
				}
		
				// Collect where each subpath starts and count the closing markers
				byte[] pointTypes = path.getPointTypes();
				int[] subPathOffsets = new int[pointTypes.length];
				int subPathCount = 0;
				int closeCount = 0;
				for (int i = 0; i < pointTypes.length; i++)
				{
					if (pointTypes[i] == 0)
					{
						subPathOffsets[subPathCount++] = i;
					}
		
					if ((pointTypes[i] & 0x80) != 0)
					{
						closeCount++;
					}
				}
		
				// Only a single closed subpath with alignment 1 is offset by the pen width before
				// drawing.
				if (subPathCount == 1 && closeCount == 1 && pen.getAlignment() == 1)
				{
					path = offsetPolygon(path, pen.getWidth());
				}
		
				ArrowHead2[] caps = pen.getCustomCaps();
				if (caps[0] == null && caps[1] == null)
				{ 
						drawShapeWithPaint(pen, path, path);
						return;
				}
		
				// A single subpath needs no splitting and goes straight to cap handling.
				if (subPathCount == 1)
				{
					strokeSubpath(pen, path);
					return;
				}
		
				FloatPoint[] points = path.getPoints();
				for (int i = 0; i < subPathCount; i++)
				{
					// Each subpath runs up to the next start, or to the end for the last one. With
					// offsets {0,4} and 6 points this gives lengths 4 and 2.
					int length = (i == subPathCount - 1 ? pointTypes.length : subPathOffsets[i + 1]) - subPathOffsets[i];
					byte[] subTypes = new byte[length];
					FloatPoint[] subPoints = new FloatPoint[length];
		
					for (int j = 0; j < length; j++)
					{
						// Points are copied, so the subpath paths do not share point objects with
						// the source path.
						subPoints[j] = points[subPathOffsets[i] + j].copy();
						subTypes[j] = pointTypes[subPathOffsets[i] + j];
					}
		
					strokeSubpath(pen, new Path2(subPoints, subTypes));
				}
			}
			finally
			{
				applyTransform(oldTransform);
			}
	}
	
	private void strokeSubpath(Pen pen, Path2 path)
	{
		if (path == null)
		{
			throw new NullArgumentException("Value of 'path' cannot be null");
		}

		ShapeWrapper shapeInfo = path.getShapeInfo();
		// Caps are used only on open paths with at least two segments; otherwise two null caps
		// turn off both branches below.
		boolean drawCaps = !shapeInfo.isClosed() && (shapeInfo.getSegmentCount() >= 2);

		ArrowHead2[] caps = drawCaps ? pen.getCustomCaps() : new ArrowHead2[2];
		// Tail and head begin as the same clone and become separate paths only when computeEnds
		// replaces the pair.
		Path2 tail = (Path2)path.deepClone();
		Path2 head = tail;
		Path2[] ends = new Path2[]{ tail, head };
	
		// A cap is applied when the pen has width or the cap has its own fill path, so a
		// zero-width pen can still draw filled caps.
		if (caps[0] != null && (pen.getWidth() > 0 || caps[0].getFillPath() != null))
		{
			ends = ArrowHead2.computeEnds(tail, pen.getAbsoluteWidth(), caps[0], true);
		}
	
		if (caps[1] != null && (pen.getWidth() > 0 || caps[1].getFillPath() != null))
		{
			// The end cap is worked out from the second path of the pair produced so far, and the
			// pair from this last call is what gets drawn.
			ends = ArrowHead2.computeEnds(ends[1], pen.getAbsoluteWidth(), caps[1], false);
		}
	
		drawShapeWithPaint(pen, ends[0], ends[1]);
	}
	
	
	@Override
	public void strokePath(Pen pen, Path2 path) {
		if (path == null)
		{
			throw new NullArgumentException("Value of 'path' cannot be null");
		}

		// The shape info is advanced once per point type before the path is passed on with fast
		// drawing allowed.
		for (int i = 0; i < path.getPointTypeCount(); i++)
		{
			path.getShapeInfo().advance();
		}

		this.drawPenShape(pen, path, null, true);
	}
	
	@Override
	public void drawCurveInRect(Pen pen, Rect rect, float startAngle, float sweepAngle) {
        // The rectangle's right and bottom are passed as drawCurve's w and h arguments.
        drawCurve(pen, rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom(), startAngle, sweepAngle);
	}
	
	public void drawCurve(Pen pen, float x, float y, float w, float h, float startAngle, float sweepAngle) {
	   Path2 mypath = new Path2();
	
	   mypath.curveTo(x, y, w, h, startAngle, sweepAngle);

	   drawShape(pen, mypath);
    }
	
	public void drawRectOf(Pen pen, Rect rect) {
			// Right and bottom go into drawRect's width and height parameters.
			drawRect(pen, rect.getX(), rect.getY(), rect.getRight(), rect.getBottom());
	}
	
	@Override
	public void drawRect(Pen pen, float left, float top, float width, float height) {
		// A zero or negative width or height draws nothing.
		if (width > 0 && height > 0)
			{
				drawShape(pen, new Rectangle2D.Float(left, top, width, height));
			}
	}
	
	@Override
	public void drawRects(Pen pen, Rect[] rects) {
		for (Rect rect : rects)
		{
			// Each rectangle is forwarded the same way as in drawRectOf, with right and bottom as
			// width and height.
			drawRect(pen, rect.getX(), rect.getY(), rect.getRight(), rect.getBottom());
		}
	}
	
	@Override
	public void drawText(String text, StyledFont font, Painter paint, Rect bounds) {
		drawText(text, font, paint, bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom(), null);
	}
	
	@Override
	public void drawText(String text, StyledFont font, Painter paint, FloatPoint position) {
		// An infinite width and height mean the text is placed at the point with no limiting box.
		drawText(text, font, paint, position.getX(), position.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
	}
	
	@Override
	public void drawText(String text, StyledFont font, Painter paint, FloatPoint position, Bounds textBounds) {
		drawText(text, font, paint, position.getX(), position.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, textBounds);
	}
	
	@Override
	public void drawText(String text, StyledFont styledFont, Painter paint, Rect rect, Bounds textBounds) {
		drawText(text, styledFont, paint, rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom(), textBounds);
	}
	
	@Override
	public void drawText(String text, StyledFont font, Painter paint, float pixelsPerEm, float scale, Bounds textBounds) {
		// pixelsPerEm and scale are forwarded in the two coordinate positions of the full
		// overload.
		drawText(text, font, paint, pixelsPerEm, scale, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,textBounds);
	}
	
	
	
	
	/**
	 * Holds one laid-out line: its segments, one running width per tab column in tabWidths, and
	 * the last tabbed segment that tab stops are measured from.
	 */
	class TextLine
	{

		List<TextSegment> segments = new ArrayList<TextSegment>();
		List<Float> tabWidths = new ArrayList<Float>();
		TextSegment lastSegment = null;

		float width = 0;
	
		@Override
		public String toString()
		{
			String res = "line: width=" + width + " tabs widthes: ";
			for (int i=0; i < tabWidths.size(); i++)
			{
				res += i + "-" + tabWidths.get(i) + " ";
	
			}
			return res;
		}
	}
	
	/**
	 * Holds a piece of text with its start index in the source string, its box, and whether a tab
	 * stop placed it.
	 */
	class TextSegment
	{
		float x = 0, y = 0, segmentWidth = 0, segmentHeight = 0;

		public void setPosition(float x, float y)
		{
			this.x = x;
			this.y = y;
	
			// Only setPosition sets positioned; writing x and y directly leaves the flag
			// unchanged.
			this.positioned = true;
		}
	
		@Override
		public String toString()
		{
			return "(" + x + ", " + y + ", " + segmentWidth + ", " + segmentHeight + ")" + ", pos=" + position + ", text=[" + text + "], tabbed=" + tabbed;
		}
	
	
	
		String text = "";
	
		int position = 0;
		boolean tabbed = false;
		boolean positioned = false;
	}
	
	// Places the next space, word, line break or tab stop of the text on the lines;
	// returns the tab index to go on with, or -1 when the text is done or no longer fits
	private int layoutWords(String text, List<TextLine> layoutLines, int tabPos, StyledFont styledFont, 
			Rect layoutRect, Bounds textBounds) {
		// Only the copy is read here, so the caller's rectangle is left as it is.
		final Rect mutableLayoutRect = layoutRect.copyRect();
		if (layoutLines.isEmpty ()) { layoutLines.add (new TextLine ()); }
		TextLine activeLine = layoutLines.get (layoutLines.size () - 1);
		TextSegment newSeg = null;
		// An empty line is seeded with an empty segment at the top-left corner with position 0, so
		// the first real piece starts at index 0 there.
		if (activeLine.segments.isEmpty ())
		{
			TextSegment seg = new TextSegment();
			seg.x = mutableLayoutRect.getLeft();
			seg.y = mutableLayoutRect.getTop();
			activeLine.segments.add (seg);
		}

		TextSegment lastSeg = activeLine.segments.get (activeLine.segments.size () - 1);
		int nextPos = lastSeg.position + lastSeg.text.length ();
		// The next piece starts where the last segment's text ends, and -1 signals that the whole
		// text is placed.
		if (nextPos >= text.length ()) { return -1; }


		Bounds bounds = (Bounds)textBounds.deepClone ();
		// Measurements use a copy of the bounds with flag bit 2 cleared, and textBounds itself is
		// left unchanged.
		bounds.setFlags (bounds.getFlags() & ~2);

		String txt = text.substring (nextPos);

		float height = measureLine(" ", styledFont, unlimited, bounds).getHeight();
		newSeg = new TextSegment();
		newSeg.position = nextPos;
		newSeg.x = lastSeg.x;
		newSeg.y = lastSeg.y;
		newSeg.segmentHeight = height;

		if (txt.startsWith(" "))
		{
			newSeg.text = txt.substring(0, 1);
			newSeg.x += lastSeg.segmentWidth;
		}
		else if (txt.startsWith("\n"))
		{
			// The newline character is skipped. The new line starts at the left edge one
			// space-height lower, and 0 restarts tab counting.
			newSeg.position++;
			newSeg.x = mutableLayoutRect.getLeft();
			newSeg.y += height;

			TextLine newLine = new TextLine();
			newLine.segments.add(newSeg);
			layoutLines.add(newLine);
			return 0;
		}
		else
		{
			int len = txt.length();

			int spaceIdx = txt.indexOf(" ");
			if (spaceIdx > 0)
			{
				len = spaceIdx;
			}

			int idx = txt.indexOf("\n");
			if (idx > 0 && idx < len)
			{
				len = idx;
			}

			// The tab search starts after the first character, so a leading tab stays with its
			// word. For example, "\tcd ef" gives "\tcd", while "ab\tcd" is cut to "ab".
			int idx2 = txt.substring(1).indexOf("\t") + 1;
			if (idx2 > 0 && idx2 < len)
			{
				len = idx2;
			}

			newSeg.text = txt.substring(0, len);
			newSeg.x += lastSeg.segmentWidth;
		}

		int savedTabPos = tabPos;
		float[] tabsOffset = new float[1];

		float[] tabs = textBounds != null ? textBounds.getTabStops(tabsOffset) : null;

		if (newSeg.text.startsWith("\t"))
		{
			if (tabs == null || tabs.length <= 0)
			{
				// Without tab stops the tab is kept in the text and measured as it is.
				newSeg.segmentWidth = measureText(newSeg.text, styledFont, bounds).getWidth();
			}
			else
			{

				newSeg.text = newSeg.text.substring(1);
				newSeg.position++;
				newSeg.segmentWidth = measureText(newSeg.text, styledFont, bounds).getWidth();

				// Tab stops count from the last tabbed segment of the line, or from the left edge
				float lastTabX = tabs[tabPos % tabs.length] + (activeLine.lastSegment == null ? mutableLayoutRect.getLeft() : activeLine.lastSegment.x);
				if ((tabPos % tabs.length == 0))
				{
					lastTabX += tabsOffset[0];
				}

				if (lastTabX > newSeg.x)
				{

					activeLine.tabWidths.add(lastTabX - newSeg.x);

					newSeg.x = lastTabX;

				}
				else
				{
					if ((textBounds.isSplitAllowed()))
					{
						// When split is allowed, the stop is measured from the previous segment
						// instead, and the difference is recorded without clamping.
						lastTabX = tabs[tabPos % tabs.length] + lastSeg.x;
						if ((tabPos % tabs.length == 0))
						{
							lastTabX += tabsOffset[0];
						}

						activeLine.tabWidths.add(lastTabX - newSeg.x);
						newSeg.x = lastTabX;
					}
					else
					{
						activeLine.tabWidths.add(0.0f);
					}
				}

				activeLine.lastSegment = newSeg;
				tabPos++;
				newSeg.tabbed = true;
			}
		}
		else
		{
			newSeg.segmentWidth = measureText(newSeg.text, styledFont, bounds).getWidth();
		}

		// A line always keeps at least one tab column, so the running-width updates below have a
		// last entry to add to.
		if ((activeLine.tabWidths.isEmpty()))
		{
			activeLine.tabWidths.add(0.0f);
		}

		if ((textBounds.isBreakAllowed()))
		{
			activeLine.segments.add(newSeg);
			if (newSeg.text.length() != 0)
			{
				// The right limit used is getLeft() plus getRight(), and the same comparison
				// appears in the wrap branch.
				if (!(newSeg.x + newSeg.segmentWidth <= mutableLayoutRect.getRight() + mutableLayoutRect.getLeft()) && !(textBounds.isNoHyphen ()))
				{
					// Cut the word to the widest start that still fits, leaving room for a hyphen
					float hyphSize = textBounds.isNoIndent () ? 0 : 0.463F * styledFont.getSize();
					float ffWdth = measureText (newSeg.text.substring (0, 1), styledFont, bounds).getWidth ();
					if ((textBounds.isSplitAllowed()) && newSeg.x + ffWdth + hyphSize < mutableLayoutRect.getRight() + mutableLayoutRect.getLeft())
					{
						float prevWidth = ffWdth;
						int i = 2;
						// The prefix grows while it still fits with the hyphen. If "abc" fits and
						// "abcd" does not, the loop stops at i 4 and keeps "abc". The rest is
						// placed by the next call, since the next position comes from the kept
						// text's length.
						for (i = 2; i < newSeg.text.length (); i++)
						{
							float curWidth = measureText (newSeg.text.substring (0, i), styledFont, bounds).getWidth ();
							if (newSeg.x + curWidth + hyphSize < mutableLayoutRect.getRight() + mutableLayoutRect.getLeft())
							{
								prevWidth = curWidth;
								continue;
							}

							break;
						}

						newSeg.segmentWidth = prevWidth;
						newSeg.text = newSeg.text.substring (0, i - 1);
						activeLine.width = newSeg.x + newSeg.segmentWidth - activeLine.segments.get (0).x;
						activeLine.tabWidths.set (activeLine.tabWidths.size () - 1, activeLine.tabWidths.get (activeLine.tabWidths.size () - 1) + newSeg.segmentWidth);
					}
					else
					{
						// When the word can't be cut, any tab column opened in this call is
						// dropped and the tab index is restored, but the segment stays on the
						// line.
						if (tabPos > savedTabPos)
						{
							activeLine.tabWidths.remove (activeLine.tabWidths.size() - 1);
						}

						newSeg.tabbed = false;
						tabPos = savedTabPos;
					}
				}
				else
				{
					activeLine.width = newSeg.x + newSeg.segmentWidth - activeLine.segments.get (0).x;
					activeLine.tabWidths.set (activeLine.tabWidths.size () - 1, activeLine.tabWidths.get (activeLine.tabWidths.size () - 1) + newSeg.segmentWidth);
				}
			}
		}
		else
		{
			if (!(newSeg.x + newSeg.segmentWidth <= mutableLayoutRect.getRight() + mutableLayoutRect.getLeft()))
			{
				// A new line is used only if one more space-height still fits above top plus
				// bottom; otherwise the piece is cleared and -1 ends the layout.
				if (newSeg.y + newSeg.segmentHeight + height <= mutableLayoutRect.getBottom() + mutableLayoutRect.getTop())
				{
					// Wrap to a new line; a plain segment before a tabbed one moves along with it
					TextLine newLine = new TextLine ();
					if (newSeg.tabbed && lastSeg != null && !(lastSeg.tabbed) && activeLine.segments.size() > 1)
					{
						// Here the previous plain segment moves down instead and the tabbed one is
						// not kept. With tabPos reset to 0, the next call lays out the tabbed
						// piece again from that segment's end.
						activeLine.segments.remove (lastSeg);
						activeLine.width -= lastSeg.segmentWidth;

						activeLine.tabWidths.set (activeLine.tabWidths.size () - 1, activeLine.tabWidths.get (activeLine.tabWidths.size () - 1) - lastSeg.segmentWidth);

						tabPos = 0;

						// tabPos was just set to 0, so the first stop is added only when the
						// incoming tab index was negative.
						lastSeg.x = savedTabPos < tabPos ? mutableLayoutRect.getLeft() + tabs[0] : mutableLayoutRect.getLeft();


						lastSeg.y += height;

						newLine.segments.add (lastSeg);
						newLine.width = lastSeg.x + lastSeg.segmentWidth - activeLine.segments.get (0).x;

						newLine.tabWidths.add(lastSeg.segmentWidth + (savedTabPos < tabPos ? tabs[0] : 0));
					}
					else
					{
						// Otherwise the piece itself starts the new line at the left edge.
						newSeg.x = mutableLayoutRect.getLeft();
						newSeg.y += height;

						newLine.segments.add (newSeg);
						newLine.width = newSeg.x + newSeg.segmentWidth - activeLine.segments.get (0).x;
						newLine.tabWidths.add(newSeg.segmentWidth + 0);
					}

					layoutLines.add (newLine);
					return tabPos;
				}

				newSeg.text = "";
				newSeg.x = newSeg.y = newSeg.segmentWidth = newSeg.segmentHeight = 0f;
				return -1;
			}
			else
			{
				activeLine.segments.add (newSeg);
				// The line width runs from the first segment's left edge to the end of this one,
				// and the segment's width is added to the current tab column.
				activeLine.width = newSeg.x + newSeg.segmentWidth - activeLine.segments.get (0).x;
				activeLine.tabWidths.set (activeLine.tabWidths.size () - 1, activeLine.tabWidths.get (activeLine.tabWidths.size () - 1) + newSeg.segmentWidth);
			}
		}

		return tabPos;
	}
	
	/**
	 * The result starts from the first segment, or is an empty rect at the origin when there is
	 * none. Only segments ending within layoutWidth count. Right and bottom are taken relative to
	 * each line's left edge and the first line's top.
	 */
	private Rect computeLayoutBounds(List<TextLine> mutableLines, float layoutWidth, float layoutWidthExpected) {
		Rect newRect = null;
		if (mutableLines.isEmpty () || mutableLines.get (0).segments.isEmpty ())
		{
			return new Rect (0.0f, 0.0f, 0.0f, 0.0f);
		}

		float lineTop = mutableLines.get (0).segments.get (0).y;
		// lineTop comes from the very first segment, while lineLeft is taken again for each line.
		for (TextLine line : mutableLines) {
			float lineLeft = line.segments.isEmpty () ? 0.0f : line.segments.get (0).x;
			for (TextSegment seg : line.segments) {
				if (newRect == null)
				{
					// The first segment seeds the rectangle even if it goes past layoutWidth.
					newRect = new Rect (seg.x, seg.y, seg.segmentWidth, seg.segmentHeight);
				}

				if (seg.x + seg.segmentWidth <= layoutWidth)
				{
					if (newRect.getLeft() > seg.x) { newRect.setLeft(seg.x); }
					if (newRect.getTop() > seg.y) { newRect.setTop(seg.y); }
					// With a line starting at 10, a segment at x 40 with width 20 gives a right of
					// 40+20-10 = 50.
					if (newRect.getRight() < seg.x + seg.segmentWidth - lineLeft) { newRect.setRight(seg.x + seg.segmentWidth - lineLeft); }
					if (newRect.getBottom() < seg.y + seg.segmentHeight - lineTop) { newRect.setBottom(seg.y + seg.segmentHeight - lineTop); }
				}
			}
		}

		return newRect;
	}
	

}

/*
 * Computes the bounding box of everything a metafile would draw, by receiving each drawing
 * callback from ExtType and growing four running edge values instead of rendering. Shapes, lines,
 * bitmaps and arc-like figures are reduced to key points, mapped through the marker's world
 * transform and widened by half the pen width. Text corners are mapped by a text transform and
 * added without pen widening. Path, escape and transformed-bitmap callbacks throw
 * ImagingException. Once all records are replayed, toBox turns the accumulated edges into a Box.
 */
package com.belvovio.comparison.internal.imaging.core.drawing.graphics.metafile;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.imaging.core.drawing.graphics.exceptions.ImagingException;
import com.belvovio.comparison.internal.imaging.core.drawing.graphics.geometry.Border;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.imaging.core.drawing.graphics.paint.Color2;
import com.belvovio.comparison.internal.imaging.core.drawing.graphics.paint.MaterialBinding;
import com.belvovio.comparison.internal.imaging.core.drawing.graphics.paint.Matrix2;
import com.belvovio.comparison.internal.imaging.core.drawing.graphics.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

class StreamSource2 extends ExtType
{
	/**
	 * Source of the marker, which supplies the pen, world transform, text metrics and current
	 * position read on every include.
	 */
	private CadFormat cadFormat;

	/**
	 * The running bounds start at opposite extremes, so the first expandBounds call replaces all
	 * four values; if nothing was drawn, toBox receives these starting values unchanged.
	 */
	private float minX = Float.MAX_VALUE;
	private float minY = Float.MAX_VALUE;
	private float maxX = -Float.MAX_VALUE;
	private float maxY = -Float.MAX_VALUE;

	StreamSource2(CadFormat cadFormat)
	{
		this.cadFormat = cadFormat;
	}

	@Override
	void textOut(Vector2 point, String text)
	{
		includeText(point, text);
	}

	@Override
	public void setUnicode(boolean unicode) {
	}
	
	@Override
	void extTextOut(Vector2 point, String text)
	{
		includeText(point, text);
	}

	/**
	 * Treats the text as a rectangle: the measured width plus the inter-character extra for every
	 * character, e.g. width 50, extra 2 and "abcd" give 58.
	 */
	private void includeText(Vector2 startPoint, String text)
	{
		MarkerA marker = cadFormat.getMarker();

		Border textBounds = marker.measureText(text);
		Border textBox = new Border(
			textBounds.getWidth() + marker.getCharacterExtra() * text.length(),
			textBounds.getHeight());

		// A one-element array holds the start point so createTextTransform can adjust it for the
		// text alignment; the adjusted corner is then copied back into startPoint before the
		// corners are built from it.
		Vector2[] textRectCorners = (Vector2[]) ArrayUtils.unwrap(ArrayUtils.createInstance(TypeUtils.toType(Vector2.class), 1));
		startPoint.copyTo(textRectCorners[0]);
		Matrix2 transform = marker.createTextTransform(textRectCorners, textBox.copy(), marker.getTextAlignment());
		textRectCorners[0].copyTo(startPoint);

		final Vector3D[] vertices = new Vector3D[4];
		vertices[0] = new Vector3D(startPoint.getX(), startPoint.getY());
		vertices[1] = new Vector3D(startPoint.getX() + textBox.getWidth(), startPoint.getY());
		// The height is applied in the direction given by the sign of the start point's y, so the
		// lower corners sit on the same side as that sign.
		vertices[2] = new Vector3D(startPoint.getX(), startPoint.getY() + MathUtils.sign(startPoint.getY()) * textBox.getHeight());
		vertices[3] = new Vector3D(startPoint.getX() + textBox.getWidth(), startPoint.getY() + MathUtils.sign(startPoint.getY()) * textBox.getHeight());

		transform.transformPoints(vertices);

		// includeEach skips the world transform, so the text transform alone maps these corners,
		// and a half width of 0 means the pen never widens text.
		includeEach(Vector3D.toVector2FArray(vertices), 0);
	}

	@Override
	void setPixel(Vector2 point, Color2 color)
	{
		// A copy is passed because includePoint writes the transformed coordinates back into its
		// argument.
		includePoint(point.copy(), halfStrokeWidth());
	}

	@Override
	void lineTo(Vector2 point)
	{
		float halfStrokeWidth = halfStrokeWidth();

		// The segment starts at the marker's current position; only its two endpoints are
		// included.
		Vector2[] points = {cadFormat.getCurrentPosition(), point};

		includePoints(points, halfStrokeWidth);
	}

	@Override
	void rectangle(Box bounds)
	{
		includeBoxBounds(bounds.copy());
	}

	@Override
	void ellipse(Box bounds)
	{
		includeBoxBounds(bounds.copy());
	}

	@Override
	void invertRectangle(Box bounds)
	{
		includeBoxBounds(bounds.copy());
	}

	@Override
	void drawRecord(MetafileRecord dc, MaterialBinding brush, com.belvovio.comparison.internal.imaging.core.drawing.graphics.paint.Border pen)
	{
		// The record's bounds are only read, so no copy is needed here.
		includeBoxBounds(dc.getBounds());
	}
	
	@Override
	void polyline(Vector2[] points)
	{
		includePoints(points, halfStrokeWidth());
	}

	@Override
	void polygon(Vector2[] points)
	{
		includePoints(points, halfStrokeWidth());
	}

	@Override
	void polygons(Vector2[][] polygonPoints)
	{
		includePointLists(polygonPoints, halfStrokeWidth());
	}

	@Override
	void polyBezier(Vector2[] points)
	{
		includePoints(points, halfStrokeWidth());
	}

	@Override
	void polyPolygon(Vector2[][] polyPolygonPoints)
	{
		includePointLists(polyPolygonPoints, halfStrokeWidth());
	}

	@Override
	void arc(Box box, Vector2 xRadius, Vector2 yRadius)
	{
		// Arc, chord and pie share includeLine, which covers the two end points plus the box edge
		// midpoints the figure passes.
		includeLine(box.copy(), xRadius.copy(), yRadius.copy());
	}

	@Override
	void fillRectangle(Box bounds)
	{
		includeBoxBounds(bounds.copy());
	}

	@Override
	void chord(Box bounds, Vector2 topLeftTriangle, Vector2 bottomRightTriangle)
	{
		includeLine(bounds.copy(), topLeftTriangle.copy(), bottomRightTriangle.copy());
	}

	@Override
	void pie(Box box, Vector2 xRadius, Vector2 yRadius)
	{
		includeLine(box.copy(), xRadius.copy(), yRadius.copy());
	}

	@Override
	void roundRect(Box bounds, Border cornerSize)
	{
		includeBoxBounds(bounds.copy());
	}

	@Override
	void drawTransformedBitmap(Box dstBox, Box srcBox, Matrix2 matrix, Color2 color, int rasterOperation, byte[] pixels)
	{
		unsupported();
	}

	/**
	 * Every callback that calls this fails the whole scan rather than leaving that content out of
	 * the bounds.
	 */
	private static void unsupported()
	{
		throw new ImagingException("Metafile size scanning is expected to be used for WMF only.");
	}

	@Override
	void beginPath()
	{
		unsupported();
	}

	@Override
	void endPath()
	{
		unsupported();
	}

	@Override
	void closeFigure()
	{
		unsupported();
	}

	@Override
	void fillPath()
	{
		unsupported();
	}

	@Override
	void strokePath()
	{
		unsupported();
	}

	@Override
	void strokeAndFillPath()
	{
		unsupported();
	}

	@Override
	void flattenPath()
	{
		unsupported();
	}

	@Override
	void escape(int escapeCode)
	{
		unsupported();
	}

	@Override
	void extEscape(int escapeCode)
	{
		unsupported();
	}

	@Override
	void drawBitmap(Box dstBox, Box srcBox, byte[] pixels)
	{
		includeBoxBounds(dstBox.copy());
	}

	/**
	 * A box contributes only its two opposite corners, each transformed and widened by half the
	 * pen width.
	 */
	private void includeBoxBounds(Box box)
	{
		float halfStrokeWidth = halfStrokeWidth();

		Vector2[] points = {
				new Vector2(box.getX(), box.getY()),
				new Vector2(box.getX() + box.getWidth(), box.getY() + box.getHeight()) };

		includePoints(points, halfStrokeWidth);
	}

	/**
	 * Both end points are included first, and then quadrants are taken relative to the box centre
	 * from the untransformed coordinates, since includePoints does not modify start and end. Box
	 * geometry and end points therefore share the same space when the quadrants are chosen.
	 */
	private void includeLine(Box box, Vector2 start, Vector2 end)
	{
		float halfStrokeWidth = halfStrokeWidth();

		Vector2[] points = {
			start,
			end };

		includePoints(points, halfStrokeWidth);

		Vector2 boxStart = new Vector2(box.getX(), box.getY());
		Vector2 boxEnd = new Vector2(box.getX() + box.getWidth(), box.getY() + box.getHeight());
		Vector2 boxCenter = new Vector2((boxStart.getX() + boxEnd.getX()) / 2, (boxStart.getY() + boxEnd.getY()) / 2);
		Vector2 lineStart = new Vector2(start.getX() - boxCenter.getX(), start.getY() - boxCenter.getY());
		Vector2 lineEnd = new Vector2(end.getX() - boxCenter.getX(), end.getY() - boxCenter.getY());

		int startQuarter = quadrant(lineStart);
		int endQuarter = quadrant(lineEnd);

		// add the box edge midpoints lying between the start and end quarters
		switch (startQuarter)
		{
			// When both ends fall in one quadrant, the full box is added unless the end is
			// strictly past the start in the direction tested for that quadrant. For example, in
			// quadrant 1 a start of (4,1) and an end of (1,4) fail the test (1 < 4 but 4 < 1 is
			// false), so all four midpoints are added and the method returns.
			case 1:
				switch (endQuarter)
				{
					case 1:
						if (!(lineEnd.getX() < lineStart.getX() && lineEnd.getY() < lineStart.getY()))
						{
							// full box
							includePoint(new Vector2(boxEnd.getX(), boxCenter.getY()), halfStrokeWidth);
							includePoint(new Vector2(boxCenter.getX(), boxEnd.getY()), halfStrokeWidth);
							includePoint(new Vector2(boxStart.getX(), boxCenter.getY()), halfStrokeWidth);
							includePoint(new Vector2(boxCenter.getX(), boxStart.getY()), halfStrokeWidth);

							return;
						}
						break;
					case 2:
						includePoint(new Vector2(boxCenter.getX(), boxStart.getY()), halfStrokeWidth);
						break;
					case 3:
						includePoint(new Vector2(boxStart.getX(), boxCenter.getY()), halfStrokeWidth);
						includePoint(new Vector2(boxCenter.getX(), boxStart.getY()), halfStrokeWidth);
						break;
					case 4:
						includePoint(new Vector2(boxCenter.getX(), boxEnd.getY()), halfStrokeWidth);
						includePoint(new Vector2(boxStart.getX(), boxCenter.getY()), halfStrokeWidth);
						includePoint(new Vector2(boxCenter.getX(), boxStart.getY()), halfStrokeWidth);
						break;
					default:
						throw new ImagingException("Unknown quarter.");
				}

				break;
			case 2:
				switch (endQuarter)
				{
					case 1:
						includePoint(new Vector2(boxEnd.getX(), boxCenter.getY()), halfStrokeWidth);
						includePoint(new Vector2(boxCenter.getX(), boxEnd.getY()), halfStrokeWidth);
						includePoint(new Vector2(boxStart.getX(), boxCenter.getY()), halfStrokeWidth);

						break;
					case 2:
						if (!(lineEnd.getX() < lineStart.getX() && lineEnd.getY() > lineStart.getY()))
						{
							// full box
							includePoint(new Vector2(boxCenter.getX(), boxStart.getY()), halfStrokeWidth);
							includePoint(new Vector2(boxEnd.getX(), boxCenter.getY()), halfStrokeWidth);
							includePoint(new Vector2(boxCenter.getX(), boxEnd.getY()), halfStrokeWidth);
							includePoint(new Vector2(boxStart.getX(), boxCenter.getY()), halfStrokeWidth);
							return;
						}
						break;
					case 3:
						includePoint(new Vector2(boxStart.getX(), boxCenter.getY()), halfStrokeWidth);
						break;
					case 4:
						includePoint(new Vector2(boxCenter.getX(), boxEnd.getY()), halfStrokeWidth);
						includePoint(new Vector2(boxStart.getX(), boxCenter.getY()), halfStrokeWidth);
						break;
					default:
						throw new ImagingException("Unknown quarter.");
				}

				break;
			case 3:
				switch (endQuarter)
				{
					case 1:
						includePoint(new Vector2(boxEnd.getX(), boxCenter.getY()), halfStrokeWidth);
						includePoint(new Vector2(boxCenter.getX(), boxEnd.getY()), halfStrokeWidth);
						break;
					case 2:
						includePoint(new Vector2(boxCenter.getX(), boxStart.getY()), halfStrokeWidth);
						includePoint(new Vector2(boxEnd.getX(), boxCenter.getY()), halfStrokeWidth);
						includePoint(new Vector2(boxCenter.getX(), boxEnd.getY()), halfStrokeWidth);
						break;
					case 3:
						if (!(lineEnd.getX() > lineStart.getX() && lineEnd.getY() > lineStart.getY()))
						{
							includePoint(new Vector2(boxStart.getX(), boxCenter.getY()), halfStrokeWidth);
							includePoint(new Vector2(boxCenter.getX(), boxStart.getY()), halfStrokeWidth);
							includePoint(new Vector2(boxEnd.getX(), boxCenter.getY()), halfStrokeWidth);
							includePoint(new Vector2(boxCenter.getX(), boxEnd.getY()), halfStrokeWidth);

							return;
						}
						break;
					case 4:
						includePoint(new Vector2(boxCenter.getX(), boxEnd.getY()), halfStrokeWidth);
						break;
					default:
						throw new ImagingException("Unknown quarter.");
				}

				break;
			case 4:
				switch (endQuarter)
				{
					case 1:
						includePoint(new Vector2(boxEnd.getX(), boxCenter.getY()), halfStrokeWidth);
						break;
					case 2:
						includePoint(new Vector2(boxCenter.getX(), boxStart.getY()), halfStrokeWidth);
						includePoint(new Vector2(boxEnd.getX(), boxCenter.getY()), halfStrokeWidth);
						break;
					case 3:
						includePoint(new Vector2(boxStart.getX(), boxCenter.getY()), halfStrokeWidth);
						includePoint(new Vector2(boxCenter.getX(), boxStart.getY()), halfStrokeWidth);
						includePoint(new Vector2(boxEnd.getX(), boxCenter.getY()), halfStrokeWidth);
						break;
					case 4:
						if (!(lineEnd.getX() > lineStart.getX() && lineEnd.getY() < lineStart.getY()))
						{

							includePoint(new Vector2(boxCenter.getX(), boxEnd.getY()), halfStrokeWidth);
							includePoint(new Vector2(boxStart.getX(), boxCenter.getY()), halfStrokeWidth);
							includePoint(new Vector2(boxCenter.getX(), boxStart.getY()), halfStrokeWidth);
							includePoint(new Vector2(boxEnd.getX(), boxCenter.getY()), halfStrokeWidth);

							return;
						}
						break;
					default:
						throw new ImagingException("Unknown quarter.");
				}

				break;
			default:
				throw new ImagingException("Unknown quarter.");
		}
	}

	/**
	 * Quadrants are split at the centre with half-open edges: (5,0) gives 1, (0,5) gives 2, (-5,0)
	 * gives 3, (0,-5) gives 4. The centre point (0,0) matches none of the first three tests and
	 * also returns 4, so the switch defaults above are never reached.
	 */
	private static int quadrant(Vector2 point)
	{
		if (point.getX() > 0 && point.getY() >= 0)
		{
			return 1;
		}
		if (point.getX() <= 0 && point.getY() > 0)
		{
			return 2;
		}
		if (point.getX() < 0 && point.getY() <= 0)
		{
			return 3;
		}

		return 4;
	}

	/**
	 * Returns half the pen width, e.g. 1.5 for width 3, or 0 when the marker has no pen.
	 */
	private float halfStrokeWidth()
	{
		MaterialBinding pen = cadFormat.getMarker().getPen();
		return pen != null ? pen.getWidth() / 2f : 0f;
	}

	/**
	 * Maps the point through the world transform and overwrites the caller's Vector2 with the
	 * result, which is why callers pass copies or freshly built points.
	 */
	void includePoint(Vector2 point, float halfStrokeWidth)
	{
		Vector3D[] transformedVertex = new Vector3D[1];
		transformedVertex[0] = Vector3D.fromVector2F(point);
		cadFormat.getMarker().getWorldTransform().transformPoints(transformedVertex); 
		transformedVertex[0].toVector2F().copyTo(point);

		expandBounds(point.copy(), halfStrokeWidth);
	}

	/**
	 * Unlike includePoint, this leaves the input array untouched and works on transformed copies.
	 */
	void includePoints(Vector2[] points, float halfStrokeWidth)
	{
		Vector3D[] transformed = Vector3D.fromVector2FArray(points);
		cadFormat.getMarker().getWorldTransform().transformPoints(transformed);

		for (int i = 0; i < points.length; i++)
		{
			expandBounds(transformed[i].toVector2F().copy(), halfStrokeWidth);
		}
	}

	/**
	 * Each inner list goes through includePoints with the same half width, so the sublists are
	 * simply combined with no link between them.
	 */
	void includePointLists(Vector2[][] pointLists, float halfStrokeWidth)
	{
		for (int i = 0; i < pointLists.length; i++)
		{
			includePoints(pointLists[i], halfStrokeWidth);
		}
	}

	/**
	 * Expects points that are already in final coordinates; no world transform is applied here.
	 */
	void includeEach(Vector2[] transformed, float halfStrokeWidth)
	{
		for (int i = 0; i < transformed.length; i++)
		{
			expandBounds(transformed[i], halfStrokeWidth);
		}
	}

	/**
	 * The half width is added after transformation, so the world transform does not scale it. For
	 * example, a point (10,20) with half width 1.5 offers 8.5 and 18.5 as minima and 11.5 and 21.5
	 * as maxima.
	 */
	private void expandBounds(Vector2 point, float halfStrokeWidth)
	{
		minX = MathUtils.min(minX, point.getX() - halfStrokeWidth);
		minY = MathUtils.min(minY, point.getY() - halfStrokeWidth);
		maxX = MathUtils.max(maxX, point.getX() + halfStrokeWidth);
		maxY = MathUtils.max(maxY, point.getY() + halfStrokeWidth);
	}

	/**
	 * Can be called at any time and reflects only the callbacks received so far.
	 */
	Box toBox()
	{
		return Box.fromEdges(minX, minY, maxX, maxY);
	}
}

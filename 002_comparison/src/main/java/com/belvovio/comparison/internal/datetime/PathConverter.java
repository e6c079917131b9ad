/*
 * Reads a binary region record into a Region and turns a Region's outline into a ShapePath.
 * readPath takes a fixed header, then a bounding rectangle, then one rectangle per point count,
 * and unions each into an initially empty Region. convertPath walks the Region's Area with a
 * PathIterator. Each move-to starts an Outline. Consecutive line-tos collect into one
 * PolylineSegment, and quadratic and cubic steps become CurveSegments. Points are packed into
 * longs by LongUtil.pack.
 */
package com.belvovio.comparison.internal.datetime;

import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;

public class PathConverter
{
	private static final AffineTransform identityTransform = new AffineTransform();

	private PathConverter()
	{
	}

	public static Region readPath(StreamReader reader) throws Exception
	{
		// Header
		long headerSize = reader.readUInt32();
		// These asserts run only when assertions are enabled; otherwise a different header size or
		// version is read on as if it matched.
		assert headerSize == 0x20;

		long version = reader.readUInt32();
		assert version == 0x01;

		// Points array
		long pointsCount = reader.readUInt32();
		long pointsDataSize = reader.readUInt32();
		// Bounding box
		TextNode bbox = readVertex(reader);

		// Starting from an empty rectangle means the result holds only the rectangles read below.
		Region resultPath = new Region(TextNode.EMPTY);

		for (int index = 0; index < pointsCount; index++)
		{
			TextNode vertex = readVertex(reader);
			resultPath.union(vertex);
		}

		return resultPath;
	}

	/**
	 * Each record is four floats in order x, y, width and height.
	 */
	private static TextNode readVertex(StreamReader reader) throws Exception
	{
		double x = reader.readFloat();
		double y = reader.readFloat();

		double w = reader.readFloat();
		double h = reader.readFloat();
		return TextNode.create(x, y, w, h);
	}

	public static ShapePath convertPath(Region source)
	{
		ShapePath result = new ShapePath();
		// Get a source Area
		Area sourceArea = source.toArea();
		PathIterator pi = sourceArea.getPathIterator(identityTransform);
		// Even-odd winding maps to 0 and non-zero winding to 1.
		result.setFillMode(pi.getWindingRule() == PathIterator.WIND_EVEN_ODD ? 0 : 1);
		long lastPoint = 0;
		Outline outline = null;
		PolylineSegment segment = null;

		// Six floats hold up to three points, which is what a cubic step needs.
		float[] coords = new float[6];
		while (!pi.isDone())
		{
			int segType = pi.currentSegment(coords);
			switch (segType)
			{
				case PathIterator.SEG_CLOSE:
				{
					// Close
					outline.setClosed(true);
					break;
				}
				case PathIterator.SEG_MOVETO:
				{
					// Move to
					outline = new Outline();
					result.addOutline(outline);
					lastPoint = LongUtil.pack(coords[0], coords[1]);
					// Clearing segment makes the next line-to start a fresh polyline in the new
					// outline.
					segment = null;
					break;
				}
				case PathIterator.SEG_LINETO:
				{
					// Line to
					if (segment == null)
					{
						// start new segment
						segment = new PolylineSegment();
						// For example, moveto (0,0), lineto (10,0), lineto (10,5) gives one
						// polyline holding (0,0), (10,0) and (10,5).
						segment.getPoints().add(lastPoint); // track previous end point
						outline.addSegment(segment);
					}

					long p = LongUtil.pack(coords[0], coords[1]);
					segment.getPoints().add(p);
					lastPoint = p;
					break;
				}
				case PathIterator.SEG_QUADTO:
				{
					// Quad to
					long p2 = LongUtil.pack(coords[2], coords[3]);

					outline.addSegment(new CurveSegment(lastPoint, LongUtil.pack(coords[0], coords[1]), p2));

					lastPoint = p2;
					// A curve breaks the run, so a following line-to starts a new polyline that
					// begins at the curve's end point.
					segment = null;
					break;
				}
				case PathIterator.SEG_CUBICTO:
				{
					// Curve to
					long p3 = LongUtil.pack(coords[4], coords[5]);
					outline.addSegment(new CurveSegment(lastPoint, LongUtil.pack(coords[0], coords[1]), LongUtil.pack(coords[2], coords[3]), p3));

					lastPoint = p3;
					segment = null;
					break;
				}
			}
			pi.next();
		}

		return result;
	}
}

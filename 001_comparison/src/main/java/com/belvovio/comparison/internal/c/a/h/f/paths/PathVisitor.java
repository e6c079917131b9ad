/*
 * Walks a path's segments in order and routes each one to a typed visit hook, so a subclass
 * overrides only the hooks it needs. visitPath brackets the walk with beginPath and endPath.
 * visitSegment brackets each segment with beginSegment and endSegment and, between them, picks the
 * view of the segment that matches its numeric type code. Every hook here has an empty body, so a
 * subclass that overrides nothing walks the whole path with no effect, and the class itself keeps
 * no state.
 */
package com.belvovio.comparison.internal.c.a.h.f.paths;

import com.belvovio.comparison.internal.drawing.shapes.Anchor;
import com.belvovio.comparison.internal.drawing.shapes.ArcSegment;
import com.belvovio.comparison.internal.drawing.shapes.ClosePathSegment;
import com.belvovio.comparison.internal.drawing.shapes.CubicCurveSegment;
import com.belvovio.comparison.internal.drawing.shapes.Ellipse2;
import com.belvovio.comparison.internal.drawing.shapes.LineSegment;
import com.belvovio.comparison.internal.drawing.shapes.Location;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;
import com.belvovio.comparison.internal.drawing.shapes.Position;
import com.belvovio.comparison.internal.engine.markup.html.dom.drawing.shapes.Rectangle2;
import com.belvovio.comparison.internal.drawing.shapes.RelativeArcSegment;
import com.belvovio.comparison.internal.drawing.shapes.RelativeCubicCurveSegment;
import com.belvovio.comparison.internal.drawing.shapes.Scale2;
import com.belvovio.comparison.internal.drawing.shapes.ShapeCollection2;
import com.belvovio.comparison.internal.drawing.shapes.SmoothCurveSegment;
import com.belvovio.comparison.internal.drawing.shapes.Translation;
import com.belvovio.comparison.internal.drawing.shapes.Vertex;
import com.belvovio.comparison.internal.drawing.shapes.XCoordinate;
import com.belvovio.comparison.internal.drawing.shapes.XOffset;
import com.belvovio.comparison.internal.drawing.shapes.YCoordinate;
import com.belvovio.comparison.internal.drawing.shapes.YOffset;

import java.util.Iterator;

/**
 * Declared abstract though it has no abstract members, so it is used only through a subclass.
 */
public abstract class PathVisitor
{
	/**
	 * For a path with two segments the hooks run as beginPath, then beginSegment, visit,
	 * endSegment for the first segment and again for the second, then endPath.
	 */
	protected void visitPath(ShapeCollection2 path)
	{
		beginPath(path);
		Iterator iterator = path.iterator();
		while (iterator.hasNext())
		{
			// The iterator is raw, so each element is cast here; an element that is not a
			// PathSegment throws ClassCastException.
			visitSegment((PathSegment) iterator.next());
		}
		endPath(path);
	}

	protected void visitSegment(PathSegment segment)
	{
		beginSegment(segment);
		// dispatch on the numeric segment type code
		switch (segment.getPathSegType())
		{
			// Each case converts the segment with its matching as-method and passes the result to
			// the visit overload that the compiler picks from that result's declared type.
			case 1:
				visit(segment.asClosePath());
				break;
			case 2:
				visit(segment.asMovetoAbs());
				break;
			case 3:
				visit(segment.asMovetoRel());
				break;
			case 4:
				visit(segment.asLinetoAbs());
				break;
			case 5:
				visit(segment.asLinetoRel());
				break;
			case 6:
				visit(segment.asCurvetoCubicAbs());
				break;
			case 7:
				visit(segment.asCurvetoCubicRel());
				break;
			case 8:
				visit(segment.asCurvetoQuadraticAbs());
				break;
			case 9:
				visit(segment.asCurvetoQuadraticRel());
				break;
			case 10:
				visit(segment.asArcAbs());
				break;
			case 11:
				visit(segment.asArcRel());
				break;
			case 12:
				visit(segment.asLinetoHorizontalAbs());
				break;
			case 13:
				visit(segment.asLinetoHorizontalRel());
				break;
			case 14:
				visit(segment.asLinetoVerticalAbs());
				break;
			case 15:
				visit(segment.asLinetoVerticalRel());
				break;
			case 16:
				visit(segment.asCurvetoCubicSmoothAbs());
				break;
			case 17:
				visit(segment.asCurvetoCubicSmoothRel());
				break;
			case 18:
				visit(segment.asCurvetoQuadraticSmoothAbs());
				break;
			case 19:
				visit(segment.asCurvetoQuadraticSmoothRel());
				break;
		}
		// Runs for every segment, including one whose type code lies outside 1 to 19 and so
		// reached no visit call above.
		endSegment(segment);
	}

	/**
	 * Overriding one of these empty hooks adds behaviour around the walk without changing the
	 * order in which segments are reached.
	 */
	protected void beginPath(ShapeCollection2 path)
	{
	}

	protected void endPath(ShapeCollection2 path)
	{
	}

	protected void beginSegment(PathSegment segment)
	{
	}

	protected void endSegment(PathSegment segment)
	{
	}

	protected void visit(Translation segment)
	{
	}

	protected void visit(Scale2 segment)
	{
	}

	protected void visit(YCoordinate segment)
	{
	}

	protected void visit(YOffset segment)
	{
	}

	protected void visit(Position segment)
	{
	}

	protected void visit(Location segment)
	{
	}

	protected void visit(XCoordinate segment)
	{
	}

	protected void visit(XOffset segment)
	{
	}

	protected void visit(Anchor segment)
	{
	}

	protected void visit(Vertex segment)
	{
	}

	protected void visit(Ellipse2 segment)
	{
	}

	protected void visit(Rectangle2 segment)
	{
	}

	protected void visit(LineSegment segment)
	{
	}

	protected void visit(SmoothCurveSegment segment)
	{
	}

	protected void visit(RelativeCubicCurveSegment segment)
	{
	}

	protected void visit(CubicCurveSegment segment)
	{
	}

	protected void visit(ClosePathSegment segment)
	{
	}

	protected void visit(RelativeArcSegment segment)
	{
	}

	protected void visit(ArcSegment segment)
	{
	}
}

/*
 * Represents a highlight markup annotation, written to XFDF as a highlight element and drawn with
 * its own appearance. createAppearance extends the base form with a multiply-blend graphics state
 * named TransGs that carries the annotation's opacity. createAppearanceOperators selects that
 * state and fills each quadrilateral of the quad points in the annotation color. Points are
 * reordered in groups of four so each path runs around its quad instead of crossing itself.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfActionDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfBoolean;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.SystemArray;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.ContentWriter;
import com.belvovio.comparison.internal.c.a.pd.operators.ClosePath;
import com.belvovio.comparison.internal.c.a.pd.operators.FillStroke;
import com.belvovio.comparison.internal.c.a.pd.operators.GRestore;
import com.belvovio.comparison.internal.c.a.pd.operators.GS;
import com.belvovio.comparison.internal.c.a.pd.operators.GSave;
import com.belvovio.comparison.internal.c.a.pd.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pd.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColorStroke;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class HighlightAnnotation extends TextMarkupAnnotation
{
	@Override
	/*package*/ void writeXfdf(ContentWriter writer)
	{
		writer.writeStartElement("highlight");
		super.writeXfdfAttributes(writer);
		super.writeXfdfContent(writer);
		writer.writeEndElement();
	}
	
	/*package*/ HighlightAnnotation(EngineAnnotation engineAnnot, IDocument document)
	{
		super(engineAnnot, document);
	}

	@Override
	/*package*/ boolean isAppearanceSupported()
	{
		return true;
	}

	@Override
	/*package*/ XForm createAppearance(String password, Annotation annot)
	{
	final PdfDocument firstpage = TypeHelper.castTo(getEngineDict(), PdfDocument.class);
		XForm retValue = super.createAppearance(password, annot);
		
		// Graphics state with multiply blending and the annotation's opacity
		PdfDictionary transesc = new PdfActionDictionary(firstpage);
		PdfDictionary transp = new PdfActionDictionary(firstpage);
		transp.put("Type", new PdfString("ExtGState"));
		transp.put("AIS", new PdfBoolean(false));
		transp.put("BM", new PdfString("Multiply"));
		// Stroke (CA) and fill (ca) opacity both take the annotation opacity.
		transp.put("CA", new EngineKerning(getOpacity()));
		transp.put("ca", new EngineKerning(getOpacity()));
		// The key TransGs must match the name selected by the GS operator in
		// createAppearanceOperators. This dictionary then replaces any ExtGState entry in the base
		// form's resources.
		transesc.put("TransGs", transp);
		
		retValue.getResources().getEngineDict().put("ExtGState", transesc);
		return retValue;
	}

	@Override
	/*package*/ boolean isTransparencySupported()
	{
		return true;
	}

	@Override
	/*package*/ List<Operator> createAppearanceOperators(Annotation.AnnotationContext context, Annotation annot)
	{
		List<Operator> retValue = new ArrayList<Operator>();
		retValue.add(new GSave());
		retValue.add(new GS("TransGs"));

		// Yellow is used unless the annotation dictionary has its own C entry.
		Color color = Color.getYellow();
		if (getEngineDict().hasKey("C"))
			color = getColor();
		retValue.add(new SetRGBColor(color.toRgb()));
		retValue.add(new SetRGBColorStroke(color.toRgb()));

		Point[] quadPoint = sortQuadPoints(getQuadPoints());
		// Each pass consumes four points, and integer division drops any leftover points.
		// Coordinates are made relative to the rectangle's lower-left corner, so a point at (110,
		// 220) with the corner at (100, 200) becomes (10, 20).
		for (int i = 0, n = 0; i < SystemArray.box((Object)quadPoint).getLength() / 4; i++)
		{
			retValue.add(new MoveTo(quadPoint[n].getX() - getRect().getLLX(), quadPoint[n].getY() - getRect().getLLY()));
			n++;
			retValue.add(new LineTo(
				quadPoint[n].getX() - getRect().getLLX(),
				quadPoint[n].getY() - getRect().getLLY()));
			n++;
			retValue.add(new LineTo(
				quadPoint[n].getX() - getRect().getLLX(),
				quadPoint[n].getY() - getRect().getLLY()));
			n++;
			retValue.add(new LineTo(
				quadPoint[n].getX() - getRect().getLLX(),
				quadPoint[n].getY() - getRect().getLLY()));
			n++;
			retValue.add(new ClosePath());
			retValue.add(new FillStroke());
		}

		retValue.add(new GRestore());
		return retValue;
	}

	/**
	 * Sorts each group of four with PointComparator and emits them in the order 0, 1, 3, 2. For
	 * example, (10,5), (0,0), (0,5), (10,0) sort to (0,0), (10,0), (0,5), (10,5) and come out as
	 * (0,0), (10,0), (10,5), (0,5). Slots after the last full group stay null.
	 */
	private static Point[] sortQuadPoints(Point[] points)
	{
		Point[] retValue = new Point[SystemArray.box((Object)points).getLength()];
		int n = 0;
		ErrorList<Point> list = new ErrorList<Point>();
		for (int i = 0; i < SystemArray.box((Object)points).getLength() / 4; i++)
		{
			list.clear();
			list.addItem(points[n++]);
			list.addItem(points[n++]);
			list.addItem(points[n++]);
			list.addItem(points[n++]);
			list.sort(new PointComparator());
			retValue[4 * i] = list.get_Item(0);
			retValue[4 * i + 1] = list.get_Item(1);
			retValue[4 * i + 2] = list.get_Item(3);
			retValue[4 * i + 3] = list.get_Item(2);
		}
		return retValue;
	}

	@Override
	public int getAnnotationType()
	{
		return 7;
	}

	/**
	 * Two points are equal only when both x and y match. Otherwise points are ordered by y, then
	 * by x.
	 */
	private static class PointComparator implements Serializable, Comparator
	{
		public int comparePoints(Point p1, Point p2)
		{
			if (Double.compare(p1.getY(), p2.getY()) == 0 && Double.compare(p1.getX(), p2.getX()) == 0)
			{
				return 0;
			}
			else if (Double.compare(p1.getY(), p2.getY()) != 0)
			{
				return Double.compare(p1.getY(), p2.getY());
			}
			return Double.compare(p1.getX(), p2.getX());
		}

		@Override
		public int compare(Object p1, Object p2)
		{
			// Arguments are cast to Point, so the comparator only works on lists of points.
			return comparePoints((Point)p1, (Point)p2);
		}
	}
}

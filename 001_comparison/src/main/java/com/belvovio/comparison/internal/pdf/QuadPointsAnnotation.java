/*
 * Base for markup annotations whose covered area is stored as a QuadPoints array of alternating x
 * and y numbers in the annotation's engine dictionary. getQuadPoints and setQuadPoints convert
 * between that array and Point2 pairs, and the setter also refreshes the appearance. XFDF export
 * writes the points as a comma-separated coords attribute, and import parses them back through
 * setQuadPoints. changeAfterResize maps each point through a matrix and stores the result the same
 * way.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.xfdf.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xfdf.XfdfWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

public abstract class QuadPointsAnnotation extends MarkupAnnotation
{
    QuadPointsAnnotation(PdfIndirectObject engineObject, PdfDocument document)
    {
        super(engineObject, document);
    }

    protected QuadPointsAnnotation(Page2 page, DoubleRectangle location)
    {
        super(page, location);

        // A new annotation starts with one quadrilateral matching its rectangle, stored as
        // upper-left, upper-right, lower-left, lower-right.
        ArrayObject quadPoints = new PdfArray(page.getPageObject());
        quadPoints.add(new PdfNumber(getRect().getLlx()));
        quadPoints.add(new PdfNumber(getRect().getUry()));
        quadPoints.add(new PdfNumber(getRect().getUrx()));
        quadPoints.add(new PdfNumber(getRect().getUry()));

        quadPoints.add(new PdfNumber(getRect().getLlx()));
        quadPoints.add(new PdfNumber(getRect().getLly()));
        quadPoints.add(new PdfNumber(getRect().getUrx()));
        quadPoints.add(new PdfNumber(getRect().getLly()));
        getEngineDict().add("QuadPoints", quadPoints);
    }

    @Override
    protected void writeXfdf(XfdfWriter writer)
    {
        super.writeXfdf(writer);

        if (getEngineDict().containsKey("QuadPoints"))
        {
            // Each point appends "x,y," and the final comma is cut afterwards, so points (1,2) and
            // (3,4) become "1,2,3,4".
            StringBuilder bases = new StringBuilder();
            for (Point2 basePoint : getQuadPoints())
            {
                bases.append(StringFormatter.format(engineHelper, "{0},{1},",
                        new Object[]
                                {basePoint.getX(), basePoint.getY()}));
            }
            writer.writeAttribute("coords", bases.delete(bases.length() - 1, (bases.length() - 1) + 1).toString());
        } else
        {
            // Export throws when the dictionary has no QuadPoints, just as import throws when
            // coords is missing.
            throw new com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2("Required attribute is absent in XFDF stream");
        }
    }

    @Override
    protected void readXfdf(AttributeReader reader)
    {
        super.readXfdf(reader);

        if (reader.hasAttribute("coords"))
        {
            String[] basePoints = StringFormatter.split(reader.getAttribute("coords"), new char[]
                    {','});
            // Values are taken in pairs, so an odd count drops the last one; for example,
            // "1,2,3,4,5" gives two points.
            Point2[] bpoints = new Point2[basePoints.length / 2];
            for (int i = 0; i < bpoints.length; i++)
            {
                double x = DoubleFormatter.parse(basePoints[0 + i * 2], engineHelper);
                double y = DoubleFormatter.parse(basePoints[1 + i * 2], engineHelper);
                bpoints[i] = new Point2(x, y);
            }
            setQuadPoints(bpoints);
        } else
        {
            throw new com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2(
                    "Required attribute is absent in XFDF stream");
        }
    }

    @Override
    void readXfdfExtras(AttributeReader reader)
    {
        // readXfdf here is this class's override, so the points are read along with the base
        // attributes before the markup properties are passed on.
        readXfdf(reader);
        super.readXfdfExtras(MarkupAnnotationReader.readMarkupProperties(reader));
    }

    public Point2[] getQuadPoints()
    {
        // Returns null when the key is missing. Otherwise it builds fresh Point2 objects, so
        // editing the returned array changes nothing until it is passed to setQuadPoints.
        if (getEngineDict().containsKey("QuadPoints"))
        {
            ArrayObject baseQPoints = getEngineDict().get("QuadPoints").asArray();
            Point2[] qPoints = new Point2[baseQPoints.size() / 2];
            for (int i = 0; i < qPoints.length; i++)
            {
                qPoints[i] = new Point2(baseQPoints.get(0 + 2 * i).asNumber().doubleValue(),
                        baseQPoints.get(1 + 2 * i).asNumber().doubleValue());
            }
            return qPoints;
        } else
        {
            return null;
        }
    }

    public void setQuadPoints(Point2[] quadPoints)
    {
        // Always builds a new array and puts it under QuadPoints, replacing whatever was there
        // rather than editing it.
        ArrayObject baseQPoints = new PdfArray(getEngineDict());
        for (Point2 qPoint : quadPoints)
        {
            baseQPoints.add(new PdfNumber(qPoint.getX()));
            baseQPoints.add(new PdfNumber(qPoint.getY()));
        }
        getEngineDict().put("QuadPoints", baseQPoints);
        updateAppearances();
    }

    @Override
    public void changeAfterResize(Matrix2 matrix)
    {
        // Works on the copy from getQuadPoints and writes it back through setQuadPoints, which
        // also regenerates the appearances.
        Point2[] qPoints = getQuadPoints();
        for (long ii = 0; ii < qPoints.length; ii++)
        {
            qPoints[(int) ii] = matrix.transformPoint(qPoints[(int) ii]);
        }
        setQuadPoints(qPoints);
    }
}

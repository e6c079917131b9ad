/*
 * Stores a markup annotation's rectangle as a QuadPoints array of eight numbers, and reads that
 * array back as points. The page constructor builds the entry from the corners of the rectangle.
 * getQuadPoints pairs consecutive numbers into points.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.core.annotation2.engine.objects.PdfFieldRef;

public abstract class QuadPointsAnnotation extends MarkupAnnotation {
    QuadPointsAnnotation(PdfFieldRef fieldRef, PdfDocument doc)
    {
        super(fieldRef, doc);
    }

    /**
     Creates the annotation with a QuadPoints entry covering its rectangle.
     
     @param page The Page that contains annotation.
     @param rect The rectangle bounding of annotation.
    */
    protected QuadPointsAnnotation(PdfPage page, Rectangle2 rect) {
        super(page, rect);

        // Writes the corners in this order: upper-left, upper-right, lower-left, lower-right. For
        // example, LLX=10, LLY=20, URX=110, URY=40 gives 10,40,110,40,10,20,110,20. getRect() is
        // read after super(page, rect), so the base constructor must have set the rectangle first.
        com.belvovio.comparison.internal.pdf.core.annotation2.engine.objects.PdfArray quadPoints = new com.belvovio.comparison.internal.pdf.core.annotation2.engine.objects.PdfFieldList(page.document);
        quadPoints.add(new com.belvovio.comparison.internal.pdf.core.annotation2.engine.objects.PdfNumberValue(getRect().getLLX())); 
        quadPoints.add(new com.belvovio.comparison.internal.pdf.core.annotation2.engine.objects.PdfNumberValue(getRect().getURY())); 
        quadPoints.add(new com.belvovio.comparison.internal.pdf.core.annotation2.engine.objects.PdfNumberValue(getRect().getURX())); 
        quadPoints.add(new com.belvovio.comparison.internal.pdf.core.annotation2.engine.objects.PdfNumberValue(getRect().getURY())); 
        quadPoints.add(new com.belvovio.comparison.internal.pdf.core.annotation2.engine.objects.PdfNumberValue(getRect().getLLX())); 
        quadPoints.add(new com.belvovio.comparison.internal.pdf.core.annotation2.engine.objects.PdfNumberValue(getRect().getLLY())); 
        quadPoints.add(new com.belvovio.comparison.internal.pdf.core.annotation2.engine.objects.PdfNumberValue(getRect().getURX())); 
        quadPoints.add(new com.belvovio.comparison.internal.pdf.core.annotation2.engine.objects.PdfNumberValue(getRect().getLLY())); 
        getDictionary().put("QuadPoints", quadPoints);
    }
    
    /**
     Gets the points of the QuadPoints entry.
     
     @return The points, or null if the annotation has no QuadPoints entry.
    */
    public Point2[] getQuadPoints()
    {
        if (getDictionary().containsKey("QuadPoints"))
        {
            com.belvovio.comparison.internal.pdf.core.annotation2.engine.objects.PdfArray quadPoints = getDictionary().get("QuadPoints").toArray(); 
            // Integer division pairs the numbers. Eight entries give 4 points, and a ninth
            // trailing entry would be ignored.
            int count = quadPoints.getCount()/2;
            Point2[] points = new Point2[count]; 
            for (int i = 0; i < count; i++)
            {                
                // Point i takes x from entry 2i and y from entry 2i+1.
                points[i] = new Point2(quadPoints.get(2*i).toNumber().getValue(), quadPoints.get(2*i+1).toNumber().getValue());
            }
            return points;
        }

        // Null only when the key is absent; an empty array entry yields an empty point array.
        return null;
    }
}

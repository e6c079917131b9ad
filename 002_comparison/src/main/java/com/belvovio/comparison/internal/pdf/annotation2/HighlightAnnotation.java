package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfBoolean;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionaryCopy;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDocumentRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFieldRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNumberValue;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfString;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.pdf.annotation2.engine.utils.CssUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Highlight annotation.
 */
public final class HighlightAnnotation extends QuadPointsAnnotation
{
    /**
     * Initializes a new instance of the <see cref="HighlightAnnotation"/> class.
     * 
     * @param annotation the value
     * @param page the value
     */
    HighlightAnnotation(PdfFieldRef annotation, PdfDocument page)
    {
        super(annotation, page);
    }

    /**
     * Initializes a new instance of the <see cref="HighlightAnnotation"/> class.
     * 
     * @param page Page of the annotation.
     * @param rect Rectangle of the annotation.
     */
    public HighlightAnnotation(ElementContext page, Rectangle2 rect)
    {
        // The subtype is written after the base constructor has built the dictionary.
        super(page, rect);
        // Add highlight annotation subtype
        getDictionary().set("Subtype", new PdfString("Highlight"));
    }

    /**
     * When overridden in a derived class - indicates whether appearance could be updated.
     * 
     * @return the value
     */
    @Override
    boolean isAppearanceUpdatable()
    {
        return true;
    }

    /**
     * When overridden in a derived class - creates appearance stream for specified state (N, R or D).
     * 
     * @param state the value
     * @param appearanceState the value
     * @return the value
     */
    @Override
    FormXObject createAppearanceStream(String state, PdfAnnotation appearanceState)
    {
        PdfDocumentRef docRef = CssUtils.cast(getDictionary(), PdfDocumentRef.class);
        // Create appearance
        FormXObject appearance = super.createAppearanceStream(state, appearanceState);
        // Define transparency object
        PdfDictionary extGStates = new PdfDictionaryCopy(docRef);
        // The name "TransGs" must match the SetExtGState name used in buildOperations.
        PdfDictionary transGS = new PdfDictionaryCopy(docRef);
        // Define transparency
        transGS.set("Type", new PdfString("ExtGState"));
        transGS.set("AIS", new PdfBoolean(false));
        // Multiply blending darkens the content under the highlight rather than covering it.
        transGS.set("BM", new PdfString("Multiply"));
        // CA is the stroke opacity and ca is the fill opacity, and both take the annotation
        // opacity.
        transGS.set("CA", new PdfNumberValue(getOpacity()));
        transGS.set("ca", new PdfNumberValue(getOpacity()));
        // Append transparency group to resource dictionary of appearance stream
        extGStates.set("TransGs", transGS);
        // This replaces any ExtGState entry the base appearance already had.
        appearance.getResources().getDictionary().set("ExtGState", extGStates);
        return appearance;
    }

    
    /**
     * If overridden in a derived class - indicates whether the appearace is of type 'wrapped code'.
     * 
     * @return true if appearance is of type 'wrapped code'.
     */
    @Override
    boolean hasWrappedCode()
    {
        return true;
    }

    /**
     * When overridden in a derived class - builds content stream operations required for annotation's appearance stream.
     * 
     * @param state the value
     * @param annotation the value
     * @return the value
     */
    @Override
    List<AppearanceOperation> buildOperations(PdfAnnotation.AppearanceState state, PdfAnnotation annotation)
    {
        // The save and restore pair keeps the color and ExtGState changes inside the appearance.
        List<AppearanceOperation> ops = new ArrayList<AppearanceOperation>();
        // Save graphics state
        ops.add(new AppearanceOperation.SaveGraphicsState());
        // Define transparency
        ops.add(new AppearanceOperation.SetExtGState("TransGs"));
        // Define color
        ops.add(new AppearanceOperation.SetFillColor(getColor().toRgb()));
        ops.add(new AppearanceOperation.SetStrokeColor(getColor().toRgb()));
        // Sort point sequence
        Point2[] pt = sortQuadPoints(getQuadPoints());
        // Add 4 real points of current rectangle of annotation
        int point_index = 0;
        // Each full group of four points draws one closed, filled shape. Leftover points beyond a
        // multiple of four are skipped.
        for (int j = 0; j < ArrayHelper.wrap(pt).size() / 4; j++)
        {
            // Points are made relative to the rectangle's lower-left corner. For example, point
            // (110, 520) with a corner at (100, 500) becomes (10, 20).
            ops.add(new AppearanceOperation.MoveTo(pt[point_index].getX() - getRect().getLLX(),
                    pt[point_index++].getY() - getRect().getLLY()));
            ops.add(new AppearanceOperation.LineTo(pt[point_index].getX() - getRect().getLLX(), pt[point_index++]
                    .getY() - getRect().getLLY()));
            ops.add(new AppearanceOperation.LineTo(pt[point_index].getX() - getRect().getLLX(), pt[point_index++]
                    .getY() - getRect().getLLY()));
            ops.add(new AppearanceOperation.LineTo(pt[point_index].getX() - getRect().getLLX(), pt[point_index++]
                    .getY() - getRect().getLLY()));
            ops.add(new AppearanceOperation.ClosePath());
            // Do a fill for the rectangle
            ops.add(new AppearanceOperation.Fill());
        }
        ops.add(new AppearanceOperation.RestoreGraphicsState());
        return ops;
    }

    /**
     * Sorts each group of four quad points; the third and fourth sorted points are swapped in the result.
     * 
     * @param points the value
     * @return the value
     */
    private static Point2[] sortQuadPoints(Point2[] points)
    {
        // The result has the same length as the input. Slots past the last full group of four stay
        // null.
        Point2[] result = new Point2[ArrayHelper.wrap(points).size()];
        int point_index = 0;
        ArrayList2<Point2> pointList = new ArrayList2<Point2>();
        for (int j = 0; j < ArrayHelper.wrap(points).size() / 4; j++)
        {
            pointList.clear();
            pointList.addItem(points[point_index++]);
            pointList.addItem(points[point_index++]);
            pointList.addItem(points[point_index++]);
            pointList.addItem(points[point_index++]);
            pointList.sort(new PointComparator());
            // The drawing loop takes these four slots in this exact order, so changing the order
            // changes the drawn outline.
            result[j * 4 + 0] = pointList.get_Item(0);
            result[j * 4 + 1] = pointList.get_Item(1);
            result[j * 4 + 2] = pointList.get_Item(3);
            result[j * 4 + 3] = pointList.get_Item(2);
        }
        return result;
    }
    
    /**
     * Gets type of the annotation.
     * 
     * @return the value
     */
    @Override
    public int getAnnotationType()
    {
        return 7;
    }

    /**
     * Comparator for point sorting.
     */
    private static class PointComparator implements Comparator
    {
        /**
         * 
         * @param p1 the value
         * @param p2 the value
         * @return the value
         */
        public int comparePoints(Point2 p1, Point2 p2)
        {
            // Only identical points compare equal. Otherwise points are ordered by Y, then by X.
            if ((Double.compare(p1.getY(), p2.getY()) == 0) && (Double.compare(p1.getX(), p2.getX()) == 0))
            {
                return 0;
            }
            if (Double.compare(p1.getY(), p2.getY()) != 0)
            {
                return Double.compare(p1.getY(), p2.getY());
            }
            return Double.compare(p1.getX(), p2.getX());
        }

        @Override
        public int compare(Object o1, Object o2)
        {
            return comparePoints((Point2)o1, (Point2)o2);
        }
    }
}

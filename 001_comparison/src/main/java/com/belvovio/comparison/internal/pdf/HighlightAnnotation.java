/*
 * Builds the highlight markup annotation: it sets the Highlight subtype, reads and writes its XFDF
 * "highlight" element, and draws its appearance. The appearance comes from two overrides that must
 * agree. createNormalAppearance registers a graphics state under the resource name "TransGs".
 * buildContent then selects that state and fills and strokes one outline per group of four quad
 * points. Each group is first put into outline order by reorderQuadPoints. Points are shifted so
 * they are relative to the lower-left corner of the annotation rectangle.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.IPdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfBoolean;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XfdfWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pdf.operators.ClosePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillStrokePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGraphicsState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetStrokeRgbColor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class HighlightAnnotation extends QuadPointsAnnotation {
    @Override
    void writeXfdfExtras(XfdfWriter xfdf) {
        // endElement closes the "highlight" element opened here, so both write calls land as its
        // contents.
        xfdf.startElement("highlight");
        writeXfdf(xfdf);
        writeXfdfEntries(xfdf);
        xfdf.endElement();
    }

    @Override
    void readXfdfExtras(AttributeReader xfdf) {
        readXfdf(xfdf);
        super.readXfdfExtras(PdfBridge.getFilterMap(xfdf));

        // Use the bounds of the quad points when the rectangle does not contain them
        DoubleRectangle QuadPointsBounds = DoubleRectangle.fromPoints(getQuadPoints());
        // The rectangle is replaced only when it fails to contain the quad bounds; a larger
        // existing rectangle is kept.
        if (!getRect().containsCorners(QuadPointsBounds)) {
            setRect(QuadPointsBounds);
        }
    }

    @Override
    public void accept(FormFieldContainer visitor) {
        visitor.addItem(this);
    }

    HighlightAnnotation(PdfIndirectObject indirectObject, PdfDocument document) {
        super(indirectObject, document);
    }

    /**
     Creates a highlight annotation on the specified page.
     */
    public HighlightAnnotation(Page2 page, DoubleRectangle rectangle) {
        super(page, rectangle);
        // The Subtype entry is written before updateAppearances runs, so the dictionary already
        // names the annotation a highlight.
        getEngineDict().put("Subtype", new PdfName("Highlight"));
        updateAppearances();
    }

    @Override
    boolean needsAppearance() {
        return true;
    }

    @Override
    StyleContainer createNormalAppearance(String stateName, AnnotationBase widget) {
        PdfDictionaryType ds = TypeHelper.cast(this.getEngineDict(), PdfDictionaryType.class);
        StyleContainer appearance = super.createNormalAppearance(stateName, widget);

        // Resulting resource entry: ExtGState maps "TransGs" to a dictionary with multiply
        // blending and the annotation opacity, used for both stroke (CA) and fill (ca). With AIS
        // false, those values are read as opacity rather than shape. buildContent selects this
        // state by the same name.
        IPdfDictionary gsDict = new PdfDictionary(ds);
        IPdfDictionary paramsDict = new PdfDictionary(ds);
        paramsDict.put("Type", new PdfName("ExtGState"));
        paramsDict.put("AIS", new PdfBoolean(false));
        paramsDict.put("BM", new PdfName("Multiply"));
        paramsDict.put("CA", new PdfNumber(getOpacity()));
        paramsDict.put("ca", new PdfNumber(getOpacity()));
        gsDict.put("TransGs", paramsDict);
        appearance.getResources().getDictionary().put("ExtGState", gsDict);
        return appearance;
    }

    @Override
    protected List<PdfObject> buildContent(AnnotationBase.ChoiceItem backColor, AnnotationBase widget) {
        final List<PdfObject> opList = new ArrayList<PdfObject>();
        // Without quad points the list stays empty and the appearance draws nothing.
        if (getQuadPoints() != null) {
            opList.add(new SaveState());
            opList.add(new SetGraphicsState("TransGs"));

            // Black is the fallback; the annotation colour is used only when the dictionary holds
            // a C entry.
            Color userColor = Color.getBlack();
            if (getEngineDict().containsKey("C"))
                userColor = getColor();

            SetRgbColor csOp = new SetRgbColor(userColor.toAwtColor());
            opList.add(csOp);

            SetStrokeRgbColor scOp = new SetStrokeRgbColor(userColor.toAwtColor());
            opList.add(scOp);

            Point2D3[] points = reorderQuadPoints(getQuadPoints());
            // Runs length / 4 times, with i stepping by four, so any points beyond the last full
            // group of four are ignored. Coordinates are made relative to the rectangle: with llx
            // 100, lly 200, the point (150, 210) becomes (50, 10).
            for (int i = 0, j = 0; j < ArrayUtils.wrap((Object) points).getLength() / 4; j++, i += 4) {
                opList.add(new MoveTo(points[i].getX() - getRect().getLlx(), points[i].getY() - getRect().getLly()));

                opList.add(new LineTo(points[i + 1].getX() - getRect().getLlx(), points[i + 1].getY() - getRect().getLly()));

                opList.add(new LineTo(points[i + 2].getX() - getRect().getLlx(), points[i + 2].getY() - getRect().getLly()));

                opList.add(new LineTo(points[i + 3].getX() - getRect().getLlx(), points[i + 3].getY() - getRect().getLly()));
            }

            // All quads are subpaths of one path, so a single fill-and-stroke paints every outline
            // with the same colour and graphics state.
            opList.add(new ClosePath());
            opList.add(new FillStrokePath());

            // The restore balances the SaveState above, so the graphics state change does not leak
            // past this content.
            opList.add(new RestoreState());
        }
        return opList;
    }

    /**
     * The result has the same length as the input; slots past the last full group of four remain
     * null.
     */
    private static Point2D3[] reorderQuadPoints(Point2D3[] quadPoints) {

        Point2D3[] reorderedQuadPoints = new Point2D3[ArrayUtils.wrap((Object) quadPoints).getLength()];

        int i = 0;
        ItemList<Point2D3> pointsList = new ItemList<Point2D3>();
        // Example: a group (10,5), (0,0), (0,5), (10,0) sorts to (0,0), (10,0), (0,5), (10,5) and
        // is stored as (0,0), (10,0), (10,5), (0,5), a rectangle walked corner to corner.
        for (int j = 0; j < ArrayUtils.wrap((Object) quadPoints).getLength() / 4; j++) {
            pointsList.clear();
            pointsList.addItem(quadPoints[i++]);
            pointsList.addItem(quadPoints[i++]);
            pointsList.addItem(quadPoints[i++]);
            pointsList.addItem(quadPoints[i++]);

            pointsList.sort(new QuadPointComparer());

            // Sorted corners, with the last two swapped so the four points trace the outline
            reorderedQuadPoints[j * 4] = pointsList.get_Item(0);
            reorderedQuadPoints[j * 4 + 1] = pointsList.get_Item(1);
            reorderedQuadPoints[j * 4 + 2] = pointsList.get_Item(3);
            reorderedQuadPoints[j * 4 + 3] = pointsList.get_Item(2);
        }

        return reorderedQuadPoints;
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.Highlight;
    }

    /**
     * Raw Comparator so it can be passed to ItemList.sort; compare casts both arguments to
     * Point2D3 and throws ClassCastException for anything else.
     */
    private static class QuadPointComparer implements Serializable, Comparator {
        /**
         * Returns 0 only for identical points; otherwise points are ordered by y, then by x.
         */
        public int comparePoints(Point2D3 a, Point2D3 b) {
            if (Double.compare(a.getY(), b.getY()) == 0 && Double.compare(a.getX(), b.getX()) == 0)
                return 0;

            if (Double.compare(a.getY(), b.getY()) != 0)
                return Double.compare(a.getY(), b.getY());

            return Double.compare(a.getX(), b.getX());
        }

        @Override
        public int compare(Object p0, Object p1) {
            return comparePoints((Point2D3) p0, (Point2D3) p1);
        }
    }

}

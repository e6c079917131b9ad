/*
 * Holds freehand ink paths in the annotation dictionary's InkList entry as flat arrays of numbers,
 * x then y for each point. getInkPaths and setInkPaths convert between that entry and lists of
 * Point2 arrays, and every other method reads and writes points through them. The XFDF methods
 * turn each path into a "gesture" text of x,y pairs and back. When the annotation is attached to a
 * page, all points are shifted onto the given box. buildContent strokes each path, and
 * createNormalAppearance widens Rect and BBox so they cover all points plus the border width.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.NumericValue;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlTextReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlTextWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.StringReader;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pd.operators.SetStrokeColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGraphicsState;
import com.belvovio.comparison.internal.c.a.pdf.operators.RenderingIntent2;
import com.belvovio.comparison.internal.c.a.pd.operators.LineJoin;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a freehand "scribble" consisting of one or more separate
 * paths to be drawn on the page.
 */
public final class InkAnnotation extends MarkupAnnotation
{

    /**
     * {@inheritDoc}
     *
     */
    @Override
    void writeXfdfExtras(XmlTextWriter writer) {
        
        // The element is opened before the InkList check below, so a missing InkList throws after
        // "ink" has been started.
        writer.writeStartElement("ink");
        writeXfdf(writer);
        
        // Border attributes are written only when the dictionary has its own BS entry.
        if (getEngineDict().containsKey("BS")) {
            getBorder().writeAttributes(writer);
        }
        // Checked before the loop because getInkPaths returns null when InkList is absent.
        if (!getEngineDict().containsKey("InkList")) {
            throw new ArgumentException("There is a problem with an annotation. Required entry is absent.");
        }

        // <inklist>
        writer.writeStartElement("inklist");
        for (final Point2[] path : this.getInkPaths()) {
            // <gesture>
            writer.writeStartElement("gesture");

            // Each gesture is "x,y;" per point with the last ';' trimmed, so (1,2),(3,4) becomes
            // "1,2;3,4". An empty path gives an empty gesture.
            StringBuilder currentPath = new StringBuilder();
            for (final Point2 point : path) {
                currentPath.append(
                        StringFormatter.format(engineHelper, "{0},{1};",
                                new Object[]{point.getX(), point.getY()}));
            }

            // remove last ';'
            if (currentPath.length() > 0) {
                // Only the final separator is removed, so "1,2;3,4;" becomes "1,2;3,4".
                currentPath.delete(currentPath.length() - 1, currentPath.length());
            }
            writer.writeString(currentPath.toString());

            // </gesture>
            writer.writeEndElement();
        }
        // </inklist>
        writer.writeEndElement();
        // The remaining markup entries go inside the ink element, after inklist and before it is
        // closed.
        writeXfdfEntries(writer);
        // </ink>
        writer.writeEndElement();
    }

    /**
     * Gets the cap style stored in the annotation dictionary; Rectangular when none is stored.
     */
    public CapStyle getCapStyle()
    {
        // With no dictionary the cached field is returned, which is Rectangular unless an earlier
        // call changed it.
        if (getEngineDict() == null)
        {
            return capStyle;
        }
        
        if (getEngineDict().containsKey("Aspose_CapStyle"))
        {
            NumericValue number = getEngineDict().get("Aspose_CapStyle").toNumber();
            if (number != null)
            {
                // The decoded style is stored in the field, so a later call where the key is
                // missing or not numeric returns this last value instead of Rectangular.
                capStyle = CapStyle.fromValue(number.intValue());
            }
        }
        return capStyle;
    }

    private CapStyle capStyle = CapStyle.Rectangular;
    /**
     * {@inheritDoc}
     *
     */
    @Override
    void readXfdfExtras(AttributeReader reader) {
        
        readXfdf(reader);
        // A new border is created before reading, so border attributes always come from this
        // reader and never from an earlier border.
        setBorder(new AnnotationBorder(this));
        getBorder().readAttributes(reader);
        
        Dictionary2 additionalData = MarkupAnnotationReader
                .readMarkupProperties(reader);
        
        // The inklist value is XML markup held as a string, and it is parsed separately below.
        if (!additionalData.containsKey("inklist")) {
            throw new ArgumentException("Required attribute is absent in XFDF stream");
        }

        XmlTextReader parser = new XmlTextReader(
                new StringReader((String) additionalData.get_Item("inklist")));
        parser.setNormalization(true);
        // This first read consumes the opening node, so the loop starts with the nodes after it.
        parser.read();
        
        ItemList<Point2[]> paths = new ItemList<Point2[]>();
        while (parser.read()) {
            // node type 1 is an element
            if (parser.getNodeType() == 1 &&
                    "gesture".equals(parser.getName())) {
                // Each ';' piece is one "x,y" point, so "1,2;3,4" gives the points (1,2) and
                // (3,4), parsed with engineHelper's number format.
                String[] arcs = StringFormatter.split(
                        parser.readString(), new char[]{';'});
                Point2[] points = new Point2[arcs.length];
                for (int i = 0; i < arcs.length; i++) {

                    String[] coordinates = StringFormatter.split(
                            arcs[i], new char[]{','});
                    // parse one "x,y" pair
                    points[i] = new Point2(
                                DoubleFormatter.parse(coordinates[0], engineHelper),
                                DoubleFormatter.parse(coordinates[1], engineHelper)
                    );
                }
                paths.addItem(points);
            }
        }
        // Replaces any earlier InkList with the paths read here, in document order.
        setInkPaths(paths);
        addExtraAttributes(additionalData);
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void accept(final FormFieldContainer visitor) {
        visitor.addItem(this);
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Constructors

    /**
     * Creates an ink annotation based on the specified dictionary.
     *
     * @param dictionary dictionary
     */
    InkAnnotation(PdfIndirectObject dictionary, PdfDocument document) {
        super(dictionary, document);
    }

    /**
     * Takes the min and max of every point over all paths. For example, (5,8) and (2,10) give
     * (2,8,5,10). When there are no points the result is (0,0,0,0), because the first flag never
     * clears.
     */
    private Appearance computeBounds() {
        boolean first = true;
        double llx = 0;
        double lly = 0;
        double urx = 0;
        double ury = 0;
        for (Point2[] path : getInkPaths()) {
            for (Point2 point : path) {
                if (first) {
                    llx = urx = point.getX();
                    lly = ury = point.getY();
                } else {
                    llx = NumberRounder.min(llx, point.getX());
                    lly = NumberRounder.min(lly, point.getY());
                    urx = NumberRounder.max(urx, point.getX());
                    ury = NumberRounder.max(ury, point.getY());
                }
                first = false;
            }
        }
        return new Appearance(llx, lly, urx, ury);
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    void onPageAttached(Page2 page, Appearance bbox) {
        
        // Rect is first set to a copy of the page rectangle. createNormalAppearance later unions
        // it with the ink extent.
        Appearance set = new Appearance(
                page.getRect().getLlx(),
                page.getRect().getLly(),
                page.getRect().getUrx(),
                page.getRect().getUry());
        setRect(set);
        
        Appearance rect = computeBounds();

        // The offset moves the lower-left corner of the points onto the box. With ink bounds
        // starting at (2,8) and box corner (100,200), dx is 98 and dy is 192, so the point (5,10)
        // becomes (103,202).
        double dx = bbox.getLlx() - rect.getLlx();
        double dy = bbox.getLly() - rect.getLly();

        List paths = new ItemList();
        for (Point2[] inkPath : getInkPaths()) {
            Point2[] path = new Point2[inkPath.length];
            int jdx = 0;
            for (Point2 p : inkPath) {
                path[jdx++] = new Point2(p.getX() + dx, p.getY() + dy);
            }
            paths.add(path);
        }
        setInkPaths(paths);

        // The appearances are rebuilt from the shifted points just written back.
        updateAppearances();
    }

    public List<Point2[]> getInkPaths() {
        if (getEngineDict().containsKey("InkList")) {
            List paths = new ArrayList<Point2[]>();
            PdfObject inkListObj = getEngineDict().getRaw("InkList");
            for (PdfObject path : inkListObj.toArray()) {
                ArrayObject pathArray = path.toArray();
                // Integer division drops a trailing unpaired number, so a path of 5 numbers yields
                // 2 points.
                Point2[] inkPath = new Point2[pathArray.getCount() / 2];
                for (int idx = 0; idx < inkPath.length; idx++) {
                    inkPath[idx] = new Point2(
                                pathArray.get(2 * idx).toNumber().doubleValue(),
                                pathArray.get(2 * idx + 1).toNumber().doubleValue());
                }
                // The arrays are built fresh on each call, so editing them changes nothing until
                // they are passed to setInkPaths.
                paths.add(inkPath);
            }
            return paths;
        }
        // Callers must handle null here; it means the dictionary has no InkList.
        return null;
    }

    /**
     * Each path is flattened into its own array, so [(1,2),(3,4)] is stored as [[1 2 3 4]]. A null
     * list leaves the existing InkList untouched.
     */
    public void setInkPaths(final List<Point2[]> inkLines) {
        
        if (inkLines != null) {
            
            ArrayObject inkList = new PdfArray(getEngineDict());
            for (Object objectPathPoints : (List<Point2[]>) inkLines) {
                final Point2[] pathPoints = (Point2[]) objectPathPoints;
                ArrayObject pathCoords = new PdfArray(getEngineDict());
                for (final Point2 point : pathPoints) {
                    pathCoords.add(new PdfNumber(point.getX()));
                    pathCoords.add(new PdfNumber(point.getY()));
                }
                inkList.add(pathCoords);
            }
            
            getEngineDict().put("InkList", inkList);
        }
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    boolean needsAppearance() {
        return true;
    }

    @Override
    protected List<Operator> buildContent(PdfAnnotation.ChoiceItem state, PdfAnnotation annot) {

        List<Operator> operators = new ArrayList();
        
        operators.add(new SaveState());
        operators.add(new SetStrokeColor(this.getColor().toPdfColor()));

        // Each link of the chain is checked, so a BS that is not a dictionary or a non-numeric W
        // simply leaves the line width unset.
        if (getEngineDict().containsKey("BS") &&
                getEngineDict().get("BS").toDictionary() != null &&
                getEngineDict().get("BS").toDictionary().containsKey("W") &&
                getEngineDict().get("BS").toDictionary().get("W").toNumber() != null) {
            operators.add(new LineWidth(getEngineDict().get("BS").toDictionary().get("W").toNumber().doubleValue()));
        }

        // Any opacity below 1 makes the stream refer to a graphics state named TransGs.
        if (getOpacity() < 1d) {
            operators.add(new SetGraphicsState("TransGs"));
        }

        // Only Rounded adds operators, namely RenderingIntent2(1) and LineJoin(1). Other styles
        // keep the default state.
        switch (getCapStyle()) {
            case Rounded: {
                operators.add(new RenderingIntent2(1));
                operators.add(new LineJoin(1));
                break;
            }
            default: {
                // do nothing
                break;
            }
        }

        if (getInkPaths() != null) {
            for (Object objectPathPoints : getInkPaths()) {
                final Point2[] pathPoints = (Point2[]) objectPathPoints;
                if (pathPoints.length > 1) {
                    operators.add(new MoveTo(pathPoints[ 0 ].getX(), pathPoints[ 0 ].getY()));
                    for (long idx = 1; idx < pathPoints.length; idx++) {
                        operators.add(new LineTo(pathPoints[ (int) idx ].getX(), pathPoints[ (int) idx ].getY()));
                    }
                } else if (pathPoints.length == 1) {
                    operators.add(new MoveTo(pathPoints[ 0 ].getX(), pathPoints[ 0 ].getY()));
                    operators.add(new LineTo(pathPoints[ 0 ].getX() + 1d, pathPoints[ 0 ].getY() + 1d));
                }
            }
        }

        // The stroke and restore are always added, even when there are no paths, so SaveState and
        // RestoreState stay paired.
        operators.add(new StrokePath());
        operators.add(new RestoreState());

        return operators;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Class overrides

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.Ink;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    FormXObject createNormalAppearance(final String appearanceState, PdfAnnotation annot) {
        FormXObject appearance = super.createNormalAppearance(appearanceState, annot);

        // set bbox
        Appearance bbox = null;
        // When InkList is absent, the base appearance is returned without changing the box or
        // Rect.
        if (getInkPaths() != null) {
            for (Object objectTraverse : getInkPaths()) {
                for (Object objectPoint : (Point2[]) objectTraverse) {
                    final Point2 point = (Point2) objectPoint;
                    if (bbox == null) {
                        bbox = new Appearance(point.getX(), point.getY(), point.getX(), point.getY());
                    } else {
                        double llx = NumberRounder.min(bbox.getLlx(), point.getX());
                        double lly = NumberRounder.min(bbox.getLly(), point.getY());
                        double urx = NumberRounder.max(bbox.getUrx(), point.getX());
                        double ury = NumberRounder.max(bbox.getUry(), point.getY());
                        bbox.setLlx(llx);
                        bbox.setLly(lly);
                        bbox.setUrx(urx);
                        bbox.setUry(ury);
                    }
                }
            }

            // The border width widens each side. With width 2, ink bounds (2,8,5,10) become
            // (0,6,7,12).
            if (getBorder() != null) {
                bbox = new Appearance(bbox.getLlx() - getBorder().getWidth(), bbox.getLly() - getBorder().getWidth(), bbox.getUrx() + getBorder().getWidth(), bbox.getUry() + getBorder().getWidth());
            }

            // The box is unioned with the current Rect, so this step can grow Rect but never
            // shrink it.
            Appearance newRect = new Appearance(
                NumberRounder.min(bbox.getLlx(), getRect().getLlx()),
                NumberRounder.min(bbox.getLly(), getRect().getLly()),
                NumberRounder.max(bbox.getUrx(), getRect().getUrx()),
                NumberRounder.max(bbox.getUry(), getRect().getUry())
            );

            appearance.setBBox(newRect);
            setRect(newRect);
            // The matrix translates by the negated lower-left corner. For a Rect starting at
            // (100,200) the shift is (-100,-200).
            appearance.setMatrix(new Matrix2(1.0, 0.0, 0.0, 1.0, -newRect.getLlx(), -newRect.getLly()));
        }

        return appearance;
    }

    @Override
    public void changeAfterResize(Matrix2 transform) {
        // The arrays come from a fresh read of InkList, so they are changed in place and must then
        // be written back through setInkPaths.
        List inkList = getInkPaths();
        if (inkList != null) {
            for (Object obj : inkList) {
                Point2[] arr = (Point2[]) obj;
                for (long i = 0; i < arr.length; i++) {
                    arr[(int) i] = transform.transformPoint(arr[(int) i]);
                }
            }
        }
        // When InkList is absent this passes null, which stores nothing, but the appearances are
        // still rebuilt.
        setInkPaths(inkList);
        updateAppearances();
    }
}

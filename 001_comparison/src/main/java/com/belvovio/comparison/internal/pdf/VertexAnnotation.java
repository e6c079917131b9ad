/*
 * Shared base for annotations defined by a list of points. It keeps every property in the engine
 * dictionary: Vertices as a flat x,y number array, IC for the interior colour, LE for the head and
 * tail endings, IT for the intent, and Measure as a sub-dictionary cached in a field. XFDF export
 * writes the attributes in writeXfdf and then the vertices text in writeXfdfEntries. Import reads
 * the attributes and then parses the vertices and measure strings. updateAppearance fits the
 * annotation rect around the vertices and writes the subclass's buildContent operators into the
 * normal appearance.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.TokenReader;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StringInputStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>The class describes annotation based on vertex.</p>
 */
public abstract class VertexAnnotation extends MarkupAnnotation {
    /**
     * Failures caught while reading the vertices or the line endings are logged here at INFO level
     * rather than passed to the caller.
     */
    private static final Logger log = Log.getLogger(VertexAnnotation.class.getName());

    /**
     * This field caches the Measure wrapper. getMeasure fills it lazily, and setMeasure keeps it
     * in step with the dictionary.
     */
    protected Measure measure = null;

    /**
     * @param pdfIndirectObject A reference to an object that represent a pdf indirect object reference.
     * @param page              Page in PDF document.
     */
    VertexAnnotation(PdfIndirectObject pdfIndirectObject, PdfDocument page) {
        super(pdfIndirectObject, page);
    }

    public Measure getMeasure() {
        // The wrapper is built only once, and only when the Measure entry exists and resolves to a
        // dictionary; otherwise the result stays null.
        if (this.measure == null && this.getEngineDict().containsKey("Measure") && this.getEngineDict().getItem("Measure").getDictionary() != null)
            this.measure = new Measure(this.getEngineDict().getItem("Measure").getDictionary());

        return this.measure;
    }

    /**
     * A null value removes the Measure entry instead of storing null, so containsKey checks
     * elsewhere see it as absent.
     */
    public void setMeasure(Measure value) {
        if (value == null)
            this.getEngineDict().remove("Measure");
        else
            this.getEngineDict().put("Measure", value.getDictionary());

        this.measure = value;
    }

    @Override
    protected void writeXfdf(AttributeWriter writer) {
        super.writeXfdf(writer);
        // The border effect alone is written only when an appearance exists without a border
        // style. When BS exists, all the border attributes are written instead.
        if (this.getEngineDict().containsKey("AP") && !this.getEngineDict().containsKey("BS"))
            this.getBorder().writeEffect(writer);

        if (this.getEngineDict().containsKey("BS"))
            this.getBorder().writeAttributes(writer);

        // Each optional attribute is written only when its dictionary key is present, so absent
        // values produce no XFDF attribute.
        if (this.getEngineDict().containsKey("IC"))
            writer.writeAttribute("interior-color", getInteriorColor().toString());

        // The LE key writes both the head and the tail, read from positions 0 and 1 of the same
        // array.
        if (this.getEngineDict().containsKey("LE")) {
            writer.writeAttribute("head", LineEndingStyles.toName(this.getHeadEnding()));
            writer.writeAttribute("tail", LineEndingStyles.toName(this.getTailEnding()));
        }

        if (this.getEngineDict().containsKey("IT"))
            writer.writeAttribute("intent", DimensionTypeNames.toSlug(this.getIntent()));

        // The measure is written as a nested element inside the annotation element, after all of
        // its attributes.
        if (this.getEngineDict().containsKey("Measure")) {
            writer.startElement("measure");
            this.getMeasure().writeTo(writer);
            writer.endElement();
        }
    }

    @Override
    protected void writeXfdfEntries(AttributeWriter writer) {
        // The vertices become a single text node. For example, two vertices give "x1,y1;x2,y2"
        // once the separator after the last pair is removed below.
        if (this.getEngineDict().containsKey("Vertices")) {
            writer.startElement("vertices");
            StringBuilder builder = new StringBuilder();
            for (Point2 point : this.getVertices())
                builder.append(StringFormatter.format(engineHelper, "{0},{1};", point.getX(), point.getY()));

            builder.delete(builder.length() - 1, builder.length());
            writer.writeText(builder.toString());
            writer.endElement();
            // The inherited entries follow the vertices element. Without a Vertices key, an
            // exception is thrown instead, because the entry is treated as required.
            super.writeXfdfEntries(writer);
        } else {
            throw new ArgumentException2("There is a problem with an annotation. Required entry is absent.");
        }
    }

    @Override
    protected void readXfdf(AttributeReader reader) {
        super.readXfdf(reader);
        // A new border object always replaces any existing one before the XFDF border attributes
        // are read into it.
        this.setBorder(new AnnotationBorder(this));
        this.getBorder().readAttributes(reader);
        if (reader.hasAttribute("interior-color"))
            this.setInteriorColor(PdfColor.parse(reader.getAttribute("interior-color")));

        if (reader.hasAttribute("head"))
            this.setHeadEnding(LineEndingStyles.fromName(reader.getAttribute("head")));

        if (reader.hasAttribute("tail"))
            this.setTailEnding(LineEndingStyles.fromName(reader.getAttribute("tail")));

        if (reader.hasAttribute("intent"))
            this.setIntent(DimensionTypeNames.fromString(reader.getAttribute("intent")));
    }

    @Override
    protected void addExtraAttributes(Dictionary2<String, String> attributes) {
        if (attributes.containsKey("vertices")) {
            // The text is split on ';' into pairs and each pair on ',' into x and y. For example,
            // "1,2;3,4" gives points (1,2) and (3,4), parsed with engineHelper's number format.
            String[] subs = StringFormatter.split(attributes.get_Item("vertices"), new char[]{';'});
            Point2[] points = new Point2[subs.length];

            for (int i = 0; i < subs.length; i++) {
                String[] ss = StringFormatter.split(subs[i], new char[]{','});
                double x = DoubleFormatter.parse(ss[0], engineHelper);
                double y = DoubleFormatter.parse(ss[1], engineHelper);
                points[i] = new Point2(x, y);
            }

            this.setVertices(points);

            // The measure is read only when vertices were found. A fresh Measure is attached to
            // the annotation and then filled from the "measure" element in the token stream.
            if (attributes.containsKey("measure")) {
                TokenReader tr = new TokenReader(new StringInputStream(attributes.get_Item("measure")));
                tr.setIgnoreWhitespace(true);
                this.setMeasure(new Measure(this));

                // skip to the opening "measure" element
                while (tr.hasMore() && (!(tr.getTokenType() == 1 && "measure".equals(tr.getName()))))
                    ;
                this.getMeasure().readFrom(tr);
                // skip to the closing "measure" element
                while (tr.hasMore() && (!(tr.getTokenType() == 15 && "measure".equals(tr.getName()))))
                    ;
            }
        } else {
            throw new ArgumentException2("Required attribute is absent in XFDF stream");
        }

        // The inherited attributes are applied only after the vertices and measure have been set.
        // Missing vertices throw before this point.
        super.addExtraAttributes(attributes);
    }

    @Override
    void readXfdfExtras(AttributeReader reader) {
        // The attributes are read first; the markup properties are then collected from the same
        // reader and handed to addExtraAttributes.
        this.readXfdf(reader);
        this.addExtraAttributes(MarkupAnnotationReader.readMarkupProperties(reader));
    }

    /**
     * Gets vertices. An array of pairs of numbers specifying the coordinates of vertices in default user space.
     */
    public Point2[] getVertices() {
        try {
            // An absent Vertices key gives null, which the drawing and update code check for.
            if (!this.getEngineDict().containsKey("Vertices"))
                return null;

            ArrayObject array = this.getEngineDict().getValue("Vertices").getArray();
            // The flat array is read as x,y pairs, so an odd trailing number is ignored. For
            // example, [10 20 30 40] gives (10,20) and (30,40).
            Point2[] arr = new Point2[array.size() / 2];
            for (int i = 0; i < arr.length; i++) {
                arr[i] = new Point2(
                        array.get(2 * i).getNumber().doubleValue(),
                        array.get(2 * i + 1).getNumber().doubleValue());
            }
            return arr;
        } catch (SystemException e) {
            log.log(Level.INFO, "Exception occur.", e);
            return null;
        }
    }

    /**
     * Sets vertices. An array of pairs of numbers specifying the coordinates of vertices in default user space.
     */
    public void setVertices(Point2[] value) {
        // A null value is ignored and leaves any existing Vertices entry unchanged. Otherwise the
        // whole array is replaced by a flattened x,y list.
        if (value != null) {
            ArrayObject array = new PdfArray(this.getEngineDict());
            for (Point2 point : value) {
                array.add(new PdfNumber(point.getX()));
                array.add(new PdfNumber(point.getY()));
            }

            this.getEngineDict().put("Vertices", array);
        }
    }

    /**
     * <p>Gets interior color. The fill of the annotation.</p>
     */
    public PdfColor getInteriorColor() {
        // With no IC key the result is null, which the polygon and square drawing treat as no
        // fill. The colour has as many components as the stored array.
        if (this.getEngineDict().containsKey("IC")) {
            ArrayObject ic = this.getEngineDict().getValue("IC").getArray();
            double[] array = new double[ic.size()];

            for (int i = 0; i < ic.size(); i++)
                array[i] = ic.get(i).getNumber().doubleValue();

            return new PdfColor(array);
        } else
            return null;
    }

    /**
     * <p>Sets interior color. The fill of the annotation.</p>
     */
    public void setInteriorColor(PdfColor value) {
        // The value must not be null. The IC array is rebuilt from its components and replaces any
        // existing one.
        ArrayObject array = new PdfArray(this.getEngineDict());
        for (double d : value.getComponents())
            array.add(new PdfNumber(d));

        this.getEngineDict().put("IC", array);
    }

    /**
     * Gets head LineEnding style
     */
    public LineEndingStyle getHeadEnding() {
        // The head is position 0 of the LE array; any failure reading it falls back to None.
        try {
            return LineEndingStyles
                    .fromName(
                            this.getEngineDict()
                                    .getValue("LE")
                                    .getArray()
                                    .get(0)
                                    .getString()
                                    .toString()
                    );
        } catch (SystemException e) {
            log.log(Level.INFO, "Exception occur.", e);
            return LineEndingStyle.None;
        }
    }

    /**
     * Sets head LineEnding style
     */
    public void setHeadEnding(LineEndingStyle value) {
        // An existing LE array is reused only if it has exactly two entries. Otherwise a new
        // [None, None] array replaces it, so that both positions exist.
        ArrayObject array = null;
        if (this.getEngineDict().containsKey("LE")) {
            array = this.getEngineDict().getValue("LE").getArray();
            if (array.size() != 2)
                array = null;
        }

        if (array == null) {
            array = new PdfArray(this.getEngineDict());
            array.add(new PdfName("None"));
            array.add(new PdfName("None"));
            this.getEngineDict().put("LE", array);
        }

        array.setSize(0);
        array.set(new PdfName(LineEndingStyles.toName(value)), 0);
    }

    /**
     * Gets tail LineEnding style
     */
    public LineEndingStyle getTailEnding() {
        // The tail is position 1 of the LE array; any failure reading it falls back to None.
        try {
            return LineEndingStyles
                    .fromName(
                            this.getEngineDict()
                                    .getValue("LE")
                                    .getArray()
                                    .get(1)
                                    .getString()
                                    .toString()
                    );
        } catch (SystemException e) {
            log.log(Level.INFO, "Exception occur.", e);
            return LineEndingStyle.None;
        }

    }

    /**
     * Sets tail LineEnding style
     */
    public void setTailEnding(LineEndingStyle value) {
        // As with the head, an LE array with any length other than two is replaced by [None, None]
        // before the value is stored.
        ArrayObject array = null;
        if (this.getEngineDict().containsKey("LE")) {
            array = this.getEngineDict().getValue("LE").getArray();
            if (array.size() != 2)
                array = null;
        }

        if (array == null) {
            array = new PdfArray(this.getEngineDict());
            array.add(new PdfName("None"));
            array.add(new PdfName("None"));
            this.getEngineDict().put("LE", array);
        }

        array.setSize(1);
        array.set(new PdfName(LineEndingStyles.toName(value)), 1);
    }

    /**
     * Gets intent. The intent of the polygon or polyline annotation.
     */
    public PolygonIntent getIntent() {
        // The intent is read from the IT entry and converted through
        // DimensionTypeNames.fromString.
        return DimensionTypeNames.fromString(DateFormatter.getValue(this.getEngineDict(), "IT"));
    }

    /**
     * Sets intent. The intent of the polygon or polyline annotation.
     */
    public void setIntent(PolygonIntent value) {
        // Undefined writes nothing and leaves any existing IT entry as it was, so this setter
        // cannot clear the intent.
        if (value != PolygonIntent.Undefined)
            this.getEngineDict().put("IT", new PdfName(DimensionTypeNames.toDisplayString(value)));
    }

    @Override
    boolean needsAppearance() {
        // Vertex annotations always ask for an appearance; SquareAnnotation narrows this to its
        // updating state.
        return true;
    }

    @Override
    void updateAppearances() {
        this.updateAppearance(this);
    }

    @Override
    void updateAppearance(PdfAnnotation annotation) {
        // No appearance is written when updates are switched off, when none is needed, or when
        // there are no vertices to draw.
        if (skipAppearanceUpdate)
            return;
        if (!this.needsAppearance())
            return;
        if ((this.getVertices() != null)) {
            StyleContainer xform = this.createNormalAppearance("N", annotation);

            // endUpdate sits in a finally block, so it still runs when writing the content throws.
            Document2.beginUpdate();
            try {
                xform.getContents().write(this.buildContent(new PdfAnnotation.ChoiceItem("N"), annotation));
            } finally {
                Document2.endUpdate();
            }
        }
    }

    @Override
    StyleContainer createNormalAppearance(String s, PdfAnnotation annotation) {
        // Create normal xform
        StyleContainer normal = super.createNormalAppearance(s, annotation);

        // The box starts at the first vertex and grows with each later one. For example, (10,20)
        // and (50,5) give (10, 5, 50, 20).
        DoubleRectangle newRect = null;
        for (Point2 pt : getVertices()) {
            if (newRect == null) {
                newRect = new DoubleRectangle(pt.getX(), pt.getY(), pt.getX(), pt.getY());
            } else {
                double llx = NumberRounder.min(newRect.getLlx(), pt.getX());
                double lly = NumberRounder.min(newRect.getLly(), pt.getY());
                double urx = NumberRounder.max(newRect.getUrx(), pt.getX());
                double ury = NumberRounder.max(newRect.getUry(), pt.getY());
                newRect.setLlx(llx);
                newRect.setLly(lly);
                newRect.setUrx(urx);
                newRect.setUry(ury);
            }
        }

        if ((this.getBorder() != null)) {
            // The box grows by the border width plus 3 on each side. A width of 2 turns (10, 5,
            // 50, 20) into (5, 0, 55, 25).
            double offset = this.getBorder().getWidth() + 3;
            newRect.setLlx(newRect.getLlx() - offset);
            newRect.setLly(newRect.getLly() - offset);
            newRect.setUrx(newRect.getUrx() + offset);
            newRect.setUry(newRect.getUry() + offset);

        }

        normal.setBBox(newRect);
        // The annotation's own rect is overwritten with the fitted box, so drawing the appearance
        // also moves and resizes the annotation.
        this.setRect(newRect);
        // The matrix moves the box's lower-left corner to the origin of the appearance.
        normal.setMatrix(new Matrix2(1, 0, 0, 1, -newRect.getLlx(), -newRect.getLly()));
        return normal;
    }

    /**
     * Update annotation after resize.
     *
     * @param m Transformation matrix.
     */
    @Override
    public void changeAfterResize(Matrix2 m) {
        // Each vertex is passed through the matrix. The new array is stored, and the appearance is
        // rebuilt so that it matches the new points.
        Point2[] vertices = this.getVertices();
        for (long i = 0; (i & 0xffffffffL) < vertices.length; i += 1) {
            vertices[(int) i] = m.transformPoint(vertices[(int) i]);
        }

        this.setVertices(vertices);
        this.updateAppearances();
    }
}

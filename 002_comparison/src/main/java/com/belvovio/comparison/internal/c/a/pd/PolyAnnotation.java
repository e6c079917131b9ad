/*
 * Shared behavior for polygon and polyline annotations, read on demand from the engine annotation
 * dictionary. Getters parse the Vertices, IC, LE, IT and Measure entries, and only Measure is
 * cached. writeAttributes and writeContent export these entries as XML, writing each optional
 * attribute only when its key is present. createAppearance fits the appearance form to the vertex
 * bounds, and getAppearanceOperators supplies the path drawn in it. When parsing vertices or line
 * endings throws a SystemException, it is logged at INFO level and the getter returns null or 0.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.SystemException;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.DocumentIdentifier;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.processing.ContentWriter;
import com.belvovio.comparison.internal.c.a.pd.operators.ClosePathStroke;
import com.belvovio.comparison.internal.c.a.pd.operators.GRestore;
import com.belvovio.comparison.internal.c.a.pd.operators.GSave;
import com.belvovio.comparison.internal.c.a.pd.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pd.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColorStroke;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/// <summary>
/// Defines abstract class which contains attributes common to [PolylineAnnotation] and [PolygonAnnotation] objects
/// </summary>
///
public abstract class PolyAnnotation extends MarkupAnnotation {
    private static final Logger logger = Logger.getLogger(PolyAnnotation.class.getName());

    static {
        // Records are not passed to parent handlers, so these INFO logs reach only handlers
        // attached directly to this logger.
        logger.setUseParentHandlers(false);
    }

    /**
     * Filled lazily by getMeasure; while the dictionary has no Measure dictionary it stays null,
     * and each call checks again.
     */
    protected Measure measure = null;

    /// <summary>
    /// Gets Measure properties,This structure is a measure dictionary that specifies the scale and units
    /// that apply to the annotation.
    /// </summary>
    public Measure getMeasure() {
        // A Measure is created only when the entry exists and resolves to a dictionary; once
        // created it is returned as is on later calls.
        if ((measure == null) && (getEngineDict().containsKey("Measure")) &&
                getEngineDict()
                        .get("Measure")
                        .toDictionary() !=
                        null)
            measure = new Measure(
                    getEngineDict().get("Measure").toDictionary());
        return measure;
    }

    @Override
    protected void writeAttributes
            (ContentWriter w) {
        super.writeAttributes(w);
        // With an appearance stream but no border style, default border attributes are written;
        // with BS the actual border is written instead; with neither, no border attributes are
        // written.
        if ((getEngineDict().containsKey("AP")) &&
                !(getEngineDict().containsKey("BS"))) {
            getBorder().writeDefaultAttributes(w);
        }
        if (getEngineDict().containsKey("BS")) {
            getBorder().writeAttributes(w);
        }
        if (getEngineDict().containsKey("IC")) {
            w.writeAttribute("interior-color", getInteriorColor().toString());
        }
        // The first LE element becomes head and the second becomes tail; if either cannot be read,
        // its getter logs and yields 0.
        if (getEngineDict().containsKey("LE")) {
            w.writeAttribute("head",
                    LineEndingConverter.toString(getStartingStyle()));
            w.writeAttribute("tail", LineEndingConverter.toString(getEndingStyle()));
        }
        if (getEngineDict().containsKey("IT")) {
            w.writeAttribute("intent", PolyIntentConverter.toString(getIntent()));
        }
        // The measure is written as a nested element after the attributes.
        if (getEngineDict().containsKey("Measure")) {
            w.writeStartElement("measure");
            getMeasure().writeTo(w);
            w.writeEndElement();
        }
    }

    PolyAnnotation(EngineAnnotation engineAnnot, IDocument document) {
        super(engineAnnot, document);
    }

    /// <summary>
    /// Writes the vertices element; the vertices entry is required.
    /// </summary>
    @Override
    protected void writeContent(ContentWriter w) {

        // Each vertex is formatted with culture as "x,y;" and the final semicolon is cut, so two
        // vertices give "x1,y1;x2,y2". Without Vertices, an IllegalStateException is thrown before
        // super.writeContent runs.
        if (getEngineDict().containsKey("Vertices")) {
            w.writeStartElement("vertices");
            StringBuilder vertBuilder = new StringBuilder();
            for (com.belvovio.comparison.internal.c.a.pd.Point vert : getVertices()) {
                vertBuilder.append(
                        StringHelper.format(culture,
                                "{0},{1};",
                                new Object[]{Double.valueOf(vert.getX()), Double.valueOf(vert.getY())}));
            }
            vertBuilder.delete(vertBuilder.length() - 1,
                    vertBuilder.length());
            w.writeString(vertBuilder.toString());
            w.writeEndElement();
        } else {
            throw new IllegalStateException("Required entry is absent in annotation dictionary");
        }

        super.writeContent(w);
    }

    /// <summary>
    /// Pairs of values that define a sequence of vertices;the array's length should be even.
    /// </summary>
    public com.belvovio.comparison.internal.c.a.pd.Point[] getVertices() {

        try {
            // Vertices is a flat list of x,y numbers; size / 2 truncates, so 5 numbers yield 2
            // points and the last number is ignored.
            PdfArray vertices =
                    getEngineDict()
                            .getEntry("Vertices")
                            .toArray();
            com.belvovio.comparison.internal.c.a.pd.Point[] result =
                    new com.belvovio.comparison.internal.c.a.pd.Point[vertices.size() / 2];
            for (int i = 0; i < (vertices.size() / 2); i++) {
                result[i] =
                        new com.belvovio.comparison.internal.c.a.pd.Point(vertices.get(2 * i)
                                .toNumber().toDouble(),
                                vertices.get(2 * i + 1)
                                        .toNumber().toDouble());
            }
            return result;
        } catch (SystemException e) {
            logger.log(Level.INFO,"Exception occur",e);
        }
        return null;
    }

    /// <summary>
    /// Array of numbers for interior color,[RGB]
    /// </summary>
    public Color getInteriorColor() {
        Color color = null;
        if (getEngineDict().containsKey("IC")) {

            PdfArray ic =
                    getEngineDict().getEntry("IC").toArray();
            // The component count follows the IC array length, for example 3 for an RGB color; the
            // result is null when IC is absent.
            double[] colorComponents = new double[ic.size()];
            for (int i = 0; i < ic.size(); i++) {

                colorComponents[i] = ic.get(i).toNumber().toDouble();
            }
            color = new Color(colorComponents);
        }
        return color;
    }

    /// <summary>
    /// Gets the starting line ending style being used in Polyline annotation
    /// </summary>
    public int getStartingStyle() {
        // Converts the name stored at LE[0]; a SystemException while reading it is logged, and 0
        // is returned.
        try {
            return LineEndingConverter
                    .toEnum(getEngineDict()
                            .getEntry("LE").toArray().get(0).toName().toString());
        } catch (SystemException e) {
            logger.log(Level.INFO,"Exception occur",e);
        }

        return 0;
    }

    /// <summary>
    /// Gets the ending line ending style being used in Polyline annotation
    /// </summary>
    public int getEndingStyle() {
        try {
            return LineEndingConverter
                    .toEnum(getEngineDict()
                            .getEntry("LE").toArray().get(1).toName().toString());
        } catch (SystemException e) {
            logger.log(Level.INFO,"Exception occur",e);
        }
        return 0;
    }

    /// <summary>
    /// Gets the intent of the annotation.
    /// </summary>
    public int getIntent() {
        // Reads IT as a string through DocumentIdentifier and maps it with PolyIntentConverter.
        return PolyIntentConverter.toEnum(DocumentIdentifier.getString(getEngineDict(), "IT"));
    }

    @Override
    boolean hasCustomAppearance() {
        return customAppearance;
    }

    /**
     * Wraps the path in GSave/GRestore and sets both fill and stroke color to the annotation color
     * as RGB. The first vertex becomes a MoveTo and each later vertex a LineTo. ClosePathStroke
     * then closes the path back to the first vertex, for polylines as well as polygons.
     */
    ErrorList<Operator> buildStrokeOperators(AnnotationContext context, Annotation storage) {
        ErrorList<Operator> operators = new ErrorList();
        operators.addItem(new GSave());
        operators.addItem(new SetRGBColor(getColor().toRgb()));
        operators.addItem(new SetRGBColorStroke(getColor().toRgb()));
        {
            int index = 0;
            for (com.belvovio.comparison.internal.c.a.pd.Point point : getVertices()) {
                if (index == 0) {
                    operators.addItem(new MoveTo(point.getX(), point.getY()));
                } else {
                    operators.addItem(new LineTo(point.getX(), point.getY()));
                }

                index++;
            }
        }

        operators.addItem(new ClosePathStroke());
        operators.addItem(new GRestore());
        return operators;
    }

    @Override
    XForm createAppearance(String excludebox, Annotation xgroup) {
        XForm xForm = super.createAppearance(excludebox, xgroup);
        Rectangle bBox = null;
        // The box starts at the first vertex and grows to cover each later one: points (1,5) and
        // (4,2) give lower-left (1,2) and upper-right (4,5).
        for (com.belvovio.comparison.internal.c.a.pd.Point point : getVertices()) {
            if (bBox == null) {
                bBox = new Rectangle(point.getX(), point.getY(), point.getX(), point.getY());
            } else {
                double minX = MathUtil.min(bBox.getLLX(), point.getX());
                double minY = MathUtil.min(bBox.getLLY(), point.getY());
                double maxX = MathUtil.max(bBox.getURX(), point.getX());
                double maxY = MathUtil.max(bBox.getURY(), point.getY());
                bBox.setLLX(minX);
                bBox.setLLY(minY);
                bBox.setURX(maxX);
                bBox.setURY(maxY);
            }
        }

        // The box becomes both the form's BBox and the annotation's Rect. The matrix translates by
        // minus its lower-left corner, for example by (-1,-2) above.
        xForm.setBBox(bBox);
        setRect(bBox);
        xForm.setMatrix(new Matrix(1, 0, 0, 1, -bBox.getLLX(), -bBox.getLLY()));
        return xForm;
    }

    @Override
    List getAppearanceOperators(AnnotationContext context, Annotation ann) {
        return buildStrokeOperators(context, ann);

    }
}

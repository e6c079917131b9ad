/*
 * An abstract base for drawable graph shapes that turns a shape's GraphicsState into PDF content
 * operators. Subclasses supply path segments through addSegments and the area for text through
 * getBounds. renderStroke collects the segments, registers opacity states in the page's ExtGState
 * resources, and emits the fill, stroke color, width and dash, then the path, the stroke and
 * optional centered paragraph text. A gradient fill is written straight into the page's content
 * builder instead. It also reads and writes the GraphInfo attribute and converts float arrays to
 * and from comma-separated text.
 */
package com.belvovio.comparison.internal.drawing.shapes2;

import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.pdf.GraphicsState;
import com.belvovio.comparison.internal.pdf.TextAlignment2;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.AnnotationList;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.Point2;
import com.belvovio.comparison.internal.pdf.VerticalAlignment;
import com.belvovio.comparison.internal.pdf.PageDrawer;
import com.belvovio.comparison.internal.pdf.Paragraph;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.content.ContentBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.BitFlag;
import com.belvovio.comparison.internal.c.a.pd.internal.shading.RgbColor;
import com.belvovio.comparison.internal.c.a.pd.internal.shading.AxialShading;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.BooleanObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.serialization.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.serialization.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.functions.ShadingFunction;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.CryptographicException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FloatFormatter;
import com.belvovio.comparison.internal.c.a.pd.layout2.Boundable;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGraphicsState;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;
import com.belvovio.comparison.internal.c.a.pd.operators.SetDash;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth;

/**
 * Base class representing a graph element with stroke and optional paragraph text.
 */
public abstract class GraphElement implements Boundable {

    /**
     * Assigned only in the constructor, so it is non-null for every instance; readFrom and
     * writeAttributes work on this same object.
     */
    private GraphicsState graphInfo;

    /**
     * Optional text; renderStroke draws it only when it is non-null.
     */
    private Paragraph paragraph;

    
    public GraphElement() {
        graphInfo = new GraphicsState();
    }

    public GraphicsState getGraphInfo() {
        return graphInfo;
    }

    public Paragraph getParagraph() {
        return paragraph;
    }

    /**
     * Appends the operators that build the shape's path; renderStroke may add the same list twice,
     * once for the fill and once for the stroke.
     */
    abstract void addSegments(ItemList<PdfObject> items);

    abstract DoubleRectangle getBounds();

    /**
     * Collects the drawing operators in a fresh list through a PageDrawer. With null bounds it
     * returns that list empty; otherwise it draws the paragraph centered both horizontally and
     * vertically in the bounds.
     */
    ItemList<PdfObject> renderParagraph(Page2 page) {
        AnnotationList operators = new AnnotationList();
        PageDrawer renderer = new PageDrawer(page, operators);
        if (getBounds() == null) {
            return operators.toList();
        } else {
            renderer.drawBlock(PdfBridge.createCenteredBox(this.getParagraph(), getBounds(), page, true, TextAlignment2.Center, VerticalAlignment.Center, true));
            return operators.toList();
        }
    }

    /**
     * Builds an ExtGState dictionary that maps stateName to the color's alpha, with TK set to
     * false. It uses the page's existing ExtGState resource dictionary, or creates and registers
     * one. The new state is stored under "gs" followed by the formatted count of existing entries;
     * the count grows by one with each call, so consecutive calls get different names. A
     * SetGraphicsState operator for that name is then added to result.
     */
    private static void addAlphaState(String stateName, Page2 page, PdfColor color, ItemList<PdfObject> result) {
        ArtifactFactory gs = new PdfDictionary(page.getPdfDocument().getCosDocument().getContext());
        gs.setEntry(stateName, new PdfNumber(color.getAlpha()));
        gs.setEntry("TK", new BooleanObject(false));
        ArtifactFactory gStates = null;
        if (PdfBridge.getResourceDict(page.getResourcesField()).containsKey("ExtGState")) {
            gStates = PdfBridge.getResourceDict(page.getResourcesField()).get("ExtGState").asDictionary();
        }

        if (gStates == null) {
            gStates = new PdfDictionary(page.getPdfDocument().getCosDocument().getContext());
            PdfBridge.getResourceDict(page.getResourcesField()).put("ExtGState", gStates);
        }

        String name = StringFormatter.concat(new String[]{"gs", Base64Converter.format(gStates.getEntries().size())});
        gStates.setEntry(name, gs);
        result.addItem(new SetGraphicsState(name));
    }

    /**
     * Uses "ca" (the PDF nonstroking alpha) for the background and "CA" (the stroking alpha) for
     * the line color. Each is added only when its alpha differs from 1.0: alpha 0.5 adds a state,
     * while 1.0 adds nothing.
     */
    static void appendAlphaStates(Page2 page, PdfColor background, PdfColor color, ItemList<PdfObject> result) {
        if (Double.compare(background.getAlpha(), 1.0D) != 0) {
            addAlphaState("ca", page, background, result);
        }

        if (Double.compare(color.getAlpha(), 1.0D) != 0) {
            addAlphaState("CA", page, color, result);
        }

    }

    /**
     * Hook called with the two gradient end points just before the shading is built; it does
     * nothing by default.
     */
    protected void adjustEndpoints(Point2 point, Point2 point2) {
    }

    /**
     * Nothing is emitted when the line width's raw bits are zero, which holds only for +0.0f. The
     * order matters: alpha states, then the fill, then the stroke settings, then the path again
     * and the stroke, then the paragraph.
     */
    void renderStroke(ItemList<PdfObject> result, Page2 page, double baseX, double baseY) {
        if (Float.floatToRawIntBits(this.getGraphInfo().getLineWidth()) != 0) {
            ItemList<PdfObject> drawing = new ItemList();
            this.addSegments(drawing);
            appendAlphaStates(page, this.getGraphInfo().getFillColor(), this.getGraphInfo().getColor(), result);
            // Plain fill: the path, then the fill color, then the fill operator. Painting a path
            // ends it in PDF, so the segments are added again before the stroke.
            if (this.getGraphInfo().getFillColor().getPattern() == null && PdfColor.areNotEqual(this.getGraphInfo().getFillColor(), PdfColor.TRANSPARENT)) {
                result.addRange(drawing);
                PdfBridge.addAllElements(this.getGraphInfo().getFillColor(), result);
                result.addItem(new FillPath());
            } else if (TypeHelper.isInstance(this.getGraphInfo().getFillColor().getPattern(), ShapeStyle.class)) {
                ShapeStyle style = TypeHelper.cast(this.getGraphInfo().getFillColor().getPattern(), ShapeStyle.class);
                ContentBuilder gen = page.getContentBuilder();
                BitFlag flag = Flags.createFlag(512, gen.getContext().getResources(), new Object[0]);
                ShadingFunction axialShadingFunction = Flags.createShadingFunction(gen, new double[]{(double) 0.0F, (double) 1.0F}, (double) 1.0F, new double[]{style.getFillColor().getComponents()[0], style.getFillColor().getComponents()[1], style.getFillColor().getComponents()[2]}, new double[]{style.getStrokeColor().getComponents()[0], style.getStrokeColor().getComponents()[1], style.getStrokeColor().getComponents()[2]}, null);
                BitFlag clip = Flags.fromValue(2);
                // The end points are offset by the base position. For example, base (10,20) with
                // fill point (0,0) and stroke point (100,50) gives (10,20) and (110,70), so the
                // filled rectangle is 100 wide and 50 high.
                Point2 point = new Point2(baseX + style.getFill().getX(), baseY + style.getFill().getY());
                Point2 point2 = new Point2(baseX + style.getStroke().getX(), baseY + style.getStroke().getY());
                this.adjustEndpoints(point, point2);
                AxialShading axialShading = new AxialShading(gen, clip, new RgbColor((double) 255.0F, (double) 0.0F, (double) 0.0F), axialShadingFunction, new double[]{point.getX(), point.getY(), point2.getX(), point2.getY()});
                AxialShading axialShading1 = new AxialShading(gen, axialShading.getRef());
                gen.getContentStream().getOperators().beginClip(flag).shade(axialShading1).endClip(flag).apply(axialShading1).getPath().close().rectangle(point.getX(), point.getY(), point2.getX() - point.getX(), point2.getY() - point.getY()).fill().getPath().restore().endPath();
            }

            PdfBridge.applyStrokeColor(this.getGraphInfo().getColor(), result);
            // 1.0 is the PDF default line width, so the operator is written only for other widths.
            if (Float.compare(this.getGraphInfo().getLineWidth(), 1.0F) != 0) {
                result.addItem(new LineWidth(this.getGraphInfo().getLineWidth()));
            }

            // A dash is set when there is a dash array or a non-zero phase, even if the array is
            // null.
            if (this.getGraphInfo().getDashArray() != null || this.getGraphInfo().getDashPhase() != 0) {
                result.addItem(new SetDash(this.getGraphInfo().getDashArray(), this.getGraphInfo().getDashPhase()));
            }

            result.addRange(drawing);
            result.addItem(new StrokePath());
            if (this.getParagraph() != null) {
                result.addRange(this.renderParagraph(page));
            }

        }
    }

    /**
     * Writes a GraphInfo entry, filled by PdfBridge.addActionTo and closed with endDictionary. It
     * is skipped when PdfBridge.hasFlag reports true for the state.
     */
    void writeAttributes(AttributeWriter writer) {
        if (!PdfBridge.hasFlag(this.graphInfo)) {
            writer.writeName("GraphInfo");
            PdfBridge.addActionTo(this.graphInfo, writer);
            writer.endDictionary();
        }
    }

    /**
     * Reads tokens until they run out. Token 1 naming GraphInfo passes the reader to
     * PdfBridge.addFilterTo; token 1 with any other name, or token 15, ends reading; all other
     * tokens are skipped.
     */
    void readFrom(AttributeReader reader) {
        while(reader.hasNext()) {
            switch (reader.nextToken()) {
                case 1:
                    switch (GRAPH_INFO_KEY.lookup(reader.getName())) {
                        case 0:
                            PdfBridge.addFilterTo(this.graphInfo, reader);
                            break;
                        default:
                            return;
                    }
                    break;
                case 15:
                    return;
            }
        }

    }

    /**
     * Lookup yields 0 for "GraphInfo", which is the case readFrom handles.
     */
    private static final NameIndex GRAPH_INFO_KEY = new NameIndex("GraphInfo");

    /**
     * Each value goes through FloatFormatter, and the results are joined with commas and no
     * spaces; parseFloats reverses this.
     */
    String formatFloats(float[] values) {
        String[] formatted = new String[values.length];

        for(int i = 0; i < values.length; ++i) {
            formatted[i] = FloatFormatter.format(values[i]);
        }

        return StringFormatter.join(",", formatted);
    }

    /**
     * Splits on ',' and parses each part in order, so the result has one entry per part; a part
     * NumberFormatter can't parse makes the call fail.
     */
    float[] parseFloats(String str) {
        String[] parts = StringFormatter.split(str, ',');
        float[] result = new float[parts.length];

        for(int i = 0; i < result.length; ++i) {
            result[i] = NumberFormatter.parseFloat(parts[i]);
        }

        return result;
    }

    /**
     * Throws whatever width and height are given.
     */
    @Override
    public boolean fitsWithin(double width, double height) {
        throw new CryptographicException("Checking bounds is not allowed for this item.");
    }
}

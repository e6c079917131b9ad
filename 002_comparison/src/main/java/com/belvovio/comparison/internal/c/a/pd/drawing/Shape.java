/*
 * Builds the PDF content-stream operators that draw one shape on a page: a solid or gradient fill,
 * then the stroke, then any text laid out inside the shape's bounds. Subclasses supply the outline
 * through collectOperators and the box through getBounds, and appendShapeOperators combines them
 * with the colors, width and dash read from the shape's GraphInfo. Transparency is added as
 * graphics-state resources registered on the page, and those resources are named from a static
 * counter shared by every shape.
 */
package com.belvovio.comparison.internal.c.a.pd.drawing;

import com.belvovio.comparison.internal.c.a.h.drawing.Color;
import com.belvovio.comparison.internal.c.a.pd.GraphInfo;
import com.belvovio.comparison.internal.c.a.pd.InternalHelper;
import com.belvovio.comparison.internal.c.a.pd.LightweightOperatorCollection;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.Page;
import com.belvovio.comparison.internal.c.a.pd.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.TextFragment;
import com.belvovio.comparison.internal.c.a.pd.internal.patterns.RgbValue;
import com.belvovio.comparison.internal.c.a.pd.internal.patterns.ShadingPattern;
import com.belvovio.comparison.internal.c.a.pd.internal.pages.PageObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineObject;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfActionDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfBoolean;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.PdfObjectFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.functions.ShadingFunction;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.NameList;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Int32Helper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.operators.Fill;
import com.belvovio.comparison.internal.c.a.pd.operators.GS;
import com.belvovio.comparison.internal.c.a.pd.operators.SetDash;
import com.belvovio.comparison.internal.c.a.pd.operators.SetLineWidth;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColorStroke;
import com.belvovio.comparison.internal.c.a.pd.operators.Stroke;

/**
 * The base class for all shapes.
 *
 */
public abstract class Shape {
    /**
     * Gets the graph info.
     *
     * @return The Graph info of the particular shape
     */
    public GraphInfo getGraphInfo() {
        return this.graphInfo;
    }

    /**
     * Gets the text of the shape
     *
     * @return text of the shape.
     */
    public TextFragment getText() {
        return this.text;
    }

    /**
     * The rectangle surrounding the shape
     *
     * @return A rectangle surrounding the shape.
     */
    abstract com.belvovio.comparison.internal.c.a.pd.Rectangle getBounds();

    /**
     * Starts as a fresh GraphInfo, so appendShapeOperators can read colors, width and dash without
     * first checking the info object for null.
     */
    private GraphInfo graphInfo = new GraphInfo();
    /**
     * Null by default, and appendShapeOperators adds text operators only once this is set.
     */
    private TextFragment text;
    private static final NameList graphInfoKey = new NameList("GraphInfo");

    /**
     * Collects the path operators of the shape.
     *
     * @param list collection receiving the path operators
     */
    abstract void collectOperators(ErrorList<Operator> list);

    /**
     * Lays the shape's text out through a TextBuilder that writes into a local operator
     * collection, and returns that collection as a list for the caller to append after the stroke.
     */
    ErrorList<Operator> buildTextOperators(Page page) {
        LightweightOperatorCollection operatorCollection = new LightweightOperatorCollection();
        TextBuilder tb = new TextBuilder(page, operatorCollection);
        if (this.getBounds() == null) {
            // without bounds there is no possibility to shape text.
            return operatorCollection.toList();
        }

        // The paragraph is fitted into getBounds() on this page, and its operators reach
        // operatorCollection through the TextBuilder rather than through a return value.
        tb.appendParagraph(InternalHelper.createTextParagraph(getText(), this.getBounds(), page, true,
                2, 2, true));
        return operatorCollection.toList();
    }

    /**
     * Static, so graphics-state aliases keep counting up across all pages and shapes for as long
     * as the class is loaded.
     */
    private static int alphaStateCounter = 1;

    /**
     * Creates an ExtGState dictionary holding one alpha entry, registers it under a new alias in
     * the page's ExtGState resources, and emits a GS operator that selects it.
     */
    private static void addAlphaState(String alpha, Page page, Color c,
                                      ErrorList<Operator> list) {
        PdfDictionary alphaState =
                new PdfActionDictionary(page.getDocument().getEngineDoc().getObjectFactory());
        // The key is "ca" for fill alpha or "CA" for stroke alpha (PDF graphics-state names), and
        // its value is the color's A component.
        alphaState.put(alpha, new EngineKerning(c.getA()));
        alphaState.put("TK", new PdfBoolean(false));

        PdfDictionary extGStates = new PdfActionDictionary(page.getDocument().getEngineDoc().getObjectFactory());
        // Reuses the page's existing ExtGState dictionary when there is one, so states added by
        // earlier shapes are kept and only a new alias is added beside them.
        if (page.getResources().getEngineDict().get("ExtGState") == null) {
            page.getResources().getEngineDict().put("ExtGState", extGStates);
        } else {
            extGStates = TypeHelper.cast(page.getResources().getEngineDict().get("ExtGState"), PdfDictionary.class);
        }

        // add to resources
        String stateAlias = StringHelper.concat(new String[]{"gs", Int32Helper.toString(alphaStateCounter)});
        // The alias is built before the increment: with the counter at 1 the state is named "gs1"
        // and the next call uses "gs2".
        alphaStateCounter++;
        extGStates.put(stateAlias, alphaState);

        // The GS operator refers to the alias by name, so the alias must already be present in the
        // page resources for the operator to resolve.
        list.addItem(new GS(stateAlias));
    }

    /**
     * Adds a separate graphics state for each of the fill and stroke alphas that is not exactly 1;
     * for example, fill A 0.5 with stroke A 1 adds only a "ca" state.
     */
    static void addTransparency(Page p, Color fillColor, Color strokeColor,
                                ErrorList<Operator> operators) {
        if (Double.compare(fillColor.getA(), 1) != 0) {
            addAlphaState("ca", p, fillColor, operators);
        }

        if (Double.compare(strokeColor.getA(), 1) != 0) {
            addAlphaState("CA", p, strokeColor, operators);
        }
    }

    /**
     * Emits, in this order, transparency states, then the fill, then stroke color, width and dash,
     * then the path again with Stroke, then the text. Because the transparency states come first,
     * they apply to both the fill and the stroke.
     */
    void appendShapeOperators(ErrorList<Operator> list, Page p, double offsetX, double offsetY) {
        // A width whose raw bits are zero (exactly +0.0f) makes the method return before anything
        // is emitted, including the fill and the text; -0.0f has other bits and does not return
        // here.
        if (Float.floatToRawIntBits(this.getGraphInfo().getLineWidth()) == 0) {
            return;
        }

        // step 1: put the path into a local collection.
        ErrorList<Operator> pathCollector = new ErrorList<Operator>();
        // The outline is collected once and then added twice, once ahead of Fill and once ahead of
        // Stroke, because each of those operators consumes the current path.
        this.collectOperators(pathCollector);

        // step 2: fill the path
        addTransparency(p, this.getGraphInfo().getFillColor(), this.getGraphInfo().getColor(), list);

        // A solid fill is drawn only when the fill color has no pattern color space and is not
        // Color.Empty; in every other case the path is not filled through the list.
        if (this.getGraphInfo().getFillColor().getPatternColorSpace() == null
                && Color.op_Inequality(this.getGraphInfo().getFillColor(), Color.Empty)) {
            list.addRange(pathCollector);
            list.addItem(new SetRGBColor(this.getGraphInfo().getFillColor().toRgb()));
            list.addItem(new Fill());
        } else if (TypeHelper.isInstance(this.getGraphInfo().getFillColor().getPatternColorSpace(), GradientAxialShading.class)) {
            GradientAxialShading gradient = TypeHelper.cast(this.getGraphInfo().getFillColor().getPatternColorSpace(), GradientAxialShading.class);

            PageObject pageObject = p.EnginePage;
            EngineObject groupXObject = PdfObjectFactory.createObject(512, pageObject.getEngineFactory().getObjectFactory(),
                    new Object[0]);

            ShadingFunction function = PdfObjectFactory.createFunction(pageObject,
                    (new double[]{0.0D, 1.0D}),
                    1.0D,
                    (new double[]{gradient.getStartColor().getData()[0],
                            gradient.getStartColor().getData()[1],
                            gradient.getStartColor().getData()[2]}),
                    (new double[]{gradient.getEndColor().getData()[0],
                            gradient.getEndColor().getData()[1],
                            gradient.getEndColor().getData()[2]}),
                    null);

            EngineObject coords = PdfObjectFactory.createArray(2);

            // The gradient endpoints are shifted by the offsets: with offset (10, 20), start (0,
            // 0) and end (100, 50), the rectangle below covers x 10 to 110 and y 20 to 70.
            double minX = offsetX + gradient.getStart().getX();
            double minY = offsetY + gradient.getStart().getY();
            double maxX = offsetX + gradient.getEnd().getX();
            double maxY = offsetY + gradient.getEnd().getY();

            ShadingPattern pattern = new ShadingPattern(pageObject, coords, new RgbValue(255.0, 0.0, 0.0), function,
                    (new double[]{minX, minY, maxX, maxY}));

            ShadingPattern pattern2 = new ShadingPattern(pageObject, pattern.getReference());

            // The canvas chain fills the gradient's own rectangle rather than the shape's path, so
            // the filled area follows the gradient's start and end points.
            pageObject.getCanvas().beginGroup().add(groupXObject).add(pattern2).use(groupXObject).use(pattern2).beginPath()
                    .endPath().rect(minX, minY, maxX - minX, maxY - minY).fill().beginPath().stroke().apply();
        }

        // step 3: stroke the path

        list.addItem(new SetRGBColorStroke(this.getGraphInfo().getColor().toRgb()));
        // SetLineWidth is emitted only when the width differs from 1.
        if (Float.compare(this.getGraphInfo().getLineWidth(), 1) != 0) {
            list.addItem(new SetLineWidth(Float.valueOf(this.getGraphInfo().getLineWidth()).doubleValue()));
        }
        // SetDash is added when either a dash array is set or the phase is nonzero.
        if (this.getGraphInfo().getDashArray() != null || this.getGraphInfo().getDashPhase() != 0) {
            list.addItem(new SetDash(this.getGraphInfo().getDashArray(), this.getGraphInfo().getDashPhase()));
        }
        list.addRange(pathCollector);
        list.addItem(new Stroke());

        // The text operators come after the stroke, so the text is painted over the shape.
        if (this.getText() != null) {
            list.addRange(buildTextOperators(p));
        }
    }
}

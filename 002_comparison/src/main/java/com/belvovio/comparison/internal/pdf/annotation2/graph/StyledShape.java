/*
 * Base for shapes that describe a path and draw it, with their style, as fill and stroke
 * operations. Subclasses supply the path through emitOperators. drawStroke builds that path once
 * into a private list and appends it twice: once for the fill when a fill colour is set, and once
 * for the stroke. Transparency is expressed by adding ExtGState dictionaries to the page resources
 * under names generated from a process-wide counter, then selecting them in the operations. A fill
 * pattern also makes drawStroke write a shading-pattern rectangle straight into the page's
 * content.
 */
package com.belvovio.comparison.internal.pdf.annotation2.graph;

import com.belvovio.comparison.internal.pdf.annotation2.AnnotationColor;
import com.belvovio.comparison.internal.pdf.annotation2.PdfPage;
import com.belvovio.comparison.internal.pdf.annotation2.ShapeStyle;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.colorspaces.ColorSpace;
import com.belvovio.comparison.internal.pdf.annotation2.engine.document.PdfPageRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.factory.PdfObjectFactory;
import com.belvovio.comparison.internal.pdf.annotation2.engine.functions.SampledFunction;
import com.belvovio.comparison.internal.pdf.annotation2.engine.lang.CssUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.lang.FontStyleSet;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfBooleanValue;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionaryCopy;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNumberValue;
import com.belvovio.comparison.internal.pdf.annotation2.engine.shading.PatternBase;
import com.belvovio.comparison.internal.pdf.annotation2.engine.shading.ShadingPattern;
import com.belvovio.comparison.internal.pdf.annotation2.engine.shading.ShadingValue;
import com.belvovio.comparison.internal.css.parser.CssParser;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.StringUtils;

public abstract class StyledShape
{
    /**
     * Each shape has its own style; drawStroke reads the line width, colours and dash settings
     * from it.
     */
    private ShapeStyle style = new ShapeStyle();

    /**
     * Counter for the names of the graphics states added to the page resources.
     */
    private static int nextGsId = 1;

    private static final FontStyleSet GRAPH_INFO_NAME = new FontStyleSet(new String[]
    {
        "GraphInfo"
    });

    public StyledShape()
    {
    }

    /**
     * Writes through the page's content builder rather than the operations list; the rectangle is
     * fixed at (10, 400) with a size of 100 by 100, whatever the shape.
     */
    private void applyPattern(PdfPageRef pageRef, ColorSpace pattern, PatternBase supplier1, PatternBase supplier2)
    {
        pageRef.getContentBuilder().saveGraphicsState()
                .setFillColorSpace(pattern)
                .setFillPattern(supplier1)
                .setStrokeColorSpace(pattern)
                .setStrokePattern(supplier2)
                .closePath()
                .beginPath()
                .rectangle((double) 10f, (double) 400f, (double) 100f, (double) 100f)
                .fillAndStroke()
                .closePath()
                .restoreGraphicsState()
                .complete();
    }

    public ShapeStyle getStyle()
    {
        return style;
    }

    /**
     * Should append only path construction operators; drawStroke adds the colours and painting and
     * appends this output up to twice.
     */
    abstract void emitOperators(ArrayList2<com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation> operations);

    /**
     * Adds an ExtGState with the colour's alpha under the given key to the page resources and selects it.
     */
    private static void applyGraphicState(String key, PdfPage context, AnnotationColor color,
                                          ArrayList2<com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation> operations)
    {
        // In the PDF standard, "ca" is the non-stroking alpha key, "CA" the stroking one, and TK,
        // set false here, is text knockout.
        PdfDictionary gs = new PdfDictionaryCopy(context.getDocument().getEngineDocument().getObjectStore());
        gs.put(key, new PdfNumberValue(color.getA()));
        gs.put("TK", new PdfBooleanValue(false));

        PdfDictionary parentExtGState = new PdfDictionaryCopy(context.getDocument().getEngineDocument().getObjectStore());
        // Reuses the page's existing ExtGState dictionary when there is one, otherwise installs a
        // new one, so earlier states stay in place.
        if (context.getResources().getDictionary().get("ExtGState") == null)
        {
            context.getResources().getDictionary().put("ExtGState", parentExtGState);
        }
        else
        {
            parentExtGState = CssUtils.cast(context.getResources().getDictionary().get("ExtGState"), PdfDictionary.class);
        }
        // The counter is static and never reset, so names run gs1, gs2 and so on across all pages
        // and documents; names already in the page's ExtGState are skipped.
        String gsName;
        // The lock covers only name generation on the counter shared by all threads. For example,
        // with the counter at 3 and gs3 already present, the name becomes gs4 and the counter is
        // left at 5.
        synchronized (StyledShape.class)
        {
            do
            {
                gsName = StringUtils.concat(new String[] {"gs", CssParser.format(nextGsId)});
                nextGsId++;
            }
            while (parentExtGState.get(gsName) != null);
        }
        // The state is registered under the chosen name, and the operations then select it by that
        // name.
        parentExtGState.put(gsName, gs);

        operations.addItem(new com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.SetGraphicsState(gsName));
    }

    static void applyOpacity(PdfPage context, AnnotationColor innerColor, AnnotationColor borderColor,
                             ArrayList2<com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation> operations)
    {
        // An exact comparison: any alpha other than exactly 1 adds a state, fill first and then
        // stroke; both colours must be non-null.
        if (Double.compare(innerColor.getA(), 1) != 0)
        {
            applyGraphicState("ca", context, innerColor, operations);
        }
        if (Double.compare(borderColor.getA(), 1) != 0)
        {
            applyGraphicState("CA", context, borderColor, operations);
        }
    }

    void drawStroke(ArrayList2<com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation> operations,
                    PdfPage context)
    {
        // A line width of positive zero draws nothing, not even the fill.
        if (Float.floatToRawIntBits(getStyle().getLineWidth()) == 0)
        {
            return;
        }
        ArrayList2<com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation> innerOperations =
                new ArrayList2<com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation>();
        // The path is built once and reused below for the fill and for the stroke.
        emitOperators(innerOperations);
        if (getStyle().getFillColor().getPattern() != null)
        {
            ColorSpace pattern = PdfObjectFactory.createColorSpace(512, context.enginePage.getBoxes().getResources(),
                    new Object[0]);
            SampledFunction functionSpec = PdfObjectFactory.createSampledFunction(context.enginePage, new double[] { 0, 1 }, new double[]
                    {
                            0, 1
                    }, new double[] {0, 1, 0, 1}, 8, new byte[] {0, 1});
            ColorSpace colorBase = PdfObjectFactory.createDeviceColorSpace(1);
            ShadingPattern shading = new ShadingPattern(context.enginePage, colorBase, new ShadingValue(0.1), functionSpec, new double[] { 10, 400, 110, 500 });
            ShadingPattern shading1 = new ShadingPattern(context.enginePage, shading.getReference());
            applyPattern(context.enginePage, pattern, shading, shading1);
        }
        applyOpacity(context, getStyle().getFillColor(), getStyle().getColor(), operations);

        // An EMPTY fill colour means the shape is only stroked.
        if (AnnotationColor.notEquals(getStyle().getFillColor(), AnnotationColor.EMPTY))
        {
            operations.addItem(new com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.SetFillColor(getStyle().getFillColor().toRgb()));
            operations.addRange(innerOperations);
            operations.addItem(new com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.FillOperator());
        }
        operations.addItem(new com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.SetStrokeColor(getStyle().getColor().toRgb()));
        // A width of 1 is not emitted, because 1 is the PDF default line width.
        if (Float.compare(getStyle().getLineWidth(), 1) != 0)
        {
            operations.addItem(new com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.SetLineWidth(Float.valueOf(getStyle().getLineWidth()).doubleValue()));
        }
        // A dash setting is emitted when either the array is set or the phase is nonzero.
        if (getStyle().getDashArray() != null || getStyle().getDashPhase() != 0)
        {
            operations.addItem(new com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.SetDashPattern(getStyle().getDashArray(), getStyle().getDashPhase()));
        }
        operations.addRange(innerOperations);
        operations.addItem(new com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.StrokeOperator());
    }
}

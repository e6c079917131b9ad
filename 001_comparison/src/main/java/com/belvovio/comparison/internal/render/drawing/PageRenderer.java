/*
 * Static helpers that rasterize drawable layers, fills and SVG content into bitmaps, FilterImage
 * objects or encoded bytes. createPageCanvas turns a pixel size and two resolutions into
 * ImageOptions, and getPageSize reads the page size back from a context. renderLayers and
 * renderAnnotated hand those options to a DrawingContext that writes into a ByteArrayStream and
 * then decode the stream with BitmapReader, while renderSnapshot crops its result from a context's
 * bitmap. Objects that need disposing are released in nested finally blocks, innermost first, so a
 * failure part-way still frees what was opened.
 */
package com.belvovio.comparison.internal.render.drawing;

import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.vendor.base.markup.core.containers.ElementContainer;
import com.belvovio.comparison.internal.vendor.base.markup.core.context.ComparisonContext;
import com.belvovio.comparison.internal.comparer.events.ComparisonContextFrame;
import com.belvovio.comparison.internal.comparer.events.NodeComparisonVisitor;
import com.belvovio.comparison.internal.vendor.base.markup.core.context.RenderContext;
import com.belvovio.comparison.internal.vendor.base.markup.core.factories.ElementFactory;
import com.belvovio.comparison.internal.c.a.h.f.filters2.Bounds;
import com.belvovio.comparison.internal.c.a.h.f.filters2.FilterImage;
import com.belvovio.comparison.internal.vendor.base.markup.core.paint.PaintSource;
import com.belvovio.comparison.internal.vendor.base.markup.core.platform.helpers.TypeUtils;
import com.belvovio.comparison.internal.vendor.base.markup.core.platform.system.Disposable;
import com.belvovio.comparison.internal.vendor.base.markup.core.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.vendor.base.markup.core.platform.system.drawing.Bitmap;
import com.belvovio.comparison.internal.vendor.base.markup.core.platform.system.drawing.BitmapReader;
import com.belvovio.comparison.internal.vendor.base.markup.core.platform.system.drawing.PageElement;
import com.belvovio.comparison.internal.vendor.base.markup.core.platform.system.drawing.PointF;
import com.belvovio.comparison.internal.vendor.base.markup.core.platform.system.drawing.RectangleF;
import com.belvovio.comparison.internal.vendor.base.markup.core.platform.system.drawing.RenderCanvas;
import com.belvovio.comparison.internal.vendor.base.markup.core.platform.system.drawing.drawing2d.Matrix;
import com.belvovio.comparison.internal.vendor.base.markup.core.platform.system.drawing.drawing2d.TransformableElement;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.c.a.h.f.registry.Registration;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsContext;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.base.markup.dom.svg.SvgNode;
import com.belvovio.comparison.internal.vendor.base.markup.dom.svg.SvgRoot;
import com.belvovio.comparison.internal.c.a.h.imaging.ImageBrushWrapper;
import com.belvovio.comparison.internal.c.a.h.imaging.LinearGradientBrushWrapper;
import com.belvovio.comparison.internal.c.a.h.imaging.PageSettings;
import com.belvovio.comparison.internal.c.a.h.imaging.ShapeRenderer;
import com.belvovio.comparison.internal.c.a.h.imaging.SolidBrushWrapper;
import com.belvovio.comparison.internal.vendor.base.markup.imaging.drawing.DrawingContext;
import com.belvovio.comparison.internal.c.a.h.imaging.drawing.ImageOptions;
import com.belvovio.comparison.internal.vendor.base.markup.imaging.drawing.RenderInterruptedException;
import com.belvovio.comparison.internal.c.a.h.imaging.drawing.VectorGraphics;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.vendor.base.markup.layout.Fill;
import com.belvovio.comparison.internal.css.units.InchLength;
import com.belvovio.comparison.internal.css.units.Measurement;
import com.belvovio.comparison.internal.css.units.PageSetup;
import com.belvovio.comparison.internal.css.units.Size2;

import java.util.Iterator;

public class PageRenderer {
    /**
     * Converts the pixel width and height of pageBounds to points for the page size and stores the
     * two resolutions as horizontal and vertical size; with CSS units 96 px make 72 pt, so an
     * 800×600 px bound gives a 600×450 pt page.
     */
    public static ImageOptions createPageCanvas(Bounds pageBounds, float pixelsPerInchX, float pixelsPerInchY) {
        PageSetup page = new PageSetup();
        Size2 pageSize = new Size2(
                Measurement.points(Measurement.pixels(pageBounds.getWidth()).valueIn(CssLength.PT)),
                Measurement.points(Measurement.pixels(pageBounds.getHeight()).valueIn(CssLength.PT)));
        page.setSize(pageSize);
        PageSettings settings = new PageSettings();
        settings.setDefaultPage(page);
        ImageOptions options = new ImageOptions();
        options.setPageSettings(settings);
        options.setHorizontalSize(InchLength.fromFloat(pixelsPerInchX));
        options.setVerticalSize(InchLength.fromFloat(pixelsPerInchY));
        return options;
    }

    /**
     * Gets current page size from given context.
     **/
    public static Bounds getPageSize(RenderContext context) {
        // The origin is always 0,0; width and height are the default page size in pixels, each
        // rounded with roundAwayFromZero.
        return new Bounds(0, 0,
                TypeUtils.roundAwayFromZero(Double.valueOf(context.getGraphics().getRenderState().getPageSettings().getDefaultPage()
                        .getSize().getWidth().valueIn(CssLength.PX)), 14),
                TypeUtils.roundAwayFromZero(Double.valueOf(context.getGraphics().getRenderState().getPageSettings().getDefaultPage()
                        .getSize().getHeight().valueIn(CssLength.PX)), 14));
    }

    /**
     * Convenience overload: works on a copy of sizePx and supplies its own truncation flag, which
     * it does not pass back, so callers cannot tell whether drawing was interrupted; the overload
     * taking a boolean[] reports that.
     */
    public static FilterImage renderLayers(Bounds sizePx, DrawableList layer, RenderContext context, float horizontalPrecision, float verticalPrecision, boolean renderBorder, Matrix mainTransform) {
        int ignored = 0;
        boolean[] truncated = {false};
        FilterImage image = renderLayers(sizePx.copy(), layer, context, horizontalPrecision, verticalPrecision, renderBorder, truncated, mainTransform);
        boolean wasTruncated = truncated[0];
        return image;
    }

    /**
     * Rasterizes every element of layer into a bitmap sized to the layer's bounds after the main
     * transform and resolution scaling, and wraps it in a FilterImage. truncated is an out
     * parameter whose first slot must exist; it is reset to false and set to true when a
     * RenderInterruptedException stops the loop, and the image then holds only what was drawn
     * before.
     */
    public static FilterImage renderLayers(
            Bounds sizePx, DrawableList layer, RenderContext context,
            float horizontalPrecision, float verticalPrecision, boolean renderBorder,
            boolean[] truncated, Matrix transform) {

        // Works on a copy because the translate below changes the matrix, and the caller's
        // transform must stay as passed.
        Matrix mainTransform = transform.copy();
        truncated[0] = false;
        // Scales from 96 px per inch to the requested resolution; at 192 ppi horizontally and 144
        // vertically the factors are 2 and 1.5.
        Matrix resolutionTransform = new Matrix(horizontalPrecision / 96F, 0, 0, verticalPrecision / 96F, 0, 0);
        Bounds boundsPx = new Bounds(layer.computeTransform(context).getValue());
        // Output size: the layer bounds through the main transform, then the resolution scale; a
        // 100×50 px layer at 192 ppi with an identity main transform becomes 200×100.
        Bounds transformedSizePx = boundsPx.transform(mainTransform).transform(resolutionTransform).copy();
        ImageOptions pageSize = createPageCanvas(transformedSizePx.copy(), horizontalPrecision, verticalPrecision);
        ByteArrayStream imageStream = new ByteArrayStream();
        FilterImage result;

        try
        {
            DrawingContext vg = new DrawingContext(pageSize, imageStream, TypeUtils.tryCast(context.getGraphics(), DrawingContext.class));

            float dx = mainTransform.getElements()[0];
            float dy = mainTransform.getElements()[3];
            // The flag depends only on elements 0 and 3, the diagonal entries, so off-diagonal and
            // translation entries do not affect it.
            vg.setIdentityTransform(dx == 1f && dy == 1f);
            // Shifts drawing by the negative layer origin, converted with
            // GraphicsContext.toPoints, so the layer's top-left corner lands at the canvas origin;
            // a layer at x=40 px is moved left by toPoints(40).
            mainTransform.translate(GraphicsContext.toPoints(-boundsPx.getX()), GraphicsContext.toPoints(-boundsPx.getY()));

            RenderContext lineViewContext = context.withGraphics(vg);
            try {
                lineViewContext.getGraphics().setSourceKind(context.getSourceKind());
                // The path style receives the canvas page size in points, the size
                // createPageCanvas derived from transformedSizePx.
                lineViewContext.getGraphics().setPathStyle(new PointF((float)pageSize.getPageSettings().getDefaultPage().getSize().getWidth().valueIn(CssLength.PT),
                        (float)pageSize.getPageSettings().getDefaultPage().getSize().getHeight().valueIn(CssLength.PT)));

                lineViewContext.getGraphics().getState().multiply(mainTransform);
                try
                {
                    // An interruption ends the loop at the current item; later items are skipped
                    // but the bitmap is still produced from what was drawn.
                    for (DrawableElement item : layer)
                        item.draw(lineViewContext);
                }catch (RenderInterruptedException e){
                    truncated[0] = true;
                }
                // Ending the path and flushing pushes the drawn content into imageStream;
                // BitmapReader reads that stream below, so these calls must come first.
                lineViewContext.getGraphics().endPath();
                lineViewContext.getGraphics().beginPath();
                lineViewContext.getGraphics().flush();

                // The bitmap is disposed once the FilterImage has been built from it, even if
                // construction throws.
                Bitmap lineBitmap = (Bitmap) BitmapReader.readBitmap(imageStream);
                try {
                    result = new FilterImage(sizePx.copy(), transformedSizePx.copy(), lineBitmap, renderBorder);
                } finally {
                    if (lineBitmap != null)
                        lineBitmap.dispose();
                }
            } finally {
                if (lineViewContext != null)
                    lineViewContext.dispose();
            }
        } finally {
            if (imageStream != null)
                imageStream.dispose();
        }
        return result;
    }

    /**
     * Method that clamps maximal image size on the size image could have if resolution is {@code level}.
     **/
    public static int clampDimension(int size, int level) {
        // Treats level × size / 96 as the pixel size at that resolution and caps it at 3000. For
        // size 1000 and level 300, 300 × 10.42 = 3125 is not below 3000, so the result is 3000 /
        // 300 × 96 = 960; for size 900, 2812.5 passes and 900 comes back unchanged. A level of 0
        // always returns size, so the division is never reached with 0.
        float ppi = size / 96F;
        if (level * ppi < 3000F) {
            return size;
        }
        return TypeUtils.roundAwayFromZero(3000F / level * 96F, 13);
    }

    public static FilterImage renderSnapshot(Bounds sizePx, DrawableList layer, RenderContext context, float horizontalPrecision, float verticalPrecision, boolean renderBorder) {
        DrawingContext vc = TypeUtils.tryCast(context.getGraphics(), DrawingContext.class);

        // Fast path: when the current graphics is a DrawingContext that already has a transform,
        // nothing is redrawn; the layer's region is cropped out of that context's existing bitmap.
        if (vc != null && vc.hasTransform()) {
            Matrix transform = new Matrix(horizontalPrecision / 96F, 0, 0, verticalPrecision / 96F, 0, 0);
            Matrix textureTransform = new Matrix();
            // The translation entries 4 and 5 of the current transform are converted to pixels
            // while the other four are copied as they are; with no transform the identity matrix
            // is kept.
            if (vc.getState().getTransform() != null) {
                float[] coordinates = vc.getState().getTransform().getElements();
                textureTransform = new Matrix(coordinates[0], coordinates[1], coordinates[2], coordinates[3],
                        GraphicsContext.toPixels(coordinates[4]), GraphicsContext.toPixels(coordinates[5]));
            }
            // The layer's own bounds go through the context transform and then the resolution
            // scale to find where the layer sits in the source bitmap.
            Bounds boundsPx = new Bounds(layer.getGraphicsState().getValue()).transform(textureTransform).transform(transform);
            Bounds transformedSizePx = boundsPx.copy();

            Bitmap bitmap = cropBitmap(sizePx.copy(), transformedSizePx.copy(), vc.getBitmap());
            try {
                // Both size arguments are sizePx because the cropped bitmap already has that size;
                // the bitmap is disposed after the FilterImage is created.
                return new FilterImage(sizePx.copy(), sizePx.copy(), bitmap, renderBorder);
            } finally {
                if (bitmap != null)
                    bitmap.dispose();
            }
        }

        // Slow path: renders the whole source document afresh on a page the size of the context's
        // page, then crops the layer's region from the result as the fast path does.
        Bounds pageSize = getPageSize(context);
        ImageOptions pageSettings = createPageCanvas(pageSize.copy(), horizontalPrecision, verticalPrecision);
        ByteArrayStream imageStream = new ByteArrayStream();

        try
        {
            // Here the new DrawingContext takes the layer's resources as its third argument
            // instead of the caller's graphics.
            RenderContext tc = context.withGraphics(new DrawingContext(pageSettings, imageStream, layer.getResources()));
            try {
                ComparisonContext targetStyles = ComparisonContext.create(tc.getGraphics().getRenderState(), context.getSourceKind());
                try {
                    // The context's source kind must be an SvgRoot; any other type makes this cast
                    // throw ClassCastException before the comparison starts.
                    NodeComparison visitor = new NodeComparisonVisitor(targetStyles).compareRoot(((SvgRoot)targetStyles.getSourceKind()).getRootNode());
                    ComparisonContextFrame rootFrame = ComparisonContextFrame.create(tc.getGraphics(),context.getSourceKind());
                    try {
                        visitor.compareChildrenGroup(rootFrame);
                    } catch (RenderInterruptedException e) {
                        // an interrupted render still yields the part drawn so far
                    } finally {
                        if (rootFrame != null) rootFrame.dispose();
                    }

                    Matrix transform = new Matrix(horizontalPrecision / 96F, 0, 0, verticalPrecision / 96F, 0, 0);
                    Matrix textureTransform = new Matrix();
                    if (tc.getGraphics().getState().getTransform() != null) {
                        float[] coordinates = tc.getGraphics().getState().getTransform().getElements();
                        textureTransform = new Matrix(coordinates[0], coordinates[1], coordinates[2], coordinates[3],
                                GraphicsContext.toPixels(coordinates[4]), GraphicsContext.toPixels(coordinates[5]));
                    }
                    Bounds boundsPx = new Bounds(layer.getGraphicsState().getValue()).transform(textureTransform).transform(transform);
                    Bounds transformedSizePx = boundsPx.copy();

                    Bitmap bitmap = cropBitmap(sizePx.copy(), transformedSizePx.copy(), ((DrawingContext) tc.getGraphics()).getBitmap());
                    try {
                        return new FilterImage(sizePx.copy(), sizePx.copy(), bitmap, renderBorder);
                    } finally {
                        if (bitmap != null)
                            bitmap.dispose();
                    }
                } finally {
                    if (targetStyles != null)
                        targetStyles.dispose();
                }

            } finally {
                if (tc != null)
                    tc.dispose();
            }
        } finally {
            if (imageStream != null)
                imageStream.dispose();
        }
    }

    /**
     * Returns a new bitmap of the target size holding the sourceSizePx region of sourceBitmap
     * stretched to fill it; a 200×100 source region drawn into a 100×50 target halves both axes.
     * It uses the same pixel format constant as renderElement, and the caller must dispose the
     * result.
     */
    private static Bitmap cropBitmap(Bounds targetSizePx, Bounds sourceSizePx, Bitmap sourceBitmap) {
        Bitmap result = new Bitmap(targetSizePx.getWidth(), targetSizePx.getHeight(), 2498570);
        RenderCanvas vc = RenderCanvas.forBitmap(result);

        try {
            vc.drawBitmap(sourceBitmap, new RectangleF(0, 0, targetSizePx.getWidth(), targetSizePx.getHeight()),
                    new RectangleF(sourceSizePx.getX(), sourceSizePx.getY(), sourceSizePx.getWidth(), sourceSizePx.getHeight()), 2);
        } finally {
            if (vc != null)
                vc.dispose();
        }
        return result;
    }

    /**
     * Maps a fill's type code to a page element: 0 as a solid colour, 1 as an image brush, 2 as a
     * linear gradient. The casts assume the code matches the wrapper class, and any other code
     * yields null.
     */
    private static PageElement createDrawable(Fill fill) {
        switch (fill.getType()) {
            case 0:
                return ElementFactory.createFromColor(((SolidBrushWrapper) fill).getColor());
            case 1:
                return ElementFactory.create((PaintSource) ((ImageBrushWrapper) fill).getValue());
            case 2:
                return ElementFactory.create((PaintSource) ((LinearGradientBrushWrapper) fill).getValue());
            default:
                return null;
        }
    }

    /**
     * Renders given fill onto bitmap of given size.
     **/

    public static FilterImage renderElement(Bounds sizePx, Fill fill, float horizontalResolution, float verticalResolution) {
        // sizePx sets the bitmap size and both resolutions are stamped on it before a canvas is
        // created over it.
        Bitmap bitmap = new Bitmap(sizePx.getWidth(), sizePx.getHeight(), 2498570);
        try {
            bitmap.setResolution(horizontalResolution, verticalResolution);
            RenderCanvas vc = RenderCanvas.forBitmap(bitmap);
            try {
                vc.setPageUnit(3);
                vc.setPageScale(1.0F);
                PageElement element = createDrawable(fill);

                try
                {
                    // Elements with their own transform are shifted so their bounds' left and top
                    // edges sit at 0,0, combined by multiply with any matrix they already have;
                    // bounds starting at 30,20 get a translation of −30,−20.
                    TransformableElement e = TypeUtils.tryCast(element, TransformableElement.class);
                    if (e != null) {
                        Matrix transform = new Matrix(1, 0, 0, 1, -e.getBounds().getLeft(), -e.getBounds().getTop());
                        if (e.getMatrix() != null)
                            transform.multiply(e.getMatrix());
                        e.setMatrix(transform);
                    }

                    // The element is drawn into a rectangle covering the whole bitmap and disposed
                    // afterwards whether or not drawing succeeds.
                    vc.drawElement(element, new RectangleF(0, 0, sizePx.getWidth(), sizePx.getHeight()));
                } finally {
                    if (element != null)
                        element.dispose();
                }
                return new FilterImage(sizePx.copy(), sizePx.copy(), bitmap, false);
            } finally {
                if (vc != null)
                    vc.dispose();
            }
        } finally {
            if (bitmap != null)
                bitmap.dispose();
        }
    }

    /**
     * Renders the SVG identified by imageKey with a ShapeRenderer into a VectorGraphics writer and
     * returns the bytes written to the stream. The page is the metrics size in points, rounded
     * with roundAwayFromZero, and the resolutions come straight from metrics rather than through
     * createPageCanvas.
     */
    public static byte[] renderToBytes(ResourceKey imageKey, ElementContainer metrics) {
        PageSetup page = new PageSetup();
        Size2 pageSize = new Size2(
                TypeUtils.roundAwayFromZero(Double.valueOf(metrics.getSize().getWidth().valueIn(CssLength.PT)), 14),
                TypeUtils.roundAwayFromZero(Double.valueOf(metrics.getSize().getHeight().valueIn(CssLength.PT)), 14));
        page.setSize(pageSize);
        PageSettings settings = new PageSettings();
        settings.setDefaultPage(page);
        ImageOptions pageSettings = new ImageOptions();
        pageSettings.setPageSettings(settings);
        pageSettings.setHorizontalSize(metrics.getHorizontalSize());
        pageSettings.setVerticalSize(metrics.getVerticalSize());

        SvgRoot root = new SvgRoot(imageKey);
        byte[] buffer;
        try {
            // The document and the renderer each get a Registration scope; each scope is disposed
            // before the object it wraps.
            Disposable svgScope = new Registration(root.ownerDocument);
            try {
                ShapeRenderer renderer = new ShapeRenderer();
                try {
                    Disposable avgScope = new Registration(renderer);
                    try {
                        ByteArrayStream imageStream = new ByteArrayStream();
                        try {
                            VectorGraphics vg = new VectorGraphics(pageSettings, imageStream);
                            try {
                                renderer.drawItems(vg, root);
                            } finally {
                                if (vg != null)
                                    vg.dispose();
                            }
                            // The bytes are copied after vg is disposed and before imageStream is disposed.
                            buffer = imageStream.toArray();
                        } finally {
                            if (imageStream != null)
                                imageStream.dispose();
                        }
                    } finally {
                        if (avgScope != null)
                            avgScope.dispose();
                    }
                } finally {
                    if (renderer != null)
                        renderer.dispose();
                }
            } finally {
                if (svgScope != null)
                    svgScope.dispose();
            }
        } finally {
            if (root != null)
                root.dispose();
        }
        return buffer;
    }

    /**
     * @return returns bitmap it is a caller responsibility to dispose it.
     */

    public static Bitmap renderAnnotated(SvgRoot sourceKind, ElementList<SvgNode> target, RenderContext source, ElementContainer viewportMetrics, float horizontalPrecision, float verticalPrecision, Matrix transform) {
        // Renders only the given target nodes on a page the size of source's page, with transform
        // applied first, and returns the bitmap decoded from the stream. Unlike renderSnapshot, a
        // RenderInterruptedException from the comparison is not caught here and reaches the caller
        // after the resources are disposed.
        Bounds pageSize = getPageSize(source);
        ImageOptions pageSettings = createPageCanvas(pageSize.copy(), horizontalPrecision, verticalPrecision);
        ByteArrayStream imageStream = new ByteArrayStream();

        try
        {
            DrawingContext dc =
                    new DrawingContext(pageSettings, imageStream, TypeUtils.tryCast(source.getGraphics(), DrawingContext.class));
            try {
                ComparisonContext targetStyles = ComparisonContext.create(dc.getRenderState(), sourceKind);
                try {
                    // Applied before the comparison runs, so all drawing it triggers is
                    // transformed.
                    dc.applyTransform(transform);
                    NodeComparison styles = new NodeComparisonVisitor(targetStyles).compareNodes(target, viewportMetrics.getSize(), new Size2(viewportMetrics.getSize().getWidth(), viewportMetrics.getSize().getHeight()));
                    ComparisonContextFrame innerFrame = ComparisonContextFrame.create(dc, sourceKind);
                    try {
                        styles.compareChildrenGroup(innerFrame);
                    } finally {
                        if (innerFrame != null) innerFrame.dispose();
                    }
                    dc.endPath();
                    dc.beginPath();
                    dc.flush();
                    return (Bitmap) BitmapReader.readBitmap(imageStream);
                } finally {
                    if (targetStyles != null)
                        targetStyles.dispose();
                }
            } finally {
                if (dc != null)
                    dc.dispose();
            }
        } finally {
            if (imageStream != null)
                imageStream.dispose();
        }
    }

    /**
     * Copies every value of the list, in order and with duplicates kept, then appends whichever of
     * the fill, stroke and markers keywords is missing, in that order. For [markers] the result is
     * [markers, fill, stroke]; an empty list gives [fill, stroke, markers].
     */
    public static ElementList<CssValue> collectDefaultModes(CssValueList value) {
        ElementList<CssValue> result = new ElementList<CssValue>();
        final Iterator<CssUnitValue> p1Iterator = value.getItemIterator();
        try {
            while (p1Iterator.hasNext()) {
                CssValue v = (CssValue) p1Iterator.next();
                result.addItem(v);
            }
        } finally {
            // The iterator is disposed only when it implements Disposable, and this runs even if
            // copying throws.
            if (TypeUtils.isInstance(p1Iterator, Disposable.class))
                ((Disposable) p1Iterator).dispose();
        }
        if (!result.containsItem(CssValues.Keyword.fill)) result.addItem(CssValues.Keyword.fill);
        if (!result.containsItem(CssValues.Keyword.stroke)) result.addItem(CssValues.Keyword.stroke);
        if (!result.containsItem(CssValues.Keyword.markers)) result.addItem(CssValues.Keyword.markers);
        return result;
    }
}

/*
 * Applies an SVG filter node to an owning element by resolving a filter region, rendering the
 * node's container children into a bitmap, rendering the page layers for the same region, and
 * blending the two pixel by pixel. The region is resolved in layout units and then scaled into
 * bitmap pixels by the same matrix that is later handed to rasterization. Each output pixel keeps
 * the background colour while its alpha is multiplied by the colour-matrix alpha and by the source
 * pixel's own alpha. The intermediate bitmap is created and disposed inside render.
 */
package com.belvovio.comparison.internal.c.a.h.f.filters2;

import com.belvovio.comparison.internal.c.a.h.f.a.a.Disposable;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ElementList;
import com.belvovio.comparison.internal.c.a.h.f.a.a.e.ButtonRecordData;
import com.belvovio.comparison.internal.c.a.h.f.a.a.e.LayoutBounds;
import com.belvovio.comparison.internal.c.a.h.f.a.a.e.Point;
import com.belvovio.comparison.internal.c.a.h.f.a.a.e.b.Matrix;
import com.belvovio.comparison.internal.c.a.h.f.a.d.TypeUtils;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.c.a.h.f.paths.PathHelper;
import com.belvovio.comparison.internal.comparer.events.AccessorAnnotation;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.render.drawing.ContentStreamElement;
import com.belvovio.comparison.internal.render.drawing.PageRenderer;
import com.belvovio.comparison.internal.render.drawing.RenderContext;
import com.belvovio.comparison.internal.svg.elements.SvgContainer;
import com.belvovio.comparison.internal.svg.elements.SvgDocument;
import com.belvovio.comparison.internal.svg.elements.SvgNode;
import com.belvovio.comparison.internal.svg.style.StyleSource;

import java.util.Iterator;

public class FilterRenderer {
    private SvgNode source;

    public FilterRenderer(SvgNode filterNode) {
        this.source = filterNode;
    }

    /**
     * Returns null for an empty region, otherwise the rasterized result of the per-pixel loop.
     */
    public ContentStreamElement render(AccessorAnnotation owner, StyleSource svgStyleSource, RenderContext context) {
        // Copied because filterRegion is later overwritten in place by the scale transform, which
        // would otherwise alter the object returned by computeBounds.
        Bounds filterRegion = computeBounds(svgStyleSource, context.getLayout(owner).getBounds()).copy();
        // Stops before any bitmap is rendered, so a zero-sized region costs nothing and produces
        // no element.
        if (filterRegion.getWidth() == 0 || filterRegion.getHeight() == 0) {
            return null;
        }

        // Only children whose cast to SvgContainer yields a non-null value are rendered; other
        // child nodes such as text are skipped.
        ElementList<SvgContainer> svgElements = new ElementList<>();
        Iterator<Node2> iterator = source.getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                Node2 node = iterator.next();
                SvgContainer svgElement = TypeUtils.cast(node, SvgContainer.class);
                if (svgElement != null) {
                    svgElements.addItem(svgElement);
                }
            }
        } finally {
            // Disposes the iterator even when iteration throws, if it supports disposal.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Bitmap pixel size comes from the owner's box width and height, passed through
        // clampDimension together with the region size.
        int imageWidth = PageRenderer.clampDimension(TypeUtils.toInt(owner.getStyle().getBox().getWidth().getValue(), 14), filterRegion.getWidth());
        int imageHeight = PageRenderer.clampDimension(TypeUtils.toInt(owner.getStyle().getBox().getHeight().getValue(), 14), filterRegion.getHeight());

        // Scales layout units to bitmap pixels at 96 per unit; an image width of 192 gives factor
        // 2, so a region at x 10 with width 50 becomes x 20 with width 100.
        Matrix scale = new Matrix(imageWidth / 96.0f, 0, 0, imageHeight / 96.0f, 0, 0);
        filterRegion.transform(scale).copyTo(filterRegion);

        Matrix imageTransform = new Matrix();
        // For type value 2 the bitmap is drawn in the graphics state's width and height, offset to
        // the current path start; otherwise the identity matrix is used.
        if (source.getTypeAnimated().getAnimVal().intValue() == 2) {
            Point pathStart = PathHelper.of(context.getGraphicsState().getPath().getStart()).getPoint();
            imageTransform = new Matrix(context.getGraphicsState().getWidth(), 0, 0, context.getGraphicsState().getHeight(), pathStart.getX(), pathStart.getY());
        }

        // Disposed in the finally block below, so the bitmap is released even if blending or
        // rasterizing throws.
        ButtonRecordData bitmap = PageRenderer.renderAnnotated((SvgDocument) source.ownerDocument,
                svgElements,
                owner,
                svgStyleSource,
                imageWidth,
                imageHeight,
                imageTransform);
        try {
            boolean useLinearRgb = svgStyleSource.getStyles().getComputedStyle(source).getPropertyValue("color-interpolation").equals(CssValues.CssValue.linearrgb);
            // Maps the scaled region onto the bitmap's full pixel rectangle starting at 0,0.
            FilterImage filterInput = new FilterImage(filterRegion.copy(), new Bounds(0, 0, bitmap.getWidth(), bitmap.getHeight()), bitmap, false);
            filterInput.setLinearRgb(useLinearRgb);

            FilterImage background = PageRenderer.renderLayers(filterRegion.copy(),
                    context,
                    owner,
                    imageWidth,
                    imageHeight,
                    false,
                    new Matrix());

            FilterImage result = new FilterImage(filterRegion.copy());

            // Built once outside the loop; source[4] is set to 1 here and never overwritten, since
            // each pixel read fills only the first four components.
            float[][] colorMatrix = SvgFilterFactory.createColorMatrix(null, 4);
            float r = 0, g = 0, b = 0, a = 0;
            float[] source = new float[5];
            source[4] = 1;
            // Each output pixel takes the background colour with its alpha scaled by the filtered source alpha
            for (int x = filterRegion.getLeft(); x < filterRegion.getRight(); x++) {
                // Visits the half-open region column by column, so every pixel inside it is
                // written exactly once.
                for (int y = filterRegion.getTop(); y < filterRegion.getBottom(); y++) {
                    // Single-element arrays act as out parameters for readPixel and start with the
                    // previous pixel's values before being copied back into source.
                    float[] sourceOut = {source[0]};
                    float[] sourceOut2 = {source[1]};
                    float[] sourceOut3 = {source[2]};
                    float[] sourceOut4 = {source[3]};

                    filterInput.readPixel(x, y, sourceOut, sourceOut2, sourceOut3, sourceOut4);
                    source[0] = sourceOut[0];
                    source[1] = sourceOut2[0];
                    source[2] = sourceOut3[0];
                    source[3] = sourceOut4[0];

                    float[] dest = MatrixUtil.multiply(colorMatrix, source);
                    // Only the matrix output is converted back to sRGB; the source and background
                    // values stay as read.
                    if (useLinearRgb) {
                        dest = ColorSpaceConverter.transformChannels(dest, new ValueGetter() {
                            public Float getFloat(Float arg) {
                                return ColorSpaceConverter.toSrgb(arg);
                            }

                            @Override
                            public Object invoke(Object arg) {
                                return getFloat((Float) arg);
                            }
                        });
                    }

                    // For example a matrix alpha of 0.5 and source alpha of 0.8 give 0.4, so a
                    // fully opaque background pixel is written with alpha 0.4.
                    float matrixAlpha = dest[3];
                    float sourceAlpha = source[3];
                    matrixAlpha *= sourceAlpha;

                    // r, g, b and a persist across iterations, so each read starts from the
                    // previous background pixel.
                    float[] backOut = {r};
                    float[] backOut2 = {g};
                    float[] backOut3 = {b};
                    float[] backOut4 = {a};

                    background.readPixel(x, y, backOut, backOut2, backOut3, backOut4);
                    r = backOut[0];
                    g = backOut2[0];
                    b = backOut3[0];
                    a = backOut4[0];

                    result.writePixel(x, y, r, g, b, a * matrixAlpha);
                }
            }

            // Uses the same pixel size, region and scale matrix as the bitmap, so the output lines
            // up with the input.
            return ShapeTransformer.rasterize(result,
                    imageWidth,
                    imageHeight,
                    filterRegion.copy(),
                    scale,
                    svgStyleSource);
        } finally {
            if (bitmap != null) {
                bitmap.dispose();
            }
        }
    }

    /**
     * Resolves the region from the node's animated x, y, width, height and filter units against
     * the owner's layout bounds.
     */
    private Bounds computeBounds(StyleSource svgStyleSource, LayoutBounds bounds) {
        return ShapeTransformer.resolveBounds(source,
                svgStyleSource,
                bounds.getBounds(),
                source.getXAnimated().getAnimVal(),
                source.getYAnimated().getAnimVal(),
                source.getWidthAnimated().getAnimVal(),
                source.getHeightAnimated().getAnimVal(),
                source.getFilterUnitsAnimated().getAnimVal().intValue(),
                null);
    }
}

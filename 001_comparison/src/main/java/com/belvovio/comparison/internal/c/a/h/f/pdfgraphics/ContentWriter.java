/*
 * Emits PDF page content for dashed strokes, paints and images through the PageCanvas,
 * ResourceRegistry and ContentStream given at construction. createDashArray picks a base dash
 * pattern by style number and scales a copy to the line width. writePaint either sets a solid
 * color on the canvas graphics state or registers a pattern resource and selects it with the SCN
 * or scn operator. drawImage concatenates a matrix that maps the unit square onto the target
 * bounds, registers the bytes as an image XObject and paints it with Do.
 */
package com.belvovio.comparison.internal.c.a.h.f.pdfgraphics;

import com.belvovio.comparison.internal.engine.core.rendering.brushes.AccessorAnnotation;
import com.belvovio.comparison.internal.css.units.ColorProvider;
import com.belvovio.comparison.internal.engine.core.rendering.common.colors.Matrix;
import com.belvovio.comparison.internal.c.a.h.f.colors.NamedColor;
import com.belvovio.comparison.internal.engine.core.rendering.common.pdfimages.ImageXObject;
import com.belvovio.comparison.internal.engine.core.rendering.common.runtime.base.ArrayHelper;
import com.belvovio.comparison.internal.engine.core.rendering.common.runtime.base.FloatFormatter;
import com.belvovio.comparison.internal.engine.core.rendering.common.runtime.base.TiffImageException;
import com.belvovio.comparison.internal.engine.core.rendering.common.runtime.base.drawing.LayoutBounds;
import com.belvovio.comparison.internal.engine.core.rendering.common.runtime.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.xml.BinaryUtils;
import com.belvovio.comparison.internal.engine.core.rendering.imaging.pdf.ContentStream;
import com.belvovio.comparison.internal.engine.core.rendering.imaging.pdf.PageCanvas;
import com.belvovio.comparison.internal.engine.core.rendering.imaging.pdf.ResourceRegistry;

public class ContentWriter {
    private static final float[] EMPTY_DASH = new float[0];
    /**
     * Base patterns in units of line width, alternating dash and gap lengths; they are shared, so
     * only copies are ever scaled.
     */
    private static final float[] DASH_3_1 = new float[]{3.0f, 1.0f};
    private static final float[] DASH_1_1 = new float[]{1.0f, 1.0f};
    private static final float[] DASH_3_1_1_1 = new float[]{3.0f, 1.0f, 1.0f, 1.0f};
    private static final float[] DASH_3_1_1_1_1_1 = new float[]{3.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
    private final PageCanvas canvas;
    private final ContentStream stream;

    private final ResourceRegistry resources;

    public ContentWriter(PageCanvas canvas, ResourceRegistry resources, ContentStream stream) {
        this.canvas = canvas;
        this.resources = resources;
        this.stream = stream;
    }

    /**
     * Style 0 yields an empty array, 1 to 4 the fixed patterns, 5 the caller's customArray, and
     * any other value throws. For style 1 with width 2 the result is [6, 2], or [4, 4] when
     * invertGaps is set.
     */
    public static float[] createDashArray(int style, float[] customArray, float width, boolean invertGaps) {
        float[] baseArray;
        switch (style) {
            case 0:
                baseArray = EMPTY_DASH;
                break;
            case 1:
                baseArray = DASH_3_1;
                break;
            case 2:
                baseArray = DASH_1_1;
                break;
            case 3:
                baseArray = DASH_3_1_1_1;
                break;
            case 4:
                baseArray = DASH_3_1_1_1_1_1;
                break;
            case 5:
                baseArray = customArray;
                break;
            default:
                throw new TiffImageException("Unknown dash style.");
        }

        // Scaling works in place, so it runs on a deep copy to leave the static patterns and the
        // caller's array unchanged.
        float[] result = TypeUtils.cast(ArrayHelper.wrap(baseArray).deepClone(), float[].class);
        scaleDashArray(width, result, invertGaps);
        return result;
    }

    private static void scaleDashArray(float width, float[] dashArray, boolean invertGaps) {
        // Widths below 1 are raised to 1, so a width of 0.5 keeps the unscaled pattern. With
        // invertGaps each dash loses one unit that its gap gains, so every dash and gap pair keeps
        // its total length.
        width = FloatFormatter.max(width, 1.0f);
        // Odd entries are gaps, even entries are dashes.
        for (int i = 0; i < dashArray.length; i++) {
            if (BinaryUtils.isOdd(i)) {
                float gapWidth = dashArray[i];
                if (invertGaps) {
                    gapWidth += 1.0f;
                }
                dashArray[i] = gapWidth * width;
            } else {
                float segmentWidth = dashArray[i];
                if (invertGaps) {
                    segmentWidth -= 1.0f;
                }
                dashArray[i] = segmentWidth * width;
            }
        }
    }

    public void writePaint(AccessorAnnotation fill, boolean isStroke) {
        switch (fill.getType()) {
            case 0:
                writeColor((ColorProvider) fill, isStroke);
                break;
            default:
                // A non-solid fill becomes a registered pattern; the cached color is cleared
                // because the color space is switched to Pattern, and the pattern is then selected
                // by its resource name.
                PatternResource pattern = resources.addPattern(fill);
                canvas.getGraphicsState().getColorCache().clear();
                canvas.getGraphicsState().setColorSpace(ColorSpace2.pattern(), isStroke);
                stream.appendFormat("/{0} {1}", pattern.getResourceName(), isStroke ? "SCN" :
                        "scn");
                break;
        }
    }

    private void writeColor(ColorProvider paint, boolean isStroke) {
        NamedColor color = NamedColor.fromArgb(paint.getFillColor().toArgb());

        // With transparency disabled, a partly transparent color is blended with opaque white
        // instead of being emitted with its alpha.
        if (canvas.isTransparencyDisabled() && (paint.getFillColor().getA() & 0xff) < 255) {
            color = NamedColor.blend(color, new NamedColor(255, 255, 255, 255));
        }

        canvas.getGraphicsState().setColor(color.toColor().toArgb(), isStroke);
    }

    public void drawImage(byte[] data, LayoutBounds bounds, boolean isVertical) {
        Matrix transform;
        // For vertical images the y scale is negated and the origin moved to the top edge,
        // flipping the image: x=10, y=20, w=100, h=50 give [100 0 0 -50 10 70], mapping unit y 0
        // to 70 and y 1 to 20.
        if (isVertical) {
            transform = new Matrix(bounds.getWidth(), 0.0f, 0.0f,
                    -bounds.getHeight(), bounds.getX(),
                    bounds.getY() + bounds.getHeight());
        } else {
            transform = new Matrix(bounds.getWidth(), 0.0f, 0.0f,
                    bounds.getHeight(), bounds.getX(), bounds.getY());
        }

        stream.writeMatrix(transform, "cm");
        ImageXObject image = resources.addImage(data);
        stream.writeFormat("/{0} Do", image.getResourceName());
    }
}

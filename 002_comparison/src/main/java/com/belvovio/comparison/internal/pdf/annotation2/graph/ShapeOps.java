package com.belvovio.comparison.internal.pdf.annotation2.graph;

import com.belvovio.comparison.internal.pdf.annotation2.AnnotationColor;
import com.belvovio.comparison.internal.pdf.annotation2.PdfPage;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ArrayList2;

/**
 * Public static entry points to the package-private drawing in BoxShape and StyledShape.
 */
public class ShapeOps
{
    /**
     * Draws a BoxShape into the given operations list using the current page context.
     *
     * @param shape     the box shape to draw.
     * @param left      current left position (in/out).
     * @param top       current top position (in/out).
     * @param isFirst   flag passed on to the box's range layout.
     * @param operations the operations list to append to.
     * @param context   the PDF page context.
     * @return true if drawn, false if skipped.
     */
    public static boolean drawBoxShape(BoxShape shape,
                                       double[] left,
                                       double[] top,
                                       boolean isFirst,
                                       ArrayList2<com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation> operations,
                                       PdfPage context)
    {
        // left and top are one-slot arrays that may be updated in place. On a false return they
        // are unchanged.
        return shape.drawInto(left, top, isFirst, operations, context);
    }

    /**
     * Applies opacity graphic states for fill and stroke colours to a page.
     *
     * @param context      the PDF page context.
     * @param innerColor   fill colour carrying the alpha value.
     * @param borderColor  stroke colour carrying the alpha value.
     * @param operations   the operations list to append to.
     */
    public static void applyOpacity(PdfPage context,
                                    AnnotationColor innerColor,
                                    AnnotationColor borderColor,
                                    ArrayList2<com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation> operations)
    {
        // Delegates unchanged; only colours with alpha other than 1 add a graphics state.
        StyledShape.applyOpacity(context, innerColor, borderColor, operations);
    }
}

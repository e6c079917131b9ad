/*
 * Loads the source and target from their bytes and sizes one canvas to hold two equal page slots
 * side by side. Each image goes into its slot between two calls on the slot area, one with
 * ImageColor.jos() before the image and one with BORDER after it. Every change box is then shifted
 * from page coordinates into its slot, source boxes into the left slot in the deleted style's font
 * color and target boxes into the right slot in the inserted style's.
 */
package com.belvovio.comparison.rendering;

import com.belvovio.comparison.internal.imaging2.R;
import com.belvovio.comparison.internal.imaging2.aX;
import com.belvovio.comparison.internal.imaging2.ax;
import com.belvovio.comparison.internal.imaging2.bc;
import com.belvovio.comparison.internal.imaging2.bk;
import com.belvovio.comparison.internal.c.a.i.d.h;
import com.belvovio.comparison.internal.imaging2.ImageColor;
import com.belvovio.comparison.ocr.TextChange;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.Rectangle;

import java.io.ByteArrayInputStream;
import java.util.List;

/** Draws the source and target images side by side on one canvas, with a box over each changed
 * region. */
public final class ComparisonImageRenderer
{
    /** The margin around the pages and the gap between the two pages. */
    private static final int PAGE_MARGIN = 16;
    private static final int PAGE_GAP = 24;

    /** The canvas background. */
    private static final ImageColor BACKGROUND = ImageColor.bG(0xF6, 0xF8, 0xFA);

    /** The frame drawn around each page. */
    private static final ImageColor BORDER = ImageColor.bG(0xD0, 0xD7, 0xDE);

    private ComparisonImageRenderer()
    {
    }

    public static ax renderComparison(byte[] sourceImage, byte[] targetImage,
                                      List<TextChange> changes, CompareOptions options)
    {
        try (ax source = ax.load(new ByteArrayInputStream(sourceImage));
             ax target = ax.load(new ByteArrayInputStream(targetImage)))
        {
            // Both slots take the larger width and the larger height, so a smaller image leaves
            // space to its right and below. For an 800×600 source and a 700×650 target the slots
            // are 800×650, the canvas is 16·2 + 800·2 + 24 = 1656 wide and 16·2 + 650 = 682 high,
            // and the target slot starts at x = 840.
            int pageWidth = Math.max(source.getWidth(), target.getWidth());
            int pageHeight = Math.max(source.getHeight(), target.getHeight());
            int width = PAGE_MARGIN * 2 + pageWidth * 2 + PAGE_GAP;
            int height = PAGE_MARGIN * 2 + pageHeight;
            // The style's font colors serve as highlight colors; their alpha is kept here, but
            // drawChange replaces it.
            ImageColor removedHighlight = toImageColor(options.getDeletedItemStyle().getFontColor());
            ImageColor addedHighlight = toImageColor(options.getInsertedItemStyle().getFontColor());
            ax canvas = CanvasFactory.createCanvas(width, height);
            R graphics = new R(canvas);
            // BACKGROUND is applied before any page or box, so everything drawn afterwards lands
            // on top of it.
            graphics.h(BACKGROUND);
            int sourceLeft = PAGE_MARGIN;
            int targetLeft = PAGE_MARGIN + pageWidth + PAGE_GAP;
            drawPage(graphics, source, sourceLeft, PAGE_MARGIN, pageWidth, pageHeight);
            drawPage(graphics, target, targetLeft, PAGE_MARGIN, pageWidth, pageHeight);
            // Boxes come after both pages, so neither page covers them. Each box is in its own
            // page's coordinates and is shifted by that page's left edge and the top margin.
            for (TextChange change : changes)
            {
                for (Rectangle box : change.getSourceBoxes())
                {
                    drawChange(graphics, box, sourceLeft, PAGE_MARGIN, removedHighlight);
                }
                for (Rectangle box : change.getTargetBoxes())
                {
                    drawChange(graphics, box, targetLeft, PAGE_MARGIN, addedHighlight);
                }
            }
            // The canvas is not one of the try resources, so it stays open and the caller owns it,
            // while source and target are closed here.
            return canvas;
        }
    }

    private static void drawPage(R graphics, ax page, int x, int y, int width, int height)
    {
        bk area = new bk(x, y, width, height);
        graphics.a(new h(ImageColor.jos()), area);
        graphics.a(page, new bc(x, y));
        graphics.a(new aX(BORDER), area);
    }

    private static void drawChange(R graphics, Rectangle box, int offsetX, int offsetY, ImageColor color)
    {
        bk region = new bk((float) (offsetX + box.getX()), (float) (offsetY + box.getY()),
                (float) box.getWidth(), (float) box.getHeight());
        // Masking with 0xFF keeps the low eight bits, so a negative channel value such as -1
        // becomes 255.
        int r = color.getR() & 0xFF;
        int g = color.getG() & 0xFF;
        int b = color.getB() & 0xFF;
        // The color is used twice with fixed alphas, 0x14 (20 of 255) in the first call and 0xAA
        // (170) in the second, so the style's own alpha has no effect on the boxes.
        graphics.a(new h(ImageColor.bG(0x14, r, g, b)), region);
        graphics.a(new aX(ImageColor.bG(0xAA, r, g, b)), region);
    }

    /** Converts an AWT color, alpha included, to the imaging library's color. */
    static ImageColor toImageColor(java.awt.Color color)
    {
        return ImageColor.bG(color.getAlpha(), color.getRed(), color.getGreen(), color.getBlue());
    }
}

/*
 * Copies each processed block of a raster image up and left by fixed offsets, then fills strips
 * along the block's bottom and right edges with a fill value. When both offsets are zero, every
 * block is left untouched. The fill is done by an EdgePainter, which PartialProcessing runs over
 * each strip.
 */
package com.belvovio.comparison.internal.c.a.i.internal.raster3;

import com.belvovio.comparison.internal.imaging.effects.BlockProcessor;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.effects.PartialProcessing;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;

public class BorderFilter implements BlockProcessor {
    private final RasterImage image;
    private final int fillValue;
    private final int bottomSize;
    private final int rightSize;

    public BorderFilter(RasterImage image, int fillValue, int bottomSize, int rightSize) {
        this.image = image;
        this.fillValue = fillValue;
        this.bottomSize = bottomSize;
        this.rightSize = rightSize;
    }

    @Override
    public void process(Rectangle2 block) {
        if (bottomSize == 0 && rightSize == 0) {
            return;
        }
        // A block at (10, 20) with rightSize 2 and bottomSize 3 is copied, at the same size, to
        // (8, 17).
        final int x = block.getX() - rightSize;
        final int y = block.getY() - bottomSize;
        final Rectangle2 target = new Rectangle2(x, y, block.getWidth(), block.getHeight());
        final int[] data = image.loadArgb32Pixels(block);
        image.saveArgb32Pixels(target, data);
        drawBorder(block);
    }

    private void drawBorder(Rectangle2 area) {
        Rectangle2 bottomPart = Rectangle2.getEmpty();
        int bsize = area.getHeight();
        // The bottom strip is bottomSize rows tall only when the block is below the top edge and
        // at least that tall. Otherwise a non-zero bottomSize paints the whole block height; the
        // right strip below follows the same rule with the left edge and width.
        if (bottomSize > 0 && area.getTop() > 0 && bottomSize <= area.getHeight()) {
            bsize = bottomSize;
        } else if (bottomSize == 0) {
            bsize = 0;
        }
        int rsize = area.getWidth();
        if (rightSize > 0 && area.getLeft() > 0 && rightSize <= area.getWidth()) {
            rsize = rightSize;
        } else if (rightSize == 0) {
            rsize = 0;
        }
        final EdgePainter painter = new EdgePainter(image, fillValue);
        if (bsize > 0) {
            bottomPart = new Rectangle2(area.getX(), area.getBottom() - bsize, area.getWidth(), bsize);
            PartialProcessing.process(bottomPart, painter, image);
        }
        if (rsize > 0) {
            Rectangle2 rightPart = new Rectangle2(area.getRight() - rsize, area.getY(), rsize, area.getHeight());
            // When a bottom strip was painted and the right strip differs from it, the right strip
            // is shortened by bsize rows so that it stops above the bottom strip.
            if (!bottomPart.isEmpty() && !rightPart.equals(bottomPart)) {
                rightPart = new Rectangle2(area.getRight() - rsize, area.getY(), rsize, area.getHeight() - bsize);
            }
            PartialProcessing.process(rightPart, painter, image);
        }
    }
}

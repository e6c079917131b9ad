/*
 * Gathers the pixels of sourceRectangle from chunks that arrive one call at a time, copies them
 * into a buffer for the current crop, and hands each crop to the final processor once the chunks
 * have covered it. currentX and currentY keep the position between calls. A crop that starts at
 * the left edge spans whole rows, and one that starts mid-row covers the rest of that row. After
 * each hand-off the cursor advances and a buffer is allocated for the remaining area.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

class ScaleCropper extends Resampler {
    private Rectangle sourceRectangle;
    private ColorInfo colorInfo;
    /**
     * All four values zero tells the next pass to choose a new crop.
     */
    private Rectangle cropRectangle;
    private Rectangle destRectangle; // allocated rectangle for color info
    private int currentX;
    private int currentY;

    @Override
    public void process(Rectangle pixelsRectangle, int[] pixels, Point start, Point end) {
        // A null buffer means collection has finished, so later chunks are ignored.
        if (this.colorInfo == null) {
            return;
        }

        boolean isCountinue_callee;
        do {
            isCountinue_callee = false;
            if (this.cropRectangle.isEmpty()) {
                int cropX = this.currentX + this.colorInfo.getRectangle().getWidth();
                // A band of whole rows is cut only when the cursor is at the left edge and the
                // buffer is exactly as wide as the source; its height is cut at the source bottom.
                // Otherwise one row is cut from the cursor, clamped to the right edge.
                if ((this.currentX == this.sourceRectangle.getLeft()) && (cropX == this.sourceRectangle.getRight())) {
                    int cropY = this.currentY + this.colorInfo.getRectangle().getHeight();
                    if (cropY > this.sourceRectangle.getBottom()) {
                        cropY = this.sourceRectangle.getBottom();
                    }
                    this.cropRectangle = new Rectangle(
                            this.currentX,
                            this.currentY,
                            this.colorInfo.getRectangle().getWidth(),
                            cropY - currentY);
                } else {
                    if (cropX > this.sourceRectangle.getRight()) {
                        cropX = this.sourceRectangle.getRight();
                    }

                    this.cropRectangle = new Rectangle(
                            this.currentX,
                            this.currentY,
                            cropX - this.currentX,
                            1);
                }

                this.destRectangle = new Rectangle(
                        this.cropRectangle.getLeft() - this.sourceRectangle.getLeft(),
                        this.cropRectangle.getTop() - this.sourceRectangle.getTop(),
                        this.cropRectangle.getWidth(),
                        this.cropRectangle.getHeight());
            }

            // Only the overlap of this chunk with the crop is copied, so one crop may be filled
            // over several calls.
            final Rectangle intersectRect = Rectangle.intersect(pixelsRectangle.Clone(), this.cropRectangle.Clone()).Clone();

            if ((intersectRect.getWidth() > 0) && (intersectRect.getHeight() > 0)) {
                Point intersectRectPosition = intersectRect.getLocation().Clone();
                int pixelRectangleIntersectLeft = intersectRectPosition.getX() - pixelsRectangle.getLeft();
                int pixelRectangleIntersectTop = intersectRectPosition.getY() - pixelsRectangle.getTop();

                intersectRect.offset(-this.cropRectangle.getLeft(), -this.cropRectangle.getTop());
                int[] colors = this.colorInfo.getColors();
                for (int y = intersectRect.getTop(); y < intersectRect.getBottom(); y++) {
                    // The pixels array is read with a stride of pixelsRectangle width, and the
                    // buffer is written with a stride of destRectangle width, using x and y
                    // relative to the crop.
                    int pixelIndex = pixelRectangleIntersectLeft + (pixelRectangleIntersectTop + y - intersectRect.getTop()) * pixelsRectangle.getWidth();
                    for (int x = intersectRect.getLeft(); x < intersectRect.getRight(); x++) {

                        int pixel = pixels[pixelIndex++];
                        int colorIndex = x + y * this.destRectangle.getWidth();
                        colors[colorIndex] = pixel;
                    }
                }
            }

            Rectangle correctIntersectRect = new Rectangle();
            Rectangle.intersect(new Rectangle(0, 0, getWidth(), getHeight()), this.cropRectangle.Clone()).CloneTo(correctIntersectRect);

            // The crop is complete when its part inside (0, 0, width, height) is empty or ends
            // within this chunk. For a 4×3 source and buffer, the chunk (0, 0, 4, 2) fills rows 0
            // and 1 but the crop's bottom is 3, so nothing is sent; the chunk (0, 2, 4, 1) fills
            // row 2, and the crop is sent.
            if (((correctIntersectRect.getWidth() == 0) || (correctIntersectRect.getHeight() == 0))
                    || ((correctIntersectRect.getRight() <= pixelsRectangle.getRight()) && (correctIntersectRect.getBottom() <= pixelsRectangle.getBottom()))) {
                this.getFinalProcessor()
                        .process(
                                this.destRectangle.Clone(),
                                this.colorInfo.getColors(),
                                this.destRectangle.getLocation().Clone(),
                                new Point(this.destRectangle.getRight(), this.destRectangle.getBottom()));

                this.currentX += this.cropRectangle.getWidth();
                if (this.currentX == this.sourceRectangle.getRight()) {
                    this.currentY += this.cropRectangle.getHeight();
                    this.currentX = this.sourceRectangle.getLeft();
                }
                // Copies zeros into the existing crop object; the shared empty instance itself is
                // not changed.
                Rectangle.getEmpty().CloneTo(this.cropRectangle);
                Rectangle colorInfoRect = new Rectangle();
                if (this.currentX == this.sourceRectangle.getLeft()) {
                    colorInfoRect = new Rectangle(0, 0, this.sourceRectangle.getWidth(), this.sourceRectangle.getBottom() - this.currentY);
                } else {
                    colorInfoRect = new Rectangle(0, 0, this.sourceRectangle.getRight() - this.currentX, 1);
                }

                // A remainder of zero size, such as the 4×0 area left in the example, sets the
                // buffer to null and ends collection.
                if (((colorInfoRect.getWidth() > 0) && (colorInfoRect.getHeight() > 0))) {

                    this.colorInfo = ColorHelper.allocate(colorInfoRect.Clone());
                    // The loop runs again when the new cursor lies inside this chunk, or when this
                    // chunk reaches the bottom-right corner of the full area.
                    if ((this.currentY < pixelsRectangle.getBottom()) && (this.currentX < pixelsRectangle.getRight()) || (pixelsRectangle.getBottom() == getHeight()) && (pixelsRectangle.getRight() == getWidth())) {
                        isCountinue_callee = true;
                    }
                } else {
                    this.colorInfo = null;
                }
            }
        } while (isCountinue_callee);
    }
}

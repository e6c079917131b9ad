/*
 * Collects incoming pixel blocks into tiles that walk across clipBounds from a cursor, and hands
 * each finished tile to the processor's remap. A tile covers the rest of the clip region when the
 * cursor is at the left edge and the buffer spans the full clip width; otherwise it is a single
 * row from the cursor to the right edge. Each processBlock call copies its overlap with the
 * current tile into the buffer. When the block reaches the tile's right and bottom edges, the tile
 * is sent on, the cursor advances and a buffer for the next tile is made. Once nothing is left,
 * source becomes null and later calls return at once.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

class TileFiller extends BaseRecord {
    /**
     * Buffer for the tile being filled; its colors are stored row by row, with the tile's width as
     * the row length.
     */
    private PixelBuffer source;
    private IntRect currentRect;
    /**
     * The current tile shifted so the clip region's top-left corner is 0,0; this is the frame
     * passed to remap.
     */
    private IntRect currentRelativeRect;
    private IntRect clipBounds;
    private int cursorX;
    private int cursorY;

    @Override
    public void processBlock(IntRect rect, int[] values, StreamSource2 sourcePoint, StreamSource2 targetPoint) {
        if (source == null) {
            return;
        }
        boolean needCommit;
        do {
            needCommit = false;
            if (currentRect.isEmpty()) {
                // A new tile spans whole rows only when it starts at the clip's left edge and the
                // buffer is exactly as wide as the clip. Otherwise it is one row, clamped at the
                // clip's right edge.
                int right = (cursorX + source.getSize().getWidth());
                int bottom;
                if (cursorX == clipBounds.getLeft() && right == clipBounds.getRight()) {
                    bottom = (cursorY + source.getSize().getHeight());
                    if (bottom > clipBounds.getBottom()) {
                        bottom = clipBounds.getBottom();
                    }
                    currentRect = new IntRect(cursorX, cursorY, source.getSize().getWidth(), bottom - cursorY);
                } else {
                    if (right > clipBounds.getRight()) {
                        right = clipBounds.getRight();
                    }
                    currentRect = new IntRect(cursorX, cursorY, right - cursorX, 1);
                }
                currentRelativeRect = new IntRect(currentRect.getLeft() - clipBounds.getLeft(), currentRect.getTop() - clipBounds.getTop(), currentRect.getWidth(), currentRect.getHeight());
            }
            IntRect interRect = IntRect.intersect(rect.copy(), currentRect.copy()).copy();
            if (interRect.getWidth() > 0 && interRect.getHeight() > 0) {
                StreamSource2 origin = interRect.getOrigin().toPoint();
                int toX = origin.getX() - rect.getLeft();
                int toY = origin.getY() - rect.getTop();
                interRect.offset(-currentRect.getLeft(), -currentRect.getTop());
                int[] destination = source.getColors();
                for (int y = interRect.getTop(); y < interRect.getBottom(); y++) {
                    // Indexes into values, whose rows have the incoming rect's width. For a block
                    // at (0,10) that is 100 wide and a tile at (0,0) of the same width, block row
                    // 0 lands in tile row 10.
                    int sourceIndex = toX + (toY + y - interRect.getTop()) * rect.getWidth();
                    for (int x = interRect.getLeft(); x < interRect.getRight(); x++) {
                        int c = values[sourceIndex++];
                        // x and y here are tile coordinates, relative to the current tile after
                        // the offset above.
                        int index = x + y * currentRelativeRect.getWidth();
                        destination[index] = c;
                    }
                }
            }
            IntRect topRect = IntRect.intersect(new IntRect(0, 0, getWidth(), getHeight()), currentRect.copy());
            topRect.copyTo(interRect);
            // The tile is clipped to the image bounds, and it is complete when that clipped area
            // is empty or ends at or before the block's right and bottom edges. With clip
            // 0,0,100,50 on a 100 by 50 image, a block of rows 0 to 9 only fills the buffer. A
            // later block of rows 40 to 49 completes the tile, moving the cursor to 0,50 and
            // setting source to null.
            if (interRect.getWidth() == 0 || interRect.getHeight() == 0 || (interRect.getRight() <= rect.getRight() && interRect.getBottom() <= rect.getBottom())) {
                getProcessor().remap(currentRelativeRect.copy(), source.getColors(), currentRelativeRect.getOrigin().toPoint(), new StreamSource2(currentRelativeRect.getRight(), currentRelativeRect.getBottom()));
                // Moves past the finished tile; once the cursor reaches the right edge, it wraps
                // to the clip's left edge and drops by the tile's height.
                cursorX += currentRect.getWidth();
                if (cursorX == clipBounds.getRight()) {
                    cursorY += currentRect.getHeight();
                    cursorX = clipBounds.getLeft();
                }
                IntRect.getEmpty().copyTo(currentRect);
                new IntRect();
                IntRect sourceRect;
                // From the left edge, the next buffer covers the whole remaining height of the
                // clip; otherwise it covers the rest of the current row.
                if (cursorX == clipBounds.getLeft()) {
                    sourceRect = new IntRect(0, 0, clipBounds.getWidth(), clipBounds.getBottom() - cursorY);
                } else {
                    sourceRect = new IntRect(0, 0, clipBounds.getRight() - cursorX, 1);
                }
                if (sourceRect.getWidth() > 0 && sourceRect.getHeight() > 0) {
                    source = PixelBufferFactory.create(sourceRect.copy());
                    // Loops again to fill the next tile from the same block while the cursor still
                    // lies inside the block, or when the block ends at the image's bottom-right
                    // corner.
                    if ((cursorY < rect.getBottom() && cursorX < rect.getRight()) || (rect.getBottom() == getHeight() && rect.getRight() == getWidth())) {
                        needCommit = true;
                        continue;
                    }
                } else {
                    source = null;
                }
            }
        } while (needCommit);
    }
}

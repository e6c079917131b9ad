package com.belvovio.comparison.internal.drawing.quantization;

/**
 * Generates and caches tiles of quantized data by the row consumer specified.
 */
class TileCopier extends RasterMapper {
    private IntRectangle bounds;
    private ByteConverter tile;
    private IntRectangle run;
    private IntRectangle runLocal;
    /**
     * The next image position not yet passed on; it advances row by row within bounds.
     */
    private int cursorX;
    private int cursorY;

    @Override
    public void handle(IntRectangle rect, int[] pixels, DrawContext origin, DrawContext extent) {
        // A null tile means everything within bounds has already been passed on, so later rows are
        // ignored.
        if (tile == null) {
            return;
        }

        boolean processRun;
        // One incoming rect can complete several runs, so the loop repeats while processRun is
        // set.
        do {
            processRun = false;

            // Run is calculated as an image-aligned cache item
            if (run.isEmpty()) {
                // Try to read the entire horizontal slice into memory
                int endX = cursorX + tile.getSize().getWidth();
                // A multi-row run is used only at the left of bounds when the tile spans the full
                // bounds width; its height is clipped to bounds, e.g. bottom 10, cursorY 8, tile
                // height 5 gives height 2.
                if (cursorX == bounds.getLeft() && endX == bounds.getRight()) {
                    int endY = cursorY + tile.getSize().getHeight();
                    if (endY > bounds.getBottom()) {
                        endY = bounds.getBottom();
                    }

                    run = new IntRectangle(cursorX, cursorY, tile.getSize().getWidth(), endY - cursorY);
                } else {
                    // Only a fragment of a line.
                    if (endX > bounds.getRight()) {
                        endX = bounds.getRight();
                    }

                    run = new IntRectangle(cursorX, cursorY, endX - cursorX, 1);
                }

                // runLocal is the run relative to the bounds origin; the inner sink receives these
                // coordinates.
                runLocal = new IntRectangle(run.getLeft() - bounds.getLeft(), run.getTop() - bounds.getTop(), run.getWidth(), run.getHeight());
            }

            // Cut slice of the run fit in rect
            IntRectangle slice = IntRectangle.intersect(rect.copy(), run.copy()).copy();

            // And slice data extracted
            if (slice.getWidth() > 0 && slice.getHeight() > 0) {
                DrawContext subOrigin = slice.toPoint().copy();

                int left = subOrigin.getX() - rect.getLeft();
                int top = subOrigin.getY() - rect.getTop();

                slice.offset(-run.getLeft(), -run.getTop());
                int[] colors = tile.getColors();

                for (int y = slice.getTop(); y < slice.getBottom(); y++) {
                    // pixels is row-major with stride rect.getWidth(), while colors uses stride
                    // runLocal.getWidth().
                    int startOffset = left + (top + y - slice.getTop()) * rect.getWidth();

                    int tileOffset = startOffset;
                    for (int x = slice.getLeft(); x < slice.getRight(); x++) {
                        int color = pixels[tileOffset++];
                        colors[x + y * runLocal.getWidth()] = color;
                    }
                }
            }

            // The slice now holds the part of the run inside the image
            IntRectangle.intersect(new IntRectangle(0, 0, getWidth(), getHeight()), run.copy()).copyTo(slice);

            // The run is passed on only when it is completely in rect
            if (slice.getWidth() == 0 || slice.getHeight() == 0
                    || slice.getRight() <= rect.getRight() && slice.getBottom() <= rect.getBottom()) {
                DrawContext copyOrigin = runLocal.toPoint().copy();
                DrawContext copyExtent = new DrawContext(runLocal.getRight(), runLocal.getBottom());
                getInner().handle(runLocal.copy(), tile.getColors(), copyOrigin, copyExtent);

                // Move the cursor
                cursorX += run.getWidth();
                // Reaching the right of bounds wraps the cursor to the row below the run.
                if (cursorX == bounds.getRight()) {
                    cursorY += run.getHeight();
                    cursorX = bounds.getLeft();
                }

                // Reset the run
                IntRectangle.getEmpty().copyTo(run);
                new IntRectangle();

                // Try to reload a fragment
                IntRectangle fragment;
                if (cursorX == bounds.getLeft()) {
                    // It is left again, try to read remaining strings
                    fragment = new IntRectangle(0, 0, bounds.getWidth(), bounds.getBottom() - cursorY);
                } else {
                    // Left some half of the line. We should match it.
                    fragment = new IntRectangle(0, 0, bounds.getRight() - cursorX, 1);
                }

                if (fragment.getWidth() > 0 && fragment.getHeight() > 0) {
                    // The new tile holds only what remains: the rest of the bounds or the rest of
                    // the current line.
                    tile = ByteConverterFactory.create(fragment.copy());

                    // It can fit to rect partially
                    processRun = cursorY < rect.getBottom() && cursorX < rect.getRight() || rect.getBottom() == getHeight() && rect.getRight() == getWidth();
                } else {
                    // Nothing is left to cache
                    tile = null;
                }
            }
        } while (processRun);
    }
}

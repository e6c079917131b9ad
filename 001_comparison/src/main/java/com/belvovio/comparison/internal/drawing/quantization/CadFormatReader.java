package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.drawing.quantization.handlers.IntRowSink;

/// <summary>
/// CadFormatReader class for scaled source
/// </summary>
class CadFormatReader extends RasterMapper {
    /// <param name="rect">The block rectangle.</param>
    /// <param name="buffer">The pixel buffer.</param>
    @Override
    public void apply(IntRectangle rect, int[] buffer, Dimensions bottomLeft, Dimensions topRight) {
        // The untouched rect is kept because the source buffer is laid out against its left, top
        // and width, not against the snapped rect.
        IntRectangle originalRect = rect.copy();
        rect = snapToPixels(rect.copy()).copy();

        // Check that rect has positive size. 
        // Sometimes snap to pixels can lead to zero size rect.
        if (!(((rect.getWidth() > 0) && (rect.getHeight() > 0)))) {
            return;
        }

        // Inverse scales map each output pixel back to a source pixel in the buffer.
        double slope1 = getInverseScaleX();
        double slope2 = getInverseScaleY();
        int left = rect.getLeft();
        int top = rect.getTop();
        ByteConverter converter = ByteConverterFactory.create(rect.copy());

        int pixelsRead = 0;
        int rectArea = rect.getWidth() * rect.getHeight();
        // Current position in buffer
        int x = 0;
        int y = 0;

        int currentBlockWidth = converter.getSize().getWidth();
        int currentBlockHeight = converter.getSize().getHeight();
        int imageWidth = originalRect.getWidth();

        IntRowSink inner = getInner();
        final int maxX = getMaxX();
        // Loop until the entire rect is processed
        while (pixelsRead < rectArea) {
            // Check that reading current block will not read past rect right or bottom
            if ((x + left + currentBlockWidth) > rect.getRight())
                currentBlockWidth -= (x + left + currentBlockWidth) - rect.getRight();

            if ((y + top + currentBlockHeight) > rect.getBottom())
                currentBlockHeight -= (y + top + currentBlockHeight) - rect.getBottom();

            // Read currentBlockWidth x currentBlockHeight block.
            // Take into account scaling and normalized offset
            for (int i = 0; i < currentBlockHeight; i++) {
                for (int j = 0; j < currentBlockWidth; j++) {
                    // Sampling is at the pixel centre (+0.5), then made relative to the original
                    // rect. With slope1 = 2, j + left + x = 3 and originalRect.getLeft() = 4:
                    // (int)(2 * 3.5) - 4 = 3.
                    int k = (int)(slope1 * (j + left + x + 0.5)) - originalRect.getLeft() + (((int)(slope2 * (i + top + y + 0.5)) - originalRect.getTop()) * imageWidth);
                    int color = buffer[k];
                    // Rows in the converter's colour array are maxX apart, not currentBlockWidth,
                    // so a narrowed block keeps the same row stride.
                    converter.getColors()[j + (i * maxX)] = color;
                }
            }
            IntRectangle block = new IntRectangle(
                    left + x,
                    top + y,
                    currentBlockWidth,
                    currentBlockHeight);

            // The same colour array is refilled for every block, so the inner sink must finish
            // with it before returning.
            inner.apply(block.copy(), converter.getColors(), block.toPoint().copy(), new Dimensions(block.getRight(), block.getBottom()));
            pixelsRead += currentBlockWidth * currentBlockHeight;
            // Shift reading x to new place
            if (currentBlockHeight > 1) {
                y += currentBlockHeight;
            } else {
                x += currentBlockWidth;

                // Check if reached rect right edge
                if (x >= rect.getWidth()) {
                    x = 0;
                    y++;
                    // The width is restored after the wrap because the right-edge clipping above
                    // may have narrowed it.
                    currentBlockWidth = converter.getSize().getWidth();
                }
            }
        }
    }
}

/*
 * Substitutes the fill color for each pixel equal to the match value or to 0, editing the caller's
 * array in place. It then hands that same array, with copies of the rectangle and both contexts,
 * to the next handler.
 */
package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.drawing.quantization.contracts.IBufferHandler;

public class ColorReplacer implements IBufferHandler {
    private final int fillValue;
    private final IBufferHandler target;
    private final int matchValue;

    public ColorReplacer(int matchValue, int fillValue, IBufferHandler target) {
        this.matchValue = matchValue;
        this.fillValue = fillValue;
        this.target = target;
    }

    @Override
    public void handle(IntRectangle rect, int[] pixels, DrawContext origin, DrawContext extent) {
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == this.matchValue || pixels[i] == 0) {
                pixels[i] = this.fillValue;
            }
        }

        this.target.handle(rect.copy(), pixels, origin.copy(), extent.copy());
    }
}

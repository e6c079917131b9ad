/*
 * Receives a frame's decoded palette indices and turns them into colors through a
 * GifIndexedRasterizer run over the stored clip bounds. Each call fetches the current frame and
 * palette from the FrameDecodingContext. It gives the frame's transparent index a zero color, then
 * builds a rasterizer over the received bytes and rectangle. PartialProcessing then drives that
 * rasterizer with the context's processing options. The overload that also takes load options is
 * not supported.
 */
package com.belvovio.comparison.internal.gif;

import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.gif.frame.GifFrame;
import com.belvovio.comparison.internal.common.api.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.imaging.effects.BoundsCalc;
import com.belvovio.comparison.internal.common.api.imaging.internal.effects.PartialProcessing;

public class GifTransparentFrameProcessor implements RawDataCallback {

    private final FrameDecodingContext frameSource;
    private final PixelProcessor sink;
    private final Rectangle2 clipBounds = new Rectangle2();

    public GifTransparentFrameProcessor(Rectangle2 frameBounds, FrameDecodingContext container, PixelProcessor sink) {
        frameBounds.copyTo(clipBounds);
        this.frameSource = container;
        this.sink = sink;
    }

    @Override
    public final void process(Rectangle2 imageRectangle, byte[] bytes, Point2 frameTopLeft, Point2 frameBottomRight) {
        FrameDecodingContext source = frameSource;
        GifFrame frame = source.getFrame();

        int[] argb32Entries = source.getPalette().getArgb32Entries();

        // The transparent color index becomes fully transparent; an index outside the palette grows it.
        Integer integer = frame.getTransparentIndex();
        // A frame without a transparent index leaves the palette colors unchanged.
        if (integer != null) {
            int index = integer;
            if (index >= 0 && index < argb32Entries.length) {
                argb32Entries[index] = 0x00000000;
            } else {
                // For an index past the end, the array is resized to the rounded length.
                // Arrays.copyOf fills new slots with zero, so the index still maps to a zero
                // color.
                int size = BoundsCalc.roundLength(index + 1);
                if (size != argb32Entries.length) {
                    argb32Entries = java.util.Arrays.copyOf(argb32Entries, size);
                }
            }
        }

        // The rasterizer pads this array to 256 entries when it is shorter, so any byte value
        // found in the data has a color.
        GifIndexedRasterizer rasterizer = new GifIndexedRasterizer(bytes, imageRectangle, argb32Entries, sink, source.getFrame().getBufferSizeHint());
        // The clip bounds stored at construction, not the received rectangle, set the area that is
        // processed.
        PartialProcessing.process(clipBounds, rasterizer, source.getProcessingOptions());
    }

    @Override
    public final void process(Rectangle2 imageRectangle, byte[] bytes, Point2 frameTopLeft, Point2 frameBottomRight, LoadOptions2 loadOptions) {
        throw new NotImplementedException();
    }

}

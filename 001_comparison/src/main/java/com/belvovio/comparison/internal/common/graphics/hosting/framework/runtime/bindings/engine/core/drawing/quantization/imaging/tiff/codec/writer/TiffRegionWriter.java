/*
 * Collects pixel regions of one image in a JpegImage encoder. Once pixels covering the full image
 * area have arrived, it encodes the image to a byte array and passes the bytes and the full row
 * count to the output handler. The encoder's color type comes from the frame's photometric value.
 */
package com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.bindings.engine.core.drawing.quantization.imaging.tiff.codec.writer;

import com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.ValueConverter.io.ByteArrayStream;
import com.belvovio.comparison.internal.drawing.quantization.ColorTypeMapper;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.bindings.engine.core.drawing.quantization.handlers.IRowDataHandler;
import com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.bindings.engine.core.drawing.quantization.options.EncoderSettings;
import com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.bindings.engine.core.drawing.quantization.options.FrameOptions;
import com.belvovio.comparison.internal.jpeg.DeflateFilter;
import com.belvovio.comparison.internal.jpeg.JpegImage;

public class TiffRegionWriter
{

	private final JpegImage encoder;
	private final int width;
	private final int height;
	private final IRowDataHandler output;
	/**
	 * Pixels not yet received; it starts at width * height and drops by each region's area.
	 */
	private int remainingPixels;

    public TiffRegionWriter(int width, int height, IRowDataHandler output, FrameOptions frameOptions)
    {
        this.width = width;
        this.height = height;
        this.output = output;
        this.remainingPixels = this.height * this.width;
        EncoderSettings settings = new EncoderSettings();
        settings.setColorType(ColorTypeMapper.toColorType(frameOptions.getPhotometric()));
        this.encoder = new JpegImage(settings, width, height);
        this.encoder.setJfif(new DeflateFilter());
    }

    public void writeRegion(int[] pixels, IntRectangle region)
    {
        this.encoder.writePixels(region.copy(), pixels);
        // Encoding happens only when the count reaches exactly zero, so the regions' areas must
        // add up to width * height without overlap.
        this.remainingPixels -= region.getWidth() * region.getHeight();
        // All regions received: encode and pass the result on
        if (this.remainingPixels == 0)
        {
            ByteArrayStream stream = new ByteArrayStream();
            try
            {
                this.encoder.save(stream);
                byte[] byteArray = stream.toArray();
                // processBuffer receives the whole encoded image in one call, then finishRows
                // reports all height rows as done.
                this.output.processBuffer(byteArray, byteArray.length);
                this.output.finishRows(this.height);
            }
            finally
            {
                // The stream is disposed even when saving or the output handler throws.
                if (stream != null) stream.dispose();
            }
        }
    }
}

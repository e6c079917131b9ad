/*
 * Decodes a requested rectangle of a JPEG image and delivers its pixels to a row callback.
 * writeRegion resets the decoder's shared stream, reinitializes the decoder for the region and
 * clips the region to the frame size. It then decodes every block row into per-component planes,
 * runs each component's processor over those planes, and copies and, where needed, converts the
 * region's pixels. When the target pixel format code differs from the source, copyRegion inverts
 * and profile-converts the samples for two source codes before a generic pixel converter produces
 * the target layout. Otherwise the raw interleaved samples go straight to the callback.
 */
package com.belvovio.comparison.internal.jpeg;

import com.belvovio.comparison.internal.core.shared.imaging.framework.base.system.ImageSizeException;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.drawing.quantization.PixelFormat;
import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.IccProfiles;
import com.belvovio.comparison.internal.core.shared.imaging.framework.base.graphics.raster.common.formats.images.conversion.ChannelConverter;
import com.belvovio.comparison.internal.pixelconvert.PixelConverter;
import com.belvovio.comparison.internal.pixelconvert.PixelConverterFactory;
import com.belvovio.comparison.internal.core.shared.imaging.framework.base.graphics.raster.common.formats.images.conversion.ProfileConverter;
import com.belvovio.comparison.internal.drawing.quantization.RawDataSettings;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;
import com.belvovio.comparison.internal.core.shared.imaging.framework.base.graphics.raster.common.formats.images.codecs.jpeg.common.JpegConstants;
import com.belvovio.comparison.internal.core.shared.imaging.framework.base.graphics.raster.common.formats.images.codecs.jpeg.common.JpegMath;
import com.belvovio.comparison.internal.core.shared.imaging.framework.base.graphics.raster.common.formats.images.codecs.jpeg.decoder.JpegDecoder;
import com.belvovio.comparison.internal.core.shared.imaging.framework.base.graphics.raster.common.formats.images.callbacks.ByteRowCallback;

/**
 * Decodes a region of a JPEG image and passes its pixels to a row callback.
 */
class RegionWriter implements com.belvovio.comparison.internal.core.shared.imaging.framework.base.graphics.raster.common.formats.images.callbacks.IFinishHandler {
    private final JpegDecoder context;
    private final ByteRowCallback output;
    private final RawDataSettings targetFormat;
    private final JpegImage options;
    private final boolean needsPixelConversion;

    public RegionWriter(JpegDecoder context, ByteRowCallback output, RawDataSettings targetFormat, JpegImage options) {
        this.context = context;
        this.output = output;
        this.options = options;
        // A null target falls back to the decoder's own settings, and in that case no conversion
        // is done.
        this.targetFormat = targetFormat != null ? targetFormat : context.getRawDataSettings();
        // Conversion is needed only when the pixel format codes differ; equal codes pass the
        // samples through untouched.
        this.needsPixelConversion = targetFormat != null && context.getRawDataSettings().getPixelFormat().getPixelFormat() != targetFormat.getPixelFormat().getPixelFormat();
    }

    /**
     * Read source image, decode the bounding rectangle and write it to the output callback.
     */
    @Override
    public void writeRegion(IntRectangle region) {
        // The shared stream is reset before initializing, so each call starts decoding from the
        // stream's reset position rather than where a previous decode stopped.
        this.context.getState().getStream().reset();
        try {
            this.context.initialize(this.context.getState().getStream(), region.copy());
            this.context.beginDecode();
            // The frame's X and Y serve as width and height, read as 16-bit values. A region of
            // 0,0,500,500 on a 400 by 300 frame is clipped to 0,0,400,300 and written back into
            // region.
            IntRectangle.intersect(new IntRectangle(0, 0, this.context.getState().getFrame().getX() & 0xFFFF, this.context.getState().getFrame().getY() & 0xFFFF), region.copy()).copyTo(region);

            int left = region.toPoint().getY() / (this.context.getState().getFrame().getMaxVerticalSampling() * JpegConstants.BLOCK_SIZE);
            int bottom = JpegMath.divideCeil(this.context.getState().getFrame().getY() & 0xFFFF, this.context.getState().getFrame().getMaxVerticalSampling() * JpegConstants.BLOCK_SIZE);
            int top = JpegMath.divideCeil(region.getHeight(), this.context.getState().getFrame().getMaxVerticalSampling() * JpegConstants.BLOCK_SIZE);
            byte[][] blocks = new byte[JpegConstants.MAX_COMPONENTS][];
            // Planes are padded to whole sampling units: a frame 100 pixels wide with a 16-pixel
            // horizontal unit gets a row stride of 112. copyRegion computes the same stride to
            // index the planes.
            int steepness = JpegMath.alignUp(this.context.getState().getFrame().getX() & 0xFFFF, JpegConstants.BLOCK_SIZE * this.context.getState().getFrame().getMaxHorizontalSampling());
            int height = JpegMath.alignUp(this.context.getState().getFrame().getY() & 0xFFFF, JpegConstants.BLOCK_SIZE * this.context.getState().getFrame().getMaxVerticalSampling());

            // Only the frame's components get planes; the remaining slots of the MAX_COMPONENTS
            // array stay null.
            for (int b = 0; b < this.context.getState().getFrame().getComponents().length; b++) {
                blocks[b] = new byte[steepness * height];
            }

            for (int row = 0; row < bottom; row++) {
                // The plane array is wrapped so that decodeRow can replace it, and the possibly
                // new array is read back after each row.
                byte[][][] wrapper = new byte[][][]{blocks};
                // The flag is true only for row left + top - 1, the last row covering the region.
                // When maximum vertical sampling times BLOCK_SIZE is 16, a region starting at y 40
                // with height 20 gives left 2 and top 2, so the flag is set on row 3. Every row
                // below bottom is still decoded.
                this.context.decodeRow(wrapper, row, row == left + top - 1);
                blocks = wrapper[0];
            }

            byte[][][] blockData = new byte[][][]{blocks};
            // Processors run once per component, after all rows are decoded, and each receives the
            // same wrapper holding every plane.
            this.encodeBlocks(blockData);
            blockData[0] = blockData[0];
            this.copyRegion(blockData, region.copy());

            byte[][] copied = blockData[0];
        } catch (OutOfMemoryError e) {
            // Running out of memory for the planes or sample buffers is reported as an
            // ImageSizeException instead of propagating the error.
            throw new ImageSizeException("FrameworkException: Cannot allocate image in memory. Image size exceeds memory size");
        }
    }

    private void encodeBlocks(byte[][][] blocks) {
        for (ComponentInfo component : this.context.getState().getFrame().getComponents()) {
            this.context.getProcessors().forComponent(component).process(blocks);
        }
    }

    private void copyRegion(byte[][][] blocks, IntRectangle region) {
        int width = this.context.getState().getFrame().getX() & 0xFFFF;
        int steepness = JpegMath.alignUp(this.context.getState().getFrame().getX() & 0xFFFF, JpegConstants.BLOCK_SIZE * this.context.getState().getFrame().getMaxHorizontalSampling());
        int comps = this.context.getState().getFrame().getComponents().length;
        // Samples are interleaved per pixel in component order, so a 2 by 2 region with three
        // components fills 12 bytes. The planes are indexed by frame coordinates using the padded
        // stride.
        byte[] samples = new byte[region.getHeight() * region.getWidth() * comps];
        int i = 0;

        for (int py = region.getTop(); py < region.getBottom(); py++) {
            for (int px = region.getLeft(); px < region.getRight(); px++) {
                for (int c = 0; c < comps; c++) {
                    samples[i++] = blocks[0][c][py * steepness + px];
                }
            }
        }

        if (this.needsPixelConversion) {
            PixelFormat sourceFormat = this.context.getRawDataSettings().getPixelFormat();
            // For format code 5, the samples are inverted, channel-converted from the source
            // format to CMYK, and then profile-converted to three channels per pixel. The source
            // and target profile streams come from the options' getXmp and getExif objects when
            // those are present and isExifEnabled is false; otherwise the built-in profiles are
            // used.
            if (this.context.getRawDataSettings().getPixelFormat().getPixelFormat() == 5) {
                // invert the samples
                for (int i1 = 0; i1 < samples.length; i1++) {
                    samples[i1] = (byte) (255 - (samples[i1] & 0xFF));
                }

                byte[] inverted = new byte[samples.length];
                new ChannelConverter(region.getWidth(), region.getHeight(),
                        region.getWidth() * PixelFormat.ycck32().getChannelsCount(),
                        this.context.getRawDataSettings().getPixelFormat(),
                        region.copy(), PixelFormat.cmyk32(),
                        region.getWidth() * PixelFormat.cmyk32().getChannelsCount())
                        .convert(region.copy(), samples, 0, inverted, 0);

                // The output holds three bytes for every four input bytes, so 8 bytes for two
                // pixels become 6.
                byte[] target = new byte[samples.length / 4 * 3];
                BinaryWriter source = this.options.getXmp() != null && !this.options.isExifEnabled() ? this.options.getXmp().toStream() : IccProfiles.createRswopProfile().toStream();
                BinaryWriter target2 = this.options.getExif() != null && !this.options.isExifEnabled() ? this.options.getExif().toStream() : IccProfiles.createSystemProfile().toStream();
                (new ProfileConverter(region.getWidth(), region.getHeight(),
                        region.getWidth() * PixelFormat.cmyk32().getChannelsCount(),
                        PixelFormat.cmyk32(), region.copy(),
                        PixelFormat.rgb24(),
                        region.getWidth() * PixelFormat.rgb24().getChannelsCount(),
                        new OffsetStream(source),
                        new OffsetStream(target2)))
                        .convert(region.copy(), inverted, 0, target, 0);

                samples = target;
                // The next stage treats this three-channel result as bgr24 when computing strides
                // and sizes.
                sourceFormat = PixelFormat.bgr24();
            } else if (this.context.getRawDataSettings().getPixelFormat().getPixelFormat() == 4) {
                // invert the samples
                for (int i1 = 0; i1 < samples.length; i1++) {
                    samples[i1] = (byte) (255 - (samples[i1] & 0xFF));
                }

                // Unlike the code 5 branch, this one feeds the inverted samples straight to the
                // profile converter with the source format, skipping channel conversion.
                BinaryWriter source2 = this.options.getXmp() != null && !this.options.isExifEnabled() ? this.options.getXmp().toStream() : IccProfiles.createRswopProfile().toStream();
                BinaryWriter target = this.options.getExif() != null && !this.options.isExifEnabled() ? this.options.getExif().toStream() : IccProfiles.createSystemProfile().toStream();
                byte[] target2 = new byte[samples.length / 4 * 3];
                (new ProfileConverter(region.getWidth(), region.getHeight(),
                        region.getWidth() * PixelFormat.cmyk32().getChannelsCount(),
                        this.context.getRawDataSettings().getPixelFormat(), region.copy(),
                        PixelFormat.rgb24(),
                        region.getWidth() * PixelFormat.rgb24().getChannelsCount(),
                        new OffsetStream(source2),
                        new OffsetStream(target)))
                        .convert(region.copy(), samples, 0, target2, 0);

                samples = target2;
                sourceFormat = PixelFormat.bgr24();
            }

            // The source stride is bytes per sample times channels times width: 8-bit precision, 3
            // channels and width 10 give 30. Format codes other than 5 and 4 reach this point with
            // their raw interleaved samples.
            PixelConverter converter = PixelConverterFactory.createConverter(
                    region.getWidth(),
                    region.getHeight(),
                    (this.context.getState().getFrame().getSamplePrecision() & 0xFF) / 8 * sourceFormat.getChannelsCount() * region.getWidth(),
                    null,
                    sourceFormat, region.copy(), this.targetFormat.getPixelSource(),
                    this.targetFormat.getPixelFormat(),
                    this.targetFormat.getPixelFormat().getChannelsCount() * region.getWidth(),
                    0, null, null, 0);

            // The buffer size scales by channel count, so 30 bgr24 bytes become 40 for a
            // four-channel target.
            byte[] target = new byte[this.targetFormat.getPixelFormat().getChannelsCount() * samples.length / sourceFormat.getChannelsCount()];
            converter.convert(region.copy(), samples, 0, target, 0);
            samples = target;
            // The start is the region's top-left corner and the end is its right and bottom edges,
            // the same in both branches.
            this.output.writeRows(
                    region.copy(),
                    samples,
                    region.toPoint().copyValue(),
                    new Dimensions(region.getRight(), region.getBottom()));
        } else {
            this.output.writeRows(
                    region.copy(),
                    samples,
                    region.toPoint().copyValue(),
                    new Dimensions(region.getRight(), region.getBottom()));
        }
    }

}

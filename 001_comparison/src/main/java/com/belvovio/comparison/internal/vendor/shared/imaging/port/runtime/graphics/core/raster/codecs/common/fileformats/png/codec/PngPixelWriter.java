/*
 * Writes pixel rows as PNG image data. Each process call routes the rows, according to the
 * header's interlace method, either to a scanline filter writer or to PngInterlacedWriter. Both
 * feed the single dataWriter built from the output stream and the header's compression method.
 * processWithSettings is not supported.
 */
package com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.fileformats.png.codec;

import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.system.NotSupportedException2;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.system.NotImplementedException;
import com.belvovio.comparison.internal.drawing.quantization.ImageSettings;
import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.png.writer.ImageHeader;
import com.belvovio.comparison.internal.png.writer.PngOutputStream;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.fileformats.png.filters.ScanlineFilterWriter;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.contracts.ByteRowCallback;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.helpers.TypeUtils;

public class PngPixelWriter implements ByteRowCallback {
    /**
     * Every process call and flush use this same writer, so output from successive calls goes to
     * one place.
     */
    private final PngInflater dataWriter;
    private final ImageHeader header;

    public PngPixelWriter(PngOutputStream paramPngOutputStream, ImageHeader paramImageHeader) {
        this.header = paramImageHeader;
        this.dataWriter = new PngInflater(paramPngOutputStream, paramImageHeader.getCompressionMethod());
    }

    @Override
    public void process(IntRectangle sourceRectangle, byte[] buffer, Dimensions paramPoint1, Dimensions paramPoint2) {
        switch (this.header.getInterlaceMethod()) {
            case 0:
                // A new filter writer is made on each call, sized from the full-width row size,
                // height, bytes per pixel and filter type. Filter state therefore does not carry
                // over between calls.
                ScanlineFilterWriter scanlineWriter = new ScanlineFilterWriter(this.dataWriter, this.header.getLineSize(TypeUtils.castToInt(this.header.getWidth(), 10)), TypeUtils.castToInt(this.header.getHeight(), 10), this.header.getBytesPerPixel(), this.header.getFilterType());
                // PNG allows depths of 1, 2 and 4 below 8. For these, PngBitPacker first packs
                // each sample to that many bits and then hands byte rows to the same filter
                // writer.
                if (TypeUtils.castToInt(this.header.getBitDepth(), 6) < 8) {
                    (new PngBitPacker(this.header, scanlineWriter)).process(sourceRectangle.copy(), buffer, paramPoint1.duplicate(), paramPoint2.duplicate());
                } else {
                    scanlineWriter.process(sourceRectangle.copy(), buffer, paramPoint1.duplicate(), paramPoint2.duplicate());
                }
                break;
            case 1:
                PngInterlacedWriter interlacedWriter = new PngInterlacedWriter(this.dataWriter, this.header);
                interlacedWriter.process(sourceRectangle.copy(), buffer, paramPoint1.duplicate(), paramPoint2.duplicate());
                break;
            default:
                // Interlace methods other than 0 and 1 throw.
                throw new InvalidOperationException2("Unsupported png interlace mode.", new NotImplementedException());
        }
    }

    @Override
    public void processWithSettings(IntRectangle sourceRectangle, byte[] buffer, Dimensions paramPoint1, Dimensions paramPoint2, ImageSettings paramOptions) {
        throw new NotSupportedException2();
    }

    public void flush() {
        this.dataWriter.flush();
    }
}

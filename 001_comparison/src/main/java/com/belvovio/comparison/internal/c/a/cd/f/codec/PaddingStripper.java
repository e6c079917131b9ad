/*
 * Copies one block of raster rows into a new plane of the layer set, dropping the filler bytes
 * that pad each row up to a multiple of padMultiple. The shared rowCount and padMultiple from
 * RasterLayout must be set beforehand, and padMultiple must not be zero because it is used as a
 * divisor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.codec;

import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.RasterEncoder;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.units.measure.ArrayFill;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ByteSink;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Remove padding bytes in a long raster data line
 */
public class PaddingStripper extends RasterLayout {
    public static int stripPadding(LayerSet layerSet, byte[] buffer, int srcIndex, int srcLength, ByteSink stream) {
        // An index equal to the buffer length is accepted and, after the clamp below, yields zero
        // bytes.
        if (srcIndex > buffer.length) {
            throw new ArgumentException2("Offset greater than length of the data row.");
        }

        if ((srcIndex + srcLength) > buffer.length) {
            srcLength = buffer.length - srcIndex;
        }
        //padding bytes at the end of each source row
        int padding = layerSet.getRowBytes() % padMultiple;
        if (padding > 0) {
            padding = padMultiple - padding;
        }
        // The buffer must hold exactly rowCount padded rows, so 3 rows of 12 bytes means 36 bytes;
        // any other length throws.
        if ((layerSet.getRowBytes() + padding) * rowCount != buffer.length) {
            throw new ArgumentException2(StringUtils.title(new String[]{"Invalid image block length: ", NumberParser.toText(buffer.length), ", source width in bytes = ", NumberParser.toText(layerSet.getRowBytes()), ", number of rows = ", NumberParser.toText(rowCount), ", padBytesMutiple = ", NumberParser.toText(padMultiple), ", padding space = ", NumberParser.toText(padding)}));
        }
        // With padding, the whole buffer is repacked row by row and srcIndex and srcLength are not
        // used; the 36-byte example yields a 30-byte plane.
        if (padding > 0) {
            byte[] tempBuffer = new byte[layerSet.getRowBytes() * rowCount];
            int tempIndex = 0;
            for (int i = 0; i < buffer.length; i += layerSet.getRowBytes() + padding) {
                //copy data ignore padding bytes
                ArrayUtils.copy(buffer, i, tempBuffer, tempIndex, layerSet.getRowBytes());
                tempIndex += layerSet.getRowBytes();
            }
            byte[] data = new byte[tempBuffer.length];
            ArrayUtils.copy(tempBuffer, 0, data, 0, tempBuffer.length);
            layerSet.addPlane(new RasterEncoder.Plane2(layerSet, data));
        } else {
            // Without padding, only the clamped range starting at srcIndex is copied.
            byte[] tempBuffer = new byte[srcLength];
            ArrayFill.fill(tempBuffer, 0, tempBuffer.length, ((byte) 0x00));
            ArrayUtils.copy(buffer, srcIndex, tempBuffer, 0, srcLength);
            byte[] data = new byte[tempBuffer.length];
            ArrayUtils.copy(tempBuffer, 0, data, 0, tempBuffer.length);
            layerSet.addPlane(new RasterEncoder.Plane2(layerSet, data));
        }
        // Returns the clamped source length in both branches, not the plane size.
        return srcLength;
    }

}

/*
 * Gives an image part the same PartData block layout as ApsPngImage, with each getter except
 * getFooter filling a block sized by one field. It differs in where values come from: validity
 * rests on the source type code rather than leading bytes, getBody parses offsets from imageData,
 * getContent tests imageData rather than the source for null, corner coordinates go through
 * TypeUtils.toInt without a rounding argument, and getRaw writes 8. getContent, getHeader and
 * getBody throw ParseException2 on missing data, while isValid returns false.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging2;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.modules.cad.formats.errors.ParseException2;
import com.belvovio.comparison.internal.core.modules.cad.formats.math.Matrix2;
import com.belvovio.comparison.internal.vendor.engine.cad.core.output.PartData;
import com.belvovio.comparison.internal.core.modules.cad.formats.paths.PathSource;
import com.belvovio.comparison.internal.core.modules.cad.formats.raster.CommandReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.modules.cad.formats.utils.TypeUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public class ApsRawImage implements PartData {
    private int xOffsetSize;
    private int yOffsetSize;
    /**
     * Byte width of one coordinate slot; the corner getters return pointCount * 2 bytes, X slot
     * then Y slot.
     */
    private int pointCount;
    private int zeroBlockSize;
    private int dataSize;
    private int paletteSize;
    private int totalSize;
    private PathSource sourceImage;
    /**
     * Returned directly by getFooter; getContent, getHeader and getBody all read from it.
     */
    private byte[] imageData;

    @Override
    public final byte[] getContent() {
        // Guards imageData itself, the array measured on the next line, so a missing image gives
        // ParseException2 rather than NullPointerException.
        if (getFooter() == null) {
            throw new ParseException2("Empty image data in ApsImage instance.");
        }
        int contentSize = getFooter().length;
        byte[] result = new byte[this.dataSize];
        ArrayUtils.copy(ByteArrayUtil.int32ToBytes(contentSize), 0, result, 0, this.dataSize);
        return result;
    }

    @Override
    public final byte[] getHeader() {
        if (sourceImage.getData() == null) {
            throw new ParseException2("Empty image data in ApsImage instance.");
        }
        // Sums every block length plus one, with pointCount counted four times for the two corner
        // buffers; e.g. imageData of 50 bytes, palette 2, offsets 2 and 2, pointCount 4, zero
        // block 4 and data 4 give 81. The buffer itself is totalSize long.
        int result = this.getFooter().length + this.paletteSize + this.xOffsetSize + this.yOffsetSize + this.pointCount * 4 + this.zeroBlockSize + this.dataSize + 1;
        byte[] buffer = new byte[this.totalSize];
        ArrayUtils.copy(ByteArrayUtil.int32ToBytes(result), 0, buffer, 0, this.totalSize);
        return buffer;
    }

    @Override
    public final byte[] getFooter() {
        return imageData;
    }

    @Override
    public final byte[] getBody() {
        if (sourceImage.getData() == null) {
            throw new ParseException2("Empty image data in ApsImage instance.");
        }
        byte[] result = new byte[this.xOffsetSize + this.yOffsetSize];

        // Reads the offsets from imageData, so CommandReader sees the image bytes and not the
        // source's data.
        MemoryStream inputStream = new MemoryStream(this.getFooter());
        try {
            CommandReader reader = CommandReader.open(inputStream);
            try {
                // X is read first and fills xOffsetSize bytes, then Y follows at that index; each
                // is narrowed to short before encoding.
                byte[] x = ByteArrayUtil.int16ToBytes((short) reader.readXOffset());
                ArrayUtils.copy(x, 0, result, 0, this.xOffsetSize);
                byte[] y = ByteArrayUtil.int16ToBytes((short) reader.readYOffset());
                ArrayUtils.copy(y, 0, result, this.xOffsetSize, this.yOffsetSize);
            } finally {
                // Reader and stream are disposed in that order even if reading throws.
                if (reader != null) {
                    reader.dispose();
                }
            }
        } finally {
            if (inputStream != null) {
                inputStream.dispose();
            }
        }

        return result;
    }

    @Override
    public final byte[] getBodyFor(Matrix2 matrix) {
        // Builds the four corners of the source bounds from origin, width and height, then
        // optionally maps them through the matrix.
        Vector3D[] boundPoints = new Vector3D[]{
                this.sourceImage.getOrigin(),
                new Vector3D(this.sourceImage.getOrigin().getX(),
                        this.sourceImage.getOrigin().getY()
                                + this.sourceImage.getBounds().getHeight()),
                new Vector3D(this.sourceImage.getOrigin().getX()
                        + this.sourceImage.getBounds().getWidth(),
                        this.sourceImage.getOrigin().getY()),
                new Vector3D(this.sourceImage.getOrigin().getX()
                        + this.sourceImage.getBounds().getWidth(),
                        this.sourceImage.getOrigin().getY()
                                + this.sourceImage.getBounds().getHeight())};
        if (matrix != null) {
            matrix.transform(boundPoints);
        }

        // Lowest X and lowest Y are found separately, so they may come from different corners
        // after a rotation; e.g. corners (0,0), (0,5), (8,0), (8,5) give (0,0).
        Vector3D minPoint = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE);
        for (Vector3D point : boundPoints) {
            if (minPoint.getX() > point.getX()) {
                minPoint.setX(point.getX());
            }
            if (minPoint.getY() > point.getY()) {
                minPoint.setY(point.getY());
            }
        }

        byte[] buffer = new byte[this.pointCount * 2];
        // Uses TypeUtils.toInt where ApsPngImage uses toIntRounded with 14; X goes in the first
        // pointCount bytes, Y in the next.
        ArrayUtils.copy(ByteArrayUtil.int32ToBytes(TypeUtils.toInt(minPoint.getX())), 0, buffer, 0, this.pointCount);
        ArrayUtils.copy(ByteArrayUtil.int32ToBytes(TypeUtils.toInt(minPoint.getY())), 0, buffer, this.pointCount, this.pointCount);

        return buffer;
    }

    @Override
    public final byte[] getHeaderFor(Matrix2 matrix) {
        Vector3D[] boundPoints = new Vector3D[]{
                this.sourceImage.getOrigin(),
                new Vector3D(this.sourceImage.getOrigin().getX(),
                        this.sourceImage.getOrigin().getY()
                                + this.sourceImage.getBounds().getHeight()),
                new Vector3D(this.sourceImage.getOrigin().getX()
                        + this.sourceImage.getBounds().getWidth(),
                        this.sourceImage.getOrigin().getY()),
                new Vector3D(this.sourceImage.getOrigin().getX()
                        + this.sourceImage.getBounds().getWidth(),
                        this.sourceImage.getOrigin().getY()
                                + this.sourceImage.getBounds().getHeight())};
        if (matrix != null) {
            matrix.transform(boundPoints);
        }

        // Scans for the largest X and Y from -Double.MAX_VALUE; the same corners give (8,5).
        Vector3D maxPoint = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE);
        for (Vector3D point : boundPoints) {
            if (maxPoint.getX() < point.getX()) {
                maxPoint.setX(point.getX());
            }
            if (maxPoint.getY() < point.getY()) {
                maxPoint.setY(point.getY());
            }
        }

        byte[] buffer = new byte[this.pointCount * 2];
        ArrayUtils.copy(ByteArrayUtil.int32ToBytes(TypeUtils.toInt(maxPoint.getX())), 0, buffer, 0, this.pointCount);
        ArrayUtils.copy(ByteArrayUtil.int32ToBytes(TypeUtils.toInt(maxPoint.getY())), 0, buffer, this.pointCount, this.pointCount);

        return buffer;
    }

    @Override
    public final byte[] getSignature() {
        byte[] result = new byte[this.zeroBlockSize];
        ArrayUtils.copy(ByteArrayUtil.int32ToBytes(0), 0, result, 0, this.zeroBlockSize);
        return result;
    }

    @Override
    public final byte[] getRaw() {
        byte[] buffer = new byte[this.paletteSize];
        // Writes the constant 8 as a 16-bit value, where ApsPngImage writes 12.
        ArrayUtils.copy(ByteArrayUtil.int16ToBytes((short) 8), 0, buffer, 0, this.paletteSize);
        return buffer;
    }

    @Override
    public final boolean isValid() {
        if (sourceImage.getData() == null) {
            return false;
        }
        // Accepts the source by its type code alone, without inspecting the data bytes beyond the
        // null check.
        return sourceImage.getType() == 4;
    }

}

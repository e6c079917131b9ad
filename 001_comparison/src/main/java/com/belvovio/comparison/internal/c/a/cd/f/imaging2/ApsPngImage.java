/*
 * Presents an image whose data must begin with PNG_SIGNATURE as fixed-size byte blocks for
 * PartData. Every getter except getFooter allocates a block sized by one field and copies one
 * encoded number into it: the imageData length, a sum of all block sizes, X and Y offsets parsed
 * from the source bytes with CommandReader, the low and high corners of the source bounds after an
 * optional matrix, zero, or a constant. getContent, getHeader and getBody throw ParseException2 on
 * missing source data, while isValid returns false instead, and ImageDecoderRegistry checks
 * isValid before returning a part.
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

public class ApsPngImage implements PartData {
    /**
     * Eight bytes that isValid compares, one by one, with the start of the source data.
     */
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, (byte) 0x50, (byte) 0x4E, (byte) 0x47, (byte) 0x0D, (byte) 0x0A, (byte) 0x1A, (byte) 0x0A};
    private int xOffsetSize;
    private int yOffsetSize;
    /**
     * Byte width of one coordinate slot: getBodyFor and getHeaderFor each return X then Y in
     * pointCount * 2 bytes, which is why getHeader counts pointCount * 4 for the two of them.
     */
    private int pointCount;
    private int zeroBlockSize;
    private int dataSize;
    private int paletteSize;
    /**
     * Length of the getHeader block, distinct from the local sum of the same name computed there.
     */
    private int totalSize;
    private PathSource sourceImage;
    /**
     * Returned as is by getFooter, so its length drives both getContent and getHeader.
     */
    private byte[] imageData;

    @Override
    public final byte[] getContent() {
        if (sourceImage.getData() == null) {
            throw new ParseException2("Empty image data in ApsImage instance.");
        }
        // Measures imageData, not the source bytes checked above, so a null imageData makes this
        // line throw NullPointerException.
        int size = getFooter().length;
        byte[] result = new byte[this.dataSize];
        ArrayUtils.copy(ByteArrayUtil.int32ToBytes(size), 0, result, 0, this.dataSize);
        return result;
    }

    @Override
    public final byte[] getHeader() {
        if (sourceImage.getData() == null) {
            throw new ParseException2("Empty image data in ApsImage instance.");
        }
        // Adds every block length plus one; e.g. footer 100, palette 2, offsets 2 and 2,
        // pointCount 4 (16), zero block 4 and data 4 give 131. The local shadows the field, which
        // only sizes the buffer.
        int totalSize = this.getFooter().length + this.paletteSize + this.xOffsetSize + this.yOffsetSize + this.pointCount * 4 + this.zeroBlockSize + this.dataSize + 1;
        byte[] buffer = new byte[this.totalSize];
        ArrayUtils.copy(ByteArrayUtil.int32ToBytes(totalSize), 0, buffer, 0, this.totalSize);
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

        // Offsets come from the source's own bytes, whereas ApsRawImage parses imageData.
        MemoryStream inputStream = new MemoryStream(sourceImage.getData());
        try {
            CommandReader reader = CommandReader.open(inputStream);
            try {
                // The short cast keeps the low 16 bits, so an offset above 32767 wraps negative; X
                // fills the first xOffsetSize bytes and Y the next yOffsetSize.
                byte[] x = ByteArrayUtil.int16ToBytes((short) reader.readXOffset());
                ArrayUtils.copy(x, 0, result, 0, this.xOffsetSize);
                byte[] y = ByteArrayUtil.int16ToBytes((short) reader.readYOffset());
                ArrayUtils.copy(y, 0, result, this.xOffsetSize, this.yOffsetSize);
            } finally {
                // The reader is disposed before the outer finally disposes its stream, whether
                // reading succeeds or throws.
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
        // Corners of the source rectangle: origin, origin plus height, origin plus width, and
        // origin plus both.
        Vector3D[] boundPoints = new Vector3D[]{
                this.sourceImage.getOrigin(),
                new Vector3D(this.sourceImage.getOrigin().getX(), this.sourceImage.getOrigin().getY() + this.sourceImage.getBounds().getHeight()),
                new Vector3D(this.sourceImage.getOrigin().getX() + this.sourceImage.getBounds().getWidth(), this.sourceImage.getOrigin().getY()),
                new Vector3D(this.sourceImage.getOrigin().getX() + this.sourceImage.getBounds().getWidth(), this.sourceImage.getOrigin().getY() + this.sourceImage.getBounds().getHeight())
        };

        if (matrix != null) {
            matrix.transform(boundPoints);
        }

        // compute coordinates of positioning and scale rectangle

        Vector3D minPoint = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE);
        // X and Y minima are taken separately over all four corners, since after a rotation they
        // can come from different corners; e.g. corners (10,20), (10,50), (40,20), (40,50) give
        // (10,20).
        for (Vector3D point : boundPoints) {
            if (minPoint.getX() > point.getX()) {
                minPoint.setX(point.getX());
            }
            if (minPoint.getY() > point.getY()) {
                minPoint.setY(point.getY());
            }
        }

        byte[] buffer = new byte[this.pointCount * 2];
        // X is encoded into the first pointCount bytes and Y into the next pointCount.
        ArrayUtils.copy(ByteArrayUtil.int32ToBytes(TypeUtils.toIntRounded(minPoint.getX(), 14)), 0, buffer, 0, this.pointCount);
        ArrayUtils.copy(ByteArrayUtil.int32ToBytes(TypeUtils.toIntRounded(minPoint.getY(), 14)), 0, buffer, this.pointCount, this.pointCount);

        return buffer;
    }

    @Override
    public final byte[] getHeaderFor(Matrix2 matrix) {
        Vector3D[] boundPoints = new Vector3D[]{
                this.sourceImage.getOrigin(),
                new Vector3D(this.sourceImage.getOrigin().getX(), this.sourceImage.getOrigin().getY() + this.sourceImage.getBounds().getHeight()),
                new Vector3D(this.sourceImage.getOrigin().getX() + this.sourceImage.getBounds().getWidth(), this.sourceImage.getOrigin().getY()),
                new Vector3D(this.sourceImage.getOrigin().getX() + this.sourceImage.getBounds().getWidth(), this.sourceImage.getOrigin().getY() + this.sourceImage.getBounds().getHeight())
        };

        if (matrix != null) {
            matrix.transform(boundPoints);
        }

        // compute coordinates of positioning and scale rectangle

        Vector3D maxPoint = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE);
        // Mirror of the getBodyFor scan, starting from -Double.MAX_VALUE; the same corners give
        // (40,50).
        for (Vector3D point : boundPoints) {
            if (maxPoint.getX() < point.getX()) {
                maxPoint.setX(point.getX());
            }
            if (maxPoint.getY() < point.getY()) {
                maxPoint.setY(point.getY());
            }
        }

        byte[] buffer = new byte[this.pointCount * 2];
        ArrayUtils.copy(ByteArrayUtil.int32ToBytes(TypeUtils.toIntRounded(maxPoint.getX(), 14)), 0, buffer, 0, this.pointCount);
        ArrayUtils.copy(ByteArrayUtil.int32ToBytes(TypeUtils.toIntRounded(maxPoint.getY(), 14)), 0, buffer, this.pointCount, this.pointCount);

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
        // Writes the constant 12 as a 16-bit value; ApsRawImage writes 8 here, the only difference
        // between the two getRaw methods.
        ArrayUtils.copy(ByteArrayUtil.int16ToBytes((short) 12), 0, buffer, 0, this.paletteSize);
        return buffer;
    }

    @Override
    public final boolean isValid() {
        if (sourceImage.getData() == null) {
            return false;
        }
        // Shorter data is rejected first so the loop below never indexes past its end.
        if (sourceImage.getData().length < PNG_SIGNATURE.length) {
            return false;
        }

        for (int i = 0; i < PNG_SIGNATURE.length; i++) {
            // Both bytes are masked to 0-255 before comparing, and the first mismatch returns
            // false.
            if ((PNG_SIGNATURE[i] & 0xff) != (sourceImage.getData()[i] & 0xff)) {
                return false;
            }
        }

        return true;
    }
}

/*
 * Builds and holds a complete BMP file image in memory, either by encoding a BufferedImage, by
 * wrapping header, palette and pixel bytes taken from a larger buffer, or by converting a compact
 * row format. Every builder fills the data field with a 14-byte file header followed by the bitmap
 * header, optional palette or masks, and pixel rows, and sets length to the bytes after the file
 * header. The static decoder turns such bytes back into a BufferedImage, handling uncompressed,
 * bit-field, JPEG and PNG payloads. getImage decodes lazily, trying ImageIO first and the local
 * decoder second. equals and hashCode compare only the first length bytes of data.
 */
package com.belvovio.comparison.internal.c.a.s.c.bmp;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import com.belvovio.comparison.internal.core.engine.shapes.common.errors.ImageException;
import com.belvovio.comparison.internal.core.engine.shapes.common.io.LittleEndian;

/**
 * Instances are mutable: each load method replaces data and length, and equality follows those
 * bytes rather than the cached image.
 */
public final class BmpImage {
    /**
     * Decoded picture, filled lazily by getImage when it is still null; the load paths that reject
     * short input set it to null.
     */
    private BufferedImage image;
    /**
     * Whole BMP file bytes, starting with "BM" at offset 0; the bitmap header always begins at
     * offset 14.
     */
    byte[] data;
    /**
     * Byte count after the 14-byte file header; equals and hashCode read only this many bytes of
     * data.
     */
    int length;
    /**
     * Zero means the hash has not been computed yet.
     */
    private int cachedHash;

    public BmpImage() {
        this.cachedHash = 0;
    }

    /**
     * Encodes the image as a top-down BMP; b allows embedding a JPEG or PNG stream for opaque
     * images, and when array is non-null its first element receives the BMP compression code used
     * (0, 3, 4 or 5).
     */
    public BmpImage(final BufferedImage image, final boolean b, final int[] array) throws ImageException {
        this.cachedHash = 0;
        this.image = image;
        final ColorModel colorModel = image.getColorModel();
        int n2 = 0;
        int n3 = 0;
        int n4 = 0;
        int n5 = 0;
        // Images with alpha are never embedded as JPEG or PNG; they become either an indexed
        // bitmap whose palette keeps alpha or a 32-bit bit-field bitmap.
        if (colorModel.hasAlpha()) {
            if (colorModel instanceof IndexColorModel && ((IndexColorModel) colorModel).getPixelSize() <= 8) {
                final IndexColorModel indexColorModel = (IndexColorModel) colorModel;
                int n6 = indexColorModel.getPixelSize();
                // Palette depth is rounded up to a legal BMP depth: 1 and 2 stay, 3 and 4 become
                // 4, 5 to 8 become 8; for example a 3-bit model gives 4 bits and a 16-entry
                // palette.
                if (n6 > 2) {
                    if (n6 <= 4) {
                        n6 = 4;
                    } else {
                        n6 = 8;
                    }
                }
                final int n7 = 1 << n6;
                // Rows are padded to a multiple of four bytes; width 10 at 4 bits gives (40 + 31)
                // / 32 * 4 = 8 bytes per row.
                final int n8 = (image.getWidth() * n6 + 31) / 32 * 4;
                final int n9 = n8 * image.getHeight();
                // Pixel data starts after the 14-byte file header, the 40-byte info header and
                // four bytes per palette entry.
                final int n10 = 54 + n7 * 4;
                this.data = new byte[n10 + n9];
                this.writeFileHeader(n10);
                this.writeInfoHeader(40, n6, n2, n9, 0, 0);
                int n11 = 54;
                for (int i = 0; i < n7; ++i) {
                    this.data[n11++] = (byte) indexColorModel.getBlue(i);
                    this.data[n11++] = (byte) indexColorModel.getGreen(i);
                    this.data[n11++] = (byte) indexColorModel.getRed(i);
                    // Unlike the opaque indexed branch, the fourth byte of each palette quad
                    // carries the model's alpha.
                    this.data[n11++] = (byte) indexColorModel.getAlpha(i);
                }
                final Raster raster = image.getRaster();
                final int n12 = 8 / n6;
                for (int j = 0, width = image.getWidth(), height = image.getHeight(), n13 = 54 + n7 * 4; j < height; ++j) {
                    // bit offset of the next sample inside the byte being packed
                    int bitOffset = 0;
                    // Each row starts at its own padded offset, so the zeroed padding from the new
                    // array is left in place.
                    int n14 = n13 + n8 * j;
                    byte packed = 0;
                    for (int k = 0; k < width; ++k) {
                        final int sample = raster.getSample(k, j, 0);
                        if (bitOffset >= 8) {
                            this.data[n14++] = packed;
                            packed = 0;
                            bitOffset = 0;
                        }
                        // Samples fill a byte from the high bits down; at 4 bits the first sample
                        // shifts left by 4 and the second by 0, and the compound assignment
                        // narrows the result back to a byte.
                        packed |= sample << (8 - n6 - bitOffset);
                        bitOffset += n6;
                    }
                    // Flushes a trailing partly filled byte when the row width does not fill the
                    // last byte.
                    if (bitOffset > 0) {
                        this.data[n14] = packed;
                    }
                }
            } else {
                n3 = 32;
                // 14-byte file header plus a 108-byte version 4 info header, which carries the
                // four channel masks.
                final int n16 = 122;
                final int n17 = image.getWidth() * image.getHeight() * 4;
                this.data = new byte[n16 + n17];
                this.writeFileHeader(n16);
                n2 = 3;
                this.writeInfoHeader(108, n3, n2, n17, 0, 0);
                // Alpha mask 0xFF000000 and red, green and blue masks 0x00FF0000, 0x0000FF00 and
                // 0x000000FF match the ARGB int from getRGB.
                this.writeBitMasks(-16777216, 16711680, 65280, 255);
                int n18 = n16;
                for (int n19 = 0; n19 < image.getHeight(); ++n19) {
                    for (int n20 = 0; n20 < image.getWidth(); ++n20) {
                        // Writing the ARGB int little-endian stores bytes as blue, green, red,
                        // alpha; rows need no padding at four bytes per pixel.
                        LittleEndian.writeInt(this.data, n18, image.getRGB(n20, n19));
                        n18 += 4;
                    }
                }
            }
        } else {
            boolean b2 = false;
            boolean b3 = false;
            if (b) {
                // Writer availability is checked only when embedding is allowed, so b false always
                // produces a raw bitmap.
                b2 = ImageIO.getImageWritersByFormatName("JPEG").hasNext();
                b3 = ImageIO.getImageWritersByFormatName("PNG").hasNext();
            }
            byte[] toByteArray = null;
            if (b2 || b3) {
                try {
                    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is chosen for indexed models or when no JPEG writer exists; everything
                    // else goes to JPEG.
                    if (b3 && (colorModel instanceof IndexColorModel || !b2)) {
                        n2 = 5;
                        ImageIO.write(image, "PNG", byteArrayOutputStream);
                    } else {
                        n2 = 4;
                        ImageIO.write(image, "JPEG", byteArrayOutputStream);
                    }
                    // An IOException leaves toByteArray null, so encoding falls through to the raw
                    // bitmap branches below.
                    toByteArray = byteArrayOutputStream.toByteArray();
                } catch (IOException ex) {
                }
            }
            if (toByteArray != null) {
                final int n21 = 54;
                this.data = new byte[n21 + toByteArray.length];
                this.writeFileHeader(n21);
                // Bit count 0 is written because the pixel payload is the compressed stream
                // itself, sized by its byte length.
                this.writeInfoHeader(40, 0, n2, toByteArray.length, 0, 0);
                int n22 = n21;
                for (int l = 0; l < toByteArray.length; ++l) {
                    this.data[n22++] = toByteArray[l];
                }
            } else if (colorModel instanceof IndexColorModel && ((IndexColorModel) colorModel).getPixelSize() <= 8) {
                final IndexColorModel indexColorModel2 = (IndexColorModel) colorModel;
                int n23 = indexColorModel2.getPixelSize();
                if (n23 > 2) {
                    if (n23 <= 4) {
                        n23 = 4;
                    } else {
                        n23 = 8;
                    }
                }
                final int n24 = 1 << n23;
                final int n25 = (image.getWidth() * n23 + 31) / 32 * 4;
                final int n26 = n25 * image.getHeight();
                final int n27 = 54 + n24 * 4;
                this.data = new byte[n27 + n26];
                this.writeFileHeader(n27);
                this.writeInfoHeader(40, n23, n2, n26, 0, 0);
                int n28 = 54;
                for (int n29 = 0; n29 < n24; ++n29) {
                    this.data[n28++] = (byte) indexColorModel2.getBlue(n29);
                    this.data[n28++] = (byte) indexColorModel2.getGreen(n29);
                    this.data[n28++] = (byte) indexColorModel2.getRed(n29);
                    // Opaque images get a zero reserved byte in each palette quad.
                    this.data[n28++] = 0;
                }
                final Raster raster2 = image.getRaster();
                final int n30 = 8 / n23;
                for (int j = 0, width = image.getWidth(), height = image.getHeight(), n13 = 54 + n24 * 4; j < height; ++j) {
                    // bit offset of the next sample inside the byte being packed
                    int bitOffset = 0;
                    int n31 = n13 + n25 * j;
                    byte packed = 0;
                    for (int k = 0; k < width; ++k) {
                        final int sample = raster2.getSample(k, j, 0);
                        if (bitOffset >= 8) {
                            this.data[n31++] = packed;
                            packed = 0;
                            bitOffset = 0;
                        }
                        packed |= sample << (8 - n23 - bitOffset);
                        bitOffset += n23;
                    }
                    if (bitOffset > 0) {
                        this.data[n31] = packed;
                    }
                }
            } else {
                final int n32 = 24;
                final int n33 = 54;
                // 24 bits per pixel with four-byte row alignment; width 3 gives (72 + 31) / 32 * 4
                // = 12 bytes per row.
                final int n34 = (image.getWidth() * n32 + 31) / 32 * 4;
                final int n35 = n34 * image.getHeight();
                this.data = new byte[n33 + n35];
                this.writeFileHeader(n33);
                n2 = 0;
                this.writeInfoHeader(40, n32, n2, n35, 0, 0);
                for (int n36 = 0; n36 < image.getHeight(); ++n36) {
                    int n37 = n33 + n36 * n34;
                    for (int n38 = 0; n38 < image.getWidth(); ++n38) {
                        final int rgb = image.getRGB(n38, n36);
                        // Stores blue, green, red, dropping the alpha byte of the ARGB value.
                        this.data[n37++] = (byte) rgb;
                        this.data[n37++] = (byte) (rgb >> 8);
                        this.data[n37++] = (byte) (rgb >> 16);
                    }
                }
            }
        }
        if (array != null) {
            array[0] = n2;
        }
        // Excludes the 14-byte file header, matching what the load methods store.
        this.length = this.data.length - 14;
    }

    /**
     * Assembles a BMP file from a bitmap header at startIndex, palette bytes that end n bytes
     * after startIndex, and n2 pixel bytes at startIndex2; returns the index just past the span
     * used, or startIndex when the span is under 40 bytes.
     */
    public int loadFrom(final byte[] array, final int startIndex, final int n, final int startIndex2, final int n2) throws IOException {
        this.length = startIndex2 + n2 - startIndex;
        if (this.length < 40) {
            this.image = null;
            this.length = 0;
            return startIndex;
        }
        // Reads bit count, header size and compression from the standard info header offsets 14, 0
        // and 16.
        final int cv = LittleEndian.readUShort(array, startIndex + 14);
        final int dp = LittleEndian.readInt(array, startIndex);
        int n3 = 0;
        final int dp2 = LittleEndian.readInt(array, startIndex + 16);
        if (dp > array.length - startIndex || n2 > array.length - startIndex2) {
            throw new IOException("Bitmap header does not fit the available data");
        }
        // Depths under 15 need a palette: the colors-used field is taken unless it is 0 or too
        // large, then 1 << bits is used; 8 bits with 0 gives 256 entries, 1024 bytes.
        if (cv < 15) {
            int dp3 = LittleEndian.readInt(array, startIndex + 32);
            if (dp3 == 0 || dp3 > 1 << cv) {
                dp3 = 1 << cv;
            }
            n3 = dp3 * 4;
        } else if (dp == 40 && dp2 == 3) {
            // A 40-byte header with bit-field compression is followed by three 4-byte masks.
            n3 = 12;
        }
        // Grows length so the output always has room for header, full palette and pixels even when
        // the source span is shorter.
        if (this.length - dp - n2 < n3) {
            this.length = dp + n2 + n3;
        }
        int n4 = 14 + this.length;
        // Rounds the file size up to a multiple of four; 14 + 1001 = 1015 becomes 1016.
        if (n4 % 4 != 0) {
            n4 = (n4 / 4 + 1) * 4;
        }
        this.data = new byte[n4];
        if (dp >= 0) {
            System.arraycopy(array, startIndex + 0, this.data, 14, dp);
        }
        if (dp2 != 3) {
            // The colors-used field at file offset 46 is rewritten to the palette entry count
            // computed above, which keeps it consistent with the space reserved.
            LittleEndian.writeInt(this.data, 46, n3 / 4);
        }
        // Palette bytes actually present between the header end and n.
        int n5 = n - dp;
        if (n5 < n3) {
            // missing palette: fill with a gray ramp
            for (int i = 0; i < n3; i += 4) {
                // Gray ramp from 0 to 255 across the entries; with 1024 bytes, i = 0 gives 0 and i
                // = 1020 gives 255 * 1020 / 1020 = 255.
                final byte b = (byte) (255 * i / (n3 - 4));
                final int n6 = 14 + n + i;
                this.data[n6] = b;
                this.data[n6 + 1] = b;
                this.data[n6 + 2] = b;
                this.data[n6 + 3] = 0;
            }
        } else {
            // Never copies more palette bytes than the reserved palette space.
            n5 = n3;
        }
        final int n7 = startIndex + dp;
        final int n8 = 14 + dp;
        if (n5 >= 0) {
            System.arraycopy(array, n7 + 0, this.data, n8 + 0, n5);
        }
        // Pixel data offset in the output: file header, bitmap header, then full palette.
        final int n9 = 14 + dp + n3;
        if (n2 >= 0) {
            System.arraycopy(array, startIndex2 + 0, this.data, n9 + 0, n2);
        }
        // Clears the alignment padding past the copied content.
        for (int j = this.length + 14; j < n4; ++j) {
            this.data[j] = 0;
        }
        this.data[0] = 66;
        this.data[1] = 77;
        // The file header is written last, with the padded array length as file size and n9 as
        // pixel offset.
        LittleEndian.writeInt(this.data, 2, this.data.length);
        LittleEndian.writeInt(this.data, 6, 0);
        LittleEndian.writeInt(this.data, 10, n9);
        return startIndex + this.length;
    }

    // BITMAPFILEHEADER: "BM", file size, reserved, offset of pixel data
    private void writeFileHeader(final int n) {
        this.data[0] = 66;
        this.data[1] = 77;
        LittleEndian.writeInt(this.data, 2, this.data.length);
        LittleEndian.writeInt(this.data, 6, 0);
        LittleEndian.writeInt(this.data, 10, n);
    }

    private void writeInfoHeader(final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
        // Uses the current image's dimensions, so image must be set before this overload is
        // called.
        this.writeInfoHeader(n, this.image.getWidth(), this.image.getHeight(), n2, n3, n4, n5, n6);
    }

    /**
     * Fills a 40-byte BITMAPINFOHEADER at offset 14: size, width, height, planes, bit count,
     * compression, image size, two resolution fields, and zero colors used and important.
     */
    private void writeInfoHeader(final int n, final int width, final int height, final int n2, final int n3, final int n4, final int n5, final int n6) {
        LittleEndian.writeInt(this.data, 14, n);
        LittleEndian.writeInt(this.data, 18, width);
        // The height is written negated, which marks rows as stored top-down, matching the order
        // the encoders write them.
        LittleEndian.writeInt(this.data, 22, -height);
        LittleEndian.writeShort(this.data, 26, (short) 1);
        LittleEndian.writeShort(this.data, 28, (short) n2);
        LittleEndian.writeInt(this.data, 30, n3);
        LittleEndian.writeInt(this.data, 34, n4);
        LittleEndian.writeInt(this.data, 38, n5);
        LittleEndian.writeInt(this.data, 42, n6);
        LittleEndian.writeInt(this.data, 46, 0);
        LittleEndian.writeInt(this.data, 50, 0);
    }

    /**
     * Writes red, green, blue and alpha masks after the 40-byte part of a version 4 header; note
     * the alpha mask is the first parameter but lands last.
     */
    private void writeBitMasks(final int n, final int n2, final int n3, final int n4) {
        LittleEndian.writeInt(this.data, 54, n2);
        LittleEndian.writeInt(this.data, 58, n3);
        LittleEndian.writeInt(this.data, 62, n4);
        LittleEndian.writeInt(this.data, 66, n);
        // color space type "Win "
        LittleEndian.writeInt(this.data, 70, 544106839);
        // Zeroes the endpoints and gamma fields up to offset 122, the end of the 108-byte header.
        Arrays.fill(this.data, 74, 108, (byte) 0);
    }

    /**
     * Prefixes a headerless bitmap of length bytes at startIndex with a file header; b selects
     * 2-byte palette entries instead of 4 when computing the pixel offset.
     */
    public void loadDib(final byte[] array, final int startIndex, final int length, final boolean b) throws IOException {
        this.length = length;
        if (this.length < 40) {
            this.image = null;
            this.length = 0;
            return;
        }
        if (this.length > array.length - startIndex) {
            throw new IOException("Bitmap length does not fit the available data");
        }
        int n = 14 + this.length;
        if (n % 4 != 0) {
            // Padding adds one extra word beyond rounding: 1015 becomes (253 + 2) * 4 = 1020.
            n = (n / 4 + 2) * 4;
        }
        this.data = new byte[n];
        System.arraycopy(array, startIndex + 0, this.data, 14, this.length);
        for (int i = this.length + 14; i < n; ++i) {
            this.data[i] = 0;
        }
        this.data[0] = 66;
        this.data[1] = 77;
        // Unlike loadFrom, the size field here is the unpadded 14 + length.
        LittleEndian.writeInt(this.data, 2, 14 + this.length);
        LittleEndian.writeInt(this.data, 6, 0);
        final int dp = LittleEndian.readInt(array, startIndex);
        final short n2 = LittleEndian.readShort(array, startIndex + 14);
        int dp2 = LittleEndian.readInt(array, startIndex + 32);
        // An empty colors-used field with 8 bits or fewer means a full palette of 1 << bits
        // entries.
        if (dp2 == 0 && n2 <= 8) {
            dp2 = 1 << n2;
        }
        if ((b && n2 > 8) || n2 > 16) {
            dp2 = 0;
        }
        // Pixel offset is the file header, the bitmap header and the palette; an 8-bit 40-byte
        // header with 4-byte entries gives 14 + 40 + 256 * 4 = 1078.
        LittleEndian.writeInt(this.data, 10, 14 + dp + dp2 * (b ? 2 : 4));
    }

    /**
     * Converts a compact record starting at n, with n2 as the end index, into a BMP; width and
     * height are 16-bit fields at n + 2 and n + 4, bit depth is the byte at n + 9, and pixel rows
     * start at n + 10.
     */
    public int loadPixelRows(final byte[] array, final int n, final int n2) throws ImageException {
        final int n3 = n;
        int n4 = n;
        // Fewer than 16 bytes available clears the object and reports zero bytes consumed.
        if (n2 - n < 16) {
            this.image = null;
            this.length = 0;
            this.data = null;
            return 0;
        }
        LittleEndian.readShort(array, n4);
        n4 += 2;
        final short do2 = LittleEndian.readShort(array, n4);
        n4 += 2;
        final short do3 = LittleEndian.readShort(array, n4);
        n4 += 2;
        LittleEndian.readShort(array, n4);
        n4 += 2;
        n4++;
        final byte b = array[n4];
        n4++;
        // Source rows are aligned to two bytes, output rows to four; width 10 at 1 bit gives a
        // source stride of 2 and an output stride of 4.
        final int n5 = (b * do2 + 15) / 16 * 2;
        final int n6 = (b * do2 + 31) / 32 * 4;
        // Rejects negative fields and rows that would run past n2 or the array; the long product
        // keeps large sizes from overflowing.
        if (do2 < 0 || do3 < 0 || b < 0 || (long) n5 * do3 > (long) Math.min(n2, array.length) - n4) {
            this.image = null;
            this.length = 0;
            this.data = null;
            return 0;
        }
        int n7 = 0;
        if (b < 16) {
            n7 = 2 << b;
        }
        final int n8 = 54 + n7 * 4;
        final int n9 = n6 * do3;
        this.data = new byte[n8 + n9];
        this.length = this.data.length - 14;
        this.writeFileHeader(n8);
        // The dimensions come from the record, not from image, so the explicit overload is used.
        this.writeInfoHeader(40, do2, do3, b, 0, n9, 0, 0);
        for (int i = 0; i < do3; ++i) {
            // Copies each row at the narrower source stride; the extra output bytes stay zero as
            // padding.
            System.arraycopy(array, n4 + n5 * i, this.data, n8 + n6 * i, n5);
        }
        // Returns the bytes consumed from n: ten header bytes plus all source rows.
        return n4 + n5 * do3 - n3;
    }

    static BufferedImage decodeImage(final byte[] array) {
        return decodeImageWithBits(array, null);
    }

    /**
     * Decodes a complete BMP file; when array2 is non-null its first element receives the
     * compression code, and unsupported compression codes yield null.
     */
    static BufferedImage decodeImageWithBits(final byte[] array, final int[] array2) {
        BufferedImage bufferedImage = null;
        ColorModel colorModel = null;
        final int dp = LittleEndian.readInt(array, 10);
        final int index = 14;
        final int dp2 = LittleEndian.readInt(array, index);
        int n = 0;
        int n2 = 0;
        int n3 = 0;
        int n4 = 0;
        int n5 = 0;
        int n6 = 0;
        int n7 = 0;
        int n8;
        int n9;
        short n10;
        int n11;
        // A 12-byte core header stores width, height and bit count as shorts and has no
        // compression field.
        if (dp2 == 12) {
            n8 = LittleEndian.readShort(array, index + 4);
            n9 = LittleEndian.readShort(array, index + 6);
            n10 = LittleEndian.readShort(array, index + 10);
            n11 = 0;
        } else {
            n8 = LittleEndian.readInt(array, index + 4);
            n9 = LittleEndian.readInt(array, index + 8);
            n10 = LittleEndian.readShort(array, index + 14);
            n11 = LittleEndian.readInt(array, index + 16);
            n = LittleEndian.readInt(array, index + 32);
            // Masks sit right after the first 40 header bytes whether they belong to a larger
            // header or follow a 40-byte header with bit-field compression.
            if (dp2 > 40 || n11 == 3) {
                n2 = LittleEndian.readInt(array, index + 40);
                n3 = LittleEndian.readInt(array, index + 44);
                n4 = LittleEndian.readInt(array, index + 48);
                if (dp2 > 52) {
                    n5 = LittleEndian.readInt(array, index + 52);
                }
            }
        }
        // Negative height means top-down rows; the pixel builders take the signed height and this
        // absolute value is used for size checks.
        final int abs = Math.abs(n9);
        if (array2 != null) {
            array2[0] = n11;
        }
        switch (n11) {
            case 0: {
                // Returns null rather than reading past the array when the stated pixel area does
                // not fit.
                if (!fitsPixelData(array, dp, n8, abs, n10)) {
                    return null;
                }
                final int n12 = (n8 * n10 + 31) / 32 * 4;
                if (n10 == 1) {
                    n6 = 2;
                    final byte[] array3 = new byte[n6 * 3 + 3];
                    int n13 = 0;
                    for (int i = 0; i < 3; ++i) {
                        final int n14 = index + dp2 + i * 4;
                        // Palette quads are stored blue, green, red; they are reversed into the
                        // RGB triples IndexColorModel expects.
                        array3[n13++] = array[n14 + 2];
                        array3[n13++] = array[n14 + 1];
                        array3[n13++] = array[n14];
                    }
                    colorModel = new IndexColorModel(n10, n6, array3, 0, false);
                    bufferedImage = createIndexedImage(colorModel, n8, n9, array, dp, n10, n12);
                } else if (n10 <= 8) {
                    // Entry count is the gap between header end and pixel data; offset 1078 with a
                    // 40-byte header gives (1078 - 54) / 4 = 256.
                    n6 = (dp - index - dp2) / 4;
                    final byte[] array4 = new byte[n6 * 3 + 3];
                    int n15 = 0;
                    for (int j = 0; j < n6; ++j) {
                        final int n16 = index + dp2 + j * 4;
                        array4[n15++] = array[n16 + 2];
                        array4[n15++] = array[n16 + 1];
                        array4[n15++] = array[n16];
                    }
                    colorModel = new IndexColorModel(n10, n6, array4, 0, false);
                    bufferedImage = createIndexedImage(colorModel, n8, n9, array, dp, n10, n12);
                } else if (n10 == 16) {
                    // Uncompressed 16-bit pixels use 5-5-5 masks 0x7C00, 0x03E0 and 0x001F.
                    bufferedImage = createDirectImage(n8, n9, array, dp, n10, 31744, 992, 31, n5, n12);
                    return toPngCopy(bufferedImage);
                } else if (n10 == 24) {
                    // 24-bit data uses an 8-bit-per-channel sRGB model without alpha, and the
                    // builder reorders each pixel from BGR to RGB.
                    colorModel = new ComponentColorModel(ColorSpace.getInstance(1000), false, false, 1, 0);
                    bufferedImage = createIndexedImage(colorModel, n8, n9, array, dp, n10, n12);
                } else {
                    // Remaining depths use 8-bit red, green and blue masks with no alpha.
                    bufferedImage = createDirectImage(n8, n9, array, dp, n10, 16711680, 65280, 255, 0, n12);
                    bufferedImage = toPngCopy(bufferedImage);
                }
                break;
            }
            case 3: {
                if (!fitsPixelData(array, dp, n8, abs, n10)) {
                    return null;
                }
                final int n17 = (n8 * n10 + 31) / 32 * 4;
                bufferedImage = createDirectImage(n8, n9, array, dp, n10, n2, n3, n4, n5, n17);
                bufferedImage = toPngCopy(bufferedImage);
                break;
            }
            case 4:
            case 5: {
                try {
                    // JPEG and PNG payloads are handed to ImageIO from the pixel offset to the
                    // end; a read failure leaves null.
                    bufferedImage = ImageIO.read(new ByteArrayInputStream(array, dp, array.length - dp));
                } catch (IOException ex) {
                }
                break;
            }
        }
        // Indexed results are also re-decoded through PNG, as the direct-color results are above.
        if (colorModel != null && colorModel instanceof IndexColorModel) {
            bufferedImage = toPngCopy(bufferedImage);
        }
        return bufferedImage;
    }

    /**
     * Checks that height rows of padded stride fit between offset and the array end; long
     * arithmetic prevents overflow, e.g. width 100000 at 32 bits needs 400000 bytes per row.
     */
    private static boolean fitsPixelData(final byte[] array, final int offset, final int width, final int height, final int bits) {
        if (width <= 0 || height < 0 || bits <= 0 || offset < 0 || offset > array.length) {
            return false;
        }
        final long stride = ((long) width * bits + 31) / 32 * 4;
        return stride * height <= array.length - offset;
    }

    /**
     * Round-trips the image through an in-memory PNG, appending four zero bytes before reading it
     * back, and returns the original image if encoding or decoding throws.
     */
    private static BufferedImage toPngCopy(final BufferedImage bufferedImage) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            ImageIO.write(bufferedImage, "png", byteArrayOutputStream);
            byteArrayOutputStream.write(0);
            byteArrayOutputStream.write(0);
            byteArrayOutputStream.write(0);
            byteArrayOutputStream.write(0);
            return ImageIO.read(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
        } catch (IOException | IndexOutOfBoundsException ex) {
            return bufferedImage;
        }
    }

    private static BufferedImage createIndexedImage(final ColorModel colorModel, final int n, final int n2, final byte[] array, final int n3, final int n4, final int n5) {
        final int abs = Math.abs(n2);
        // Output holds height rows at a two-byte-aligned stride; the multiply by four and add
        // three cancel out in integer division.
        final byte[] array2 = new byte[(abs * ((n * n4 + 15) / 16 * 2) * 4 + 3) / 4];
        // positive height means rows are stored bottom-up
        int n6 = n2 > 0 ? (abs - 1) * n5 + n3 : n3;
        final int n7 = (n2 > 0) ? (-n5) : n5;
        if (n4 <= 8) {
            int n8 = 0;
            // Depths of 8 bits or less copy (width * bits + 7) / 8 bytes per row, packing rows
            // without padding.
            for (int n9 = (n * n4 + 7) / 8, i = 0; i < abs; ++i) {
                int n10 = n6;
                for (int j = 0; j < n9; ++j) {
                    array2[n8++] = array[n10++];
                }
                n6 += n7;
            }
        } else if (n4 == 16) {
            int n11 = 0;
            for (int k = 0; k < abs; ++k) {
                int n12 = n6;
                for (int l = 0; l < n; ++l) {
                    // 16-bit samples have their two bytes swapped from little-endian order.
                    array2[n11++] = array[n12 + 1];
                    array2[n11++] = array[n12];
                    n12 += 2;
                }
                n6 += n7;
            }
        } else if (n4 == 24) {
            int n13 = 0;
            for (int n14 = 0; n14 < abs; ++n14) {
                int n15 = n6;
                for (int n16 = 0; n16 < n; ++n16) {
                    // Each BGR triple becomes RGB.
                    array2[n13++] = array[n15 + 2];
                    array2[n13++] = array[n15 + 1];
                    array2[n13++] = array[n15];
                    n15 += 3;
                }
                n6 += n7;
            }
        } else if (n4 == 32) {
            int n17 = 0;
            for (int n18 = 0; n18 < abs; ++n18) {
                int n19 = n6;
                for (int n20 = 0; n20 < n; ++n20) {
                    // The four bytes of each pixel are written in reverse order.
                    array2[n17++] = array[n19 + 3];
                    array2[n17++] = array[n19 + 2];
                    array2[n17++] = array[n19 + 1];
                    array2[n17++] = array[n19];
                    n19 += 4;
                }
                n6 += n7;
            }
        }
        final BufferedImage bufferedImage = new BufferedImage(colorModel, WritableRaster.createWritableRaster(colorModel.createCompatibleSampleModel(n, abs), new DataBufferByte(array2, array2.length), null), false, null);
        return bufferedImage;
    }

    private static BufferedImage createDirectImage(final int n, final int n2, final byte[] array, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8, final int n9) {
        DataBuffer dataBuffer = null;
        // A zero alpha mask selects the three-mask color model, so the image has no alpha.
        final boolean b = n8 != 0;
        final int abs = Math.abs(n2);
        final BufferedImage bufferedImage = null;
        // positive height means rows are stored bottom-up
        int n10 = (n2 > 0) ? (n3 + (abs - 1) * n9) : n3;
        final int n11 = (n2 > 0) ? (-n9) : n9;
        final ColorModel colorModel = b ? new DirectColorModel(n4, n5, n6, n7, n8) : new DirectColorModel(n4, n5, n6, n7);
        // Bytes per pixel used to step through a source row.
        final int n12 = n4 / 8;
        if (n4 <= 8) {
            int n13 = 0;
            final byte[] array2 = new byte[n * abs];
            for (int i = 0; i < abs; ++i) {
                int n14 = n10;
                for (int j = 0; j < n; ++j) {
                    array2[n13++] = array[n14];
                    n14 += n12;
                }
                n10 += n11;
            }
            dataBuffer = new DataBufferByte(array2, array2.length);
        } else if (n4 == 16) {
            int n15 = 0;
            final short[] array3 = new short[n * abs];
            for (int k = 0; k < abs; ++k) {
                int n16 = n10;
                for (int l = 0; l < n; ++l) {
                    array3[n15++] = LittleEndian.readShort(array, n16);
                    n16 += n12;
                }
                n10 += n11;
            }
            dataBuffer = new DataBufferUShort(array3, array3.length);
        } else if (n4 == 24) {
            int n17 = 0;
            final int[] array4 = new int[n * abs];
            for (int n18 = 0; n18 < abs; ++n18) {
                int n19 = n10;
                for (int n20 = 0; n20 < n; ++n20) {
                    // Builds each 24-bit pixel from blue, green and red bytes in little-endian
                    // order.
                    array4[n17++] = (array[n19 + 2] << 16) + (array[n19 + 1] << 8) + array[n19];
                    n19 += n12;
                }
                n10 += n11;
            }
            dataBuffer = new DataBufferInt(array4, array4.length);
        } else {
            // Depths other than 8 or less, 16, 24 and 32 produce null.
            if (n4 != 32) {
                return bufferedImage;
            }
            int n21 = 0;
            final int[] array5 = new int[n * abs];
            for (int n22 = 0; n22 < abs; ++n22) {
                int n23 = n10;
                for (int n24 = 0; n24 < n; ++n24) {
                    // Each 32-bit pixel is read little-endian, so the masks apply to the value as
                    // stored.
                    array5[n21++] = LittleEndian.readInt(array, n23);
                    n23 += n12;
                }
                n10 += n11;
            }
            dataBuffer = new DataBufferInt(array5, array5.length);
        }
        final BufferedImage bufferedImage2 = new BufferedImage(colorModel, WritableRaster.createWritableRaster(colorModel.createCompatibleSampleModel(n, abs), dataBuffer, null), false, null);
        return bufferedImage2;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null || !(o instanceof BmpImage)) {
            return false;
        }
        final BmpImage bmpImage;
        // Objects with different lengths differ; otherwise only the first length bytes of data are
        // compared.
        if (this.length != (bmpImage = (BmpImage) o).length) {
            return false;
        }
        for (int i = 0; i < this.length; ++i) {
            if (this.data[i] != bmpImage.data[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A result of 0 is never cached, so content that hashes to 0 is rehashed on every call.
        if (this.cachedHash == 0) {
            int cachedHash = 0;
            for (int i = 0; i < this.length; ++i) {
                // Polynomial hash with multiplier 31 over the signed bytes, using the same range
                // as equals.
                cachedHash = cachedHash * 31 + this.data[i];
            }
            this.cachedHash = cachedHash;
        }
        return this.cachedHash;
    }

    public BufferedImage getImage() {
        if (this.image == null) {
            try {
                // ImageIO is tried first; any exception is ignored and the local decoder is tried
                // next, so the result can still be null.
                this.image = ImageIO.read(new ByteArrayInputStream(this.data));
            } catch (Exception ex) {
            }
            if (this.image == null) {
                try {
                    this.image = decodeImage(this.data);
                } catch (Exception ex2) {
                }
            }
        }
        return this.image;
    }

    public void setImage(final BufferedImage image) {
        // Only the cached image changes; data, length and the hash stay as they were.
        this.image = image;
    }
}

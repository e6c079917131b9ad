/*
 * Parses the info header of a BMP image from an ImageInputStream and writes its basic 40-byte form
 * back out. The reading constructor reads the shared leading fields in file order, then branches
 * on headerSize: the 12-byte core header, the 40-byte header with its compression-specific extras,
 * or the 108/124-byte V4/V5 header. Each branch reads the color table or masks into data through
 * readData and sets pixelFormat, a numeric code chosen from bitCount, compression and header size.
 * settings.dataOffset bounds the color table, since it sits between the end of this header and the
 * pixel data.
 */
package com.belvovio.comparison.internal.imaging.bmp;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

/**
 * An internal utility class to hold the fields of a standard BMP header
 */
class BmpHeader {
    // Bitmap header
    public long headerSize = 40;  // 4 bytes, uint
    public int width = 0;         // 4 bytes, int
    public int height = 0;        // 4 bytes, int
    public int planes = 1;        // 2 bytes, short
    public int bitCount = 0;      // 2 bytes, short (1, 4, 8, 16, 24 or 32)
    public long compression = 0;    // 4 bytes, uint (0=uncompressed, 1=8-bit RLE, 2=4-bit RLE, 3=RGB bitfields, 4=JPEG, 5=PNG)
    public long imageSize = 0;      // 4 bytes, uint
    public int xPixelsPerMeter;  // 4 bytes, int
    public int yPixelsPerMeter;  // 4 bytes, int
    public long colorsUsed = 0 ;    // 4 bytes, uint
    public long colorsImportant = 0;// 4 bytes, uint
    /**
     * The masks stay zero unless a 16- or 32-bit, bitfields or V4/V5 header sets them; a core
     * header never does.
     */
    public int redMask;
    public int greenMask;
    public int blueMask;
    public int alphaMask;
    public long colorSpaceType;
    public int redEndpointX;
    public int redEndpointY;
    public int redEndpointZ;
    public int greenEndpointX;
    public int greenEndpointY;
    public int greenEndpointZ;
    public int blueEndpointX;
    public int blueEndpointY;
    public int blueEndpointZ;
    public long gammaRed;
    public long gammaGreen;
    public long gammaBlue;
    public boolean topDown; // not a real value, based on height being + or -
    // color table bytes read after the header
    public byte[] data;
    public int colorTableSize; // 1 << bitCount
    // V5 fields
    int renderingIntent = 0;
    int profileSize = 0;
    // internal pixel format code derived from the header
    public int pixelFormat;

    // Creates a default 40-byte header
    public BmpHeader() {
        headerSize = 40;
        width = 0;
        height = 0;
        topDown = true;
        planes = 1;
        bitCount = 0;
        colorTableSize = 0;
        compression = 0;
        imageSize = 0;
        xPixelsPerMeter = 0;
        yPixelsPerMeter = 0;
        colorsUsed = 0 ;
        colorsImportant = 0;
    }

    // Read header from stream
    public BmpHeader(ImageInputStream stream, RenderingSettings settings) throws IOException {
        
        // Header size selects the layout: only the 12-byte core header stores width and height as
        // 16-bit values.
        headerSize = stream.readInt();

        if (headerSize == 12) {
            width = stream.readShort();   // 2 bytes, short
            height = stream.readShort();  // 2 bytes, short
        } else {    // 40, 108 or 124 byte header
            width = stream.readInt();   // 4 bytes, int
            height = stream.readInt();  // 4 bytes, int
        }

        // A height of zero takes the else branch, so topDown ends false and height stays 0.
        if (height > 0) {
            topDown = true;
        } else {
            topDown = false;   // if height < 0 then the height is really the abs of height
            height = -height;
        }

        planes = stream.readShort();  // 2 bytes, short
        bitCount = stream.readShort();    // 2 bytes, short
        // For example, bitCount 8 gives 256. Java masks an int shift count to five bits, so
        // bitCount 32 gives 1.
        colorTableSize = 1 << bitCount;

        // 12-byte core header
        if (headerSize == 12) {
            this.readCoreHeaderBody(stream, settings);
        } else {
            // These fields exist only in headers longer than 12 bytes, so a core header leaves
            // them at their defaults.
            compression = stream.readUnsignedInt();       // 4 bytes, uint (0=uncompressed, 1=8-bit RLE, 2=4-bit RLE, 3=RGB bitfields, 4=JPEG, 5=PNG)
            imageSize = stream.readUnsignedInt();         // 4 bytes, uint

            xPixelsPerMeter = stream.readInt(); // 4 bytes, int
            yPixelsPerMeter = stream.readInt(); // 4 bytes, int

            colorsUsed = stream.readUnsignedInt();       // 4 bytes, uint
            colorsImportant = stream.readUnsignedInt();  // 4 bytes, uint

            if (headerSize == 40) {
                readCompressedInfo(stream, settings);
            } else if ((headerSize == 108) || (headerSize == 124)) {
                // v4/V5
                readV4Info(stream, settings);
            } else {
            // Any other size, such as 64, is rejected here after the shared fields have been
            // consumed.
            throw new RuntimeException("Invalid length of data");
            }
        }
    }

    // Picks the pixel format of a core header and reads its 3-byte color table
    private void readCoreHeaderBody(ImageInputStream stream, RenderingSettings settings) throws IOException {

        // Bit counts other than 1, 4, 8 and 24 leave pixelFormat at its default 0, which is also
        // the 1-bit code.
        if (bitCount == 1) {
            pixelFormat = 0;
        } else if (bitCount == 4) {
            pixelFormat = 1;
        } else if (bitCount == 8) {
            pixelFormat = 2;
        } else if (bitCount == 24) {
            pixelFormat = 3;
        }

        // The bytes after the 14-byte file header and this header, rounded down to whole 3-byte
        // entries. With dataOffset 52 and headerSize 12, 26 bytes become 24, or 8 entries. A
        // dataOffset smaller than 26 yields a negative size, which readData rejects.
        int dataSize = (int) ((settings.dataOffset - 14 - headerSize) / 3) * 3;

        readData(stream, dataSize);

    }

    private void readData(ImageInputStream stream, int dataSize) throws IOException {
        if (dataSize < 0) {
            throw new RuntimeException("Invalid length of data");
        }
        long length = stream.length();
        // With a known length, the remaining byte count is checked before allocating, so an
        // oversized declared table raises EOFException instead of allocating a large array.
        if (length >= 0) {
            if (dataSize > length - stream.getStreamPosition()) {
                throw new EOFException();
            }
            data = new byte[dataSize];
            stream.readFully(data, 0, dataSize);
            return;
        }
        // Stream length is unknown: read in chunks so the buffer only grows with the bytes actually present
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For dataSize 0 the chunk is empty, the loop does not run, and data becomes an empty
        // array. If the stream ends early, readFully raises EOFException.
        byte[] chunk = new byte[Math.min(dataSize, 8192)];
        int remaining = dataSize;
        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            stream.readFully(chunk, 0, n);
            out.write(chunk, 0, n);
            remaining -= n;
        }
        data = out.toByteArray();
    }

    private void readCompressedInfo(ImageInputStream stream, RenderingSettings settings) throws IOException {

        switch ((int) compression) {

            case 0: // BI_RGB
            case 1: // BI_RLE8
            case 2: // BI_RLE4, 4-bit run-length encoding
                // Entries are 4 bytes here. dataOffset 1078 with headerSize 40 gives 1024 bytes,
                // or 256 entries.
                int dataSize = (int) ((settings.dataOffset - 14 - headerSize) / 4) * 4;

                readData(stream, dataSize);

                if (bitCount == 1) {
                    pixelFormat = 4;
                } else if (bitCount == 4) {
                    pixelFormat = 5;
                } else if (bitCount == 8) {
                    pixelFormat = 6;
                } else if (bitCount == 24) {
                    pixelFormat = 7;
                } else if (bitCount == 16) {
                    // Without explicit masks, 16-bit pixels use 5 bits per channel: red in bits
                    // 10–14, green in 5–9, blue in 0–4.
                    pixelFormat = 8;
                    redMask = 0x7C00;
                    greenMask = 0x03E0;
                    blueMask = 0x001F;
                } else if (bitCount == 32) {
                    pixelFormat = 9;
                    redMask = 0x00FF0000;
                    greenMask = 0x0000FF00;
                    blueMask = 0x000000FF;
                }
                break;

            // The three masks follow the 40-byte header directly. dataSize, declared under case 0,
            // is in scope for the whole switch block, so it is assigned here without a new
            // declaration.
            case 3: // BI_BITFIELDS
                if (bitCount == 16) {
                    pixelFormat = 8;
                } else if (bitCount == 32) {
                    pixelFormat = 9;
                }

                redMask = (int) stream.readUnsignedInt();
                greenMask = (int) stream.readUnsignedInt();
                blueMask = (int) stream.readUnsignedInt();

                // Here the table size comes from colorsUsed, not dataOffset. The product is
                // computed as a long, so colorsUsed 0x40000000 gives 4294967296 and is rejected
                // instead of wrapping to a negative int.
                if (colorsUsed != 0) {
                    long colorBytes = colorsUsed * 4;
                    if (colorBytes > Integer.MAX_VALUE) {
                        throw new RuntimeException("Invalid length of data");
                    }
                    dataSize = (int) colorBytes;

                    readData(stream, dataSize);
                }
                break;

            // Compression formats extensions.
            case 4: // BI_JPEG
            // No table or masks are read for these, and bitCount does not affect the code.
            case 5: // BI_PNG
                pixelFormat = 16;
                break;

            // Compression values above 5 end parsing with an exception.
            default:
                throw new RuntimeException("Invalid compression");
        }
    }

    private void readV4Info(ImageInputStream stream, RenderingSettings settings) throws IOException {

        // V4 and V5 headers always carry all four masks, the color space type, the nine endpoint
        // coordinates and three gamma values, read here in file order.
        redMask = (int) stream.readUnsignedInt();
        greenMask = (int) stream.readUnsignedInt();
        blueMask = (int) stream.readUnsignedInt();
        alphaMask = (int) stream.readUnsignedInt();

        colorSpaceType = stream.readUnsignedInt();

        redEndpointX = stream.readInt();
        redEndpointY = stream.readInt();
        redEndpointZ = stream.readInt();

        greenEndpointX = stream.readInt();
        greenEndpointY = stream.readInt();
        greenEndpointZ = stream.readInt();

        blueEndpointX = stream.readInt();
        blueEndpointY = stream.readInt();
        blueEndpointZ = stream.readInt();

        gammaRed = stream.readUnsignedInt();
        gammaGreen = stream.readUnsignedInt();
        gammaBlue = stream.readUnsignedInt();

        // Consumes the remaining 16 bytes of the 124-byte header, keeping two of its four ints.
        if (headerSize == 124) { // V5
            // Load other V5 parameters
            stream.skipBytes(4);
            renderingIntent = stream.readInt();
            profileSize = stream.readInt();
            stream.skipBytes(4);
        }

        // The same table-size formula as the 40-byte case, but headerSize is now 108 or 124.
        int dataSize = (int) ((settings.dataOffset - 14 - headerSize) / 4) * 4;

        readData(stream, dataSize);

        // Compression 1, 2 and 3 fall to the default branch. Masks read above are kept, except
        // that compression 0 at 16 or 32 bits replaces them with the fixed defaults.
        switch ((int) compression) {
            case 4: // BI_JPEG
            case 5: // BI_PNG
                if (headerSize == 108) { // V4
                    pixelFormat = 17;
                } else if (headerSize == 124) { // V5
                    pixelFormat = 18;
                }
                break;

            default:
                if (bitCount == 1) {
                    pixelFormat = 10;
                } else if (bitCount == 4) {
                    pixelFormat = 11;
                } else if (bitCount == 8) {
                    pixelFormat = 12;
                } else if (bitCount == 16) {
                    pixelFormat = 13;
                    if ((int) compression == 0) { // BI_RGB
                        redMask = 0x7C00;
                        greenMask = 0x03E0;
                        blueMask = 0x001F;
                    }
                } else if (bitCount == 24) {
                    pixelFormat = 14;
                } else if (bitCount == 32) {
                    pixelFormat = 15;
                    if ((int) compression == 0) { // BI_RGB
                        redMask = 0x00FF0000;
                        greenMask = 0x0000FF00;
                        blueMask = 0x000000FF;
                    }
                }
                break;
        }
    }

    /**
     * Writes only the eleven fields of the 40-byte layout, even when headerSize holds another
     * value. No masks or color table are written, and the byte order follows the stream's setting.
     */
    public void write(ImageOutputStream stream) throws IOException {
        
        // Casting a uint field above Integer.MAX_VALUE to int keeps its low 32 bits, so the bytes
        // written match the value read.
        stream.writeInt((int) headerSize); // 4 bytes
        stream.writeInt(width);  // 4 bytes
        stream.writeInt(height);  // 4 bytes
        stream.writeShort(planes); // 2 bytes
        stream.writeShort(bitCount); // 2 bytes
        stream.writeInt((int) compression); // 4 bytes
        stream.writeInt((int) imageSize); // 4 bytes
        stream.writeInt(xPixelsPerMeter);  // 4 bytes
        stream.writeInt(yPixelsPerMeter);  // 4 bytes
        stream.writeInt((int) colorsUsed);  // 4 bytes
        stream.writeInt((int) colorsImportant);  // 4 bytes
    }
}

/*
 * Parses a bitmap information header from an ImageInputStream into public fields and writes the
 * basic 40-byte form back out. The reading constructor takes the header size, dimensions, planes
 * and bit count, then dispatches on the header size: 12 goes to readCoreBody, 40 to readInfoBody,
 * 108 or 124 to readV4Body, and anything else throws. Each body reader fills the remaining fields
 * and sets imageType from the bit count, compression and header size. Depending on the path,
 * readPixelData loads either the rest of the file (sized from RenderingSettings.fileSize) or a
 * colorsUsed-based count into pixelData.
 */
package com.belvovio.comparison.internal.imaging.bmp3;

import java.io.EOFException;
import java.io.IOException;

class BmpHeader
{
    /**
     * Length of the header as stored in its first field; the reading constructor accepts only 12,
     * 40, 108 or 124 and picks the layout from it.
     */
    public long headerSize;
    public int width;
    public int height;
    public int planes;
    public int bitCount;

    public long compression;
    public long imageSize;
    public int xPixelsPerMeter;
    public int yPixelsPerMeter;
    public long colorsUsed;
    public long colorsImportant;

    public int redMask;
    public int greenMask;
    public int blueMask;
    public int alphaMask;
    public long colorSpaceType;
    public int endpointRedX;
    public int endpointRedY;
    public int endpointRedZ;
    public int endpointGreenX;
    public int endpointGreenY;
    public int endpointGreenZ;
    public int endpointBlueX;
    public int endpointBlueY;
    public int endpointBlueZ;
    public long gammaRed;
    public long gammaGreen;
    public long gammaBlue;

    /**
     * Derived from the sign of the stored height: true for a positive height, false for a negative
     * one, in which case height is then made positive.
     */
    public boolean topDown;
    /**
     * Bytes read after the header by readPixelData; stays null on paths that never call it, such
     * as compression 4 or 5 with a 40-byte header.
     */
    public byte[] pixelData;
    /**
     * One shifted left by bitCount, e.g. 8 bits gives 256 and 4 bits gives 16.
     */
    public int colorMapSize;
    int profileData = 0, profileSize = 0;
    /**
     * Layout code set by the body readers: 0 to 3 for 12-byte headers, 4 to 9 and 16 for 40-byte
     * headers, and 10 to 15, 17 and 18 for 108- or 124-byte headers; it stays 0 when no branch
     * matches.
     */
    public int imageType;

    /**
     * Defaults for a 40-byte header with one plane and everything else zero, ready to be filled
     * and passed to writeHeader.
     */
    public BmpHeader()
    {
        headerSize = 40;

        width = 0;
        height = 0;
        topDown = true;

        planes = 1;
        bitCount = 0;

        colorMapSize = 0;

        compression = 0;
        imageSize = 0;
        xPixelsPerMeter = 0;
        yPixelsPerMeter = 0;
        colorsUsed = 0;
        colorsImportant = 0;
    }

    /**
     * Reads fields strictly in stream order, so each body reader relies on the stream sitting just
     * past bitCount and, except for the 12-byte case, past colorsImportant.
     */
    public BmpHeader(javax.imageio.stream.ImageInputStream _iis, RenderingSettings is) throws IOException
    {
        headerSize = _iis.readInt();
        if (headerSize == 12)
        {
            // The 12-byte layout stores width and height as 16-bit values; all other layouts use
            // 32-bit values.
            width = _iis.readShort();
            height = _iis.readShort();
        }
        else
        {
            width = _iis.readInt();
            height = _iis.readInt();
        }
        if (height > 0)
        {
            topDown = true;
        }
        else
        {
            topDown = false;
            height = -height;
        }

        planes = _iis.readShort();
        bitCount = _iis.readShort();

        // Computed before dispatch, so every layout gets it, including bit counts that have no
        // palette.
        colorMapSize = 1 << bitCount;

        if (headerSize == 12)
        {
            readCoreBody(_iis, is);
        }
        else
        {
            // Unsigned 32-bit fields are kept in longs so values above Integer.MAX_VALUE stay
            // positive.
            compression = _iis.readUnsignedInt();
            imageSize = _iis.readUnsignedInt();
            xPixelsPerMeter = _iis.readInt();
            yPixelsPerMeter = _iis.readInt();
            colorsUsed = _iis.readUnsignedInt();
            colorsImportant = _iis.readUnsignedInt();

            if (headerSize == 40)
            {
                readInfoBody(_iis, is);
            }
            else if (headerSize == 108 || headerSize == 124)
            {
                readV4Body(_iis, is);
            }
            else
            {
                throw new RuntimeException("Invalid length of data");
            }
        }
    }
    private void readCoreBody(javax.imageio.stream.ImageInputStream _iis, RenderingSettings is) throws IOException
    {
        if (bitCount == 1)
            imageType = 0;
        else if (bitCount == 4)
            imageType = 1;
        else if (bitCount == 8)
            imageType = 2;
        else if (bitCount == 24)
            imageType = 3;

        // Rounds the bytes left after 14 plus the header down to a multiple of 3, e.g. fileSize
        // 1000 gives (1000 - 14 - 12) / 3 * 3 = 972.
        int pixelDataSize = (int) ((is.fileSize - 14 - headerSize) / 3) * 3;
        readPixelData(_iis, pixelDataSize);
    }

    private void readPixelData(javax.imageio.stream.ImageInputStream _iis, int pixelDataSize) throws IOException
    {
        // A file shorter than 14 plus the header makes the size negative; that is rejected here
        // before any allocation.
        if (pixelDataSize < 0)
        {
            throw new RuntimeException("Invalid length of data");
        }
        long streamLength = _iis.length();
        // When the stream reports its length (not -1), a request larger than the bytes left raises
        // EOFException before the array is allocated; with unknown length the check is skipped and
        // readFully decides.
        if (streamLength >= 0 && pixelDataSize > streamLength - _iis.getStreamPosition())
        {
            throw new EOFException();
        }
        pixelData = new byte[pixelDataSize];
        _iis.readFully(pixelData, 0, pixelDataSize);
    }

    private void readInfoBody(javax.imageio.stream.ImageInputStream _iis, RenderingSettings is) throws IOException
    {
        // Compression 0, 1 and 2 read pixel data first, 3 reads bit-field masks, 4 and 5 only set
        // the type, and any other value throws.
        switch ((int) compression)
        {
            case 0:
            case 1:
            case 2:
                // Same sizing as the 12-byte case but rounded to a multiple of 4, e.g. fileSize
                // 1000 gives 946 / 4 * 4 = 944.
                int pixel_data_size = (int) ((is.fileSize - 14 - headerSize) / 4) * 4;
                readPixelData(_iis, pixel_data_size);
                if (bitCount == 1)
                    imageType = 4;
                else if (bitCount == 4)
                    imageType = 5;
                else if (bitCount == 8)
                    imageType = 6;
                else if (bitCount == 24)
                    imageType = 7;
                else if (bitCount == 16)
                {
                    imageType = 8;
                    // Without explicit masks, 16-bit pixels get 5 bits per channel and 32-bit
                    // pixels get 8 bits per channel.
                    redMask = 0x7c00;
                    greenMask = 0x03E0;
                    blueMask = 0x001F;
                }
                else if (bitCount == 32)
                {
                    imageType = 9;
                    redMask = 0xff0000;
                    greenMask = 0xff00;
                    blueMask = 0xff;
                }
                break;
            case 3:
                if (bitCount == 16)
                    imageType = 8;
                else if (bitCount == 32)
                    imageType = 9;

                // With compression 3 the three channel masks follow the 40-byte header directly,
                // so they must be read before anything else.
                redMask = (int) _iis.readUnsignedInt();
                greenMask = (int) _iis.readUnsignedInt();
                blueMask = (int) _iis.readUnsignedInt();

                if (colorsUsed != 0)
                {
                    // Bounds colorsUsed so that colorsUsed * 4 fits in an int; the largest
                    // accepted value is 536870911.
                    if (colorsUsed > Integer.MAX_VALUE / 4)
                        throw new RuntimeException("Invalid length of data");
                    readPixelData(_iis, (int) colorsUsed * 4);
                }

                break;

            case 4:
            case 5:
                // No pixel data is read on this path, so pixelData stays null.
                imageType = 16;
                break;
            default:
                throw new RuntimeException("Invalid compression");
        }
    }
    private void readV4Body(javax.imageio.stream.ImageInputStream _iis, RenderingSettings is) throws IOException
    {
        // The larger headers carry masks, colour space, XYZ endpoints and gamma in this fixed
        // order right after the 40-byte fields.
        redMask = (int)_iis.readUnsignedInt();
        greenMask = (int)_iis.readUnsignedInt();
        blueMask = (int)_iis.readUnsignedInt();
        alphaMask = (int)_iis.readUnsignedInt();
        colorSpaceType = _iis.readUnsignedInt();

        endpointRedX = _iis.readInt();
        endpointRedY = _iis.readInt();
        endpointRedZ = _iis.readInt();

        endpointGreenX = _iis.readInt();
        endpointGreenY = _iis.readInt();
        endpointGreenZ = _iis.readInt();

        endpointBlueX = _iis.readInt();
        endpointBlueY = _iis.readInt();
        endpointBlueZ = _iis.readInt();

        gammaRed = _iis.readUnsignedInt();
        gammaGreen = _iis.readUnsignedInt();
        gammaBlue = _iis.readUnsignedInt();

        if (headerSize == 124)
        {
            // The 124-byte layout adds 16 more bytes, of which only the middle two ints
            // (profileData and profileSize) are kept.
            _iis.skipBytes(4);
            profileData = (int)_iis.readInt();
            profileSize = (int)_iis.readInt();
            _iis.skipBytes(4);
        }

        // Pixel data is read before imageType is chosen, so a short stream throws even when
        // compression is 4 or 5.
        int pixelDataSize = (int) ((is.fileSize - 14 - headerSize) / 4) * 4;
        readPixelData(_iis, pixelDataSize);

        switch ((int)compression)
        {
            case 4:
            case 5:
                // Compression 4 or 5 selects the type only by header size, ignoring bitCount.
                if (headerSize == 108)
                    imageType = 17;
                else if (headerSize == 124)
                    imageType = 18;
                break;
            default:
                if (bitCount == 1)
                    imageType = 10;
                else if (bitCount == 4)
                    imageType = 11;
                else if (bitCount == 8)
                    imageType = 12;
                else if (bitCount == 16)
                {
                    imageType = 13;
                    // Only uncompressed 16- and 32-bit images get default masks; otherwise the
                    // masks read from the header are kept.
                    if ((int)compression == 0)
                    {
                        redMask = 0x7c00;
                        greenMask = 0x03E0;
                        blueMask = 0x001F;
                    }
                }
                else if (bitCount == 24)
                    imageType = 14;
                else if (bitCount == 32)
                {
                    imageType = 15;
                    if ((int)compression == 0)
                    {
                        redMask = 0xff0000;
                        greenMask = 0xff00;
                        blueMask = 0xff;
                    }
                }
                break;
        }
    }
    public void writeHeader(javax.imageio.stream.ImageOutputStream _ios) throws IOException
    {
        // Emits exactly the 40-byte field sequence (4+4+4+2+2+4*6), casting longs back to their
        // 32-bit patterns; masks and the larger-header fields are not written.
        _ios.writeInt((int) headerSize);
        _ios.writeInt(width);
        _ios.writeInt(height);
        _ios.writeShort((short) planes);
        _ios.writeShort((short) bitCount);

        _ios.writeInt((int) compression);
        _ios.writeInt((int) imageSize);
        _ios.writeInt(xPixelsPerMeter);
        _ios.writeInt(yPixelsPerMeter);

        _ios.writeInt((int) colorsUsed);
        _ios.writeInt((int) colorsImportant);
    }
}

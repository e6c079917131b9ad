package com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.formats.gif.extension;

import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.formats.gif.GifBlockBase;
import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.formats.gif.GifStreamHelper;
import com.belvovio.comparison.internal.core.engine.shared.ported.runtime.BitOps;
import com.belvovio.comparison.internal.core.engine.shared.ported.system.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.shared.ported.system.BitConverter;
import com.belvovio.comparison.internal.core.engine.shared.ported.system.io.InputOutputStream;

/**
 * A GIF plain text extension: a text grid position and size, cell size, two color table indices,
 * and the text itself written as data sub-blocks.
 */
public class PlainTextExtension extends GifBlockBase {
    /**
     * The header size: the block size 12 plus 3.
     */
    public final static byte HEADER_SIZE = (byte) (BitOps.toUnsigned((byte) 12, 6) + 3);
    /**
     * Defines the X position of the text grid in pixels.
     */
    private int left;
    /**
     * Defines the Y position of the text grid in pixels.
     */
    private int top;
    /**
     * Defines the width of the text grid in pixels.
     */
    private int width;
    /**
     * Defines the height of the text grid in pixels.
     */
    private int height;
    /**
     * Defines the width of a grid cell in pixels.
     */
    private byte cellWidth;
    /**
     * Defines the height of the grid cell in pixels.
     */
    private byte cellHeight;
    /**
     * Defines the index in the global Color Table to use for the text foreground color.
     */
    private byte foregroundIndex;
    /**
     * Defines the index in the global Color Table to use for the text background color.
     */
    private byte backgroundIndex;
    /**
     * The text data, written as sub-blocks.
     */
    private byte[] text = new byte[]{0x20};

    /**
     * Initializes a new instance of the <see cref="PlainTextExtension"/> class.
     */
    public PlainTextExtension() {
    }

    /**
     * Initializes a new instance of the <see cref="PlainTextExtension"/> class.
     *
     * @param left            Defines the X position of the text grid in pixels.
     * @param top             Defines the Y position of the text grid in pixels.
     * @param width           Defines the width of the text grid in pixels.
     * @param height          Defines the height of the text grid in pixels.
     * @param cellWidth       Defines the width of a grid cell in pixels.
     * @param cellHeight      Defines the height of the grid cell in pixels.
     * @param foregroundIndex Defines the index in the global Color Table to use for the text foreground color.
     * @param backgroundIndex Defines the index in the global Color Table to use for the text background color.
     * @param text            The text data.
     */
    public PlainTextExtension(int left,
                              int top,
                              int width,
                              int height,
                              byte cellWidth,
                              byte cellHeight,
                              byte foregroundIndex,
                              byte backgroundIndex,
                              byte[] text) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.foregroundIndex = foregroundIndex;
        this.backgroundIndex = backgroundIndex;
        // The caller's array is kept as given. The default single space only applies when the
        // no-argument constructor is used.
        this.text = text;
    }


    @Override
    public void write(InputOutputStream s) {
        if (s == null) {
            throw new ArgumentNullException("stream");
        }

        // extension introducer, plain text label and block size
        s.writeByte((byte) 33);
        // 0x01 is the plain text label. The block size of 12 covers four 2-byte grid fields plus
        // four 1-byte cell and color fields.
        s.writeByte((byte) 1);
        s.writeByte((byte) 12);

        byte[] buf = new byte[2];

        // Only the first two bytes of each int's encoding are written, because GIF stores these
        // grid values as 16-bit unsigned fields.
        s.write(BitConverter.toBytes(this.left), 0, 2);
        s.write(BitConverter.toBytes(this.top), 0, 2);
        s.write(BitConverter.toBytes(this.width), 0, 2);
        s.write(BitConverter.toBytes(this.height), 0, 2);
        s.writeByte(this.cellWidth);
        s.writeByte(this.cellHeight);
        s.writeByte(this.foregroundIndex);
        s.writeByte(this.backgroundIndex);

        GifStreamHelper.writeSubBlocks(this.text, s);
    }
}

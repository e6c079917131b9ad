package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.BitConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifBlock;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;

/**
 * Represents plain text renderer extension block in gif file.
 */
public class GifPlainTextRenderingBlock extends GifBlock {
	/**
	 * Block size.
	 */
	public static final byte BLOCK_SIZE = (byte) (12 + 3);

	/**
	 * Gets the relative left-position of the text grid within the Logical Screen.
	 * In pixels.
	 */
	private int textGridLeft;

	/**
	 * Gets the relative top-position of the text grid within the Logical Screen.
	 * In pixels.
	 */
	private int textGridTop;

	/**
	 * Gets the width of the text grid in pixels.
	 */
	private int textGridWidth;

	/**
	 * Gets the height of the text grid in pixels.
	 */
	private int textGridHeight;

	/**
	 * Gets the with of a character cell in pixels.
	 */
	private byte characterCellWidth;

	/**
	 * Gets the height of a character cell in pixels.
	 */
	private byte characterCellHeight;

	/**
	 * Gets the index of the color in the global color table to use in rendering
	 * the text.
	 */
	private byte textForegroundColorIndex;

	/**
	 * Gets the index of the color in the global color table to use for the
	 * background of the plain text area.
	 */
	private byte textBackgroundColorIndex;

	/**
	 * The plain text data itself.
	 */
	private byte[] textData = new byte[] { ' ' };

	/**
	 * Creates a new instance of <see cref="GifPlainTextRenderingBlock"/> class.
	 */
	public GifPlainTextRenderingBlock() {
	}

	/**
	 * Creates new instance of <see cref="GifPlainTextRenderingBlock"/> class.
	 * 
	 * @param textGridLeftPosition
	 *            The relative left-position of the text grid within the Logical
	 *            Screen. In pixels.
	 * @param textGridTopPosition
	 *            The relative top-position of the text grid within the Logical
	 *            Screen. In pixels.
	 * @param textGridWidth
	 *            The width of the text grid in pixels.
	 * @param textGridHeight
	 *            The height of the text grid in pixels.
	 * @param characterCellWidth
	 *            The width of a character cell in pixels.
	 * @param characterCellHeight
	 *            The height of a character cell in pixels.
	 * @param textForegroundColorIndex
	 *            The index of the color in the global color table to use in
	 *            rendering the text.
	 * @param textBackgroundColorIndex
	 *            The index of the color in the global color table to use for the
	 *            background of the plain text area.
	 * @param data
	 *            The plain text data itself.
	 */
	public GifPlainTextRenderingBlock(int textGridLeftPosition, int textGridTopPosition, int textGridWidth, int textGridHeight, byte characterCellWidth, byte characterCellHeight, byte textForegroundColorIndex, byte textBackgroundColorIndex, byte[] data) {
		// Fields are stored exactly as given, with no range checks.
		this.textGridLeft = textGridLeftPosition;
		this.textGridTop = textGridTopPosition;
		this.textGridWidth = textGridWidth;
		this.textGridHeight = textGridHeight;
		this.characterCellWidth = characterCellWidth;
		this.characterCellHeight = characterCellHeight;
		this.textForegroundColorIndex = textForegroundColorIndex;
		this.textBackgroundColorIndex = textBackgroundColorIndex;
		// Stores the caller's array itself, so later changes to it show up in saved output. The
		// no-argument constructor instead keeps a one-space default, so the block still carries
		// text.
		this.textData = data;
	}

	/**
	 * Saves block to specified stream.
	 * 
	 * @param stream
	 *            The stream.
	 */
	@Override
	public void save(Stream stream) {
		if (stream == null) {
			throw new ArgumentNullException("stream");
		}

		// Extension introducer, plain text label, then a size byte of 12 for the fixed fields that
		// follow. GifPlainTextRenderingLD checks these three bytes in this same order.
		stream.writeByte((byte) 0x21);
		stream.writeByte((byte) 0x01);
		stream.writeByte((byte) 0x0C);

		byte[] buffer = new byte[2];

		// Grid position and size take two bytes each, and cell sizes and color indexes one byte
		// each: 4 × 2 + 4 = 12, matching the size byte written above. This order must stay in step
		// with the offsets the loader reads (3, 5, 7, 9, then 11 to 14).
		stream.write(BitConverter.getBytesUInt16(textGridLeft), 0, 2);
		stream.write(BitConverter.getBytesUInt16(textGridTop), 0, 2);
		stream.write(BitConverter.getBytesUInt16(textGridWidth), 0, 2);
		stream.write(BitConverter.getBytesUInt16(textGridHeight), 0, 2);
		stream.writeByte(characterCellWidth);
		stream.writeByte(characterCellHeight);
		stream.writeByte(textForegroundColorIndex);
		stream.writeByte(textBackgroundColorIndex);

		// The text follows the fixed fields as sub-blocks, which the loader reads back with
		// readPackagedData.
		GifHelper.writePackagedData(textData, stream);
	}
}

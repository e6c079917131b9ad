package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifBlock;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;

/**
 * Represents extension block with unknown extension label.
 */
public class GifUnknownExtensionBlock extends GifBlock {
	/**
	 * Represents gif extension block label.
	 */
	private byte extensionLabel;

	/**
	 * Gets the array of byte data that placed in gif block.
	 */
	private byte[] blockData;

	/**
	 * Creates new instance of <see cref="GifUnknownExtensionBlock"/> class.
	 */
	public GifUnknownExtensionBlock() {
	}

	/**
	 * Creates new instance of <see cref="GifUnknownExtensionBlock"/> class.
	 * 
	 * @param extensionLabel
	 *            Extension label.
	 * @param data
	 *            Block data.
	 */
	public GifUnknownExtensionBlock(byte extensionLabel, byte[] data) {
		this.extensionLabel = extensionLabel;
		this.blockData = data;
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

		stream.writeByte((byte) 0x21);
		// The label is written as stored, so a block read with any label is saved with the same
		// one. The default constructor leaves it 0.
		stream.writeByte(extensionLabel);

		if (blockData != null) {
			GifHelper.writePackagedData(blockData, stream);
		} else {
			// Without data, a lone zero terminator still closes the extension, so the output
			// remains a complete block.
			stream.writeByte((byte) 0x00);
		}

	}
}

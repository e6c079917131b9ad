/*
 * Decodes a GIF-style stream into a GifImage by reading the header and optional global color
 * table, then walking the rest of the stream block by block until the bytes run out or a block
 * cannot be placed. Parts are collected in stream order. The first control block seen is also
 * passed on separately. The trailer flag records whether the final byte was the trailer.
 */
package com.belvovio.comparison.internal.c.a.cd.f.loaders;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.engine.cad.Palette;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.gif.BlockFactory;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.gif.ColorTableReader;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.gif.GifBlock;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.gif.GifHeader;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.gif.GifImage;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.gif.GifPart;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.gif.SubBlockReader;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.gifblocks.GifControlBlock;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.gifblocks.GifExtension;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LineProps;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.memory.BaseLoader;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

public class BlockLoader extends BaseLoader implements LineProps {
	@Override
	public Image load(BinaryStream stream, DocumentNode loadOptions) {
		GifHeader gifHeader = GifHeader.detect(stream, false);
		Palette globalColorTable = null;
		// The global table stays null when the header flag is clear, and every block read below
		// receives it either way.
		if (gifHeader.hasGlobalColorTable()) {
			globalColorTable = ColorTableReader.read(stream, gifHeader.getColorTableSize());
		}

		ItemList<GifPart> blocks = new ItemList<>();
		boolean hasTrailer = false;
		GifControlBlock controlBlock = null;
		while (stream.getPosition() < stream.getLength()) {
			// This check comes before any block parsing, so the final byte is read on its own as
			// the trailer test; after that read the position equals the length and the loop ends.
			if (stream.getPosition() == stream.getLength() - 1) {
				// the last byte of the stream is the trailer when it equals 59
				hasTrailer = stream.readByte() == 59;
			} else {
				GifBlock block = BlockFactory.create(stream.getBaseStream());
				if (block != null) {
					GifPart part = block.read(stream, globalColorTable);
					if (TypeUtils.isInstance(part, GifControlBlock.class)) {
						// Only the first control block is kept for the image, while later ones are
						// still added to the part list below.
						if (controlBlock == null) {
							controlBlock = TypeUtils.cast(part, GifControlBlock.class);
						}
					}
					blocks.addItem(part);
				} else {
					// otherwise expect a two-byte extension prefix starting with 33
					byte[] extPrefix = new byte[2];
					int bytesRead = stream.read(extPrefix);
					// A short read or a different first byte ends the scan, leaving any remaining
					// bytes unread and hasTrailer false.
					if (bytesRead != 2 || (extPrefix[0] & 0xff) != 33) {
						break;
					}
					SubBlockReader reader = SubBlockReader.create(0);
					byte[] subblockData = reader.readSubBlocks(stream);
					// The second prefix byte is stored together with the sub-block data that
					// SubBlockReader gathers from the current position.
					blocks.addItem(new GifExtension(extPrefix[1], subblockData));
				}
			}
		}

		GifImage image = GifImage.create(gifHeader, blocks.<GifPart>toArray(new GifPart[0]), globalColorTable, hasTrailer, controlBlock);
		// The tag is copied only when both the options and their tag are present.
		if (loadOptions != null && loadOptions.getTag() != null) {
			image.setTag(loadOptions.getTag());
		}
		return image;
	}
}

/*
 * Decodes sections from fixed-layout byte buffers. readEntries parses a count byte, then fixed
 * 58-byte records, then a block of their texts, and keeps the result as this reader's item list.
 * readReferences parses 38-byte rows and links each row to the section in that list whose key
 * matches the row's short key. readEntries must therefore run first for any links to be found.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.runtime.Operators;
import com.belvovio.comparison.internal.layout5.base.system.Disposable;
import com.belvovio.comparison.internal.layout5.base.system.ItemList;

/// <summary>
/// Reads section records and their references from a <see cref="T:com.belvovio.comparison.internal.layout5.ByteSlice" />.
/// </summary>
final class TableRecordReader extends EntryReaderBase {

	/// <summary>Reads sections from a <see cref="T:com.belvovio.comparison.internal.layout5.ByteSlice" />.</summary>
	/// <param name="ms">The buffer.</param>
	/// <param name="f">Selects the start offset of the records (812 when <c>true</c>, 1162 otherwise).</param>
	/// <returns>The read sections, or an empty collection if the buffer is too short.</returns>
	public final ItemCollection<Section> readEntries(ByteSlice ms, boolean f) {
		// A buffer shorter than the start offset returns an empty collection and leaves the stored
		// item list unchanged.
		int initialOffset = f ? 812 : 1162;
		if (ms.size() < initialOffset) {
			return new ItemCollection<Section>();
		}

		// The count is one unsigned byte, so there are at most 255 records.
		int count = ms.byteAt(initialOffset) & 255;
		this.setItemList(new ItemCollection<Section>(count + 1));
		// The records start 28 bytes after the count byte, and the texts follow all of them. With
		// f true and a count of 2, the records sit at 840 and 898, and the texts start at 956.
		int offset = initialOffset + 28;
		int textOffset = initialOffset + 28 + count * 58;
		for (int i = 0; i < count; i++) {
			Section section = new Section();
			section.setText(BinaryValueConverter.readRemainingString(ms.copy(), textOffset));
			// The text offset moves on by two bytes per character plus two more, so a text of "AB"
			// takes 6 bytes.
			textOffset += (section.getText().length() + 1) * 2;
			section.setFirstIndex(ms.byteAt(offset) & 255);
			section.setLastIndex(ms.byteAt(offset + 1) & 255);
			section.setStyleLeft(TypeCodeTable.fromByte(ms.byteAt(offset + 2)).getCode());
			// One byte packs two values, the remainder and the quotient by 21. For example, 47
			// gives pattern 5 and color 2.
			section.setPatternIndex((ms.byteAt(offset + 4) & 255) % 21);
			section.setColorIndex((ms.byteAt(offset + 4) & 255) / 21);
			section.setStyleRight(TypeCodeTable.fromByte(ms.byteAt(offset + 5)).getCode());
			// The byte at +6 is split by 21 in the same way.
			section.setTop((ms.byteAt(offset + 6) & 255) % 21);
			section.setRight((ms.byteAt(offset + 6) & 255) / 21);
			section.setStyleTop(TypeCodeTable.fromByte(ms.byteAt(offset + 7)).getCode());
			// Both 16-bit values, at +8 and +12, are read unsigned and shifted by the same
			// constant.
			section.setBottom((BinaryValueConverter.readUShort(ms.copy(), offset + 8) & '\uffff') + 188743680);
			section.setOffsetY((BinaryValueConverter.readUShort(ms.copy(), offset + 12) & '\uffff') + 188743680);
			// The stored mode is one less than the value set here, so a byte of 0 becomes mode 1.
			section.setMode((ms.byteAt(offset + 32) & 255) + 1);
			section.setSpacing(BinaryValueConverter.readSignedIntOrZero(ms.copy(), offset + 34));
			section.setWidth(BinaryValueConverter.readSignedIntOrZero(ms.copy(), offset + 38));
			section.setMinHeight(BinaryValueConverter.readSignedIntOrZero(ms.copy(), offset + 42));
			section.setLeft(BinaryValueConverter.readSignedIntOrZero(ms.copy(), offset + 46));
			section.setIndent(BinaryValueConverter.readSignedIntOrZero(ms.copy(), offset + 50));
			section.setFontId(new ItemList<Short>(Short.valueOf(BinaryValueConverter.readShort(ms.copy(), offset + 56))));
			// The six-byte values at +16 and +24 are passed to appendValues with 0 and 64
			// respectively.
			appendValues(section, 0, BinaryValueConverter.readSixByteLong(ms.copy(), offset + 16));
			appendValues(section, 64, BinaryValueConverter.readSixByteLong(ms.copy(), offset + 24));
			this.getItemList().addItem(section);
			// The stride of 58 matches the count * 58 used to find where the texts start.
			offset += 58;

		}
		return this.getItemList();

	}

	/// <summary>Reads the references to the previously read sections.</summary>
	/// <param name="ms">The buffer.</param>
	/// <returns>The read references, each linked to the section with the matching key.</returns>
	public ItemCollection<Section> readReferences(ByteSlice ms) {
		// Only whole 38-byte rows are read; a buffer shorter than one row gives an empty result.
		final int rowLen = 38;
		ItemCollection<Section> references = new ItemCollection<Section>();
		if (ms.size() >= rowLen) {
			int count = ms.size() / rowLen;
			int offset = 0;
			for (int i = 0; i < count; i++) {
				Section reference = new Section();
				// The row id is an int at the row start, and the key to match is a short at +4.
				int dd = BinaryValueConverter.readInt(ms.copy(), offset);
				reference.setId(new ItemList<Integer>(Integer.valueOf(dd)));
				short id = BinaryValueConverter.readShort(ms.copy(), offset + 4);
				// This is a linear search for the first section whose key is present and equal to
				// the row's key. If none matches, the parent stays unset.
				Iterator iterator = this.getItemList().itemIterator();
				try {
					while (iterator.hasNext()) {
						Section section = (Section) iterator.next();
						if (section.getKey().isPresent() && (Short)section.getKey().getAs(short.class) == id) {
							reference.setParent(section);
							break;
						}

					}
				} finally {
					if (Operators.isInstance(iterator, Disposable.class)) {
						((Disposable) iterator).close();
					}
				}

				// These use the same fields as the section records, packed from +6 to +32, but the
				// bottom, offset, mode and font fields are not read here.
				reference.setFirstIndex(ms.byteAt(offset + 6) & 255);
				reference.setLastIndex(ms.byteAt(offset + 7) & 255);
				reference.setStyleLeft(TypeCodeTable.fromByte(ms.byteAt(offset + 8)).getCode());
				reference.setPatternIndex((ms.byteAt(offset + 9) & 255) % 21);
				reference.setColorIndex((ms.byteAt(offset + 9) & 255) / 21);
				reference.setStyleRight(TypeCodeTable.fromByte(ms.byteAt(offset + 10)).getCode());
				reference.setTop((ms.byteAt(offset + 11) & 255) % 21);
				reference.setRight((ms.byteAt(offset + 11) & 255) / 21);
				reference.setStyleTop(TypeCodeTable.fromByte(ms.byteAt(offset + 12)).getCode());
				reference.setSpacing(BinaryValueConverter.readSignedIntOrZero(ms.copy(), offset + 16));
				reference.setWidth(BinaryValueConverter.readSignedIntOrZero(ms.copy(), offset + 20));
				reference.setMinHeight(BinaryValueConverter.readSignedIntOrZero(ms.copy(), offset + 24));
				reference.setLeft(BinaryValueConverter.readSignedIntOrZero(ms.copy(), offset + 28));
				reference.setIndent(BinaryValueConverter.readSignedIntOrZero(ms.copy(), offset + 32));
				offset += rowLen;
				references.addItem(reference);

			}

		}

		return references;

	}


}

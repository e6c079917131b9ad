/*
 * Reads a ListNumbering from a Stream2 node. Before each read it sets the text of a block added to
 * the shared context, and clears the context items when done. It reads two boolean flags and a
 * prefix text, then the levels. The levels are read from the node itself when no linked node is
 * found. Otherwise they are read from each linked node in turn and appended to the object's
 * existing levels. The nested ItemReader shares the same context and fills one NumberingLevel per
 * record in the same pattern.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.core.io.Stream2;
import com.belvovio.comparison.internal.layout5.core.lang.CloseableIterator;
import com.belvovio.comparison.internal.layout5.core.util.Iterables;

import java.util.Iterator;

final class ObjectTreeReader extends AbstractValueReader<ListNumbering> {

	public ObjectTreeReader(DocumentContext document, ChainBuilder builder) {

		super(document, builder, 8L);
	}

	/**
	 * Reads the list numbering and its levels from the given stream node.
	 */
	@Override
	public ListNumbering readValue(Stream2 iStream, ListNumbering obj) {

		// assignValue and addBlock are paired with clearItems before the return.
		context.assignValue(obj);
		TextHolder holder = context.addBlock();

		holder.setText(StringDecoder.decode(new byte[]{}));
		obj.setFullContext(getBoolean(iStream, StringDecoder.decode(new byte[]{})));

		holder.setText(StringDecoder.decode(new byte[]{}));
		obj.setRestarts(getBoolean(iStream, StringDecoder.decode(new byte[]{})));

		holder.setText(StringDecoder.decode(new byte[]{}));
		obj.setPrefix(ParseHelper.getText(iStream, StringDecoder.decode(new byte[]{})));

		holder.setText(StringDecoder.decode(new byte[]{}));

		ChainedIterator linkedIterator = ParseHelper.newNode(iStream, StringDecoder.decode(new byte[]{}));
		// The level reader receives this reader's context, so its blocks and items go into the
		// same context.
		ItemReader levelReader = new ItemReader(getDocument(), this.context);

		// Levels come either from this node or from each linked node
		if (!linkedIterator.isFound()) {

			ItemCollection<NumberingLevel> items = levelReader.readRecords(iStream, StringDecoder.decode(new byte[]{}));

			// In this branch a new NumberingLevels built from the read records replaces the
			// levels.
			obj.setLevels(new NumberingLevels(items));
		} else {
			// In this branch no new NumberingLevels is created. Levels are appended through
			// obj.getLevels(), so that must already return an object to append to.
			Iterator iterator = linkedIterator.iterator();
			while (iterator.hasNext()) {
				Iterator levels = levelReader.readRecords((Stream2) iterator.next(),
						StringDecoder.decode(new byte[]{})).getEnumerator();
				try {
					while (levels.hasNext()) {
						NumberingLevel level = (NumberingLevel) levels.next();
						obj.getLevels().addLevel(level);
					}
				} finally {
					// Each per-node level iterator is closed in finally when it is a
					// CloseableIterator.
					if (Iterables.isInstanceOf(levels, CloseableIterator.class)) {
						((CloseableIterator) levels).close();
					}
				}
			}
		}

		context.clearItems();

		return obj;
	}

	/**
	 * Reads one NumberingLevel per record for readRecords, using the same set-text-then-read
	 * pattern as the outer reader.
	 */
	private static final class ItemReader extends RecordSerializer<NumberingLevel> {

		public ItemReader(DocumentContext document, ChainBuilder builder) {

			super(NumberingLevel.class, document, builder, 8L);
		}

		/**
		 * Reads a single numbering level from the given stream node.
		 */
		@Override
		public NumberingLevel readValue(Stream2 iStream, NumberingLevel obj) {
			context.assignValue(obj);
			TextHolder holder = context.addBlock();

			holder.setText(StringDecoder.decode(new byte[]{}));
			obj.setStart(getInt(iStream, StringDecoder.decode(new byte[]{})));

			holder.setText(StringDecoder.decode(new byte[]{}));
			// The cast keeps only the low 8 bits of the int read. For example, 300 becomes 44.
			obj.setWidth((byte) getInt(iStream, StringDecoder.decode(new byte[]{})));

			holder.setText(StringDecoder.decode(new byte[]{}));
			obj.setFormat(getInt(iStream, StringDecoder.decode(new byte[]{})));

			holder.setText(StringDecoder.decode(new byte[]{}));
			obj.setSuffix(ParseHelper.getText(iStream, StringDecoder.decode(new byte[]{})));

			context.clearItems();

			return obj;
		}
	}
}

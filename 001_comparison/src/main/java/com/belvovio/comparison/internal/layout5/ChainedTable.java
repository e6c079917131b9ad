/*
 * Holds an int table filled from four-byte stream entries and follows links stored in it.
 * readTable writes each entry at the cursor and advances it, so repeated calls append; walkChain
 * treats each entry as the index of the next one.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.system.Sequences;

	abstract class ChainedTable
	{
		protected ChainedTable()
		{
			setTable(ArrayHelper.newIntArray());
		}

		/** 
		 Index for table.
		*/
		private int privateCursor;
		protected final int getCursor()
		{
			return privateCursor;
		}
		protected final void setCursor(int value)
		{
			privateCursor = value;
		}

		private int[] privateTable;
		protected final int[] getTable()
		{
			return privateTable;
		}
		protected final void setTable(int[] value)
		{
			privateTable = value;
		}

		/** 
		 Walks the chain of table entries starting at the given index.
		 
		 @param startIndex The start index.
		 @return The visited table indices.
		*/
		public final ItemAccess<Integer> walkChain(int startIndex)
		{
			if (getTable().length == 0)
			{
				return new ItemCollection<Integer>();
			}

				// Negative starts are answered before any table access.
				if (startIndex < 0)
				{
					return Sequences.toList(Sequences.fromArray(ArrayHelper.newByteArray()));
				}

				IntegerMap<Integer, Boolean> locations = new CacheMap<Integer, Boolean>();

				ItemCollection<Integer> loops = new ItemCollection<Integer>();

				boolean proceed = false;
				int i = startIndex;
				while (!proceed)
				{
					// Marking i as visited before reading its link lets the check below stop on a
					// cycle: for table {1, 0} from 0 the walk returns [0, 1].
					locations.addItem(Integer.valueOf(i), true);

					loops.addItem(Integer.valueOf(i));

					int next = getTable()[i];

					// reach the bottom
					if (next == -1 || next == -4 || next == -3)
					{
						proceed = true;
						break;
					}
					// loop 
					else if (next == -2)
					{
						proceed = true;

					}

					// Links greater than the table length end the walk without being read.
					if (getTable().length < next)
					{
						proceed = true;
					}
					else if (locations.containsKey(next))
					{
						proceed = true;
					}
					i = next;
				}
				return loops;
		}

		/** 
		 Table flags.
		*/
		protected int privateFlags;
		protected final void setFlags(int value)
		{
			privateFlags = value;
		}
		protected final int getFlags()
		{
			return privateFlags;
		}

		/** 
		 Reads the table.
		 
		 @param stream The stream.
		 @param tableEntryCount The length of the table data in bytes.
		*/
		protected final void readTable(ByteArrayStream stream, int tableEntryCount)
		{
			int offset = 0;
			final int tableEntrySize = 4;
			byte[] entryBuffer = new byte[tableEntrySize];

			// The count is in bytes, so 12 reads three entries and moves the cursor by three; the
			// table needs room from the cursor onward.
			while (offset < tableEntryCount)
			{
				stream.copyTo(entryBuffer, offset, 0, tableEntrySize);
				offset += tableEntrySize;
				getTable()[getCursor()] = BinaryValueConverter.readInt(entryBuffer, 0);
				setCursor(getCursor() + 1);
			}
		}
	}

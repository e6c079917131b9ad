/*
 * Iterates over the internal entries of a sheet collection's extern sheet list and yields a new
 * ConnectionReader bound to each one. ConnectionCursor tracks its position with index: -1 is
 * before the first entry, -2 is past the end, and -3 marks an empty list. RefRewriter and
 * RewriteHandler rewrite name and reference tokens in formula bytes in place so they point at this
 * book's own names and sheets, caching each resolved reference index. ExpressionVisitor scans
 * formula data with a TokenMatcher and reports whether it matched.
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.util.Iterator;

import com.belvovio.comparison.internal.sheet.core.layout.common.util.LittleEndianWriter;
import com.belvovio.comparison.internal.sheet.core.layout.runtime.lang.NumberBytes;

public class ConnectionIterable implements Iterable
{
	ConnectionIterable(SheetCollection objWorksheets)
	{
		sheets = objWorksheets;
	}

	SheetCollection sheets;

	/**
	 * Returns an iterator over the readers of the external sheets.
	 * 
	 * @return An iterator that can be used to iterate through the collection.
	 **/
	@Override
	public Iterator iterator()
	{
		// Each call wraps a fresh cursor, starting at -1, or at -3 when the list is empty, in a
		// CellRangeIterator.
		return new CellRangeIterator(new ConnectionCursor(this));
	}

	private class ConnectionCursor extends EnumeratorBase
	{
		private final ConnectionIterable owner;

		ConnectionCursor(ConnectionIterable objEnumerable)
		{
			owner = objEnumerable;

			// An empty list starts at -3, so moveNext returns false at once and reset cannot move
			// it back.
			if (owner.sheets.getExternSheets().getCount() < 1)
				index = -3;
		}

		private int index = -1;

		/// 
		/// <summary>
		/// Sets the enumerator to its initial position,
		/// which is before the first element in the collection.
		/// </summary>
		@Override
		public void reset()
		{
			// Any position above -3, including the past-the-end value -2, rewinds to -1; the
			// empty-list marker -3 stays.
			if (index > -3)
				index = -1;
		}

		/**
		 * Advances the enumerator to the next element of the collection.
		 * 
		 * @return Returns true if the enumerator was successfully advanced
		 *         to the next element; false if the enumerator has passed
		 *         the end of the collection.
		 **/
		@Override
		public boolean moveNext()
		{
			if (index < -1)
				return false;

			ExternSheetList book = owner.sheets.getExternSheets();
			// Steps forward and skips entries that are not internal. With entries [external,
			// internal], the first call moves from -1 to 0, skips to 1 and returns true; the next
			// call reaches 2, stores -2 and returns false.
			index++;
			while (true)
			{
				if (index >= book.getCount())
				{
					index = -2;
					return false;
				}

				if (book.getEntry(index).isInternal())
					return true;

				index++;
			}
		}
		
		@Override
		public Object getCurrent()
		{
			// Builds a new reader on every call, so index must be a position reached by a moveNext
			// that returned true.
			ConnectionReader reader = new ConnectionReader(owner);
			reader.setSheet(owner.sheets.getExternSheets().getEntry(index));
			return reader;
		}
	}

	private class RefRewriter extends OpcodeDispatcher
	{
		private SheetCollection sheets;
		private BitMap sheetMap;
		private short[]	cache;
		private short offset;

		@Override
		public boolean visitName()
		{
			// When the book behind the token's reference is in sheetMap, the name it points at is
			// found or added in this collection's names, and the token's book and name indices are
			// overwritten in place. Otherwise the token kind becomes 4.
			token.prepare();

			int row = sheets.getReferenceTable().getReference(token.getReferenceIndex()).bookIndex & 0xffff;
			if (sheetMap.contains(row))
			{
				int index = token.getNameIndex();

				ExternSheetEntry book = sheets.getExternSheets().getEntry(row);
				AreaPart sheetEx = (AreaPart) book.getNames().get(index);

				// The name's sheet index is 1-based, so 0 gives r = -1, a book-level name; any
				// other value is mapped through the book's sheet index table to a local sheet with
				// findSheetIndex.
				int r = sheetEx.getSheetIndex() - 1;
				if (r > -1)
				{
					r = sheets.findSheetIndex(book.getSheetIndices()[r]);
				}
				String sheetName = sheetEx.getName();

				int i = sheets.names.indexOf(sheetName, r, true);
				if (i < 0)
				{
					// A missing name is added as type 14, and setSheetIndex(r + 1) restores the
					// 1-based form.
					DefinedName2 nr = new DefinedName2(sheets);

					nr.info.text = sheetName;
					nr.setType(14);
					nr.setSheetIndex(r + 1);
					i = sheets.names.add(nr, true);
				}

				// The book reference is requested only while offset is negative; after that, the
				// stored value is reused for later names.
				if (offset < 0)
				{
					offset = (short)sheets.getReferenceTable().addBookReference(sheets.getSelfIndex(), true);
				}

				// Two little-endian 16-bit values are written 6 and 4 bytes before the token
				// position: the book reference, then the name index in 1-based form.
				int h = token.getPosition() - 6;
				LittleEndianWriter.writeInt16(token.getData(), h, offset);
				LittleEndianWriter.writeInt16(token.getData(), h + 2, i + 1);
			}
			else
			{
				token.setKind(4);
			}
			return false;
		}

		@Override
		public boolean visitRef()
		{
			rewriteReference();
			token.handleRef();
			return false;
		}

		@Override
		public boolean visitArea()
		{
			rewriteReference();
			token.handleArea();
			return false;
		}

		private void rewriteReference()
		{
			// cache holds one entry per reference index. A value below -1 leaves the token
			// unchanged, exactly -1 triggers resolution, and 0 or more is the rewritten index,
			// written as 16 bits at token position + 1.
			int id = NumberBytes.toInt16(token.getData(), token.getPosition() + 1) & 0xffff;

			short dref = cache[id];
			if (dref < -1)
				return; // NOP

			if (dref > -1)
			{
				LittleEndianWriter.writeInt16(token.getData(), token.getPosition() + 1, dref);
				return;
			}

			CellRef cr = sheets.getReferenceTable().getReference(id);
			int r = cr.bookIndex & 0xffff;
			if (!sheetMap.contains(r))
			{
				cache[id] = -2; // NOP
				return;
			}

			ExternSheetEntry book = sheets.getExternSheets().getEntry(r);

			// A reference is rewritten only when its book is in sheetMap and its sheets map to
			// local sheets. Any failed lookup caches -2, so the same index is not resolved again.
			int f = sheets.findSheetIndex(book.getSheetIndices()[cr.firstSheet & 0xffff]);
			if (f < 0)
			{
				cache[id] = -2; // NOP
				return;
			}

			// A single-sheet reference becomes a sheet reference from f to f. A span also maps
			// lastSheet; for example, book sheets 0 to 2 that map to local sheets 3 to 5 give a
			// reference from 3 to 5.
			if (cr.firstSheet == cr.lastSheet)
			{
				dref = (short)sheets.getReferenceTable().addSheetReference(sheets.getSelfIndex(), f, f, true);
				cache[id] = dref;
				LittleEndianWriter.writeInt16(token.getData(), token.getPosition() + 1,  dref);
				return;
			}

			int last = sheets.findSheetIndex(book.getSheetIndices()[cr.lastSheet & 0xffff]);
			if (last < 0)
			{
				cache[id] = -2; // NOP
				return;
			}

			dref = (short)sheets.getReferenceTable().addSheetReference(sheets.getSelfIndex(), f, last, true);
			cache[id] = dref;
			LittleEndianWriter.writeInt16(token.getData(), token.getPosition() + 1,  dref);
		}
	}

	private class RewriteHandler extends TokenHandler
	{
		private TokenReader inner;
		private RefRewriter rw;
		
		@Override
		public boolean acceptsType(int sid)
		{
			// Accepts record types 1, 2 and 6. processData rewrites the bytes in place and returns
			// false, so applyBlocks keeps the existing data array.
			return sid == 2 || sid == 1 || sid == 6;
		}

		@Override
		public boolean processData(byte[] data, int offset, int len)
		{
			inner.load(data, offset, len);
			inner.dispatch(rw);
			return false;
		}
	}

	private class ExpressionVisitor extends TokenHandler
	{
		private ExpressionNode value;
		private TokenReader reader;
		private TokenMatcher parser;
		
		@Override
		public boolean beginSheet(Worksheet sheet)
		{
			// Points the shared context node at the sheet being processed before that sheet's
			// records are handled.
			value.owner = sheet;

			return true;
		}

		@Override
		public boolean acceptsType(int sid)
		{
			return sid == 1 || sid == 6;
		}

		@Override
		public boolean hasContext()
		{
			// Always reports a context, so applyBlocks stores each link entry into value.entry
			// before calling processData.
			return true;
		}

		@Override
		public ExpressionNode getContext()
		{
			return value;
		}

		@Override
		public boolean processData(byte[] data, int offset, int len)
		{
			reader.load(data, offset, len);

			parser.reset();
			// Returns true only when the scan runs to the end and the matcher has matched, which
			// makes applyBlocks replace the entry's data with getResult().
			if (reader.scan(parser))
				return false;

			if (!parser.isMatched())
				return false;

			return true;
		}
	}
}

/*
 * Reads and writes property records, tables and page trees held in one ValueReader opened over a
 * random-access source. Reads build a PageStore and PageTree and turn each key/value pair into a
 * PropertyItem, or go through RecordTableBuilder iterators and EntryTable enumerations. Writes
 * gather properties into an ApiContext and pass them to RecordTableBuilder or EntryTable, or store
 * fixed TimeBlockHeader templates as raw page bytes. The storage is shared with two lazily created
 * helpers: an EntryTable used by writeCurrent and a WorkbookStore used by prepareWrite and
 * loadGroup. releaseResources closes and saves those helpers, and dispose disposes the storage and
 * sets it to null. When an error handler is present, failures are reported and the method returns
 * null or an empty iterator; without one, the exception is rethrown.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.Decimal;
import com.belvovio.comparison.internal.core.api.mail.runtime.helpers.DisposeRegistry;
import com.belvovio.comparison.internal.core.api.mail.runtime.helpers.NumericConvert;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.api.mail.runtime.interop.Casts;
import com.belvovio.comparison.internal.core.api.mail.runtime.text.TextEncoding;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IEnumerable;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.api.mail.system.io.ByteStream;
import com.belvovio.comparison.internal.core.api.mail.system.io.RandomAccessSource;

import java.util.Iterator;

class OleStorageSession implements Disposable
{
	/**
	 * The only ValueReader behind every call. The constructor sets it and disposeStorage sets it
	 * back to null, after which any method that goes through getStorage cannot work.
	 */
	private ValueReader storage;
	/**
	 * Opened on the first writeCurrent call with the id that call passes, then reused by every
	 * later writeEntry or writeStream call whatever its id, until releaseResources closes it and
	 * clears it.
	 */
	private EntryTable dataTable;
	/**
	 * Created and reloaded once by prepareWrite, then merged into each context passed to
	 * prepareWrite and to loadGroup with full set to false. releaseResources saves it and clears
	 * it.
	 */
	private WorkbookStore writer;
	/**
	 * Declared as Object but only ever holds a RecordContext; readVersion casts it back to that
	 * type.
	 */
	private Object context = new RecordContext();

	/**
	 * Mode and flag go straight to the ValueReader. getMode and getFlags read them back from it
	 * rather than keeping their own copies.
	 */
	public OleStorageSession(RandomAccessSource source, int mode, boolean flag)
	{
		this.storage = new ValueReader(source, mode, flag);
	}

	public final ValueReader getStorage()
	{
		return this.storage;
	}

	/**
	 * The mode decides which name tag findStreamId matches, and decodeString passes it to
	 * ByteOps.decodeBytes.
	 */
	public final int getMode()
	{
		return this.getStorage().getMode();
	}

	public final int getFlags()
	{
		return this.getStorage().getFlags();
	}

	final Object getContext()
	{
		return this.context;
	}

	/**
	 * Can be null. Every caller here checks for null first, and a null handler means failures
	 * propagate as exceptions instead of being recorded.
	 */
	final ErrorSink getErrorHandler()
	{
		return this.getStorage().getErrorHandler();
	}

	/**
	 * When entry is non-null, its key and first value locate the page store and id is ignored;
	 * otherwise id alone is wrapped in a CompactId. Every pair in the page tree is decoded through
	 * readValue, and pairs whose block cannot be read (readValue returns null) are left out of the
	 * result.
	 */
	public final PropertyTable readRecords(long id, TableEntry entry)
	{
		PropertyTable props = new PropertyTable();
		PageStore store = entry != null
				? new PageStore(entry.getKey(), entry.getFirstValue(), this.getStorage())
				: new PageStore(new CompactId(id), this.getStorage());
		long rootOffset = store.getRootOffset();
		PageTree tree = new PageTree(store, rootOffset);
		IResettableIterator pairs = tree.entries();
		while (pairs.hasNext())
		{
			EntryPair pair = (EntryPair) pairs.next();
			// The key part is copied before it is converted to the property code that feeds
			// ByteOps.makeKey.
			int keyCode = NumericConvert.asInt32(pair.getKeyPart().copy());
			// Each value part holds an unsigned 16-bit type code at bytes 0 to 1 and an unsigned
			// 32-bit value or block id at bytes 2 to 5.
			int typeCode = ArrayUtil.readUInt16((byte[]) pair.getValuePart(), 0);
			PropertyItem item = this.readValue(tree, typeCode, ArrayUtil.readUInt32((byte[]) pair.getValuePart(), 2),
					ByteOps.makeKey(keyCode, typeCode) & 0xFFFFFFFFL, entry);
			if (item != null)
			{
				props.addItem(item);
			}
		}
		return props;
	}

	/**
	 * Id 0 is only used if lookupEntry returns null, in which case readRecords falls back to
	 * CompactId(0).
	 */
	public final PropertyTable readRange(StreamRef ref, CompactId id)
	{
		return this.readRecords(0L, this.getStorage().lookupEntry(ref, id));
	}

	/**
	 * Converts already loaded items by the same type-code rules as readValue, but without the
	 * mode-dependent string decoding. Items whose low 16 flag bits equal 26610 or 26611, and items
	 * with null bytes, are skipped.
	 */
	public final PropertyTable convertProperties(EntryIterator entries)
	{
		PropertyTable props = new PropertyTable();
		// Every item built here and in readValue uses this same kind value of 6.
		int kind = 6;
		for (Item item : entries)
		{
			// Only the low 16 bits are compared, so a flags value of 65536 + 26610 is skipped as
			// well.
			if ((item.getFlags() & 0xFFFF) != 26610 && (item.getFlags() & 0xFFFF) != 26611
					&& item.getBytes() != null)
			{
				// Codes 2, 3 and 20 read signed 16-, 32- and 64-bit values from offset 0; code 11
				// is true when the first byte is non-zero; 30 and 31 decode text with the
				// code-page and Unicode encodings; 64 turns a 64-bit value into text through
				// AddressList. Any other code keeps the raw bytes.
				switch ((int) item.getTypeCode())
				{
					case 2:
						props.addItem(
								new PropertyItem(item.getTagId(), kind, Short.valueOf(ArrayUtil.readInt16(item.getBytes(), 0))));
						break;
					case 3:
						props.addItem(new PropertyItem(item.getTagId(), kind,
								Integer.valueOf(ArrayUtil.readInt32(item.getBytes(), 0))));
						break;
					case 11:
						props.addItem(new PropertyItem(item.getTagId(), kind, Boolean.valueOf(item.getBytes()[0] != 0)));
						break;
					case 20:
						props.addItem(
								new PropertyItem(item.getTagId(), kind, Long.valueOf(ArrayUtil.readInt64(item.getBytes(), 0))));
						break;
					case 30:
						props.addItem(new PropertyItem(item.getTagId(), kind,
								TextEncoding.codePageEncoding().decode(item.getBytes())));
						break;
					case 31:
						props.addItem(
								new PropertyItem(item.getTagId(), kind, TextEncoding.unicodeEncoding().decode(item.getBytes())));
						break;
					case 64:
						long value = ArrayUtil.readInt64(item.getBytes(), 0);
						props.addItem(
								new PropertyItem(item.getTagId(), kind, AddressList.forId(value).asText()));
						break;
					case 258:
						props.addItem(new PropertyItem(item.getTagId(), kind, item.getBytes()));
						break;
					default:
						props.addItem(new PropertyItem(item.getTagId(), kind, item.getBytes()));
				}
			}
		}
		return props;
	}

	public final byte[] readBytes(StreamRef ref)
	{
		// Only the ref's handle is used to find the bytes.
		return this.getStorage().readBytes(ref.getHandle());
	}

	/**
	 * out is a one-element holder for the iterator. The error handler is checked twice, once after
	 * the builder is built and once after the iterator is created, so a failure in either step
	 * marks the id, leaves out[0] null and returns false. With no handler, these checks never
	 * return false.
	 */
	public final boolean tryLoad(long id, boolean full, RecordTableBuilder.RecordIterator[] out)
	{
		RecordTableBuilder builder = new RecordTableBuilder(new CompactId(id), this.storage);
		if (this.getErrorHandler() != null && this.getErrorHandler().hasError())
		{
			this.getErrorHandler().markError(new CompactId(id));
			out[0] = null;
			return false;
		}
		out[0] = builder.createIterator(this.storage, full);
		if (this.getErrorHandler() != null && this.getErrorHandler().hasError())
		{
			this.getErrorHandler().markError(new CompactId(id));
			out[0] = null;
			return false;
		}
		return true;
	}

	/**
	 * Same two-stage error check as tryLoad, but the builder is located by the ref's handle and
	 * the id, and the iterator is always created with full set to true.
	 */
	public final boolean tryLoadAt(StreamRef ref, CompactId id, RecordTableBuilder.RecordIterator[] out)
	{
		RecordTableBuilder builder = new RecordTableBuilder(ref.getHandle(), id, this.storage);
		if (this.getErrorHandler() != null && this.getErrorHandler().hasError())
		{
			this.getErrorHandler().markError(id);
			out[0] = null;
			return false;
		}
		out[0] = builder.createIterator(this.storage, true);
		if (this.getErrorHandler() != null && this.getErrorHandler().hasError())
		{
			this.getErrorHandler().markError(id);
			out[0] = null;
			return false;
		}
		return true;
	}

	/**
	 * Unlike tryLoad, a recorded error is only marked, and the iterator is still built and
	 * returned. The handler is checked only once, before createIterator, so an error raised while
	 * creating the iterator is not marked here.
	 */
	public final IResettableIterator<Item> enumerate(long id, boolean full)
	{
		RecordTableBuilder builder = new RecordTableBuilder(new CompactId(id), this.storage);
		if (this.getErrorHandler() != null && this.getErrorHandler().hasError())
		{
			this.getErrorHandler().markError(new CompactId(id));
		}
		return builder.createIterator(this.storage, full);
	}

	public final IResettableIterator<Item> enumerateAt(StreamRef ref, CompactId id)
	{
		// Same as enumerate, but the builder is located by the ref's handle and the id, and full
		// is always true.
		RecordTableBuilder builder = new RecordTableBuilder(ref.getHandle(), id, this.storage);
		if (this.getErrorHandler() != null && this.getErrorHandler().hasError())
		{
			this.getErrorHandler().markError(id);
		}
		return builder.createIterator(this.storage, true);
	}

	public final StreamRef bindTo(StreamRef ref, CompactId id)
	{
		// Returns the second value of the entry found under the ref's handle and the id, the same
		// lookup readRange uses before reading its records.
		return this.getStorage().lookupEntry(ref.getHandle(), id).getSecondValue();
	}

	/**
	 * Scans every row of sheet 1579, the id that writeRecord stores its table under, whose
	 * template holds both tags looked for here. The first row whose name value is non-empty and
	 * ordinally equal to the decoded text gives the result. Its link value is masked to unsigned
	 * 32 bits before it is wrapped. Returns null when no row matches.
	 */
	public final CompactId findStreamId()
	{
		EntryTable table = this.openSheet(new CompactId(1579L));
		if (table != null)
		{
			// Mode 0 matches tag 1703967 and any other mode matches 1703966.
			long key = this.getMode() == 0 ? 1703967L : 1703966L;
			IResettableIterator rows = table.enumerate(0, -1, null);
			while (rows.hasNext())
			{
				PropertyValue nameRecord = null;
				PropertyValue linkRecord = null;
				// If a row has the same tag more than once, the last one wins, because each match
				// overwrites the earlier record.
				for (Item item : (Iterable<Item>) rows.next())
				{
					if (item.getTagId() == key)
					{
						nameRecord = item.getRecord();
					}
					if (item.getTagId() == 1711603715L)
					{
						linkRecord = item.getRecord();
					}
				}
				if (nameRecord != null && linkRecord != null)
				{
					String text = nameRecord.getString();
					if (!StringUtils.isNullOrEmpty(text)
							&& StringUtils.compareOrdinal(text, StringDecoder.decode(new byte[] { })) == 0)
					{
						return new CompactId(linkRecord.getInt64() & 0xFFFFFFFFL);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Picks the table type from the id and flags while keeping the id's index: flag bit 2 gives
	 * type 15, otherwise an id of type 3 gives 16, otherwise 14. A failure while opening is
	 * reported with kind 6 and leaves table null, so the method then returns null.
	 */
	public final IResettableIterator<EntryIterator> openEntries(CompactId id, int start, int count, int flags)
	{
		EntryTable table = null;
		try
		{
			CompactId key;
			if ((flags & 2) == 2)
			{
				key = new CompactId((short) 15, id.getIndex());
			}
			else if (id.getType() == 3)
			{
				key = new CompactId((short) 16, id.getIndex());
			}
			else
			{
				key = new CompactId((short) 14, id.getIndex());
			}
			table = this.openSheet(key);
		}
		catch (RuntimeException ex)
		{
			if (this.getErrorHandler() == null)
			{
				throw ex;
			}
			HttpException failure = this.makeFailure(6, 1,
					StringDecoder.decode(new byte[] { }), ex);
			this.getErrorHandler().report(failure);
		}
		int version = this.readVersion();
		// The page size is forced to 50 when the version is 1, or when it is 0 and
		// VersionSettings.getCurrent() is also 0. For example, version 0 with a current setting of
		// 0 gives 50, while version 2 uses count as passed.
		int size = version != 1 && (version != 0 || VersionSettings.getCurrent() != 0) ? count : 50;
		if (table != null)
		{
			try
			{
				// A failure during enumeration is reported with kind 7, not kind 6, and the method
				// returns null.
				return table.enumerate(start, size, null);
			}
			catch (RuntimeException ex)
			{
				if (this.getErrorHandler() == null)
				{
					throw ex;
				}
				HttpException failure = this.makeFailure(7, 1,
						StringDecoder.decode(new byte[] { }), ex);
				this.getErrorHandler().report(failure);
				return null;
			}
		}
		return null;
	}

	final int readVersion()
	{
		// RecordContext.extractVersion writes a byte array into the single slot of this holder.
		// Only the int it returns is passed back to the caller.
		byte[][] holder = new byte[][]
		{
			null
		};
		int version = RecordContext.extractVersion((RecordContext) this.context, holder);
		byte[] first = holder[0];
		return version;
	}

	/**
	 * Always opens table type 13 with the id's index. Filter bit 1 adds row type 2 and bit 2 adds
	 * type 3, so a filter of 3 asks for both. A filter of 0 passes an empty list rather than null.
	 */
	public final IResettableIterator<EntryIterator> openFiltered(CompactId id, int filter)
	{
		EntryTable table = null;
		try
		{
			table = this.openSheet(new CompactId((short) 13, id.getIndex()));
		}
		catch (RuntimeException ex)
		{
			if (this.getErrorHandler() == null)
			{
				throw ex;
			}
			HttpException failure = this.makeFailure(6, 1,
					StringDecoder.decode(new byte[] { }), ex);
			this.getErrorHandler().report(failure);
		}
		if (table != null)
		{
			try
			{
				IItemCollection<Integer> types = new EmptyList<>();
				if ((filter & 1) == 1)
				{
					types.addItem(2);
				}
				if ((filter & 2) == 2)
				{
					types.addItem(3);
				}
				// Unlike openEntries, this reads every row (start 0, size -1) with no
				// version-based page size.
				return table.enumerate(0, -1, types);
			}
			catch (RuntimeException ex)
			{
				if (this.getErrorHandler() == null)
				{
					throw ex;
				}
				HttpException failure = this.makeFailure(7, 1,
						StringDecoder.decode(new byte[] { }), ex);
				this.getErrorHandler().report(failure);
				return null;
			}
		}
		return null;
	}

	/**
	 * The code goes first in the TextPosition, then 0, then the kind. Callers pass kind 6 for open
	 * failures and kind 7 for enumeration failures, except enumerateIds, which uses 6 for both.
	 */
	final HttpException makeFailure(int kind, int code, String text, Throwable cause)
	{
		TextPosition position = new TextPosition(code, 0, kind);
		return new HttpException(text, position, cause);
	}

	/**
	 * Finds the table through a type-17 record under the ref's handle. When the table is missing
	 * or a reported failure occurs, an empty iterator is returned instead of null, unlike
	 * openEntries and openFiltered.
	 */
	public final IResettableIterator<Long> enumerateIds(StreamRef ref)
	{
		EntryTable table = null;
		try
		{
			table = this.openTable(ref.getHandle(), 17);
		}
		catch (RuntimeException ex)
		{
			if (this.getErrorHandler() == null)
			{
				throw ex;
			}
			HttpException failure = this.makeFailure(6, 3,
					StringDecoder.decode(new byte[] { }), ex);
			this.getErrorHandler().report(failure);
		}
		if (table != null)
		{
			try
			{
				return table.enumerateIds(-1);
			}
			catch (RuntimeException ex)
			{
				if (this.getErrorHandler() == null)
				{
					throw ex;
				}
				// This enumeration failure is reported with kind 6 like the open failure, then
				// execution falls through to the empty iterator.
				HttpException failure = this.makeFailure(6, 3,
						StringDecoder.decode(new byte[] { }), ex);
				this.getErrorHandler().report(failure);
			}
		}
		return new EmptyList<Long>().iterator();
	}

	/**
	 * Same pattern as enumerateIds, but with record type 18, failure code 4 and full rows instead
	 * of ids.
	 */
	public final IResettableIterator<EntryIterator> enumerateEntries(StreamRef ref)
	{
		EntryTable table = null;
		try
		{
			table = this.openTable(ref.getHandle(), 18);
		}
		catch (RuntimeException ex)
		{
			if (this.getErrorHandler() == null)
			{
				throw ex;
			}
			HttpException failure = this.makeFailure(6, 4,
					StringDecoder.decode(new byte[] { }), ex);
			this.getErrorHandler().report(failure);
		}
		if (table != null)
		{
			try
			{
				return table.enumerate(0, -1, null);
			}
			catch (RuntimeException ex)
			{
				if (this.getErrorHandler() == null)
				{
					throw ex;
				}
				HttpException failure = this.makeFailure(7, 4,
						StringDecoder.decode(new byte[] { }), ex);
				this.getErrorHandler().report(failure);
			}
		}
		return new EmptyList<EntryIterator>().iterator();
	}

	/**
	 * Creates a type-2 entry from the id's value, then writes flag records for slots 13, 14 and
	 * 15. Slot 14 gets a newly opened slot filled with the document-info template instead of a
	 * plain flag when the context's 907214879 string equals the decoded text. At the end, the new
	 * id and the storage's last id are written back into the context.
	 */
	public final CompactId writeHeader(CompactId id, ApiContext ctx)
	{
		CompactId result = this.writeNew(ctx, (short) 2, id.getValue());
		this.writeFlag(1549L, (short) 13);
		if (ctx.containsId(907214879L) && StringDecoder.decode(new byte[] { }).equals(ctx.getEntry(907214879L).getString()))
		{
			this.storage.openSlot((short) 14);
			this.writeDocumentInfo(this.storage.getSlot((short) 14).getValue());
		}
		else
		{
			this.writeFlag(1550L, (short) 14);
		}
		this.writeFlag(1551L, (short) 15);
		// These two tags sit at offsets 0 and 4 in every template in this class. The new id is
		// stored as 8 bytes, and the last id is masked to unsigned 32 bits.
		ctx.putEntry(1743912963L, new PropertyValue(1743912963L, ArrayUtil.toBytes64(result.getValue())));
		ctx.putEntry(1743978499L, PropertyValue.fromInt64(1743978499L,
				this.getStorage().getHeaderInfo().getLastId() & 0xFFFFFFFFL));
		return result;
	}

	/**
	 * Merges the workbook records in first, then sums sizes before the record is built. The sum is
	 * the context's own size, plus for each attachment either its entry flags when non-zero or its
	 * context size, plus whatever writeAttachments and writeChildren return. For example, a
	 * context of 100, one attachment with flags 40 and an attachment table of 16 give 156.
	 */
	public final CompactId writeWithChildren(CompactId id, ApiContext ctx, Element2Collection attachments, ItemList4 pictures)
	{
		this.prepareWrite(ctx);
		// The size tag is created with 0 here so that its raw data can be overwritten once the
		// total is known.
		ctx.putEntry(235405315L, PropertyValue.fromInt64(235405315L, 0L));
		int size = ByteOps.sizeOf(ctx);
		IItemCollection<TableEntry> entries = new EmptyList<>();
		for (Element2 attachment : attachments)
		{
			TableEntry entry = this.buildEntry(attachment);
			if (entry.getFlags() != 0)
			{
				size += entry.getFlags();
				// A non-zero flag count is also written back into the attachment's 236978179
				// property as 4 bytes.
				attachment.getContext().getEntry(236978179L).setRawData(ArrayUtil.toBytes32(entry.getFlags()));
			}
			else
			{
				size += ByteOps.sizeOf(attachment.getContext());
			}
			entries.addItem(entry);
		}
		// writeAttachments and writeChildren also append their merged entries to entries, so those
		// entries become children of the record built next.
		int total = size + this.writeAttachments(attachments, entries)
				+ this.writeChildren(pictures, entries);
		ctx.getEntry(235405315L).setRawData(ArrayUtil.toBytes32(total));
		// Entries are built with type 4, the same type loadGroup uses.
		CompactId result = RecordTableBuilder.buildEntryWithReference(ctx, entries, (short) 4, id, this);
		ctx.putEntry(1743912963L, new PropertyValue(1743912963L, ArrayUtil.toBytes64(result.getValue())));
		ctx.putEntry(1743978499L, PropertyValue.fromInt64(1743978499L,
				this.getStorage().getHeaderInfo().getLastId() & 0xFFFFFFFFL));
		return result;
	}

	/**
	 * Opens the page tree rooted at the id and rewrites it so the context's values replace or add
	 * to the stored ones.
	 */
	public final void writeSubtree(CompactId id, ApiContext ctx)
	{
		PageStore store = new PageStore(id, this.getStorage());
		this.rebuildEntries(ctx, new PageTree(store, store.getRootOffset()));
	}

	/**
	 * The WorkbookStore is created and reloaded only on the first call, but its records are merged
	 * into the given context on every call.
	 */
	public final void prepareWrite(ApiContext ctx)
	{
		if (this.writer == null)
		{
			this.writer = new WorkbookStore(this);
			this.writer.reload();
		}
		this.writer.mergeRecords(ctx);
	}

	/**
	 * Writes into the type-13 table with the id's index. Because writeCurrent keeps the first
	 * table it opens, mixing this with writeStream before releaseResources writes both into
	 * whichever table was opened first.
	 */
	public final CompactId writeEntry(CompactId id, ApiContext ctx)
	{
		return this.writeCurrent(new CompactId((short) 13, id.getIndex()), ctx);
	}

	/**
	 * Type-14 counterpart of writeEntry, sharing the same cached table.
	 */
	public final CompactId writeStream(CompactId id, ApiContext ctx)
	{
		return this.writeCurrent(new CompactId((short) 14, id.getIndex()), ctx);
	}

	public final void writeList(CompactId id, IItemCollection<Long> ids, ApiContext ctx)
	{
		// Rewrites the type-13 table so that rows whose hash is in ids get the context applied.
		this.writeFiltered(new CompactId((short) 13, id.getIndex()), ids, ctx);
	}

	public final void clearRoot()
	{
		// Stores empty first and second references under id 481.
		this.getStorage().storeRecord(new CompactId(481L), StreamRef.empty(), StreamRef.empty(), (CompactId) null);
	}

	public final void deleteAll()
	{
		// Stores empty references under 8742, then resets the storage through discard.
		this.getStorage().storeRecord(new CompactId(8742L), StreamRef.empty(), StreamRef.empty(), (CompactId) null);
		this.discard();
	}

	public final void createEmpty()
	{
		// A context holding only tag 1711996931 set to 0 is moved from id 8743 to id 0, after
		// which the storage is reset.
		ApiContext ctx = new ApiContext();
		ctx.putEntry(1711996931L, PropertyValue.fromInt64(1711996931L, 0L));
		this.writeAt(ctx, 8743L, 0L);
		this.discard();
	}

	public final void moveRoot()
	{
		// The flags reference of 8739 is stored as the first reference under id 513.
		StreamRef ref = this.getStorage().getFlagsRef(ArrayUtil.toCompactId(8739));
		this.getStorage().storeRecord(new CompactId(513L), ref, StreamRef.empty(), (CompactId) null);
	}

	/**
	 * Header arguments are the entry count, 32 and 0; each entry gives a tag, a byte offset, a
	 * size and an index. Here the six 4-byte values end at 24, so flags 0 to 2 are 24, and flag 3
	 * is 25, which is 24 plus 6 entries divided by 8, rounded up.
	 */
	public final void writeStyleSheet(long id)
	{
		TimeBlockHeader template = new TimeBlockHeader((byte) 6, 32L, 0L);
		template.getFlags()[0] = 24;
		template.getFlags()[1] = 24;
		template.getFlags()[2] = 24;
		template.getFlags()[3] = 25;
		template.getEntries()[0] = new TimeBlockEntry(236978179L, 12, (byte) 4, (byte) 3);
		template.getEntries()[1] = new TimeBlockEntry(923009055L, 20, (byte) 4, (byte) 5);
		template.getEntries()[2] = new TimeBlockEntry(923074563L, 16, (byte) 4, (byte) 4);
		template.getEntries()[3] = new TimeBlockEntry(923467779L, 8, (byte) 4, (byte) 2);
		template.getEntries()[4] = new TimeBlockEntry(1743912963L, 0, (byte) 4, (byte) 0);
		template.getEntries()[5] = new TimeBlockEntry(1743978499L, 4, (byte) 4, (byte) 1);
		this.writeTemplate(id, template);
	}

	public final void writeSummary(long id)
	{
		// Fourteen entries in ascending tag order. The 4-byte values end at 48 and the 1-byte
		// values sit at 48 and 49, so flag 2 is 50 and flag 3 is 50 plus 14 divided by 8, rounded
		// up, giving 52.
		TimeBlockHeader template = new TimeBlockHeader((byte) 14, 32L, 0L);
		template.getFlags()[0] = 48;
		template.getFlags()[1] = 48;
		template.getFlags()[2] = 50;
		template.getFlags()[3] = 52;
		template.getEntries()[0] = new TimeBlockEntry(202702851L, 24, (byte) 4, (byte) 7);
		template.getEntries()[1] = new TimeBlockEntry(235864075L, 48, (byte) 1, (byte) 2);
		template.getEntries()[2] = new TimeBlockEntry(267976962L, 32, (byte) 4, (byte) 9);
		template.getEntries()[3] = new TimeBlockEntry(268304387L, 36, (byte) 4, (byte) 10);
		template.getEntries()[4] = new TimeBlockEntry(268370178L, 16, (byte) 4, (byte) 5);
		template.getEntries()[5] = new TimeBlockEntry(805371935L, 20, (byte) 4, (byte) 6);
		template.getEntries()[6] = new TimeBlockEntry(805437471L, 8, (byte) 4, (byte) 3);
		template.getEntries()[7] = new TimeBlockEntry(805503007L, 12, (byte) 4, (byte) 4);
		template.getEntries()[8] = new TimeBlockEntry(806027522L, 28, (byte) 4, (byte) 8);
		template.getEntries()[9] = new TimeBlockEntry(956301315L, 40, (byte) 4, (byte) 11);
		template.getEntries()[10] = new TimeBlockEntry(973013023L, 44, (byte) 4, (byte) 13);
		template.getEntries()[11] = new TimeBlockEntry(977272843L, 49, (byte) 1, (byte) 12);
		template.getEntries()[12] = new TimeBlockEntry(1743912963L, 0, (byte) 4, (byte) 0);
		template.getEntries()[13] = new TimeBlockEntry(1743978499L, 4, (byte) 4, (byte) 1);
		this.writeTemplate(id, template);
	}

	public final void writeTableLayout(long id)
	{
		// Nineteen entries with indices 0 to 18. In this template, tags whose low 16 bits are 11
		// get size 1, those whose low 16 bits are 64 get size 8, and the rest get 4. The wide
		// values end at 72 and three 1-byte values follow, so flag 2 is 75 and flag 3 is 75 plus
		// 3, giving 78.
		TimeBlockHeader template = new TimeBlockHeader((byte) 19, 32L, 0L);
		template.getFlags()[0] = 72;
		template.getFlags()[1] = 72;
		template.getFlags()[2] = 75;
		template.getFlags()[3] = 78;
		template.getEntries()[0] = new TimeBlockEntry(1507331L, 28, (byte) 4, (byte) 7);
		template.getEntries()[1] = new TimeBlockEntry(1703967L, 20, (byte) 4, (byte) 5);
		template.getEntries()[2] = new TimeBlockEntry(3538947L, 60, (byte) 4, (byte) 16);
		template.getEntries()[3] = new TimeBlockEntry(3604511L, 36, (byte) 4, (byte) 9);
		template.getEntries()[4] = new TimeBlockEntry(4325407L, 32, (byte) 4, (byte) 8);
		template.getEntries()[5] = new TimeBlockEntry(5701643L, 72, (byte) 1, (byte) 14);
		template.getEntries()[6] = new TimeBlockEntry(5767179L, 73, (byte) 1, (byte) 15);
		template.getEntries()[7] = new TimeBlockEntry(235077663L, 56, (byte) 4, (byte) 13);
		template.getEntries()[8] = new TimeBlockEntry(235143199L, 52, (byte) 4, (byte) 12);
		template.getEntries()[9] = new TimeBlockEntry(235208735L, 12, (byte) 4, (byte) 3);
		template.getEntries()[10] = new TimeBlockEntry(235274304L, 40, (byte) 8, (byte) 10);
		template.getEntries()[11] = new TimeBlockEntry(235339779L, 24, (byte) 4, (byte) 6);
		template.getEntries()[12] = new TimeBlockEntry(235405315L, 48, (byte) 4, (byte) 11);
		template.getEntries()[13] = new TimeBlockEntry(236388355L, 16, (byte) 4, (byte) 4);
		template.getEntries()[14] = new TimeBlockEntry(237633547L, 74, (byte) 1, (byte) 17);
		template.getEntries()[15] = new TimeBlockEntry(805830720L, 64, (byte) 8, (byte) 18);
		template.getEntries()[16] = new TimeBlockEntry(1743847427L, 8, (byte) 4, (byte) 2);
		template.getEntries()[17] = new TimeBlockEntry(1743912963L, 0, (byte) 4, (byte) 0);
		template.getEntries()[18] = new TimeBlockEntry(1743978499L, 4, (byte) 4, (byte) 1);
		this.writeTemplate(id, template);
	}

	public final void writeDrawing(long id)
	{
		// Fifteen entries. The wide values end at 56, one 1-byte value sits at 56, so flag 2 is 57
		// and flag 3 is 57 plus 2, giving 59.
		TimeBlockHeader template = new TimeBlockHeader((byte) 15, 32L, 0L);
		template.getFlags()[0] = 56;
		template.getFlags()[1] = 56;
		template.getFlags()[2] = 57;
		template.getFlags()[3] = 59;
		template.getEntries()[0] = new TimeBlockEntry(1703967L, 12, (byte) 4, (byte) 3);
		template.getEntries()[1] = new TimeBlockEntry(235339779L, 16, (byte) 4, (byte) 4);
		template.getEntries()[2] = new TimeBlockEntry(236388355L, 8, (byte) 4, (byte) 2);
		template.getEntries()[3] = new TimeBlockEntry(805371935L, 20, (byte) 4, (byte) 5);
		template.getEntries()[4] = new TimeBlockEntry(1743912963L, 0, (byte) 4, (byte) 0);
		template.getEntries()[5] = new TimeBlockEntry(1743978499L, 4, (byte) 4, (byte) 1);
		template.getEntries()[6] = new TimeBlockEntry(1744830495L, 44, (byte) 4, (byte) 11);
		template.getEntries()[7] = new TimeBlockEntry(1745027083L, 56, (byte) 1, (byte) 12);
		template.getEntries()[8] = new TimeBlockEntry(1745162243L, 48, (byte) 4, (byte) 13);
		template.getEntries()[9] = new TimeBlockEntry(1747910687L, 52, (byte) 4, (byte) 14);
		template.getEntries()[10] = new TimeBlockEntry(1879244803L, 24, (byte) 4, (byte) 6);
		template.getEntries()[11] = new TimeBlockEntry(1879310594L, 28, (byte) 4, (byte) 7);
		template.getEntries()[12] = new TimeBlockEntry(1879376130L, 32, (byte) 4, (byte) 8);
		template.getEntries()[13] = new TimeBlockEntry(1879441439L, 36, (byte) 4, (byte) 9);
		template.getEntries()[14] = new TimeBlockEntry(1879506947L, 40, (byte) 4, (byte) 10);
		this.writeTemplate(id, template);
	}

	public final void writeSheet(long id)
	{
		// Twenty-eight entries with indices 0 to 27. The wide values end at 120 and the 1-byte
		// values sit at 120 and 121, so flag 2 is 122 and flag 3 is 122 plus 4, giving 126.
		TimeBlockHeader template = new TimeBlockHeader((byte) 28, 32L, 0L);
		template.getFlags()[0] = 120;
		template.getFlags()[1] = 120;
		template.getFlags()[2] = 122;
		template.getFlags()[3] = 126;
		template.getEntries()[0] = new TimeBlockEntry(1507331L, 20, (byte) 4, (byte) 5);
		template.getEntries()[1] = new TimeBlockEntry(1703967L, 12, (byte) 4, (byte) 3);
		template.getEntries()[2] = new TimeBlockEntry(3538947L, 60, (byte) 4, (byte) 15);
		template.getEntries()[3] = new TimeBlockEntry(3604511L, 28, (byte) 4, (byte) 7);
		template.getEntries()[4] = new TimeBlockEntry(3735616L, 40, (byte) 8, (byte) 9);
		template.getEntries()[5] = new TimeBlockEntry(4325407L, 24, (byte) 4, (byte) 6);
		template.getEntries()[6] = new TimeBlockEntry(5701643L, 120, (byte) 1, (byte) 13);
		template.getEntries()[7] = new TimeBlockEntry(5767179L, 121, (byte) 1, (byte) 14);
		template.getEntries()[8] = new TimeBlockEntry(7340063L, 68, (byte) 4, (byte) 17);
		template.getEntries()[9] = new TimeBlockEntry(7405826L, 72, (byte) 4, (byte) 18);
		template.getEntries()[10] = new TimeBlockEntry(235077663L, 56, (byte) 4, (byte) 12);
		template.getEntries()[11] = new TimeBlockEntry(235143199L, 52, (byte) 4, (byte) 11);
		template.getEntries()[12] = new TimeBlockEntry(235274304L, 32, (byte) 8, (byte) 8);
		template.getEntries()[13] = new TimeBlockEntry(235339779L, 16, (byte) 4, (byte) 4);
		template.getEntries()[14] = new TimeBlockEntry(235405315L, 48, (byte) 4, (byte) 10);
		template.getEntries()[15] = new TimeBlockEntry(236388355L, 8, (byte) 4, (byte) 2);
		template.getEntries()[16] = new TimeBlockEntry(238027010L, 92, (byte) 4, (byte) 22);
		template.getEntries()[17] = new TimeBlockEntry(238223380L, 96, (byte) 8, (byte) 23);
		template.getEntries()[18] = new TimeBlockEntry(238289154L, 104, (byte) 4, (byte) 24);
		template.getEntries()[19] = new TimeBlockEntry(238551043L, 116, (byte) 4, (byte) 27);
		template.getEntries()[20] = new TimeBlockEntry(238813442L, 112, (byte) 4, (byte) 26);
		template.getEntries()[21] = new TimeBlockEntry(238878978L, 108, (byte) 4, (byte) 25);
		template.getEntries()[22] = new TimeBlockEntry(278331395L, 64, (byte) 4, (byte) 16);
		template.getEntries()[23] = new TimeBlockEntry(805830720L, 84, (byte) 8, (byte) 21);
		template.getEntries()[24] = new TimeBlockEntry(806551810L, 76, (byte) 4, (byte) 19);
		template.getEntries()[25] = new TimeBlockEntry(1707474947L, 80, (byte) 4, (byte) 20);
		template.getEntries()[26] = new TimeBlockEntry(1743912963L, 0, (byte) 4, (byte) 0);
		template.getEntries()[27] = new TimeBlockEntry(1743978499L, 4, (byte) 4, (byte) 1);
		this.writeTemplate(id, template);
	}

	public final void writeOle(long id)
	{
		// Thirteen entries. The wide values end at 52 and one 1-byte value sits at 52, so flag 2
		// is 53 and flag 3 is 53 plus 2, giving 55. Tag 907214879 here is the same tag writeHeader
		// tests before it writes document info.
		TimeBlockHeader template = new TimeBlockHeader((byte) 13, 32L, 0L);
		template.getFlags()[0] = 52;
		template.getFlags()[1] = 52;
		template.getFlags()[2] = 53;
		template.getFlags()[3] = 55;
		template.getEntries()[0] = new TimeBlockEntry(238027010L, 20, (byte) 4, (byte) 6);
		template.getEntries()[1] = new TimeBlockEntry(238223380L, 24, (byte) 8, (byte) 7);
		template.getEntries()[2] = new TimeBlockEntry(238289154L, 32, (byte) 4, (byte) 8);
		template.getEntries()[3] = new TimeBlockEntry(238551043L, 36, (byte) 4, (byte) 9);
		template.getEntries()[4] = new TimeBlockEntry(805371935L, 8, (byte) 4, (byte) 2);
		template.getEntries()[5] = new TimeBlockEntry(906100739L, 12, (byte) 4, (byte) 3);
		template.getEntries()[6] = new TimeBlockEntry(906166275L, 16, (byte) 4, (byte) 4);
		template.getEntries()[7] = new TimeBlockEntry(906625035L, 52, (byte) 1, (byte) 5);
		template.getEntries()[8] = new TimeBlockEntry(907214879L, 40, (byte) 4, (byte) 10);
		template.getEntries()[9] = new TimeBlockEntry(1714749443L, 44, (byte) 4, (byte) 11);
		template.getEntries()[10] = new TimeBlockEntry(1714814979L, 48, (byte) 4, (byte) 12);
		template.getEntries()[11] = new TimeBlockEntry(1743912963L, 0, (byte) 4, (byte) 0);
		template.getEntries()[12] = new TimeBlockEntry(1743978499L, 4, (byte) 4, (byte) 1);
		this.writeTemplate(id, template);
	}

	/**
	 * Builds a complete page for table 1579 in this order: tree header, template, page node, then
	 * the row bytes, plus three Unicode strings when id is non-null. The result is stored with the
	 * full flag. Only whether id is null changes the layout.
	 */
	public final void writeRecord(CompactId id, boolean full)
	{
		CompactId rootId = new CompactId(1579L);
		// Unlike the other templates, the third header argument is 128 rather than 0. Its four
		// 4-byte values end at 16, so flag 3 is 16 plus 1, giving 17.
		TimeBlockHeader template = new TimeBlockHeader((byte) 4, 32L, 128L);
		template.getFlags()[0] = 16;
		template.getFlags()[1] = 16;
		template.getFlags()[2] = 16;
		template.getFlags()[3] = 17;
		template.getEntries()[0] = new TimeBlockEntry(1703967L, 12, (byte) 4, (byte) 3);
		template.getEntries()[1] = new TimeBlockEntry(1711603715L, 8, (byte) 4, (byte) 2);
		template.getEntries()[2] = new TimeBlockEntry(1743912963L, 0, (byte) 4, (byte) 0);
		template.getEntries()[3] = new TimeBlockEntry(1743978499L, 4, (byte) 4, (byte) 1);
		TreeHeader treeHeader = new TreeHeader(96L, (byte) 0, (byte) 4, (byte) 4);
		// A non-null id gives four page entries, keys 1 to 4 mapped to compact ids 0 to 3; a null
		// id gives one.
		int count = id != null ? 4 : 1;
		Dictionary2 pageDict = new Dictionary2<>();
		for (int k = 0; k < count; k++)
		{
			pageDict.addItem(Decimal.fromInt32(k + 1), ArrayUtil.toCompactId(k));
		}
		PageTree.PageNode pageNode = new PageTree.PageNode(8, pageDict);
		long[][] chunks = id == null ? new long[][] { }
				: new long[][] { };
		// Each length is flag 3 of the template (17) times the row count: 17 for one row and 68
		// for four.
		byte[] buf = id == null ? new byte[17] : new byte[68];
		int offset = 0;
		// Each chunk is written as 4-byte values followed by a 0xF0 terminator.
		for (long[] chunk : chunks)
		{
			for (long value : chunk)
			{
				ArrayCopier.copy(ArrayUtils.wrap(ArrayUtil.toBytes64(value)), 0,
						ArrayUtils.wrap(buf), offset, 4);
				offset += 4;
			}
			buf[offset] = -16;
			offset++;
		}
		// The same layout and block table setup as buildTemplate, so both produce pages in one
		// format.
		SectorLayout layout = new SectorLayout(64L, 124, 12);
		BlockTable table = new BlockTable(0, 0);
		table.getSlots()[0] = layout.toHeader();
		PageStore.Builder builder = new PageStore.Builder(StreamRef.empty(), 0, layout, table,
				new EmptyList<>());
		builder.append(treeHeader.toBytes());
		builder.append(template.toBytes());
		builder.append(pageNode.serialize((byte) 4, (byte) 0));
		builder.append(buf);
		if (id != null)
		{
			builder.append(TextEncoding.unicodeEncoding().encode(StringDecoder.decode(new byte[] { })));
			builder.append(TextEncoding.unicodeEncoding().encode(StringDecoder.decode(new byte[] { })));
			builder.append(TextEncoding.unicodeEncoding().encode(StringDecoder.decode(new byte[] { })));
		}
		this.getStorage().storeBytesWithFlag(builder.build(false), rootId, null,
				StreamRef.empty(), full);
	}

	public final void writeAt(ApiContext ctx, long oldId, long newId)
	{
		// Moves the context's entry from oldId to newId. saveAt uses the same call with the last
		// argument true.
		RecordTableBuilder.updateEntry(ctx, new CompactId(oldId), new CompactId(newId), this, false);
	}

	public final CompactId writeNew(ApiContext ctx, short type, long id)
	{
		// Builds a new entry of the given type with no child entries.
		return RecordTableBuilder.buildEntryWithReference(ctx, null, type, new CompactId(id), this);
	}

	/**
	 * Works on an RTF form of the item, using the item itself when it already is one. A full load
	 * drops custom-id properties from the context. A partial load merges the workbook records
	 * instead, which needs prepareWrite to have created the writer first. The size tag and the
	 * entry's flags both take the source's total size, not the sizes returned by writeAttachments
	 * and writeChildren.
	 */
	public final TableEntry loadGroup(MailItem item, boolean full)
	{
		MailItem source = item.isRtf() ? item : item.asRtfItem();
		ApiContext ctx = ByteOps.buildContext(source);
		if (full)
		{
			// Custom properties are gathered first and removed afterwards, so the value view is
			// not changed while it is being iterated.
			IItemCollection customs = new EmptyList<>();
			for (PropertyValue prop : (IEnumerable<PropertyValue>) ctx.getValueView())
			{
				if (prop.isCustomId())
				{
					customs.addItem(prop);
				}
			}
			Iterator iterator = customs.iterator();
			while (iterator.hasNext())
			{
				ctx.removeId(((PropertyValue) iterator.next()).getFullType());
			}
		}
		else
		{
			this.writer.mergeRecords(ctx);
		}
		ctx.putEntry(235405315L, PropertyValue.fromInt64(235405315L, 0L));
		// The list is sized up front from the element count, and one entry is built for each
		// element before the merged attachment and picture entries are added.
		IItemCollection<TableEntry> entries = new EmptyList<>(source.getElements().size());
		for (Iterator iterator = source.getElements().iterator(); iterator.hasNext();)
		{
			Element2 element = (Element2) iterator.next();
			entries.addItem(this.buildEntry(element));
		}
		this.writeAttachments(source.getElements(), entries);
		this.writeChildren(source.getPictures(), entries);
		long totalSize = source.getTotalSize();
		ctx.getEntry(235405315L).setRawData(ArrayUtil.toBytes32(totalSize));
		TableEntry entry = RecordTableBuilder.buildEntry(ctx, entries, (short) 4, this);
		// The long total is cast to int, so a size above the int range wraps.
		entry.setFlags((int) totalSize);
		return entry;
	}

	public final void replaceChildren(long id, long target, IItemCollection<ApiContext> items)
	{
		// Opens the sheet under id, gathers a reference for the given contexts, and stores it as
		// the first reference under target.
		StreamRef ref = this.openSheet(new CompactId(id)).findAll(items);
		this.getStorage().storeRecord(new CompactId(target), ref, StreamRef.empty(), (CompactId) null);
	}

	public final void replaceByType(long id, short type, IItemCollection<ApiContext> items)
	{
		// The slot is opened before it is read, so getSlot returns that slot's value to be used as
		// the target id.
		this.getStorage().openSlot(type);
		this.replaceChildren(id, this.getStorage().getSlot(type).getValue(), items);
	}

	/**
	 * A null or empty context throws ArgumentNullException2. Otherwise any reference already
	 * stored under id is freed before the entry is moved to id 0.
	 */
	public final void saveAt(ApiContext ctx, CompactId id)
	{
		if (ctx != null && ctx.size() != 0)
		{
			StreamRef ref = this.getStorage().getRef(id);
			if (!ref.isEmpty())
			{
				this.getStorage().freeRef(ref);
			}
			RecordTableBuilder.updateEntry(ctx, id, new CompactId(0L), this, true);
		}
		else
		{
			throw new ArgumentNullException2(
					StringDecoder.decode(new byte[] { }),
					StringDecoder.decode(new byte[] { }));
		}
	}

	public final void flushAll()
	{
		// Pushes buffered storage changes out. Nothing here calls it, so the caller decides when
		// to flush.
		this.getStorage().flush();
	}

	public final void discard()
	{
		// Resets the storage; deleteAll and createEmpty call it right after their writes.
		this.getStorage().reset();
	}

	public final long getLastId()
	{
		// Returned as stored. writeHeader and writeWithChildren mask the same value to unsigned 32
		// bits before they save it.
		return this.getStorage().getHeaderInfo().getLastId();
	}

	public final StreamRef getLink(CompactId key)
	{
		return this.getStorage().getRef(key);
	}

	public final void relink(long id, long link)
	{
		// The two trailing arguments are always 0 here.
		this.getStorage().relink(id, link, 0L, 0L);
	}

	public final void writeFlag(long id, short type)
	{
		// The id comes last in the storage call, after the type and two zeros.
		this.getStorage().setFlagRecord(type, 0L, 0L, id);
	}

	public final CompactId resolveId(long id)
	{
		// Asks the storage for the id that follows the given one.
		return this.getStorage().getNextId(new CompactId(id));
	}

	public final StreamRef getLinkAlias(CompactId id)
	{
		// Same lookup as getLink, but through the field rather than getStorage.
		return this.storage.getRef(id);
	}

	/**
	 * Closes the cached table and saves the writer, then clears both, so the next writeCurrent or
	 * prepareWrite creates fresh ones. The storage itself stays open.
	 */
	public final void releaseResources()
	{
		if (this.dataTable != null)
		{
			this.dataTable.close();
			this.dataTable = null;
		}
		if (this.writer != null)
		{
			this.writer.save();
			this.writer = null;
		}
	}

	/**
	 * Returns null when no record of the given type exists under the ref. Callers treat that as no
	 * table and skip enumeration.
	 */
	private EntryTable openTable(StreamRef ref, int type)
	{
		TableEntry entry = this.getStorage().findRecord(ref, type);
		if (entry != null)
		{
			PageStore store = new PageStore(entry.getKey(), entry.getFirstValue(), this.getStorage());
			return new EntryTable(store, entry.getSecondValue(), this);
		}
		return null;
	}

	/**
	 * Always returns a new EntryTable, pairing a page store for the id with the reference the
	 * storage currently holds for it.
	 */
	final EntryTable openSheet(CompactId id)
	{
		PageStore store = new PageStore(id, this.getStorage());
		StreamRef ref = this.getStorage().getRef(id);
		return new EntryTable(store, ref, this);
	}

	/**
	 * Merges the context into the stored tree. Stored values are kept unless the context overrides
	 * them, context-only values are added, and the size tag is adjusted by the net change in data
	 * length. The rebuilt records are then serialized, the root chain is repointed at them
	 * together with the child entries still in use, and replaced child entries are released.
	 */
	private void rebuildEntries(ApiContext ctx, PageTree tree)
	{
		// Children that are still in existing when the loop ends are kept and chained to the new
		// root; those moved to removed are released at the end.
		IItemCollection<TableEntry> existing = this.getStorage().listEntries(tree.getPageStore().getRootKey());
		StreamRef ref = this.getStorage().getRef(tree.getPageStore().getRootKey());
		if (!ref.isEmpty())
		{
			this.getStorage().releaseRef(ref);
		}
		IItemCollection<TableEntry> removed = new EmptyList<>();
		// Change in total stored size caused by the replaced values.
		int delta = 0;
		ApiContext rebuilt = new ApiContext();
		new ApiContext();
		IResettableIterator it = tree.entries();
		while (it.hasNext())
		{
			EntryPair pair = (EntryPair) it.next();
			int keyCode = NumericConvert.asInt32(pair.getKeyPart().copy());
			int typeCode = ArrayUtil.readUInt16((byte[]) pair.getValuePart(), 0);
			long rawId = ArrayUtil.readUInt32((byte[]) pair.getValuePart(), 2);
			long tag = ByteOps.makeKey(keyCode, typeCode) & 0xFFFFFFFFL;
			if (ctx.containsId(tag))
			{
				// The codes 4126, 4127 and 4354 are 4096 plus 30, 31 and 258, the string and
				// binary codes readValue handles. Their value lists are re-encoded into raw data,
				// but only when the list is non-empty and the encoding succeeds.
				switch (ctx.getEntry(tag).getDataType())
				{
					case 4126:
					case 4127:
					case 4354:
						if (ctx.getEntry(tag).getValues() != null
								&& ctx.getEntry(tag).getValues().size() != 0)
						{
							byte[] encoded = ByteOps.encodeValue(ctx.getEntry(tag).getValues(),
									ctx.getEntry(tag).getDataType());
							if (encoded != null)
							{
								ctx.getEntry(tag).setRawData(encoded);
							}
						}
						break;
					default:
						break;
				}
				rebuilt.putEntry(tag, ctx.getEntry(tag));
				// Only non-inline values add to the size change. Inline values are replaced
				// without touching delta.
				if (!RecordTableBuilder.isInlineType(typeCode & 0xFFFF))
				{
					CompactId id = new CompactId(rawId);
					// A type-31 id points at a child entry. Its stored size is taken from the
					// matching entry's flags, and that entry is moved from existing to removed so
					// the new value replaces it.
					if (id.getType() == 31)
					{
						TableEntry entry = null;
						for (TableEntry candidate : existing)
						{
							if (candidate.getKey().getValue() == id.getValue())
							{
								// For example, new data of 14 bytes replacing a child whose flags
								// are 10 adds 4 to delta.
								delta += ctx.getEntry(tag).getData().length - candidate.getFlags();
								entry = candidate;
								break;
							}
						}
						removed.addItem(entry);
						existing.removeItem(entry);
					}
					else if (!RecordTableBuilder.isStreamType(typeCode & 0xFFFF))
					{
						// Other non-stream values live in a block of the tree, so the old block is
						// read to measure it. Preconditions.lengthOf is used on both sides.
						byte[] bytes = tree.getPageStore().readBlock(rawId);
						delta += Preconditions.lengthOf(ctx.getEntry(tag).getData())
								- Preconditions.lengthOf(bytes);
					}
				}
			}
			else
			{
				byte[] data = null;
				if (RecordTableBuilder.isInlineType(typeCode & 0xFFFF))
				{
					// For values the context does not override, the stored form is rebuilt: inline
					// values from the 32-bit field, stream values and type-0 ids from their block,
					// and type-31 ids from the 8-byte id value. Any other id type leaves data
					// null, and that property is not carried over.
					data = ArrayUtil.toBytes32(rawId & 0xFFFFFFFFL);
				}
				else if (RecordTableBuilder.isStreamType(typeCode & 0xFFFF))
				{
					data = tree.getPageStore().readBlock(rawId);
				}
				else
				{
					CompactId id = new CompactId(rawId);
					if (id.getType() == 31)
					{
						data = ArrayUtil.toBytes64(id.getValue());
					}
					else if (id.getType() == 0)
					{
						data = tree.getPageStore().readBlock(rawId);
					}
				}
				if (data != null)
				{
					PropertyValue record = new PropertyValue(tag, new byte[0]);
					record.setRawData(data);
					rebuilt.putEntry(tag, record);
				}
			}
		}
		// Context values with no counterpart in the tree are added, and their full data size is
		// added to delta. For example, a new 6-byte value on top of the +4 above gives a delta of
		// 10.
		for (PropertyValue record : (IEnumerable<PropertyValue>) ctx.getValueView())
		{
			if (!rebuilt.containsId(record.getFullType()))
			{
				rebuilt.putEntry(record.getFullType(), record);
				delta += record.getDataSize();
			}
		}
		// The size tag is only updated when it exists. For example, a stored size of 200 with a
		// delta of 10 becomes 210.
		if (rebuilt.containsId(235405315L))
		{
			long size = rebuilt.getEntry(235405315L).getInt32();
			rebuilt.getEntry(235405315L).setRawData(ArrayUtil.toBytes32(size + delta));
		}
		PageStore rebuiltStore = RecordTableBuilder.serializeRecords(rebuilt, existing, this);
		StreamRef newRef = StreamRef.empty();
		// With no remaining children, the empty reference is passed on.
		if (existing.size() != 0)
		{
			newRef = this.getStorage().allocateChain(existing, null);
		}
		StreamRef rootRef = rebuiltStore.toStreamRef();
		// The root is repointed before the removed entries are released.
		this.getStorage().updateChain(tree.getPageStore().getRootKey(), rootRef, newRef);
		for (TableEntry entry : (EmptyList<TableEntry>) removed)
		{
			this.getStorage().releaseEntry(entry);
		}
	}

	private PropertyItem readValue(PageTree tree, int type, long id, long tag, TableEntry entry)
	{
		int kind = 6;
		// A null block makes this return null, and readRecords then skips the pair.
		byte[] bytes = tree.readBlockFor(this.getStorage(), type, id, entry);
		if (bytes != null)
		{
			switch (type)
			{
				case 2:
					return new PropertyItem(tag, kind, Short.valueOf(ArrayUtil.readInt16(bytes, 0)));
				case 3:
					return new PropertyItem(tag, kind, Integer.valueOf(ArrayUtil.readInt32(bytes, 0)));
				case 11:
					return new PropertyItem(tag, kind, Boolean.valueOf(bytes[0] != 0));
				case 20:
					return new PropertyItem(tag, kind, Long.valueOf(ArrayUtil.readInt64(bytes, 0)));
				case 30:
					// Tags 3604510 and 3604511 differ only in their low 16 bits (30 and 31), and
					// only these two tags go through the mode-dependent decodeString. Every other
					// string is decoded directly.
					return tag == 3604510L
							? new PropertyItem(tag, kind, this.decodeString(bytes, false))
							: new PropertyItem(tag, kind, TextEncoding.codePageEncoding().decode(bytes));
				case 31:
					return tag == 3604511L
							? new PropertyItem(tag, kind, this.decodeString(bytes, true))
							: new PropertyItem(tag, kind, TextEncoding.unicodeEncoding().decode(bytes));
				case 64:
					long value = ArrayUtil.readInt64(bytes, 0);
					return new PropertyItem(tag, kind, AddressList.forId(value).asText());
				case 258:
					return new PropertyItem(tag, kind, bytes);
				default:
					return new PropertyItem(tag, kind, bytes);
			}
		}
		return null;
	}

	private String decodeString(byte[] raw, boolean unicode)
	{
		// The bytes are first transformed by ByteOps.decodeBytes for the current mode, then
		// decoded as Unicode or code-page text.
		byte[] plain = ByteOps.decodeBytes(raw, this.getMode());
		return unicode ? TextEncoding.unicodeEncoding().decode(plain)
				: TextEncoding.codePageEncoding().decode(plain);
	}

	private void writeFiltered(CompactId id, IItemCollection<Long> ids, ApiContext ctx)
	{
		// The source is opened and its template read before openTemplateCopy replaces the bytes
		// stored under the same id. Every source row is then copied into the target, and the
		// context is applied only to rows whose hash appears in ids. The target is closed before
		// the source is released.
		EntryTable source = this.openSheet(id);
		EntryTable target = this.openTemplateCopy(id, source.getTemplate());
		IResettableIterator records = source.enumerate(0, -1, null);
		while (records.hasNext())
		{
			EntryIterator entry = (EntryIterator) records.next();
			int found = 0;
			// A linear search over ids for each row; duplicate ids have no extra effect.
			for (Iterator iterator = ids.iterator(); iterator.hasNext();)
			{
				long longValue = (Long) iterator.next();
				if (entry.getHash() == longValue)
				{
					found = 1;
					break;
				}
			}
			target.addRecord(found == 0 ? target.copyRecord(source, entry.getData())
					: target.copyRecordWith(source, entry.getData(), ctx));
		}
		target.close();
		source.release();
	}

	private CompactId writeCurrent(CompactId id, ApiContext ctx)
	{
		// The table is opened and initialized only once, so the id passed on later calls is not
		// used.
		if (this.dataTable == null)
		{
			this.dataTable = this.openSheet(id);
			this.dataTable.initialize();
		}
		this.dataTable.addRecord(this.dataTable.buildRecord(ctx));
		// The returned id is read back from the context's 1743912963 entry, masked to unsigned 32
		// bits.
		return new CompactId(ctx.getEntry(1743912963L).getInt32() & 0xFFFFFFFFL);
	}

	private int writeAttachments(Element2Collection attachments, IItemCollection<TableEntry> items)
	{
		// With no attachments, table 1649 is never opened and the size contribution is 0.
		if (attachments.size() != 0)
		{
			EntryTable table = this.openSheet(new CompactId(1649L));
			IItemCollection names = new EmptyList<>();
			Iterator iterator = attachments.iterator();
			while (iterator.hasNext())
			{
				Element2 element = (Element2) iterator.next();
				names.addItem(element.getContext());
			}
			// The merged entry, when there is one, is appended to items, and its flags are
			// returned as the size it adds.
			TableEntry merged = table.mergeEntries(names, items);
			if (merged != null)
			{
				items.addItem(merged);
				return merged.getFlags();
			}
		}
		return 0;
	}

	/**
	 * Copies the attachment's properties into a fresh context and builds a type-5 entry from them.
	 * Ordinary properties are copied with their data; TagFlags properties are rebuilt with their
	 * own data, sub-entries and type.
	 */
	private TableEntry buildEntry(Element2 attachment)
	{
		ApiContext ctx = new ApiContext();
		// The value is the payload size when the context already has tag 236978179, and 4 more
		// otherwise; for example, a payload of 100 gives 104 in the second case.
		attachment.addProperty(PropertyValue.fromInt64(236978179L,
				attachment.getContext().containsId(236978179L)
						? attachment.getPayloadSize()
						: attachment.getPayloadSize() + 4));
		if (attachment.getContext().containsId(236978179L))
		{
			attachment.addProperty(PropertyValue.fromInt64(236978179L, attachment.getPayloadSize()));
		}
		for (PropertyValue original : (IEnumerable<PropertyValue>) attachment.getContext().getValueView())
		{
			PropertyValue copy;
			if (original instanceof TagFlags)
			{
				TagFlags tagged = Casts.castTo(original, TagFlags.class);
				copy = new TagFlags(original.getFullType());
				// A TagFlags copy takes its data from the attachment's own serialized form when a
				// signature record exists. Otherwise it takes the original's raw data, unless
				// isSingleEntry says that data has at most one non-empty child.
				if (tagged.hasSignatureRecord())
				{
					ByteStream stream = new ByteStream();
					attachment.writeTo(stream);
					copy.setData(stream.toArray());
				}
				else if (!this.isSingleEntry(original.getData()))
				{
					copy.setRawData(original.getData());
				}
				for (PropertyValue sub : (IEnumerable<PropertyValue>) tagged.getEntries().getValueView())
				{
					((TagFlags) copy).getEntries().putEntry(sub.getFullType(), sub);
				}
				((TagFlags) copy).setType(tagged.getType());
			}
			else
			{
				// An empty value other than tag 922812674 is given a single zero byte. This
				// changes the original property as well as the copy.
				if (original.getData().length == 0 && original.getFullType() != 922812674L)
				{
					original.setRawData(new byte[1]);
				}
				copy = new PropertyValue(original.getFullType(), original.getData());
			}
			// Value lists are copied for both kinds of property before the copy is put into the
			// context.
			copy.addValues(original.getValues());
			ctx.putEntry(copy.getFullType(), copy);
		}
		return RecordTableBuilder.buildEntry(ctx, null, (short) 5, this);
	}

	/**
	 * Returns true for null or empty data, for data that cannot be opened as a compound file, and
	 * for an empty root. Otherwise it counts root children that are zero-length streams and
	 * returns true when at most one child remains. For example, a root of size 3 with 2 empty
	 * streams leaves 1, giving true.
	 */
	private boolean isSingleEntry(byte[] data)
	{
		if (data != null && data.length != 0)
		{
			ByteStream stream = new ByteStream(data);
			try
			{
				CompoundFileWriter cfw;
				try
				{
					cfw = new CompoundFileWriter(stream);
				}
				catch (RuntimeException ex)
				{
					return true;
				}
				if (cfw.getRoot() == null || cfw.getRoot().size() == 0)
				{
					return true;
				}
				int empty = 0;
				for (Iterator iterator = cfw.getRoot().getChildren().iterator(); iterator.hasNext();)
				{
					ByteStream childStream = Casts.castTo(iterator.next(), ByteStream.class);
					if (childStream != null && childStream.getLength() == 0L)
					{
						empty++;
					}
				}
				return cfw.getRoot().size() - empty <= 1;
			}
			finally
			{
				// The stream is disposed on every path once it has been created, including the
				// early returns inside the try.
				if (stream != null)
				{
					stream.dispose();
				}
			}
		}
		return true;
	}

	private int writeChildren(ItemList4 pictures, IItemCollection<TableEntry> items)
	{
		// With no pictures, table 1682 is never opened and 0 is added to the size.
		if (pictures.size() != 0)
		{
			TableEntry merged = this.openSheet(new CompactId(1682L)).addPictures(pictures);
			if (merged != null)
			{
				items.addItem(merged);
				return merged.getFlags();
			}
		}
		return 0;
	}

	private void writeDocumentInfo(long id)
	{
		// The largest template, with 71 entries. The wide values end at 296 and the 1-byte values
		// fill 296 to 305, so flag 2 is 306 and flag 3 is 306 plus 71 divided by 8, rounded up
		// (9), giving 315.
		TimeBlockHeader template = new TimeBlockHeader((byte) 71, 32L, 0L);
		template.getFlags()[0] = 296;
		template.getFlags()[1] = 296;
		template.getFlags()[2] = 306;
		template.getFlags()[3] = 315;
		template.getEntries()[0] = new TimeBlockEntry(1507331L, 20, (byte) 4, (byte) 5);
		template.getEntries()[1] = new TimeBlockEntry(1703967L, 12, (byte) 4, (byte) 3);
		template.getEntries()[2] = new TimeBlockEntry(3145792L, 276, (byte) 8, (byte) 65);
		template.getEntries()[3] = new TimeBlockEntry(3538947L, 60, (byte) 4, (byte) 15);
		template.getEntries()[4] = new TimeBlockEntry(3604511L, 28, (byte) 4, (byte) 7);
		template.getEntries()[5] = new TimeBlockEntry(3735616L, 40, (byte) 8, (byte) 9);
		template.getEntries()[6] = new TimeBlockEntry(4325407L, 24, (byte) 4, (byte) 6);
		template.getEntries()[7] = new TimeBlockEntry(5701643L, 296, (byte) 1, (byte) 13);
		template.getEntries()[8] = new TimeBlockEntry(5767179L, 297, (byte) 1, (byte) 14);
		template.getEntries()[9] = new TimeBlockEntry(6488075L, 303, (byte) 1, (byte) 64);
		template.getEntries()[10] = new TimeBlockEntry(7340063L, 68, (byte) 4, (byte) 17);
		template.getEntries()[11] = new TimeBlockEntry(7405826L, 72, (byte) 4, (byte) 18);
		template.getEntries()[12] = new TimeBlockEntry(235077663L, 56, (byte) 4, (byte) 12);
		template.getEntries()[13] = new TimeBlockEntry(235143199L, 52, (byte) 4, (byte) 11);
		template.getEntries()[14] = new TimeBlockEntry(235274304L, 32, (byte) 8, (byte) 8);
		template.getEntries()[15] = new TimeBlockEntry(235339779L, 16, (byte) 4, (byte) 4);
		template.getEntries()[16] = new TimeBlockEntry(235405315L, 48, (byte) 4, (byte) 10);
		template.getEntries()[17] = new TimeBlockEntry(236388355L, 8, (byte) 4, (byte) 2);
		template.getEntries()[18] = new TimeBlockEntry(237699075L, 248, (byte) 4, (byte) 56);
		template.getEntries()[19] = new TimeBlockEntry(238027010L, 92, (byte) 4, (byte) 22);
		template.getEntries()[20] = new TimeBlockEntry(238223380L, 96, (byte) 8, (byte) 23);
		template.getEntries()[21] = new TimeBlockEntry(238289154L, 104, (byte) 4, (byte) 24);
		template.getEntries()[22] = new TimeBlockEntry(238551043L, 116, (byte) 4, (byte) 27);
		template.getEntries()[23] = new TimeBlockEntry(238813442L, 112, (byte) 4, (byte) 26);
		template.getEntries()[24] = new TimeBlockEntry(238878978L, 108, (byte) 4, (byte) 25);
		template.getEntries()[25] = new TimeBlockEntry(245497859L, 260, (byte) 4, (byte) 59);
		template.getEntries()[26] = new TimeBlockEntry(271908895L, 208, (byte) 4, (byte) 48);
		template.getEntries()[27] = new TimeBlockEntry(276824067L, 132, (byte) 4, (byte) 31);
		template.getEntries()[28] = new TimeBlockEntry(277872643L, 244, (byte) 4, (byte) 55);
		template.getEntries()[29] = new TimeBlockEntry(278200323L, 240, (byte) 4, (byte) 54);
		template.getEntries()[30] = new TimeBlockEntry(278331395L, 64, (byte) 4, (byte) 16);
		template.getEntries()[31] = new TimeBlockEntry(805765184L, 152, (byte) 8, (byte) 36);
		template.getEntries()[32] = new TimeBlockEntry(805830720L, 84, (byte) 8, (byte) 21);
		template.getEntries()[33] = new TimeBlockEntry(806027522L, 204, (byte) 4, (byte) 47);
		template.getEntries()[34] = new TimeBlockEntry(806551810L, 76, (byte) 4, (byte) 19);
		template.getEntries()[35] = new TimeBlockEntry(906100739L, 120, (byte) 4, (byte) 28);
		template.getEntries()[36] = new TimeBlockEntry(1707474947L, 80, (byte) 4, (byte) 20);
		template.getEntries()[37] = new TimeBlockEntry(1743912963L, 0, (byte) 4, (byte) 0);
		template.getEntries()[38] = new TimeBlockEntry(1743978499L, 4, (byte) 4, (byte) 1);
		template.getEntries()[39] = new TimeBlockEntry(1845559299L, 256, (byte) 4, (byte) 58);
		template.getEntries()[40] = new TimeBlockEntry(2147483651L, 168, (byte) 4, (byte) 41);
		template.getEntries()[41] = new TimeBlockEntry(2147549195L, 298, (byte) 1, (byte) 29);
		template.getEntries()[42] = new TimeBlockEntry(2147680514L, 164, (byte) 4, (byte) 39);
		template.getEntries()[43] = new TimeBlockEntry(2147745856L, 196, (byte) 8, (byte) 46);
		template.getEntries()[44] = new TimeBlockEntry(2147811392L, 124, (byte) 8, (byte) 30);
		template.getEntries()[45] = new TimeBlockEntry(2147876928L, 172, (byte) 8, (byte) 42);
		template.getEntries()[46] = new TimeBlockEntry(2147942464L, 180, (byte) 8, (byte) 43);
		template.getEntries()[47] = new TimeBlockEntry(2148008194L, 144, (byte) 4, (byte) 34);
		template.getEntries()[48] = new TimeBlockEntry(2148532227L, 136, (byte) 4, (byte) 32);
		template.getEntries()[49] = new TimeBlockEntry(2148597763L, 140, (byte) 4, (byte) 33);
		template.getEntries()[50] = new TimeBlockEntry(2148667423L, 252, (byte) 4, (byte) 57);
		template.getEntries()[51] = new TimeBlockEntry(2148794379L, 304, (byte) 1, (byte) 68);
		template.getEntries()[52] = new TimeBlockEntry(2148859915L, 305, (byte) 1, (byte) 69);
		template.getEntries()[53] = new TimeBlockEntry(2148925451L, 299, (byte) 1, (byte) 38);
		template.getEntries()[54] = new TimeBlockEntry(2148991234L, 212, (byte) 4, (byte) 49);
		template.getEntries()[55] = new TimeBlockEntry(2149056576L, 216, (byte) 8, (byte) 50);
		template.getEntries()[56] = new TimeBlockEntry(2149122112L, 224, (byte) 8, (byte) 51);
		template.getEntries()[57] = new TimeBlockEntry(2149187648L, 232, (byte) 8, (byte) 52);
		template.getEntries()[58] = new TimeBlockEntry(2149253131L, 301, (byte) 1, (byte) 53);
		template.getEntries()[59] = new TimeBlockEntry(2149449731L, 284, (byte) 4, (byte) 66);
		template.getEntries()[60] = new TimeBlockEntry(2149580831L, 148, (byte) 4, (byte) 35);
		template.getEntries()[61] = new TimeBlockEntry(2149646339L, 160, (byte) 4, (byte) 37);
		template.getEntries()[62] = new TimeBlockEntry(2149711883L, 300, (byte) 1, (byte) 40);
		template.getEntries()[63] = new TimeBlockEntry(2149777666L, 188, (byte) 4, (byte) 44);
		template.getEntries()[64] = new TimeBlockEntry(2149842975L, 192, (byte) 4, (byte) 45);
		template.getEntries()[65] = new TimeBlockEntry(2149908491L, 302, (byte) 1, (byte) 60);
		template.getEntries()[66] = new TimeBlockEntry(2149974019L, 264, (byte) 4, (byte) 61);
		template.getEntries()[67] = new TimeBlockEntry(2150039555L, 268, (byte) 4, (byte) 62);
		template.getEntries()[68] = new TimeBlockEntry(2150105091L, 272, (byte) 4, (byte) 63);
		template.getEntries()[69] = new TimeBlockEntry(2150170627L, 288, (byte) 4, (byte) 67);
		template.getEntries()[70] = new TimeBlockEntry(2150236191L, 292, (byte) 4, (byte) 70);
		this.writeTemplate(id, template);
	}

	private byte[] buildTemplate(TimeBlockHeader template)
	{
		// An empty prefix is appended before the template, so the page holds only the template
		// bytes.
		byte[] bytes = new byte[]
		{
		};
		SectorLayout layout = new SectorLayout(64L, 124, 12);
		BlockTable table = new BlockTable(0, 0);
		table.getSlots()[0] = layout.toHeader();
		PageStore.Builder builder = new PageStore.Builder(StreamRef.empty(), 0, layout, table,
				new EmptyList<>());
		builder.append(bytes);
		builder.append(template.toBytes());
		// Built with the same sector layout and block table as writeRecord, and passed false just
		// as writeRecord does.
		return builder.build(false);
	}

	private void writeTemplate(long id, TimeBlockHeader template)
	{
		byte[] bytes = this.buildTemplate(template);
		// Stores the page under the id with an empty reference. openTemplateCopy uses replaceBytes
		// instead, for an id that already holds data.
		this.getStorage().storeBytes(bytes, new CompactId(id), null, StreamRef.empty());
	}

	private EntryTable openTemplateCopy(CompactId id, TimeBlockHeader template)
	{
		// Only the count, flags and entries are taken from the source; the other two header
		// arguments are reset to 32 and 0. Entry objects are shared by reference, not copied.
		TimeBlockHeader copy = new TimeBlockHeader(template.getCount(), 32L, 0L);
		for (int i = 0; i < template.getFlags().length; i++)
		{
			copy.getFlags()[i] = template.getFlags()[i];
		}
		for (int i = 0; i < template.getEntries().length; i++)
		{
			copy.getEntries()[i] = template.getEntries()[i];
		}
		byte[] bytes = this.buildTemplate(copy);
		this.getStorage().replaceBytes(bytes, id, null, StreamRef.empty());
		// The sheet is reopened after the replacement, so it reads the new template page.
		return this.openSheet(id);
	}

	@Override
	public final void dispose()
	{
		// Disposes the storage first, then hands the session to DisposeRegistry.
		this.disposeStorage(true);
		DisposeRegistry.register(this);
	}

	protected final void disposeStorage(boolean disposing)
	{
		// The storage is only disposed when disposing is true, but the field is cleared either
		// way, so after this getStorage returns null.
		if (disposing && this.storage != null)
		{
			this.storage.dispose();
		}
		this.storage = null;
	}
}

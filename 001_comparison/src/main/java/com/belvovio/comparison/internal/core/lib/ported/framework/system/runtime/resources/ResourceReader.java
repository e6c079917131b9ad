/*
 * Reads resources from a binary stream and exposes them as a dictionary enumeration. Each
 * ResourceEntry records where a value lives and how it is typed. readAllValues seeks to each value
 * and decodes it, either by type code (version 2) or by a type name, and falls back to the
 * serializer for unknown types. The first ResourceEnumerator decodes every value once into
 * cachedItems, and later enumerators read from that cache. close and dispose drop the stream and
 * arrays, after which enumerator calls throw.
 */
package com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.resources;

import com.belvovio.comparison.internal.core.lib.common.TimeSpan;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.helpers.DisposeMethod;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.helpers.Struct;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.AssociatedPerson;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.CellRange;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.Disposable;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.DomUtils;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.NotImplementedException;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.TiffImageException;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.Type;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.collections.DictionaryEntry;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.collections.DictionaryEnumerator;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.collections.Enumerable;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.collections.Enumerator;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.io.BinaryReader;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.serialization.formatters.HeaderOnlyRecordData;

import java.util.Iterator;

public final class ResourceReader implements Enumerable, Disposable, IResourceReader
{
  /**
   * Null once the reader is closed; getResourceEnumerator and every enumerator method except
   * remove test this field to detect closure.
   */
  private BinaryReader stream;
  private HeaderOnlyRecordData serializer;
  /**
   * Bounds both the decoding loop in readAllValues and the enumerator's hasNext; entries must hold
   * at least this many elements.
   */
  int resourceCount;
  /**
   * A value of 2 makes readAllValues decode by type code through readValue; any other value
   * resolves types by name through typeNames.
   */
  private int readerVersion;
  /**
   * Indexed by entry.typeIndex for non-version-2 data, and by the type code minus 0x40 for
   * serialized types in readValue.
   */
  private String[] typeNames;
  private int[] nameOffsets;

  private ResourceEntry[] entries;

  /**
   * Filled once by ResourceEnumerator.populate and shared by all enumerators of this reader;
   * cleared on close.
   */
  private ResourceItem[] cachedItems;
  /**
   * cacheLock guards the one-time fill of cachedItems, and syncRoot guards the seek-and-read
   * sequence on stream.
   */
  private Object cacheLock = new Object();
  private Object syncRoot = new Object();

	private Object readValue(int typeCode)
	{
		// Codes 0 through 0x10, plus 0x20 and 0x21, are built-in reads. Any other code is taken as
		// 0x40 plus an index into typeNames, so 0x42 deserializes typeNames[2]. A code between
		// 0x11 and 0x3F gives a negative index and an ArrayIndexOutOfBoundsException.
		switch (typeCode)
		{
		case 0:
			return null;
		case 1:
			return stream.readString();
		case 2:
			return stream.readBoolean();
		case 3:
			// The 16-bit value is masked to its unsigned range before being narrowed to char.
			return (char)(stream.readUInt16() & 0xFFFF);
		case 4:
			return stream.readByte();
		case 6:
			return stream.readInt16();
		case 7:
			return stream.readUInt16();
		case 9:
			return stream.readUInt32();
		case 5:
			return stream.readSByte();
		case 8:
			return stream.readInt32();
		case 10:
			return stream.readInt64();
		case 11:
			return stream.readUInt64();
		case 12:
			return stream.readSingle();
		case 13:
			return stream.readDouble();
		case 14:
            return stream.readDecimal();
		case 0x0F:
			return new AssociatedPerson(stream.readInt64());
		case 0x10:
			return new TimeSpan(stream.readInt64());
		case 0x20:
			// Length-prefixed bytes: an Int32 count, then that many bytes.
			return stream.readBytes(stream.readInt32());
		case 0x21:
			// A UInt32 length sizes the buffer, a single read call fills it, and the result is
			// wrapped as a ByteArrayStream.
			byte[] bytes = new byte[(int)stream.readUInt32()];
			stream.read(bytes, 0, bytes.length);
			return new ByteArrayStream(bytes);
		default:
			typeCode -= 0x40;
			return deserialize(Type.getType(typeNames[typeCode], true));
		}
	}

	private Object readTypedValue(Type type)
	{
		// Compares type by reference against TypeUtils.typeOf results, testing branches from top
		// to bottom; a type that matches no branch is handed to deserialize.
		if (type == TypeUtils.typeOf(String.class))
			return stream.readString();
		else if (type == TypeUtils.typeOf(int.class))	// int
			return stream.readInt32();
		else if (type == TypeUtils.typeOf(byte.class))	// byte
			return stream.readByte() & 0xFF;
		else if (type == TypeUtils.typeOf(double.class))	// double
			return stream.readDouble();
		else if (type == TypeUtils.typeOf(short.class))	// short
			return stream.readInt16();
		else if (type == TypeUtils.typeOf(long.class))	// long
			return stream.readInt64();
		else if (type == TypeUtils.typeOf(byte.class))	// sbyte
			return stream.readSByte();
		else if (type == TypeUtils.typeOf(float.class))	// float
			return stream.readSingle();
		else if (type == TypeUtils.typeOf(TimeSpan.class))
			return new TimeSpan(stream.readInt64());
		else if (type == TypeUtils.typeOf(int.class))	// ushort
			return stream.readUInt16() & 0xFFFF;
		else if (type == TypeUtils.typeOf(long.class))	// uint
			return stream.readUInt32() & 0xFFFFFFFFL;
		else if (type == TypeUtils.typeOf(long.class))	// ulong
            return stream.readUInt64();
		else if (type == TypeUtils.typeOf(CellRange.class))
			return stream.readDecimal();
		else if (type == TypeUtils.typeOf(AssociatedPerson.class))
			return new AssociatedPerson(stream.readInt64());
		else
			return deserialize(type);
	}

	private Object deserialize(Type type)
	{
		// The serializer reads from the underlying stream at its current position, which
		// readAllValues has just set by seeking.
		Object memoryStream = serializer.deserialize(stream.getBaseStream());
		// DomUtils.getType of the result must be the same Type object as the expected type;
		// anything else throws TiffImageException.
		if (DomUtils.getType(memoryStream) != type)
		{
			throw new TiffImageException("Deserialized object is wrong type");
		}

		return memoryStream;
	}

	/**
	 Reads all resources from the stream.
	 */
	private void readAllValues(ResourceItem[] resources)
	{
		// One scratch entry is reused, and each stored entry is copied into it before it is
		// decoded.
		ResourceEntry entry = new ResourceEntry();
		// Holding syncRoot keeps each seek and its following reads together, so concurrent calls
		// cannot interleave positions on the shared stream.
		synchronized (syncRoot)
		{
			// resources must have at least resourceCount slots; each slot i is overwritten with a
			// new item.
			for (int i = 0; i < resourceCount; i++)
			{
				entries[i].copyTo(entry);

				if (entry.typeIndex == -1)
					// If the type index is -1, the value is null
					resources[i] = new ResourceItem(entry.typeName, null);
				else
				{
					// To get the value, we read based on the data offset
                    stream.getBaseStream().seek(entry.dataOffset, 0);
				// Version 2 stores a type code, otherwise an index into the type names
					Object value;

					// Example: with typeIndex 1, version 2 reads a string through readValue, while
					// any other version looks up typeNames[1] and decodes that type.
					if (readerVersion == 2)
						value = readValue(entry.typeIndex);
					else
					{
						// The type index indicates which type to use
						Type type = Type.getType(typeNames[entry.typeIndex], true);
						value = readTypedValue(type);
					}

					// The entry's typeName becomes the item's key, and the enumerator later
					// returns it as the key.
					resources[i] = new ResourceItem(entry.typeName, value);
				}
			}
		}
	}

	/**
	 Closes the resource reader and its stream.
	 */
	@Override
	public void close()
	{
		// close and dispose both call releaseResources(true); a second call finds stream null and
		// only re-clears the fields.
		releaseResources(true);
	}

	/**
	 Closes the resource reader and its stream.
	 */
    @Override
    @DisposeMethod
	public void dispose()
	{
		releaseResources(true);
	}

	/**
	 Returns the enumerator for this reader.
	 */
	@Override
	public DictionaryEnumerator getResourceEnumerator()
	{
		// Checked before construction, because the enumerator's constructor immediately decodes
		// all values from the stream.
		if (stream == null)
			throw new TiffImageException("ResourceReader is closed.");
		return new ResourceEnumerator(this);
	}

	/**
	 This method closes the Resource Reader.
	
	 @param disposing Whether to close the stream.
	 */
	private void releaseResources(boolean disposing)
	{
	  // With disposing false the fields are still cleared but the stream is left open.
	  if (disposing && stream != null)
          stream.close();

	  // Setting stream to null is what marks the reader closed for getResourceEnumerator and for
	  // every enumerator.
	  stream = null;
	  nameOffsets = null;
	  entries = null;
	  typeNames = null;
	  // Because the cache is dropped too, enumerators handed out earlier fail their closed check
	  // instead of reading old items.
	  cachedItems = null;
	}

	@Override
	public Enumerator getDictionaryEnumerator()
	{
		// Each call builds a new enumerator with its own cursor, though all of them share the
		// reader's single cache.
		return getResourceEnumerator();
	}

	@Override
	public Iterator iterator()
	{
		return getResourceEnumerator();
	}

	/**
	 * A cursor over reader.cachedItems: index starts at -1, hasNext advances it, and getKey,
	 * getValue and getEntry read the item at index.
	 */
	static final class ResourceEnumerator implements DictionaryEnumerator
	{
		/**
		 * Once set, hasNext keeps returning false without moving index until reset clears it.
		 */
		private boolean finished;
		private ResourceReader reader;
		private int index = -1;

		ResourceEnumerator(ResourceReader reader)
		{
			this.reader = reader;
			// All decoding happens here, so creating an enumerator, not iterating it, pays the
			// cost of reading every resource.
			populate();
		}

	  /**
	   Returns a DictionaryEntry containing both the key and value for the current resource.
	    */
		@Override
		public DictionaryEntry getEntry()
		{
			if (reader.stream == null)
				throw new TiffImageException("ResourceReader is closed.");
			if (index < 0)
				throw new TiffImageException("Enumeration has not started. Call MoveNext.");

			// getKey and getValue repeat the closed and started checks, then read the same cached
			// slot.
			return new DictionaryEntry(getKey(), getValue());
		}

	  /**
	   Returns the DictionaryEntry key.
	    */
		@Override
		public Object getKey()
		{
			if (reader.stream == null)
				throw new TiffImageException("ResourceReader is closed.");
			if (index < 0)
				throw new TiffImageException("Enumeration has not started. Call MoveNext.");

			// For cached case, we read from our cached items
			return reader.cachedItems[index].key;
		}

	  /**
	   Returns the DictionaryEntry value.
	    */
		@Override
		public Object getValue()
		{
			if (reader.stream == null)
				throw new TiffImageException("ResourceReader is closed.");
			if (index < 0)
				throw new TiffImageException("Enumeration has not started. Call MoveNext.");
			// For cached case, we read from our cached items
			return reader.cachedItems[index].value;
		}

		@Override
		public Object next()
		{
			// next does not advance the cursor; only hasNext does, so callers must call hasNext
			// before each next.
			return getEntry();
		}

		@Override
		public void remove()
		{
			throw new NotImplementedException();
		}

	  /**
	   Moves to the next resource.
	
	   Returns true if successful, false otherwise.
	    */
		@Override
		public boolean hasNext()
		{
			if (reader.stream == null)
				throw new TiffImageException("ResourceReader is closed.");
			if (finished)
				return false;

			// Example: with resourceCount 2, successive calls move index to 0 and 1 and return
			// true, then to 2, set finished and return false.
			if ((++index < reader.resourceCount))
				return true;

			finished = true;
			return false;
		}

	  /**
	   Resets this enumerator to the start.
	    */
		@Override
		public void reset()
		{
			if (reader.stream == null)
				throw new TiffImageException("ResourceReader is closed.");
			// Only the cursor is rewound; the cached items stay in place and are not decoded
			// again.
			index = -1;
			finished = false;
		}

		/**
		 Forces the reader to cache all resources for this enumerator.
		 */
		private void populate()
		{
			// If we've already cached it, update is a no-op.
			if (reader.cachedItems != null)
				return;
			// Double-checked: the unlocked test skips locking once the cache exists, and the
			// recheck inside stops two threads from both decoding.
			synchronized (reader.cacheLock)
			{
				if (reader.cachedItems != null)
					return;
				// Slots are pre-filled with empty items; readAllValues then stores a new item in
				// each of the first resourceCount slots.
				ResourceItem[] resources = new ResourceItem[reader.resourceCount];

				for (int i = 0; i < resources.length; i++)
					resources[i] = new ResourceItem();
				reader.readAllValues(resources);
				// Published only after every value is decoded, so an exception during decoding
				// leaves cachedItems null and the next enumerator tries again.
				reader.cachedItems = resources;
			}
		}
	}

    /**
     * One decoded resource as a key/value pair; equality compares both fields through
     * DomUtils.equals.
     */
    private static class ResourceItem extends Struct
    {
        public String key;
        public Object value;

        public ResourceItem()
        {
        }

        public ResourceItem(String key, Object value)
        {
            this.key = key;
            this.value = value;
        }

        public void copyTo(ResourceItem item)
        {
            // Only references are copied, so duplicate and clone share the same value object with
            // the source.
            item.key = key;
            item.value = value;
        }

        /**
         * Returns a copy of the current instance.
         *
         */
        public ResourceItem duplicate()
        {
            ResourceItem memberwiseClone = new ResourceItem();
            copyTo(memberwiseClone);
            return memberwiseClone;
        }
        /**
         * Returns a copy of the current instance.
         *
         */

        @Override
        public Object clone()
        {
            return duplicate();
        }

        private boolean valueEquals(ResourceItem other)
        {
            return DomUtils.equals(other.key, key) && DomUtils.equals(other.value, value);
        }

        @Override
        public boolean equals(Object obj)
        {
            // With assertions enabled a null argument fails here; otherwise the following check
            // returns false.
            assert obj != null;
            if (DomUtils.referenceEquals(null, obj))
            {
                return false;
            }
            if (DomUtils.referenceEquals(this, obj))
            {
                return true;
            }
            if (!(obj instanceof ResourceItem))
            {
                return false;
            }
            return valueEquals((ResourceItem) obj);
        }

        @Override
        public int hashCode()
        {
            // Example: a key hash of 7 with a null value gives 31*7+0 = 217.
            return 31 * (key != null ? key.hashCode() : 0) + (value != null ? value.hashCode() : 0);
        }

        /**
         * Returns a copy of the current instance.
         */

        @Override
        public Object Clone()
        {
            return duplicate();
        }
    }

    /**
     * Location record for one resource: dataOffset is the value's seek position, typeName becomes
     * the item key, and typeIndex is -1 for null, a type code in version 2, or a typeNames index
     * otherwise.
     */
    private static class ResourceEntry extends Struct
    {
        public long dataOffset;
        public String typeName;
        public int typeIndex;

        public ResourceEntry()
        {
        }

        /**
         * Copy current instance data to target.
         *
         * @param target the target
         */
        public void copyTo(ResourceEntry target)
        {
            target.dataOffset = dataOffset;
            target.typeName = typeName;
            target.typeIndex = typeIndex;
        }

        /**
         * Returns a copy of the current instance.
         *
         */
        public ResourceEntry duplicate()
        {
            ResourceEntry memberwiseClone = new ResourceEntry();
            copyTo(memberwiseClone);
            return memberwiseClone;
        }
        /**
         * Returns a copy of the current instance.
         *
         */

        @Override
        public Object clone()
        {
            return duplicate();
        }

        private boolean valueEquals(ResourceEntry other)
        {
            return other.dataOffset == dataOffset && DomUtils.equals(other.typeName, typeName) && other.typeIndex == typeIndex;
        }


        @Override
        public boolean equals(Object obj)
        {
            assert obj != null;
            if (DomUtils.referenceEquals(null, obj))
            {
                return false;
            }
            if (DomUtils.referenceEquals(this, obj))
            {
                return true;
            }
            if (!(obj instanceof ResourceEntry))
            {
                return false;
            }
            return valueEquals((ResourceEntry) obj);
        }

        @Override
        public int hashCode()
        {
            // Folds the 64-bit offset into 32 bits by XORing its halves, then mixes in typeName
            // and typeIndex; for example, offset 1, a null name and index 2 give 31*(31*1+0)+2 =
            // 963.
            return 31 * (31 * (int)(dataOffset ^ (dataOffset >>> 32)) + (typeName != null ? typeName.hashCode() : 0)) + typeIndex;
        }

        /**
         * Returns a copy of the current instance.
         */

        @Override
        public Object Clone()
        {
            return duplicate();
        }
    }
}

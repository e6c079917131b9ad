/*
 * Hands out size-tracked streams backed by memory or by temp files, chosen by cacheType and
 * limited by the maxMemory and maxDisk totals. Every live CacheStream is kept in the shared
 * streams list. Its recorded allocated length is summed to decide whether a new request fits.
 * Writes and length changes go through reallocate before reaching the inner stream, so a memory
 * stream can move to a temp file once the memory total is exceeded. Disposing a CacheStream
 * removes it from the list and deletes its temp file, if it has one.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Guid;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.File;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Path;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.OutOfMemoryException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msMath;
import java.util.IdentityHashMap;
import java.util.Map;

public class Cache
{
	/**
	 * Every registered CacheStream, summed by the byte-count methods. Each stream's dispose
	 * removes its entry.
	 */
	private static final List<CacheStream> streams = new List<CacheStream>();
	// Temp file name of each stream created on disk, so the file can be deleted on dispose.
	private static final Map<Stream, String> tempFiles = new IdentityHashMap<Stream, String>();
	/**
	 * A value of zero means no limit on the in-memory total.
	 */
	private static int maxMemory;
	/**
	 * A value of zero means no limit on the on-disk total.
	 */
	private static int maxDisk;
	// 0 = memory then disk, 1 = disk only, 2 = memory only
	private static int cacheType;
	/**
	 * Directory where disk-backed streams are created under random GUID-based names.
	 */
	private static String tempDirectory = Path.getTempPath();
	/**
	 * While this is false, reallocate does nothing, so streams can grow past the limits.
	 */
	private static boolean reallocationEnabled = false;

	/**
	 * Sums the recorded allocated lengths, not current stream lengths, by scanning every
	 * registered stream.
	 */
	public static long getAllocatedMemoryBytesCount()
	{
		long count = 0;
		for (CacheStream cacheStream : streams)
		{
			// allocation type 0 = in memory
			if (cacheStream.getAllocationType() == 0)
			{
				count += cacheStream.getAllocatedLength();
			}
		}

		return count;
	}

	public static long getAllocatedDiskBytesCount()
	{
		long count = 0;
		for (CacheStream cacheStream : streams)
		{
			// allocation type 1 = on disk
			if (cacheStream.getAllocationType() == 1)
			{
				count += cacheStream.getAllocatedLength();
			}
		}

		return count;
	}

	public static int getMaxMemoryForCache()
	{
		return maxMemory;
	}

	public static int getCacheType()
	{
		return cacheType;
	}

	/**
	 * With cacheType 0, maxMemory 1000, 800 bytes already in memory and length 300, the total
	 * would be 1100 > 1000, so the memory branch is skipped and the request goes to disk. With
	 * cacheType 2 the same request throws instead. An in-memory failure is rethrown only under
	 * cacheType 2, while type 0 falls back to disk. For any other cacheType neither branch runs,
	 * and the container wraps null.
	 */
	public static StreamContainer allocate(long length)
	{
		CacheStream cacheStream = null;
		if (cacheType == 2 || cacheType == 0)
		{
			if (maxMemory == 0 || getAllocatedMemoryBytesCount() + length <= maxMemory)
			{
				try
				{
					// Registered only after setLength succeeds, so a failed sizing leaves no entry
					// in streams.
					cacheStream = new CacheStream(new MemoryStream(), 0);
					cacheStream.setLength(length);
					streams.addItem(cacheStream);
				}
				catch (RuntimeException ex)
				{
					if (cacheStream != null)
					{
						cacheStream.dispose();
						cacheStream = null;
					}

					if (cacheType == 2)
					{
						throw ex;
					}
				}
			}
			else if (cacheType == 2)
			{
				throw new OutOfMemoryException(StringExtensions.format("Cannot allocate {0} bytes in-memory as upper limit has reached.", length));
			}
		}

		if (cacheStream == null && (cacheType == 1 || cacheType == 0))
		{
			// Throws if the disk limit would be exceeded. Nothing is registered at that point.
			Stream stream = allocateOnDisk(length);
			try
			{
				cacheStream = new CacheStream(stream, 1);
				streams.addItem(cacheStream);
			}
			catch (RuntimeException exception)
			{
				if (cacheStream != null)
				{
					cacheStream.dispose();
				}
				// Frees the file handle and deletes the temp file when wrapping the disk stream
				// fails.
				stream.dispose();
				deleteTempFile(stream);
				throw exception;
			}
		}

		return new StreamContainer(cacheStream, true);
	}

	/**
	 * Generates GUID-based names until one does not exist, then creates and sizes that file.
	 */
	private static Stream allocateOnDisk(long length)
	{
		Stream stream = null;
		if (maxDisk == 0 || getAllocatedDiskBytesCount() + length <= maxDisk)
		{
			Object o = null;
			try
			{
				String fileName;
				do
				{
					fileName = Path.combine(tempDirectory, StringExtensions.concat(new String[]{Guid.newGuid().toString(), ".tmp"}));
				} while (File.exists(fileName));
				stream = File.create(fileName);
				// The name is recorded before setLength, so a failing setLength can still delete
				// the file.
				tempFiles.put(stream, fileName);
				stream.setLength(length);
			}
			catch (RuntimeException exception)
			{
				if (stream != null)
				{
					stream.dispose();
					deleteTempFile(stream);
				}
				throw exception;
			}
		}
		else
		{
			throw new OutOfMemoryException(StringExtensions.format("Cannot allocate {0} bytes on disk as upper limit has reached.", length));
		}
		return stream;
	}

	private static void removeStream(CacheStream cacheStream)
	{
		streams.removeItem(cacheStream);
	}

	/**
	 * Removes the map entry before deleting, so a second call for the same stream does nothing.
	 * Memory streams never have an entry.
	 */
	private static void deleteTempFile(Stream stream)
	{
		String fileName = tempFiles.remove(stream);
		if (fileName != null)
		{
			new java.io.File(fileName).delete();
		}
	}

	/**
	 * The growth is measured against the recorded allocated length: allocated 100 and newLength
	 * 150 give 50. A memory stream still within the limit is left alone. Otherwise its whole
	 * content moves to a new temp file. A disk stream over the limit throws. Callers invoke this
	 * before changing the inner stream, so the check always happens before growth.
	 */
	private static void reallocate(CacheStream cacheStream, long newLength)
	{
		long incrementLength = newLength - cacheStream.getAllocatedLength();
		if (reallocationEnabled && incrementLength > 0)
		{
			if (cacheStream.getAllocationType() == 0)
			{
				if (getMaxMemoryForCache() == 0 || getAllocatedMemoryBytesCount() + incrementLength <= getMaxMemoryForCache())
					return;

				// the memory limit is exceeded, so the content is moved to disk
				Stream stream = allocateOnDisk(cacheStream.getLength());
				try
				{
					// The position is saved because copying moves it. It is restored on the new
					// disk stream after the swap.
					long position = cacheStream.getPosition();
					cacheStream.seek(0, 0); // from the beginning
					copyStream(cacheStream, stream);
					stream.setPosition(0);
					cacheStream.replaceStream(stream, 1);
					stream.setPosition(position);
				}
				catch (RuntimeException exception)
				{
					stream.dispose();
					deleteTempFile(stream);
					throw exception;
				}
			}
			else if (maxDisk == 0 || getAllocatedDiskBytesCount() + incrementLength <= maxDisk)
			{
			}
			else
			{
				throw new OutOfMemoryException(StringExtensions.format("Cannot perform reallocate for additional {0} bytes on disk as upper limit has reached.", incrementLength));
			}
		}
	}

	/**
	 * Copies getLength bytes starting at the source's current position, so the caller seeks to 0
	 * first.
	 */
	private static void copyStream(Stream source, Stream destination)
	{
		copyStreamChunked(source, destination, 4096, source.getLength());
	}

	/**
	 * Uses a buffer of min(chunkSize, len) bytes. It stops early if a read returns 0 before len
	 * bytes are copied. With len 10000, it reads 4096, 4096 and then 1808 bytes.
	 */
	private static void copyStreamChunked(Stream source, Stream destination, int chunkSize, long len)
	{
		byte[] bytes = new byte[(int) Math.min(chunkSize, len)];
		int num = 0;
		while (len > 0)
		{
			if ((num = source.read(bytes, 0, (int)msMath.min(bytes.length, len))) > 0)
			{
				destination.write(bytes, 0, num);
				len -= num;
				continue;
			}
			break;
		}
	}

	/**
	 * Delegating stream that records whether its data is in memory (0) or on disk (1), and how
	 * many bytes count toward that kind's total.
	 */
	private static final class CacheStream extends Stream
	{
		private Stream innerStream;
		private int allocationType;
		private long allocatedLength;

		public CacheStream(Stream memoryOrDiskStream, int allocationType)
		{
			this.innerStream = memoryOrDiskStream;
			this.allocationType = allocationType;
			// Starts from the inner stream's current length: 0 for a new MemoryStream, or the full
			// requested size for a temp file that is already sized.
			this.allocatedLength = innerStream.getLength();
		}

		public final int getAllocationType()
		{
			return allocationType;
		}

		public final long getAllocatedLength()
		{
			return allocatedLength;
		}

		@Override
		public long getLength()
		{
			return innerStream.getLength();
		}

		@Override
		public boolean canRead()
		{
			return innerStream.canRead();
		}

		@Override
		public boolean canSeek()
		{
			return innerStream.canSeek();
		}

		@Override
		public boolean canWrite()
		{
			return innerStream.canWrite();
		}

		@Override
		public long getPosition()
		{
			return innerStream.getPosition();
		}

		@Override
		public void setPosition(long value)
		{
			innerStream.setPosition(value);
		}

		/**
		 * Disposes the old inner stream and deletes its temp file. allocatedLength is kept, so
		 * those bytes now count toward the new allocation type's total.
		 */
		public void replaceStream(Stream stream, int allocationType)
		{
			disposeInnerStream();
			innerStream = stream;
			this.allocationType = allocationType;
		}

		@Override
		public void write(byte[] buffer, int offset, int count)
		{
			// Only valid arguments count towards the new length.
			int validCount = 0;
			if (buffer != null && offset >= 0 && count >= 0 && offset + count <= buffer.length)
			{
				validCount = count;
			}

			long newLength = msMath.max(getPosition() + validCount, getLength());
			Cache.reallocate(this, newLength);

			innerStream.write(buffer, offset, count);
			this.allocatedLength = newLength;
		}

		@Override
		public void writeByte(byte value)
		{
			// Same length rule as write, with a count of 1.
			long newLength = msMath.max(getPosition() + 1, getLength());
			Cache.reallocate(this, newLength);

			innerStream.writeByte(value);
			allocatedLength = newLength;
		}

		@Override
		public void flush()
		{
			innerStream.flush();
		}

		@Override
		public int read(byte[] buffer, int offset, int count)
		{
			return innerStream.read(buffer, offset, count);
		}

		@Override
		public long seek(long offset, int origin)
		{
			return innerStream.seek(offset, origin);
		}

		/**
		 * An unchanged length does nothing. Shrinking gives a negative increment, so reallocate
		 * does nothing, and the allocated length is simply lowered.
		 */
		@Override
		public void setLength(long value)
		{
			if (value != getLength())
			{
				Cache.reallocate(this, value);
				innerStream.setLength(value);
				allocatedLength = value;
			}
		}

		@Override
		protected void dispose(boolean disposing)
		{
			if (disposing)
			{
				// The finally block removes this stream from the cache list even if disposing the
				// inner stream throws.
				try
				{
					disposeInnerStream();
				}
				finally
				{
					removeStream(this);
				}
			}

			super.dispose(disposing);
		}

		private void disposeInnerStream()
		{
			innerStream.dispose();
			Cache.deleteTempFile(innerStream);
		}
	}

	/**
	 * Registers names for the 0 and 1 codes stored in allocationType. The code elsewhere compares
	 * the raw integers directly.
	 */
	private static final class AllocationType extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
	{
		static
		{
			com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(AllocationType.class, Integer.class)
			{
				{
					addConstant("InMemory", 0l);
					addConstant("OnDisk", 1l);
				}
			});
		}
	}
}

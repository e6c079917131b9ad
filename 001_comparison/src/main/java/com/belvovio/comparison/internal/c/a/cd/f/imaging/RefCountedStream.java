/*
 * Wraps an InputSource2 behind a reference count and forwards stream calls to it. Each synchronous
 * call first checks that this wrapper is not disposed and then calls the inner stream. If the
 * inner stream throws ObjectDisposedException, tryRecoverStream may reopen it by file name, and
 * the call is then repeated. The count starts at 1, and dispose frees the inner stream and marks
 * the wrapper disposed only once the count is at or below zero. wrap and findOwner find an
 * existing wrapper through chains of BinaryStream wrappers.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.f.ObjectDisposedException;
import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ValueWrapper;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.cd.f.vg.StreamWrapper;
import com.belvovio.comparison.internal.c.a.cd.f.vg.SyncRootProvider;
import com.belvovio.comparison.internal.common.core.imaging.events.AsyncResult;
import com.belvovio.comparison.internal.common.core.imaging.events.DeferredAction;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.NamedStream;

import java.util.concurrent.atomic.AtomicInteger;

public final class RefCountedStream extends InputSource2 implements StreamWrapper, SyncRootProvider
{
	/**
	 * Identifies a stream by its name when it is a NamedStream and otherwise by the stream object
	 * itself; the hash is computed once, in the constructor.
	 */
	public static class StreamKey
	{

		public final InputSource2 stream;
		public String name;
		final int hash;

		StreamKey(InputSource2 stream)
		{
			if (stream == null)
			{
				throw new ArgumentNullException2("stream");
			}
			this.stream = stream;
			if ((stream instanceof NamedStream))
			{
				name = ((NamedStream) stream).getName();
				hash = name.hashCode();
			}
			else
			{
				hash = stream.hashCode();
			}
		}

		public static StreamKey of(InputSource2 stream)
		{
			return new StreamKey(stream);
		}

		@Override
		public boolean equals(Object obj)
		{
			if (!(obj instanceof StreamKey))
			{
				return false;
			}
			StreamKey other = (StreamKey) obj;
			// Keys match when this key has a name equal to the other key's name, or when the two
			// streams are equal; a null name falls through to the stream comparison.
			return ((name != null) && (name.equals(other.name))) || (stream.equals(other.stream));
		}

		@Override
		public int hashCode()
		{
			return hash;
		}
	}
	/**
	 * Starts at 1 for the reference held by whoever creates the wrapper.
	 */
	private final AtomicInteger refCount = new AtomicInteger(1);
	/**
	 * Lock chosen at construction: the inner stream's own sync root if it provides one, otherwise
	 * the inner stream itself.
	 */
	private final Object syncRoot;
	private final boolean ownsInnerStream;
	private boolean disposed;

	/**
	 * Not final because tryRecoverStream swaps in a reopened stream and releaseInner sets it to
	 * null.
	 */
	private InputSource2 innerStream;

	public RefCountedStream(InputSource2 innerStream, boolean ownsInnerStream)
	{
		if (innerStream == null)
		{
			throw new ArgumentNullException2("stream");
		}
		this.innerStream = innerStream;
		syncRoot = resolveSyncRoot(innerStream, innerStream);
		this.ownsInnerStream = ownsInnerStream;
	}

	public static Object syncRootOf(InputSource2 stream)
	{
		// With a null stream the fallback is a new Object, so each such call returns a different
		// lock.
		return resolveSyncRoot(stream, stream != null ? stream : new Object());
	}

	public static Object resolveSyncRoot(InputSource2 stream, Object fallback)
	{
		SyncRootProvider owner = TypeUtils.as(stream, SyncRootProvider.class);
		if (owner != null)
		{
			return owner.getSyncRoot();
		}
		return fallback;
	}

	public int getRefCount()
	{
		return refCount.get();
	}

	@Override
	public Object getSyncRoot()
	{
		// Asks the current inner stream first and falls back to the lock captured at construction.
		return resolveSyncRoot(innerStream, syncRoot);
	}

	@Override
	public long getPosition()
	{
		// The disposal check sits outside the try, so a disposed wrapper is never retried. Only
		// the inner stream's ObjectDisposedException leads to recovery, after which the method
		// calls itself again; if recovery fails, the original exception is rethrown.
		checkNotDisposed();
		try
		{
			return innerStream.getPosition();
		}
		catch (ObjectDisposedException ex)
		{
			if (!tryRecoverStream())
			{
				throw ex;
			}
			return getPosition();
		}
	}

	@Override
	public void setPosition(long value)
	{
		checkNotDisposed();
		try
		{
			innerStream.setPosition(value);
		}
		catch (ObjectDisposedException ex)
		{
			if (!tryRecoverStream())
			{
				throw ex;
			}
			setPosition(value);
		}
	}

	@Override
	public long getLength()
	{
		checkNotDisposed();
		try
		{
			return innerStream.getLength();
		}
		catch (ObjectDisposedException ex)
		{
			if (!tryRecoverStream())
			{
				throw ex;
			}
			return getLength();
		}
	}

	@Override
	public void setLength(long value)
	{
		checkNotDisposed();
		try
		{
			innerStream.setLength(value);
		}
		catch (ObjectDisposedException ex)
		{
			if (!tryRecoverStream())
			{
				throw ex;
			}
			setLength(value);
		}
	}

	@Override
	public boolean canRead()
	{
		checkNotDisposed();
		try
		{
			return innerStream.canRead();
		}
		catch (ObjectDisposedException ex)
		{
			if (!tryRecoverStream())
			{
				throw ex;
			}
			return canRead();
		}
	}

	@Override
	public boolean canSeek()
	{
		checkNotDisposed();
		try
		{
			return innerStream.canSeek();
		}
		catch (ObjectDisposedException ex)
		{
			if (!tryRecoverStream())
			{
				throw ex;
			}
			return canSeek();
		}
	}

	@Override
	public boolean canWrite()
	{
		checkNotDisposed();
		try
		{
			return innerStream.canWrite();
		}
		catch (ObjectDisposedException ex)
		{
			if (!tryRecoverStream())
			{
				throw ex;
			}
			return canWrite();
		}
	}

	@Override
	public InputSource2 getBaseStream()
	{
		return innerStream;
	}

	public boolean isDisposed()
	{
		return disposed;
	}

	public int addRef()
	{
		return refCount.incrementAndGet();
	}

	public int release()
	{
		// Only lowers the count and returns it; dispose must still be called to free the inner
		// stream.
		return refCount.decrementAndGet();
	}

	@Override
	public void dispose()
	{
		dispose(true);
	}

	@Override
	public void flush()
	{
		checkNotDisposed();
		try
		{
			innerStream.flush();
		}
		catch (ObjectDisposedException ex)
		{
			if (!tryRecoverStream())
			{
				throw ex;
			}
			flush();
		}
	}

	@Override
	public void writeByte(byte value)
	{
		checkNotDisposed();
		try
		{
			innerStream.writeByte(value);
		}
		catch (ObjectDisposedException ex)
		{
			if (!tryRecoverStream())
			{
				throw ex;
			}
			writeByte(value);
		}
	}

	@Override
	public int read(byte[] buffer, int offset, int count)
	{
		checkNotDisposed();
		try
		{
			return innerStream.read(buffer, offset, count);
		}
		catch (ObjectDisposedException ex)
		{
			if (!tryRecoverStream())
			{
				throw ex;
			}
			return read(buffer, offset, count);
		}
	}

	@Override
	public int readByte()
	{
		checkNotDisposed();
		try
		{
			return innerStream.readByte();
		}
		catch (ObjectDisposedException ex)
		{
			if (!tryRecoverStream())
			{
				throw ex;
			}
			return readByte();
		}
	}

	@Override
	public long seek(long offset, int origin)
	{
		checkNotDisposed();
		try
		{
			return innerStream.seek(offset, origin);
		}
		catch (ObjectDisposedException ex)
		{
			if (!tryRecoverStream())
			{
				throw ex;
			}
			return seek(offset, origin);
		}
	}

	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		checkNotDisposed();
		try
		{
			innerStream.write(buffer, offset, count);
		}
		catch (ObjectDisposedException ex)
		{
			if (!tryRecoverStream())
			{
				throw ex;
			}
			write(buffer, offset, count);
		}
	}

	@Override
	public AsyncResult beginRead(byte[] buffer, int offset, int count, DeferredAction callback, Object state)
	{
		checkNotDisposed();
		// Asynchronous calls go straight to the inner stream, without the recovery retry that the
		// synchronous methods use.
		return innerStream.beginRead(buffer, offset, count, callback, state);
	}

	@Override
	public AsyncResult beginWrite(byte[] buffer, int offset, int count, DeferredAction callback, Object state)
	{
		checkNotDisposed();
		return innerStream.beginWrite(buffer, offset, count, callback, state);
	}

	@Override
	public int endRead(AsyncResult result)
	{
		checkNotDisposed();
		return innerStream.endRead(result);
	}

	@Override
	public void endWrite(AsyncResult result)
	{
		checkNotDisposed();
		innerStream.endWrite(result);
	}

	@Override
	public void close()
	{
		dispose();
	}

	public static boolean findOwner(Object obj, RefCountedStream[] result)
	{
		// Unwraps BinaryStream layers through getWrappedStream. It stops at the first
		// RefCountedStream, which it returns through result[0], or at any other object, in which
		// case it sets result[0] to null and returns false.
		Object ref = obj;
		while (ref != null)
		{
			if (TypeUtils.is(ref, BinaryStream.class))
			{
				ref = TypeUtils.as(ref, BinaryStream.class).getWrappedStream();
			}
			else
			{
				if (TypeUtils.is(ref, RefCountedStream.class))
				{
					result[0] = ((RefCountedStream) ref);
					return true;
				}
				ref = null;
			}
		}
		result[0] = null;
		return false;
	}

	public static RefCountedStream wrap(InputSource2 stream)
	{
		RefCountedStream owner = null;
		InputSource2 current = stream;
		while (current != null)
		{
			if (TypeUtils.is(current, BinaryStream.class))
			{
				current = TypeUtils.as(current, BinaryStream.class).getWrappedStream();
			}
			else
			{
				if (TypeUtils.is(current, RefCountedStream.class))
				{
					owner = (RefCountedStream) current;
					break;
				}
				current = null;
			}
		}
		if (owner == null)
		{
			// When no wrapper was found in the chain, ValueWrapper gets an existing one for the
			// original stream or creates one.
			owner = ValueWrapper.getInstance().getOrCreate(stream);
		}
		return owner;
	}

	private boolean tryRecoverStream()
	{
		// Under the construction-time lock, finds the owning wrapper starting from this object.
		// When the owner's inner stream is a NamedStream, it reopens the file by that name and
		// installs the new stream here; otherwise it returns false, and the caller rethrows.
		synchronized (syncRoot)
		{
			boolean recovered = false;
			RefCountedStream[] owner = new RefCountedStream[1];
			if (findOwner(this, owner))
			{
				NamedStream named = TypeUtils.as(owner[0].innerStream, NamedStream.class);
				if (named != null)
				{
					innerStream = FileOperations.openStreamWithFlags(named.getName(), 3, 1, 1);
					recovered = true;
				}
			}
			return recovered;
		}
	}

	protected void releaseInner()
	{
		synchronized (getSyncRoot())
		{
			// Removes this wrapper from the ValueWrapper cache on every call, even when references
			// keep the inner stream alive.
			ValueWrapper.getInstance().remove(this);
			// Releases the inner stream only when the count is at or below zero and this wrapper
			// is not yet disposed. The inner stream is disposed only if this wrapper owns it, but
			// the field is cleared either way.
			if ((innerStream != null) && (!disposed) && (refCount.get() <= 0))
			{
				if (ownsInnerStream)
				{
					innerStream.dispose();
				}
				innerStream = null;
			}
		}
	}

	protected void checkNotDisposed()
	{
		if (disposed)
		{
			throw new ObjectDisposedException(ObjectUtils.getType(this).getFullName());
		}
	}

	@Override
	protected void dispose(boolean disposing)
	{
		synchronized (getSyncRoot())
		{
			if (!disposed)
			{
				try
				{
					if (disposing)
					{
						releaseInner();
					}
				}
				finally
				{
					// Marks the wrapper disposed only when no references remain. Example: a new
					// wrapper has count 1, so dispose alone leaves it open and not disposed; after
					// release brings the count to 0, dispose frees the inner stream and sets
					// disposed.
					disposed = (refCount.get() <= 0);
				}
			}
		}
	}

	@Override
	protected void finalize()
	{
		// Passes true while the wrapper is not yet disposed, so releaseInner still runs; once it
		// is disposed, the guard in dispose makes this call do nothing.
		dispose(!disposed);
	}
}

/*
 * Adapts a ZlibCore to the InputSource2 stream interface, forwarding read, write and flush to the
 * core and tracking a closed flag. The short constructor builds the core with level 6, code 1950
 * and leaveOpen false. Once close or dispose has run, canRead, canWrite, flush, read and write
 * throw StreamStateException. Length, seek, setLength and setting the position always throw
 * CadFormatException, and the reported position comes from the core's byte counters.
 */
package com.belvovio.comparison.internal.dictionaries;

import com.belvovio.comparison.internal.components.drawing.cad.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.components.drawing.cad.core.exceptions.StreamStateException;
import com.belvovio.comparison.internal.components.drawing.cad.core.interop.CadAttribute;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.components.drawing.cad.core.system.GarbageCollector;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

class ZlibStream extends InputSource2 implements Disposable {
	private ZlibCore baseStream;
	/**
	 * Set by releaseResources and never cleared, so a closed stream stays closed.
	 */
	private boolean closed;

 @CadAttribute(name = "CanRead")
 @Override
 public boolean canRead() {
     if (closed)
         {
             throw new StreamStateException("ZlibStream");
         }

     return getBaseStream().getStream().canRead();
 }

 @CadAttribute(name = "CanSeek")
 @Override
 public boolean canSeek() {
     return false;
 }

 @CadAttribute(name = "CanWrite")
 @Override
 public boolean canWrite() {
     if (closed)
         {
             throw new StreamStateException("ZlibStream");
         }

     return getBaseStream().getStream().canWrite();
 }

 @CadAttribute(name = "Length")
 @Override
 public long getLength() {

         throw new CadFormatException();
    
 }

 @CadAttribute(name = "Position")
 @Override
 public long getPosition() {
     // 0: writer direction
     if (getBaseStream().getDirection() == 0)
         {
             return getBaseStream().getCounter().getTotalOut();
         }
         // 1: reader direction
         else if (getBaseStream().getDirection() == 1)
             {
                 return getBaseStream().getCounter().getTotalIn();
             }

     // Any direction other than 0 or 1 reports position 0; the position is read without checking
     // the closed flag.
     return 0;
 }

 @CadAttribute(name = "Position")
 @Override
 public void setPosition(long value) {

         throw new CadFormatException();
    
 }

 @CadAttribute(name = "BaseStream")
 final ZlibCore getBaseStream() {
     return this.baseStream;
 }

 @CadAttribute(name = "BaseStream")
 private void setBaseStream(ZlibCore value) {
     this.baseStream = value;
 }

    ZlibStream(InputSource2 stream, int mode, ZlibCallback callback)
    {
        // Defaults to level 6 with leaveOpen false.
        this(stream, mode, 6, false, callback);
    }

    ZlibStream(InputSource2 stream, int mode, int level, boolean leaveOpen,
               ZlibCallback callback)
    {
        // The fourth argument is fixed at 1950, the first code CompressionMode registers, for
        // every instance.
        setBaseStream(new ZlibCore(stream, mode, level, 1950, leaveOpen,
                     callback));
    }

    @Override
    public void close()
    {
        // close and dispose do the same work; because releaseResources returns early once closed,
        // either one can be called more than once.
        releaseResources(true);
        GarbageCollector.suppressFinalize(this);
    }

    @Override
    public void flush()
    {
        if (closed)
        {
            throw new StreamStateException("ZlibStream");
        }

        getBaseStream().flush();
    }

    @Override
    public int read(byte[] array, int offset, int count)
    {
        if (closed)
            throw new StreamStateException("ZlibStream");
        return getBaseStream().read(array, offset, count);
    }

    @Override
    public long seek(long offset, int origin)
    {
        throw new CadFormatException();
    }

    @Override
    public void setLength(long value)
    {
        throw new CadFormatException();
    }

    @Override
    public void write(byte[] array, int offset, int count)
    {
        if (closed)
            throw new StreamStateException("ZlibStream");
        getBaseStream().write(array, offset, count);
    }

    @Override
    public final void dispose()
    {
        releaseResources(true);
        GarbageCollector.suppressFinalize(this);
    }

    protected void releaseResources(boolean disposing)
    {
        if (closed)
            return;

        // The core is closed only when disposing is true; a false argument only marks the stream
        // closed.
        if (disposing && getBaseStream() != null)
        {
            getBaseStream().close();
        }
        // Set last, after the core is closed, so if closing the core throws, closed stays false.
        closed = true;
    }
}

package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.core.libs.imaging2.common.threading2.ByteConverter;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.core.libs.imaging2.common.writer.FileName;
import com.belvovio.comparison.internal.core.libs.imaging2.common.writer.FileStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStreamFactory;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;
import com.belvovio.comparison.internal.core.libs.imaging2.exceptions.ImageSaveException;
import com.belvovio.comparison.internal.core.libs.imaging2.exceptions.InvalidOperationWrapper;
import com.belvovio.comparison.internal.core.libs.imaging2.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.libs.imaging2.internal.effects.SaveCallback;
import com.belvovio.comparison.internal.imaging.effects.StreamContainer;
import com.belvovio.comparison.internal.imaging.effects.StreamContainerPool;
import com.belvovio.comparison.internal.core.libs.imaging2.internal.effects.StreamSaveHandler;
import com.belvovio.comparison.internal.core.libs.imaging2.internal.events.HandlerList;
import com.belvovio.comparison.internal.core.libs.imaging2.internal.export.StreamExport;
import com.belvovio.comparison.internal.core.libs.imaging2.internal.export.StreamExportCallback;
import com.belvovio.comparison.internal.core.libs.imaging2.internal.io.RandomAccessStream;
import com.belvovio.comparison.internal.core.libs.imaging2.internal.lang.TypeCaster;
import com.belvovio.comparison.internal.core.libs.imaging2.internal.logging.Logger2;
import com.belvovio.comparison.internal.core.libs.imaging2.internal.streams.SeekableOutputStream;
import com.belvovio.comparison.internal.core.libs.imaging2.internal.util.MathUtils;
import com.belvovio.comparison.internal.core.libs.imaging2.internal.util.StringFormatter;

import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The base class for stream backed images.
 */
public abstract class StreamBackedImage extends ResourceOwner
{
	/**
	 * {@code HandlerList} instance.
	 */
	public static final HandlerList<StreamSaveHandler> saveHandlers = new HandlerList<StreamSaveHandler>();

	/**
	 * {@code HandlerList} instance.
	 */
    public static final HandlerList<SaveCallback> saveCallbacks = new HandlerList<SaveCallback>();
    
    static final Object SyncOperation = new Object();
    /**
     * Waits on the operation events give up after this many milliseconds. A timeout is only
     * logged, and the operation proceeds.
     */
    private static final int waitTimeoutMs = 5000;
    public final Object syncRoot = new Object();
    
    final ByteConverter MutuallyExclusiveOperationIsNotRunningEvent_internalized = new ByteConverter(true);
    final ByteConverter NonMutuallyExclusiveOperationIsNotRunningEvent_internalized = new ByteConverter(true);
    final AtomicInteger NonExclusiveRunningOperationsCount_internalized = new AtomicInteger(0);
    final Object SyncNonExclusiveOperation_internalized = new Object();
    /**
     * The same one-element array is passed to every save handler, so all handlers read and write
     * one shared slot.
     */
    protected long[] positionHolder = new long[1];
    boolean isRecursiveCall = false;
    private OffsetStream dataStreamContainer;
    private boolean suppressNotifications;
    
    private boolean mutuallyExclusiveLocked; 

    protected StreamBackedImage()
    {
        dataStreamContainer = null;
        suppressNotifications = false;
        mutuallyExclusiveLocked = false;
    }

    /**
     * Gets the data stream container for the image.
     *
     * @return The data stream container.
     */
    public OffsetStream getDataStreamContainer()
	{
		return dataStreamContainer;
	}
	
    /**
     * Sets the data stream container for the image.
     *
     * @param value The new data stream container.
     */
    public void setDataStreamContainer(OffsetStream value) {
        // The container cannot be cleared through this setter; only the constructor leaves it
        // null.
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        // Assigning the current container again returns early, so it is not released back to the
        // pool while still in use.
        if (value == this.dataStreamContainer)
            return;
        // The hook runs before the old container is released. The finally stores the new value
        // even if either step throws.
        try {
            onDataStreamContainerChanging(value);
            StreamContainerPool.releaseContainer(this.dataStreamContainer);
        } finally {
            this.dataStreamContainer = value;
        }
    }

    /**
     * Gets a value indicating whether this instance is cached.
     *
     * @return
     * <c>true</c>
     * if this instance is cached; otherwise,
     * <c>false</c>
     * .
     */
    public abstract boolean isCached();

    /**
     * Gets the source path.
     *
     * @return The source path or an empty value if underlying stream is not a file stream.
     */
    public String getSourcePath() {
        // Stays empty for any container that is not a FileStreamContainer, including a null one.
        String result = StringFormatter.empty;
        if ((dataStreamContainer instanceof FileStreamContainer)) {
            result = ((FileStreamContainer) dataStreamContainer).getFilePath();
        }
        return result;
    }

    /**
     * Sets whether save notifications to the registered handlers are suppressed.
     *
     * @param value {@code true} to suppress notifications.
     */
    public void setSuppressNotifications(boolean value) {
        this.suppressNotifications = value;
    }

    /**
     * Selects how saving back to the source stream is done: when {@code true} the data is
     * written to the source stream directly, otherwise it is staged in memory first.
     */
    public boolean requiresBufferedSave() {
        // Returning false makes saveBuffered stage the output in memory. Subclasses that return
        // true have the data written to the source stream directly.
        return false;
    }
    
    /**
     * Caches the image data.
     */
    public abstract void cacheData();
    

    /**
     * Saves this instance to the stream from which it was loaded.
     */
    public void save() {
        // Saving in place always overwrites the source stream.
        this.verifyNotDisposed();
        if (this.dataStreamContainer == null)
            throw new InvalidOperationWrapper("Cannot perform save operation when underlying stream is not defined.");
        this.saveBuffered(true);
    }

    /**
     * Saves the image to the specified stream.
     *
     * @param stream The stream.
     */
    public void save(final OutputStream stream) {
        // Seekable streams are unwrapped and written directly. Anything else goes through
        // StreamExport, which supplies a DataStream for saveTo.
        if (stream instanceof SeekableOutputStream) {
            saveTo(((SeekableOutputStream) stream).getStream());
        } else {
            StreamExport.run(new StreamExportCallback(stream) {
                @Override
                public void process(DataStream dataStream) {
                    StreamBackedImage.this.saveTo(dataStream);
                }
            });
        }
    }

    /**
     * Saves the image to the specified stream.
     *
     * @param stream The RandomAccessFile.
     */
    public void save(RandomAccessFile stream) {
        saveTo(new RandomAccessStream(stream));
    }

    /**
     * Saves the image to the specified file stream and potentially caches the underlying stream.
     *
     * @param stream The stream to save to.
     */
    public void saveTo(DataStream stream) {
        this.verifyNotDisposed();
        StreamContainer streamContainer = StreamContainer.fromStream(stream);
        try {
            synchronized (streamContainer.getSyncRoot()) {
                // The target may be this image's own source stream with the data not yet cached.
                // In that case the data is cached first, so writing does not overwrite bytes still
                // to be read. The position is restored because caching may move it.
                if ((dataStreamContainer != null) && (streamContainer == dataStreamContainer.getBaseStream()) &&
                        (!isCached())) {
                    long position = streamContainer.getPosition();
                    cacheData();
                    streamContainer.setPosition(position);
                }
                // Handlers are notified only after saveData returns, while the lock is still held.
                saveData(streamContainer);
                notifyDataSaved(streamContainer);
            }
        } finally {
            // The container goes back to the pool even if saving or a handler throws.
            StreamContainerPool.getInstance().release(streamContainer);
        }
    }

    /**
     * Caches the image in the specified file stream.
     *
     * @param stream The stream to save to.
     */
    void tryCacheImage(DataStream stream) {
        this.verifyNotDisposed();
        StreamContainer localStreamContainer = StreamContainer.fromStream(stream);
        try {
            synchronized (localStreamContainer.getSyncRoot()) {
                StreamContainer streamContainer = null;

                final boolean found;

                final StreamContainer[] streamContainers = {streamContainer};
                // Caches only when the given stream resolves to the very container backing this
                // image; nothing is written.
                found = StreamContainer.tryGetContainer(this.dataStreamContainer, streamContainers);
                streamContainer = streamContainers[0];
                if ((found)
                        && (dataStreamContainer != null) &&
                        (localStreamContainer == streamContainer) && (!isCached())) {
                    long position = localStreamContainer.getPosition();
                    cacheData();
                    localStreamContainer.setPosition(position);
                }
            }
        } finally {
            StreamContainerPool.getInstance().release(localStreamContainer);
        }
    }

    protected void saveData(final OutputStream stream) {
        if (stream instanceof SeekableOutputStream) {
           saveData(((SeekableOutputStream) stream).getStream());
        } else {
            StreamExport.run(new StreamExportCallback(stream) {
                @Override
                public void process(DataStream dataStream) {
                    StreamBackedImage.this.saveData(dataStream);
                }
            });
        }
    }


    /**
     * Saves the image.
     *
     * @param stream The stream to save the image data to.
     */
    protected abstract void saveData(DataStream stream);

    /**
     * Notifies the handlers that data is saved.
     *
     * @param stream The stream.
     */
    public void notifyDataSaved(DataStream stream) {
        if (!suppressNotifications) {
            // Save handlers run before callbacks. With notifications suppressed, neither runs.
            for (StreamSaveHandler saveHandler : saveHandlers.getHandlers()) {
                saveHandler.handle(positionHolder, stream);
            }
            for (SaveCallback saveCallback : saveCallbacks.getHandlers()) {
                saveCallback.invoke();
            }
        }
    }

    /**
     * Saves this instance to the specified file
     *
     * @param fileName Name of the file.
     */
    public void save(String fileName) {
        this.verifyNotDisposed();
        // Saving to the file the image came from goes through saveBuffered with overwrite, so the
        // source is read before it is truncated.
        if (isSameFile(fileName)) {
            saveBuffered(true);
        }  else {
            // The stream is disposed even if saveTo throws.
            FileStream s = FileStreamFactory.create(fileName);
            try {
                saveTo(s);
            } finally {
                s.dispose();
            }
        }
    }

    /**
     * Saves the image to the specified file.
     *
     * @param fileName The name of the file to save the image to.
     * @param overwrite Is overwrite file.
     */
    public void save(String fileName, boolean overwrite) {
        this.verifyNotDisposed();
        if (isSameFile(fileName)) {
            // For the source file, overwrite false keeps the file's length and positions with
            // seek(0L, 2) before writing.
            saveBuffered(overwrite);
        } else if ((!overwrite) && (FileStreamFactory.exists(fileName))) {

            // Existing file is opened instead of being recreated
            FileStream s = FileStreamFactory.open(fileName, 3, 2, 2);
            try {
                saveTo(s);
            } finally {
                s.dispose();
            }
        } else {
            FileStream s = FileStreamFactory.create(fileName);
            try {
                saveTo(s);
            } finally {
                s.dispose();
            }
        }
    }

    /**
     * Releases the data stream container and the base resources.
     */
    @Override
    protected void releaseManagedResources() {
        // The container is released before the base resources.
        StreamContainerPool.releaseContainer(dataStreamContainer);
        super.releaseManagedResources();
    }

    /**
     * Called when stream container is about to be changed.
     *
     * @param value New stream container.
     */
    protected void onDataStreamContainerChanging(OffsetStream value) {
    }

    protected void beginOperation() {
        // Pairs with finishOperation; both use the non-recursive form.
        enterExclusiveOperation(false);
    }

    protected void finishOperation() {
        this.exitExclusiveOperation(false);
    }

    /**
     * Enters the exclusive operation, waiting for running operations unless called recursively.
     *
     * @param isNonExclusive whether to mark the following calls as recursive
     */
    protected void enterExclusiveOperation(boolean isNonExclusive) {
        // A recursive call skips both waits, so operations nested after
        // enterExclusiveOperation(true) do not block on themselves.
        if (!isRecursiveCall) {
	        if (!NonMutuallyExclusiveOperationIsNotRunningEvent_internalized.waitOne(waitTimeoutMs, false)) {
	            Logger2.log("Timeout is reached for NonMutuallyExclusiveOperationIsNotRunningEvent");
	        }
        }
        // The first caller takes the flag and resets the event. A later non-recursive caller waits
        // for the event; after a timeout it proceeds and takes the flag anyway.
        if (!mutuallyExclusiveLocked) {
            mutuallyExclusiveLocked = true;
            
            MutuallyExclusiveOperationIsNotRunningEvent_internalized.reset();
        } else {
			if (!isRecursiveCall) {
				if (!MutuallyExclusiveOperationIsNotRunningEvent_internalized.waitOne(waitTimeoutMs, true)) {
					Logger2.log("Timeout is reached for MutuallyExclusiveOperationIsNotRunningEvent");
				}
			}
        	mutuallyExclusiveLocked = true;
        }
        // Once set, isRecursiveCall stays true until exitExclusiveOperation(true).
        if (isNonExclusive) {
            if (!isRecursiveCall) {
            	isRecursiveCall = true;
            }
        }
    }

    /**
     * Exits the exclusive operation.
     * 
     * @param isNonExclusive whether to clear the recursive call flag
     */
    protected void exitExclusiveOperation(boolean isNonExclusive) {
        // The lock flag is always cleared and the event set, whichever form was used to enter.
        if (isNonExclusive) {
            isRecursiveCall = false;        
        }
        mutuallyExclusiveLocked = false;        
        MutuallyExclusiveOperationIsNotRunningEvent_internalized.set();
    }

    private void saveBuffered(boolean overwrite) {
        if (requiresBufferedSave()) {
            final OffsetStream s_locked = this.dataStreamContainer;
            final boolean overwrite_copy = overwrite;
            final StreamBackedImage thiz = this;
            synchronized (s_locked.getSyncRoot()) {
            	// Caching must happen before setLength(0L) below, which would otherwise discard
            	// source data still needed. The read position is restored afterwards.
            	if (!thiz.isCached()) {
                    long position = s_locked.getBaseStream().getPosition();
                    thiz.cacheData();
                    s_locked.getBaseStream().setPosition(position);
                }
            	if (overwrite_copy) {
                    s_locked.setLength(0L);
                    s_locked.seekBegin();
                } else {
                    s_locked.seek(0L, 2);
                }
            	thiz.saveTo(s_locked.getBaseStream());
            }
        } else {
            final OffsetStream s_locked = this.dataStreamContainer;
            final boolean overwrite_copy = overwrite;
            final StreamBackedImage thiz = this;
            synchronized (s_locked.getSyncRoot()) {
                // Buffer capacity is min(16 MiB, max(4096, 1.25 × source length)). For example,
                // 1,000 bytes gives 4096, 1,000,000 gives 1,250,000, and 100 MB is capped at
                // 16,777,216.
                double cachedStreamSize = 1.6777216E07;
                double preferredSize = s_locked.getLength() * 1.25D;

                int capacity = TypeCaster.toInt(MathUtils.min(cachedStreamSize, MathUtils.max(4096.0D, preferredSize)));


                MemoryStream cachedStream = new MemoryStream(capacity);
                try {
                    if (!thiz.isCached()) {
                        long position = s_locked.getBaseStream().getPosition();
                        thiz.cacheData();
                        s_locked.getBaseStream().setPosition(position);
                    }
                    // The whole image is written to memory before the source is truncated or
                    // positioned.
                    thiz.saveTo(cachedStream);
                    if (overwrite_copy) {
                        s_locked.setLength(0L);
                        s_locked.seekBegin();
                    } else {
                        s_locked.seek(0L, 2);
                    }
                    long bytesLeft = 0L;
                    long blockSize = 1048576L;

                    bytesLeft = cachedStream.getLength();
                    // The copy block is min(output length, 1 MiB); a 3.5 MiB output goes out as
                    // blocks of 1, 1, 1 and 0.5 MiB. An empty output allocates a zero-length array
                    // and skips the loop.
                    blockSize = MathUtils.minLong(bytesLeft, blockSize);


                    byte[] arr = new byte[(int) blockSize];
                    int n = 0;
                    int offset = 0;
                    cachedStream.setPosition(0L);
                    while (bytesLeft > 0L) {
                        n = (int) MathUtils.minLong(bytesLeft, blockSize);
                        cachedStream.setPosition(offset);

                        int bytesRead;
                        bytesRead = cachedStream.read(arr, 0, n);

                        // A short read aborts the save. By then the source may already be
                        // truncated or partly written.
                        if (bytesRead != n) {
                            throw new ImageSaveException(StringFormatter.format("Failed to read {0} bytes from stream. Only {1} were read", new Object[]{Integer.valueOf(n), Integer.valueOf(bytesRead)}));
                        }

                        s_locked.write(arr, 0, bytesRead);
                        bytesLeft -= bytesRead;
                        offset += bytesRead;
                    }
                } finally {
                    cachedStream.dispose();
                }
            }
        }
    }

    private void saveThroughBuffer(boolean overwrite) {
        final OffsetStream s_locked = this.dataStreamContainer;
        final boolean overwrite_copy = overwrite;
        final StreamBackedImage thiz = this;
        synchronized (s_locked.getSyncRoot()) {
            double cachedStreamSize = 1.6777216E07;
            double preferredSize = s_locked.getLength() * 1.25D;

            int capacity = TypeCaster.toInt(MathUtils.min(cachedStreamSize, MathUtils.max(4096.0D, preferredSize)));

            MemoryStream cachedStream = new MemoryStream(capacity);
            try {
                if (!thiz.isCached()) {
                    long position = s_locked.getBaseStream().getPosition();
                    thiz.cacheData();
                    s_locked.getBaseStream().setPosition(position);
                }
                thiz.saveTo(cachedStream);
                if (overwrite_copy) {
                    s_locked.setLength(0L);
                    s_locked.seekBegin();
                } else {
                    s_locked.seek(0L, 2);
                }
                long bytesLeft = 0L;
                long blockSize = 1048576L;

                bytesLeft = cachedStream.getLength();
                blockSize = MathUtils.minLong(bytesLeft, blockSize);


                byte[] arr = new byte[(int) blockSize];
                int n = 0;
                int offset = 0;
                cachedStream.setPosition(0L);
                while (bytesLeft > 0L) {
                    n = (int) MathUtils.minLong(bytesLeft, blockSize);
                    cachedStream.setPosition(offset);

                    int bytesRead;
                    bytesRead = cachedStream.read(arr, 0, n);

                    if (bytesRead != n) {
                        throw new ImageSaveException(StringFormatter.format("Failed to read {0} bytes from stream. Only {1} were read", new Object[]{Integer.valueOf(n), Integer.valueOf(bytesRead)}));
                    }

                    s_locked.write(arr, 0, bytesRead);
                    bytesLeft -= bytesRead;
                    offset += bytesRead;
                }
            } finally {
                cachedStream.dispose();
            }
        }
    }

    private void saveDirect(boolean overwrite) {
        final OffsetStream s_locked = this.dataStreamContainer;
        final boolean overwrite_copy = overwrite;
        final StreamBackedImage thiz=this;
        synchronized (s_locked.getSyncRoot()) {
            if (!thiz.isCached()) {
                long position = s_locked.getBaseStream().getPosition();
                thiz.cacheData();
                s_locked.getBaseStream().setPosition(position);
            }
            if (overwrite_copy) {
                s_locked.setLength(0L);
                s_locked.seekBegin();
            } else {
                s_locked.seek(0L, 2);
            }
            thiz.saveTo(s_locked.getBaseStream());
        }
    }

    /**
     * Determines whether the given file is the file the data stream container was opened from.
     *
     * @param fileName Name of the result image.
     * @return {@code true} if both paths resolve to the same file.
     */
    public final boolean isSameFile(String fileName) {
        // False when there is no container or it is not file-backed. Otherwise the full names from
        // FileName are compared.
        boolean flag = false;
        if (this.dataStreamContainer != null) {

            synchronized (this.dataStreamContainer.getSyncRoot()) {
                if ((this.dataStreamContainer instanceof FileStreamContainer)) {
                    FileStreamContainer fs = (FileStreamContainer) this.dataStreamContainer;
                    FileName f1 = new FileName(fs.getFilePath());
                    FileName f2 = new FileName(fileName);
                    flag = StringFormatter.areEqual(f1.getFullName(), f2.getFullName());
                }
            }
        }
        return flag;
    }


    /**
     * Determines whether the given stream is the same as the underlying stream of this image.
     *
     * @param stream The stream to check.
     * @return {@code true} if both refer to the same stream container.
     */
    boolean isSameSourceStream_internalized(DataStream stream) {
        this.verifyNotDisposed();
        StreamContainer localStreamContainer = StreamContainer.fromStream(stream);

        boolean result = false;
        try {
            synchronized (localStreamContainer.getSyncRoot()) {
                StreamContainer streamContainer = null;

                final boolean found;

                final StreamContainer[] streamContainers = {streamContainer};
                // True only when a container is found for this image and it is the same instance
                // the given stream resolves to.
                found = StreamContainer.tryGetContainer(this.dataStreamContainer, streamContainers);
                streamContainer = streamContainers[0];
                if (found) {
                    result = (localStreamContainer == streamContainer);
                }
            }
        } finally {
            // The resolved container goes back to the pool whether or not the check succeeds.
            StreamContainerPool.getInstance().release(localStreamContainer);

        }
        return result;
    }

}

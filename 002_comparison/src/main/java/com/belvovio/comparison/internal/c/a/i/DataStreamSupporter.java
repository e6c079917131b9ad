package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.components.graphics.imaging.coreexceptions.FrameworkException;
import com.belvovio.comparison.internal.components.graphics.imaging.coreexceptions.ImageSaveException;
import com.belvovio.comparison.internal.components.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.components.graphics.imaging.internal.common.ContainerChangedHandler;
import com.belvovio.comparison.internal.components.graphics.imaging.internal.common.StreamChangedHandler;
import com.belvovio.comparison.internal.components.graphics.imaging.internal.common.StreamUtils;
import com.belvovio.comparison.internal.components.graphics.imaging.internal.common.StreamWrapper;
import com.belvovio.comparison.internal.components.graphics.imaging.internal.runtime.Logger2;
import com.belvovio.comparison.internal.components.graphics.imaging.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.components.graphics.imaging.internal.runtime.StringFormatter;
import com.belvovio.comparison.internal.components.graphics.imaging.system.Event;
import com.belvovio.comparison.internal.components.graphics.imaging.system.Threading.ManualResetEvent;
import com.belvovio.comparison.internal.components.graphics.imaging.system.io.MemoryStream;
import com.belvovio.comparison.internal.components.graphics.imaging.system.io.Stream;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base class for objects whose data can be loaded from and saved to a stream container.
 */
public abstract class DataStreamSupporter extends DisposableObject {
    static final Object SyncOperation = new Object();
    static StreamChangedHandler streamChangedListener;
    /**
     * Constructing this event stores its dispatcher in the static listener above, so the listener
     * is set once at class initialization and shared by every instance. The listener fields have
     * no initializer; one placed after these event fields would overwrite the dispatcher.
     */
    public static final Event<StreamChangedHandler> streamChangedEvent = new DataStreamSupporter$1();
    static ContainerChangedHandler containerChangedListener;
    /**
     * Same pattern for the container-changed listener.
     */
    public static final Event<ContainerChangedHandler> containerChangedEvent = new DataStreamSupporter$2();
    protected final Object lockObject = new Object();
    /**
     * Starts signaled; beginOperation resets it and endOperation sets it again.
     */
    final ManualResetEvent MutuallyExclusiveOperationIsNotRunningEvent_internalized = new ManualResetEvent(true);
    // Signaled while no non-mutually exclusive operation is running
    final ManualResetEvent NonMutuallyExclusiveOperationIsNotRunningEvent_internalized = new ManualResetEvent(true);
    // Count of non-mutually exclusive operations running
    final AtomicInteger NonExclusiveRunningOperationsCount_internalized = new AtomicInteger(0);
    final Object SyncNonExclusiveOperation_internalized = new Object();
    /**
     * Handed to the stream-changed listener through a one-element array and read back afterwards,
     * so the listener can move it.
     */
    protected long savedPosition;
    /**
     * While true, beginOperation skips both timed waits.
     */
    boolean isRecursiveCall = false;
    private StreamContainer dataStreamContainer;
    private boolean skipSaveHandlers = false;
    // true - if mutually exclusive operation is now running, false - if mutually exclusive operation is not running
    private boolean mutuallyExclusiveActive = false;

    protected DataStreamSupporter() {
    }

    public StreamContainer getDataStreamContainer() {
        return this.dataStreamContainer;
    }

    /**
     * Rejects null, and setting the current container again is a no-op, so it is not disposed. The
     * hook runs before the old container is disposed; the finally block stores the new container
     * even if either step throws, though a throwing hook leaves the old one undisposed.
     */
    public void setDataStreamContainer(StreamContainer value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (value == this.dataStreamContainer)
            return;

        try {
            // Allow descendant types to do something before the container is changed
            this.onDataStreamContainerChanging(value);
            StreamUtils.disposeContainer(this.dataStreamContainer);
        } finally {
            this.dataStreamContainer = value;
        }
    }

    /**
     * Gets a value indicating whether the object's data is cached in memory.
     */
    public abstract boolean isCached();

    public void setSkipSaveHandlers(boolean value) {
        this.skipSaveHandlers = value;
    }

    /**
     * Gets a value indicating whether the data can be saved directly to the underlying container
     * without an intermediate memory stream.
     */
    public boolean isInPlaceSaveSupported() {
        return false;
    }

    /**
     * Caches the data from the underlying stream.
     */

    public abstract void cacheData();

    /**
     * Saves the data over the original stream that was used to load it.
     */
    public void save() {
        // Requires a container; saving over it truncates it first.
        this.verifyNotDisposed();
        if (this.dataStreamContainer == null) {
            throw new FrameworkException("Cannot perform save operation when underlying stream is not defined.");
        }

        this.saveToDataStreamContainer(true);
    }

    /**
     * Saves the data to the specified stream.
     *
     * @param stream Output stream.
     */
    public void saveToStream(Stream stream) {
        this.verifyNotDisposed();
        StreamWrapper wrapper = StreamWrapper.wrap(stream);
        try {
            synchronized (wrapper.getSyncRoot()) {
                // Comparison is by identity with the container's base stream. Saving onto the
                // source stream would overwrite data not yet read, so it is cached first and the
                // caller's position restored.
                if (this.dataStreamContainer != null && wrapper == this.dataStreamContainer.getBaseStream() && !this.isCached()) {
                    long pos = wrapper.getPosition(); // restore position after caching
                    cacheData();
                    wrapper.setPosition(pos);
                }
                this.saveData(wrapper);
                this.onStreamSaved(wrapper);
            }
        } finally {
            // Always pairs with the wrap call above, even when saving throws.
            StreamUtils.getInstance().releaseWrapper(wrapper);
        }
    }

    /**
     * Caches only when stream is the container's own base stream; for any other stream, a missing
     * container or a failed lookup it does nothing.
     */
    void tryCacheImage(Stream stream) {
        this.verifyNotDisposed();
        StreamWrapper wrapper = StreamWrapper.wrap(stream);
        try {
            synchronized (wrapper.getSyncRoot()) {
                StreamWrapper[] baseStreamAccessor = new StreamWrapper[]{null};
                boolean isOk = StreamWrapper.tryGetBaseWrapper(this.dataStreamContainer, baseStreamAccessor);
                StreamWrapper baseWrapper = baseStreamAccessor[0];
                if (!isOk || this.dataStreamContainer == null || (wrapper != baseWrapper))
                    return;

                if (!this.isCached()) {
                    long pos = wrapper.getPosition(); // restore position after caching
                    cacheData();
                    wrapper.setPosition(pos);
                }
            }
        } finally {
            StreamUtils.getInstance().releaseWrapper(wrapper);
        }
    }

    /**
     * Saves the data to the specified stream. Don't call this directly,
     * call saveToStream instead.
     *
     * @param wrapper output stream
     */
    protected abstract void saveData(Stream wrapper);

    /**
     * Does nothing when skipSaveHandlers is set. The stream listener runs before the container
     * listener.
     */
    public void onStreamSaved(Stream wrapper) {
        if (this.skipSaveHandlers) {
            return;
        }
        if (streamChangedListener != null) {
            // invoke StreamChanged delegates

            long[] position = new long[]{savedPosition};
            streamChangedListener.onStreamChanged(position, wrapper);
            savedPosition = position[0];

        }

        if (containerChangedListener != null) {
            containerChangedListener.onContainerChanged();
        }
    }

    @Override
    protected void releaseManagedResources() {
        // The container is disposed before the base class cleanup runs.
        StreamUtils.disposeContainer(this.dataStreamContainer);
        super.releaseManagedResources();
    }

    protected void onDataStreamContainerChanging(StreamContainer value) {
        // Do nothing in base class
    }

    protected void beginOperation() {
        this.beginOperation(false);
    }

    protected void endOperation() {
        this.endOperation(false);
    }

    /**
     * Each wait is capped at 5000 ms; on timeout a warning is logged and the operation proceeds
     * anyway. Only the outermost call with isRecursive true sets isRecursiveCall; nested calls
     * return early without changing it.
     */
    protected void beginOperation(boolean isRecursive) {
        // Cannot enter critical section while non-mutually exclusive operation is running
        if (!isRecursiveCall) {
            if (!this.NonMutuallyExclusiveOperationIsNotRunningEvent_internalized.waitOne(5000, false)) {
                Logger2.warn("Timeout is reached for NonMutuallyExclusiveOperationIsNotRunningEvent");
            }
        }


        synchronized (lockObject) {
            if (!this.mutuallyExclusiveActive) {
                this.mutuallyExclusiveActive = true;
                this.MutuallyExclusiveOperationIsNotRunningEvent_internalized.reset();
            } else {
                // Wait until end of running mutually exclusive operation
                if (!isRecursiveCall) {
                    if (!this.MutuallyExclusiveOperationIsNotRunningEvent_internalized.waitOne(5000, true)) {
                        Logger2.warn("Timeout is reached for MutuallyExclusiveOperationIsNotRunningEvent");
                    }
                }
                this.mutuallyExclusiveActive = true;
            }
        }

        if (isRecursiveCall) {
            return;
        }

        if (isRecursive) {
            isRecursiveCall = true;
        }
    }

    /**
     * Clears isRecursiveCall only when isRecursive is true, but always clears the active flag and
     * signals waiters, nested calls included.
     */
    protected void endOperation(boolean isRecursive) {
        if (isRecursive)
            isRecursiveCall = false;

        this.mutuallyExclusiveActive = false;
        this.MutuallyExclusiveOperationIsNotRunningEvent_internalized.set();


    }

    /**
     * trunc true replaces the container's contents; false appends after its current end.
     */
    private void saveToDataStreamContainer(boolean trunc) {
        // If in place operation is supported then the container is updated directly without using additional MemoryStream
        if (this.isInPlaceSaveSupported()) {
            saveDirectlyToContainer(trunc);
        } else {
            this.copyThroughMemoryStream(trunc);
        }
    }

    /**
     * Caching must happen here: saveToStream targets the memory stream, so its own same-stream
     * check would not catch the container being overwritten.
     */
    private void copyThroughMemoryStream(boolean trunc) {
        synchronized (this.dataStreamContainer.getSyncRoot()) {
            MemoryStream memStream = new MemoryStream();
            try {
                if (!this.isCached()) // cache data before the base stream is overwritten
                {
                    long pos = this.dataStreamContainer.getBaseStream().getPosition(); // restore position after caching
                    cacheData();
                    this.dataStreamContainer.getBaseStream().setPosition(pos);
                }
                saveToStream(memStream);

                // reset data and position of stream
                if (trunc) {
                    this.dataStreamContainer.setLength(0);
                    this.dataStreamContainer.seekBegin();
                } else {
                    // seek relative to the end of the stream
                    this.dataStreamContainer.seek(0, 2);
                }

                long sizeToBeCopied = memStream.getLength();
                // Copies in 1 MiB chunks; 2.5 MiB goes out as 1 MiB, 1 MiB, then 0.5 MiB.
                byte[] buffer = new byte[1024 * 1024];
                memStream.setPosition(0);
                // write data from memory stream to the container
                while (sizeToBeCopied > 0) {
                    // The minimum is at most the buffer length, so the cast to int cannot
                    // overflow.
                    int length = (int) MathUtils.min(sizeToBeCopied, buffer.length);

                    int countRead = memStream.read(buffer, 0, length);
                    // A short read aborts with ImageSaveException instead of writing a partial
                    // chunk; chunks already written stay in the container.
                    if (countRead != length) {
                        throw new ImageSaveException(StringFormatter.format("Failed to read {0} bytes from stream. Only {1} were read", length, countRead));
                    }
                    this.dataStreamContainer.write(buffer, 0, countRead);
                    sizeToBeCopied = sizeToBeCopied - length;
                }
            } finally {
                // Disposed even when copying fails.
                memStream.dispose();
            }
        }
    }

    private void saveDirectlyToContainer(boolean trunc) {
        synchronized (this.dataStreamContainer.getSyncRoot()) {

            // Must run before setLength(0) below, which would otherwise destroy unread source
            // data.
            if (!this.isCached()) // cache data before the base stream is overwritten
            {
                long pos = this.dataStreamContainer.getBaseStream().getPosition(); // restore position after caching
                cacheData();
                this.dataStreamContainer.getBaseStream().setPosition(pos);
            }

            // reset data and position of stream
            if (trunc) {
                this.dataStreamContainer.setLength(0);
                this.dataStreamContainer.seekBegin();
            } else {
                // seek relative to the end of the stream
                this.dataStreamContainer.seek(0, 2);
            }

            this.saveToStream(this.dataStreamContainer.getBaseStream());
        }
    }

    /**
     * True only when the container's base wrapper can be obtained and is the very wrapper produced
     * for stream.
     */
    boolean isSameSourceStream_internalized(Stream stream) {
        this.verifyNotDisposed();
        StreamWrapper wrapper = StreamWrapper.wrap(stream);
        try {
            synchronized (wrapper.getSyncRoot()) {
                StreamWrapper[] baseStreamAccessor = new StreamWrapper[]{null};
                boolean isOk = StreamWrapper.tryGetBaseWrapper(this.dataStreamContainer, baseStreamAccessor);
                StreamWrapper baseWrapper = baseStreamAccessor[0];
                return isOk && wrapper == baseWrapper;
            }
        } finally {
            StreamUtils.getInstance().releaseWrapper(wrapper);
        }
    }
}

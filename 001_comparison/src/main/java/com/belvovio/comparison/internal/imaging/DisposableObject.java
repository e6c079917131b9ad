/*
 * Base for objects whose data sits in a BinaryStream container and can be saved back to it, to
 * another stream or to a file path. The save routes end in saveToStream. When the target is the
 * object's own stream, saveToStream first calls cacheData and restores the stream position. It
 * then calls the subclass's writeData and notifyAfterSave, which runs the static position updater
 * and flush handler that the two slot classes install. Saving back to the container either copies
 * through memory or writes in place, chosen by requiresReopen. beginOperation and endOperation
 * pair a wait-and-claim step with a release, using two ResetEvents, a flag and mutexLock.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.codec.errors.InvalidStateException;
import com.belvovio.comparison.internal.codec.errors.StreamReadException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.adapters.StreamAdapter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.FlushHandler;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.OutParamAction;
import com.belvovio.comparison.internal.core.engine.imaging.framework.delegates.ValueWrapper;
import com.belvovio.comparison.internal.core.engine.imaging.framework.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.c.a.cd.f.files.FilePath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.files.FileStreamAdapter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.io.CallbackRunner;
import com.belvovio.comparison.internal.core.engine.imaging.framework.io.StreamWriterAction;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Logger2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.RefCountedStream;
import com.belvovio.comparison.internal.common.core.imaging.events.ObjectSlot;
import com.belvovio.comparison.internal.core.engine.imaging.lang.streams.InputSource;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.TempFile;
import com.belvovio.comparison.internal.concurrency.ResetEvent;

import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class DisposableObject extends DisposableBase {

    public static final Object staticLock = new Object();
    /**
     * Limit passed to each ResetEvent.waitOne in disposeResources; when a wait returns false it is
     * only traced and the method carries on.
     */
    protected static final int Timeout = 5000;
    /**
     * Building these slots in static initialisers installs positionUpdater and flushHandler,
     * because each slot constructor assigns one of those fields. Those fields have no initialisers
     * of their own, so the values set here are not overwritten later in class initialisation.
     */
    public static final ObjectSlot<OutParamAction> positionUpdaterSlot = new PositionUpdaterSlot();
    public static final ObjectSlot<FlushHandler> flushHandlerSlot = new FlushHandlerSlot();

    public final Object mutexLock = new Object();
    /**
     * Save offset that notifyAfterSave hands to positionUpdater and then replaces with the value
     * it returns.
     */
    protected long position;
    public boolean operationsDisabled = false;
    /**
     * Both events are built with true. disposeResources waits on nonMutuallyExclusiveEvent, and it
     * resets or waits on mutuallyExclusiveEvent; releaseOperation sets mutuallyExclusiveEvent
     * again.
     */
    public final ResetEvent mutuallyExclusiveEvent = new ResetEvent(true);
    public final ResetEvent nonMutuallyExclusiveEvent = new ResetEvent(true);
    public final AtomicInteger operationCounter = new AtomicInteger(0);
    public final Object dataLock = new Object();

    protected DisposableObject() {
    }

    private BinaryStream dataStreamContainer;

    public BinaryStream getDataStreamContainer() {
        return dataStreamContainer;
    }

    /**
     * Null is rejected, and setting the same instance returns early, so the current container is
     * not disposed while it is still assigned. Otherwise the change hook runs, the old container
     * is disposed, and the new one is stored in finally, so it is kept even if the hook or the
     * disposal throws.
     */
    public void setDataStreamContainer(final BinaryStream value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (value == this.dataStreamContainer) {
            return;
        }

        try {
            onDataStreamContainerChanging(value);
            ValueWrapper.dispose(this.dataStreamContainer);
        } finally {
            this.dataStreamContainer = value;
        }
    }

    /**
     * When this returns false, the save paths call cacheData before writing to the container's own
     * data stream.
     */
    public abstract boolean isCached();


    /**
     * Returns the empty string unless the container is a FileBackedStream, in which case its file
     * path is returned.
     */
    public String getFileName() {
        String result = StringUtils.EMPTY;

        if (TypeUtils.isInstance(this.dataStreamContainer, FileBackedStream.class)) {
            result = TypeUtils.cast(this.dataStreamContainer, FileBackedStream.class).getFilePath();
        }

        return result;
    }

    static OutParamAction positionUpdater;

    /**
     * When true, notifyAfterSave skips both the position update and the flush handler.
     */
    private boolean skipPositionUpdate = false;

    public void setSkipPositionUpdate(final boolean value) {
        skipPositionUpdate = value;
    }

    /**
     * The default false sends saveToContainer to saveWithCopy; subclasses returning true get
     * saveInPlace.
     */
    public boolean requiresReopen() {
        return false;
    }

    public abstract void cacheData();

    /**
     * Saves back to the container with truncation; a missing container is an InvalidStateException
     * rather than a null dereference.
     */
    public void save() {
        verifyNotDisposed();

        if (this.dataStreamContainer == null) {
            throw new InvalidStateException("Cannot perform save operation when underlying stream"
                    + " is not defined.");
        }

        saveToContainer(true);
    }

    /**
     * A StreamAdapter is unwrapped and its stream is saved directly. Any other OutputStream is
     * saved through CallbackRunner, whose StreamWriterAction hands saveToStream an InputSource.
     */
    public void save(final OutputStream stream) {
        if (stream instanceof StreamAdapter) {
            saveToStream(((StreamAdapter) stream).getStream());
        } else {
            CallbackRunner.run(new StreamWriterAction(stream) {
                @Override
                public void write(InputSource source) {
                    DisposableObject.this.saveToStream(source);
                }
            });
        }
    }

    public void save(final RandomAccessFile stream) {
        saveToStream(new FileStreamAdapter(stream));
    }

    static FlushHandler flushHandler;

    /**
     * Wraps the target and locks on its sync root. If the wrapped stream is the container's own
     * data stream and the data is not cached, cacheData runs and the saved position is restored,
     * so writeData starts where the caller left the stream. The wrapper reference is released in
     * finally.
     */
    public void saveToStream(InputSource stream) {
        verifyNotDisposed();
        RefCountedStream stableStream = RefCountedStream.wrap(stream);
        try {
            synchronized (stableStream.getSyncRoot()) {
                // This is a reference comparison: only the very same wrapped stream object counts
                // as the container's stream.
                if ((this.dataStreamContainer != null) && (stableStream == this.dataStreamContainer.getDataStream())) {
                    if (!isCached()) {
                        long initialPositon = stableStream.getPosition();
                        cacheData();
                        stableStream.setPosition(initialPositon);
                    }
                }

                writeData(stableStream);
                notifyAfterSave(stableStream);
            }
        } finally {
            ValueWrapper.getInstance().release(stableStream);
        }
    }

    /**
     * Runs only the caching step of saveToStream, finding the container's stream through
     * findOwner; nothing is written to the stream here.
     */
    public void saveToStreamIfCurrent(InputSource stream) {
        verifyNotDisposed();
        RefCountedStream stableStream = RefCountedStream.wrap(stream);
        try {
            synchronized (stableStream.getSyncRoot()) {
                // A one-element array acts as the out parameter that findOwner fills with the
                // owning stream.
                RefCountedStream originalStream[] = new RefCountedStream[]{null};
                boolean originalStreamAvailable = RefCountedStream.findOwner(dataStreamContainer, originalStream);
                RefCountedStream originalStreamVal = originalStream[0];
                if (originalStreamAvailable) {
                    if ((this.dataStreamContainer != null) && (stableStream == originalStreamVal)) {
                        if (!isCached()) {
                            long initialPositon = stableStream.getPosition();
                            cacheData();
                            stableStream.setPosition(initialPositon);
                        }
                    }

                }
            }
        } finally {
            ValueWrapper.getInstance().release(stableStream);
        }
    }

    /**
     * Uses the same adapter-or-callback dispatch as save(OutputStream) but calls writeData alone,
     * with no caching step and no notifyAfterSave.
     */
    protected void saveData(final OutputStream stream) {
        if (stream instanceof StreamAdapter) {
            writeData(((StreamAdapter) stream).getStream());
        } else {
            CallbackRunner.run(new StreamWriterAction(stream) {
                @Override
                public void write(InputSource is) {
                    DisposableObject.this.writeData(is);
                }
            });
        }
    }

    protected abstract void writeData(InputSource stream);

    /**
     * Runs only notifyAfterSave for the given stream, dispatching through an adapter or a callback
     * as save(OutputStream) does.
     */
    protected void doAfterSave(final OutputStream stream) {
        if (stream instanceof StreamAdapter) {
            notifyAfterSave(((StreamAdapter) stream).getStream());
        } else {
            CallbackRunner.run(new StreamWriterAction(stream) {
                @Override
                public void write(InputSource is) {
                    DisposableObject.this.notifyAfterSave(is);
                }
            });
        }
    }

    /**
     * The current position goes to positionUpdater in a one-element array, and whatever it leaves
     * in that slot becomes the new position. The flush handler runs afterwards; either step is
     * skipped when its static field is null.
     */
    public void notifyAfterSave(InputSource is) {
        if (!skipPositionUpdate) {
            if (positionUpdater != null) {
                long pos[] = new long[1];
                pos[0] = this.position;

                positionUpdater.fill(pos, is);

                this.position = pos[0];
            }

            if (flushHandler != null) {
                flushHandler.invoke();
            }
        }
    }

    /**
     * A path naming the container's own file is saved through the container with truncation. Any
     * other path is opened with FileOperations.openStream and disposed after saveToStream, even if
     * the save throws.
     */
    public void save(final String filePath) {
        verifyNotDisposed();
        if (isSameFile(filePath)) {
            saveToContainer(true);
        } else {
            final TempFile stream = FileOperations.openStream(filePath);
            try {
                saveToStream(stream);
            } finally {
                stream.dispose();
            }
        }
    }

    /**
     * With truncation, or when the file does not yet exist, this behaves like save(String).
     * Otherwise the file is opened with openStreamWithFlags and the given flag values.
     */
    public void save(final String filePath, final boolean truncateFile) {
        verifyNotDisposed();
        if (isSameFile(filePath)) {
            saveToContainer(truncateFile);
        } else {
            if (truncateFile || !FileOperations.fileExists(filePath)) {
                final TempFile stream = FileOperations.openStream(filePath);
                try {
                    saveToStream(stream);
                } finally {
                    stream.dispose();
                }
            } else {
                final TempFile stream = FileOperations.openStreamWithFlags(filePath, 3, 2, 2);
                try {
                    saveToStream(stream);
                } finally {
                    stream.dispose();
                }
            }
        }
    }

    @Override
    protected void releaseManagedResources() {
        // The container is disposed only on the managed path, which dispose reaches.
        ValueWrapper.dispose(dataStreamContainer);
        super.releaseManagedResources();
    }

    protected void onDataStreamContainerChanging(BinaryStream value) {
    }

    /**
     * Calls this class's protected disposeResources(boolean), the operation gate below. The base
     * class's private method of the same name is a different method, so no disposal happens here.
     */
    protected void beginOperation() {
        disposeResources(false);
    }

    protected void endOperation() {
        releaseOperation(false);
    }

    private boolean mutuallyExclusiveRunning = false;

    // Waits for running operations (unless disabled) and marks a mutually exclusive operation as running.
    protected void disposeResources(boolean isFinal) {
        // Unless operations are disabled, this first waits for nonMutuallyExclusiveEvent; a
        // timeout is traced and the method continues.
        if (!operationsDisabled) {
            boolean isSignaled = nonMutuallyExclusiveEvent.waitOne(Timeout, false);
            if (!isSignaled) {
                Logger2.trace("Timeout is reached for NonMutuallyExclusiveOperationIsNotRunningEvent");
            }
        }

        // Under mutexLock, the first caller claims the running flag and resets the event. A later
        // caller waits on the event while still holding mutexLock, then claims the flag even if
        // the wait timed out.
        synchronized (mutexLock) {
            if (!mutuallyExclusiveRunning) {
                mutuallyExclusiveRunning = true;
                mutuallyExclusiveEvent.reset();
            } else {
                if (!operationsDisabled) {
                    boolean isSignaled = mutuallyExclusiveEvent.waitOne(Timeout, true);
                    if (!isSignaled) {
                        Logger2.trace("Timeout is reached for MutuallyExclusiveOperationIsNotRunningEvent");
                    }
                }
                mutuallyExclusiveRunning = true;
            }
        }

        // A final call turns on operationsDisabled, so later calls skip both waits.
        if (isFinal && !operationsDisabled) {
            operationsDisabled = true;
        }
    }

    /**
     * Passing true clears operationsDisabled, which turns the waits back on. Each call then clears
     * the running flag and sets mutuallyExclusiveEvent so a waiter in disposeResources can go
     * ahead.
     */
    protected void releaseOperation(boolean disablePermanently) {
        if (disablePermanently) {
            operationsDisabled = false;
        }

        mutuallyExclusiveRunning = false;
        mutuallyExclusiveEvent.set();
    }

    private void saveToContainer(final boolean truncateFile) {
        if (this.requiresReopen()) {
            saveInPlace(truncateFile);
        } else {
            saveWithCopy(truncateFile);
        }
    }

    /**
     * The whole object is first saved into a MemoryStream. The container is then cleared or
     * repositioned and filled from memory in 1 MiB chunks. For example, 2.5 MiB is copied as
     * 1048576, 1048576 and 524288 bytes.
     */
    private void saveWithCopy(boolean truncateFile) {
        synchronized (dataStreamContainer.getSyncRoot()) {
            final MemoryStream mem = new MemoryStream();
            try {
                if (!isCached()) {
                    long current = dataStreamContainer.getDataStream().getPosition();
                    cacheData();
                    dataStreamContainer.getDataStream().setPosition(current);
                }

                this.saveToStream(mem);

                if (truncateFile) {
                    this.dataStreamContainer.setLength(0);
                    this.dataStreamContainer.seekBegin();
                } else {
                    // Without truncation the container is positioned with seek(0, 2) instead of
                    // being cleared.
                    this.dataStreamContainer.seek(0, 2);
                }

                long bytesLeft = mem.getLength();
                final int size = 1024 * 1024;
                final byte[] buffer = new byte[size];
                mem.setPosition(0);
                while (bytesLeft > 0) {
                    final int bytesToRead = (int) MathUtils.min(bytesLeft, size);
                    final int bytesRead = mem.read(buffer, 0, bytesToRead);
                    // A short read from the memory copy throws StreamReadException instead of
                    // writing a partial chunk.
                    if (bytesRead != bytesToRead) {
                        throw new StreamReadException(StringUtils.format("Failed to read {0} bytes from stream. Only {1} were read", new Object[]{bytesToRead, bytesRead}));
                    }

                    this.dataStreamContainer.write(buffer, 0, bytesRead);
                    bytesLeft -= bytesRead;
                }
            } finally {
                mem.dispose();
            }
        }
    }

    /**
     * Caching runs, with the data stream's position restored, before the container is truncated or
     * repositioned. The object is then saved straight into the container's own data stream.
     */
    private void saveInPlace(boolean truncateFile) {
        synchronized (dataStreamContainer.getSyncRoot()) {
            if (!isCached()) {
                long current = dataStreamContainer.getDataStream().getPosition();
                cacheData();
                dataStreamContainer.getDataStream().setPosition(current);
            }

            if (truncateFile) {
                this.dataStreamContainer.setLength(0);
                this.dataStreamContainer.seekBegin();
            } else {
                this.dataStreamContainer.seek(0, 2);
            }

            this.saveToStream(this.dataStreamContainer.getDataStream());
        }
    }

    /**
     * Returns false when there is no container or it is not file-backed. Otherwise the full names
     * of both FilePaths are compared with StringUtils.areEqual.
     */
    public boolean isSameFile(String filePath) {
        boolean result = false;
        if (dataStreamContainer != null) {
            synchronized (dataStreamContainer.getSyncRoot()) {
                if (TypeUtils.isInstance(dataStreamContainer, FileBackedStream.class)) {
                    FileBackedStream fileStream = TypeUtils.cast(dataStreamContainer, FileBackedStream.class);
                    FilePath cachedFile = new FilePath(fileStream.getFilePath());
                    FilePath currentFile = new FilePath(filePath);
                    result = StringUtils.areEqual(cachedFile.getFullName(), currentFile.getFullName());
                }
            }
        }
        return result;
    }

    /**
     * True only when findOwner succeeds and the stream it finds is the same reference as the
     * wrapped argument. The wrapper is released in finally.
     */
    public boolean isCurrentStream(InputSource inputStream) {
        verifyNotDisposed();
        RefCountedStream stableStream = RefCountedStream.wrap(inputStream);
        try {
            synchronized (stableStream.getSyncRoot()) {
                RefCountedStream originalStream[] = new RefCountedStream[]{null};
                boolean originalStreamAvailable = RefCountedStream.findOwner(dataStreamContainer, originalStream);
                RefCountedStream originalStreamVal = originalStream[0];
                boolean result = false;
                if (originalStreamAvailable) {
                    result = stableStream == originalStreamVal;
                }
                return result;
            }
        } finally {
            ValueWrapper.getInstance().release(stableStream);
        }
    }
}

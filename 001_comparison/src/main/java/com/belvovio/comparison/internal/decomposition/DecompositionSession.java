/*
 * Runs an image decomposition once, then lets callers refine it, save it or restore it. A state
 * value moves from idle to running to done. decompose claims the idle state, creates the
 * decomposition through SegmentationFactory after optional preprocessing, runs it and marks it
 * done. improveDecomposition is accepted only once the state is done, and it can be repeated. The
 * async variants wrap the same internal methods in operations that store the returned result. Runs
 * are serialized on cachedSession and creation on a separate lock.
 */
package com.belvovio.comparison.internal.decomposition;

import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.ResourceOwner;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.api.imaging.internal.algorithms.RestorableDecomposition;
import com.belvovio.comparison.internal.core.api.imaging.internal.async.AsyncOperation;
import com.belvovio.comparison.internal.core.api.imaging.internal.async.NullProgressReporter;
import com.belvovio.comparison.internal.core.api.imaging.internal.bootstrap.ModuleInitializer;
import com.belvovio.comparison.internal.core.api.imaging.internal.events.StageReporter;
import com.belvovio.comparison.internal.core.api.imaging.internal.factories.SegmentationFactory;
import com.belvovio.comparison.internal.core.api.imaging.internal.persistence.ObjectFactory;
import com.belvovio.comparison.internal.core.api.imaging.internal.serialization.SegmentationState;
import com.belvovio.comparison.internal.core.api.imaging.internal.serialization.SegmentationStateReader;
import com.belvovio.comparison.internal.core.api.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.core.api.imaging.internal.util.StringFormatter;
import com.belvovio.comparison.internal.core.api.imaging.pipeline.ButtonRecordData;
import com.belvovio.comparison.internal.core.api.imaging.pipeline.ByteStreamWrapper;
import com.belvovio.comparison.internal.core.api.imaging.pipeline.errors.PipelineException;
import com.belvovio.comparison.internal.core.api.imaging.pipeline.results.FilterOperation;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ImageContext;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ProcessingOptions;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ProcessingStep;
import com.belvovio.comparison.internal.core.api.imaging.progress.ProgressReporter;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressStage;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStreamFactory;

import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class DecompositionSession extends ResourceOwner implements ButtonRecordData {
    /**
     * Session progress held in state; it moves forward from idle through running to done, except
     * that the stream constructor sets it to the saved value.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_DONE = 2;

    private final RasterImage image;
    private final ProcessingOptions options;
    /**
     * Filled by ensureSession or by the stream constructor; also the monitor that serializes
     * decompose and improve runs.
     */
    private final AtomicReference<DecompositionBase> cachedSession = new AtomicReference<>();
    /**
     * Guards only the creation of the decomposition in ensureSession.
     */
    private final Object lock = new Object();
    private final AtomicInteger state = new AtomicInteger(STATE_IDLE);

    static {
        // Module setup runs when the class loads, before any session is built.
        ModuleInitializer.ensureInitialized();
    }

    public DecompositionSession(RasterImage context, ProcessingOptions settings) {
        image = context;
        options = settings;
    }

    public DecompositionSession(RasterImage context, DataStream storage) {
        image = context;
        SegmentationStateReader reader = new SegmentationStateReader(storage);
        options = (ProcessingOptions) ObjectFactory.createFrom(TypeCaster.typeOf(ProcessingOptions.class), reader);
        // Only the restorable decomposition type can be read back from a stream.
        String typeName = reader.readString();
        if (StringFormatter.areEqual(typeName,
                TypeCaster.typeOf(RestorableDecomposition.class).getFullName())) {
            // The decomposition reads its own part of the stream, and the saved state value
            // follows it, so the restored session resumes at the stage it was saved in.
            cachedSession.set(new RestorableDecomposition(image, options, reader));
            state.set(reader.readInt());
            return;
        }
        // Any other type name ends construction with NotSupportedException naming that type.
        throw new NotSupportedException(
                StringFormatter.format("The \"{0}\" does not support serialization.", new Object[]{typeName}));
    }

    private abstract static class SessionOperation extends AsyncOperation
            implements ByteStreamWrapper {
        protected final DecompositionSession session;
        /**
         * Set by invokeCallback when execute finishes and returned through computeResult.
         */
        private Object result;

        protected SessionOperation(DecompositionSession context) {
            session = context;
        }

        protected final void invokeCallback(Object value) {
            result = value;
        }

        @Override
        protected Object computeResult() {
            return result;
        }

        public final FilterOperation getMaskingResult() {
            // Casts the stored result; both subclasses store the FilterOperation returned by the
            // internal decompose or improve method.
            return (FilterOperation) super.getResult();
        }

        public final String getErrorString() {
            return super.getError().toString();
        }
    }

    private static class DecomposeAsync extends SessionOperation {
        DecomposeAsync(DecompositionSession context) {
            super(context);
        }

        @Override
        protected void execute(ProgressReporter callback) {
            invokeCallback(session.decomposeInternal(callback));
        }
    }

    private static class ImproveDecompositionAsync extends SessionOperation {
        private final ProcessingStep settings;

        ImproveDecompositionAsync(DecompositionSession context, ProcessingStep value) {
            super(context);
            settings = value;
        }

        @Override
        protected void execute(ProgressReporter callback) {
            invokeCallback(session.improveDecompositionInternal(settings, callback));
        }
    }

    public final FilterOperation decompose() {
        return decomposeInternal(new NullProgressReporter());
    }

    public final ByteStreamWrapper decomposeAsync() {
        verifyNotDisposed();
        // This only checks the state; it is claimed later, when the operation runs
        // decomposeInternal, so two async operations can be created and the second one fails when
        // it runs.
        if (state.get() != STATE_IDLE)
            throw new PipelineException(
                    "First decompose operation is already run in current Session");
        return new DecomposeAsync(this);
    }

    public final FilterOperation improveDecomposition(ProcessingStep settings) {
        return improveDecompositionInternal(settings, new NullProgressReporter());
    }

    public final ByteStreamWrapper improveDecompositionAsync(ProcessingStep settings) {
        verifyNotDisposed();
        // Checked when the operation is created and again when it runs.
        ensureDecomposed();
        return new ImproveDecompositionAsync(this, settings);
    }

    public void save(OutputStream storage) {
        save(DataStream.fromJava(storage));
    }

    public final void save(DataStream storage) {
        SegmentationState writer = new SegmentationState(storage);
        ObjectFactory.persist(options, TypeCaster.typeOf(ProcessingOptions.class), writer);
        // Needs a decomposition, made by decompose or by the stream constructor. The order of
        // options, decomposition and then state matches what the stream constructor reads.
        cachedSession.get().save(writer);
        writer.writeInt(state.get());
    }

    public final void save(String filename) {
        DataStream stream = FileStreamFactory.open(filename);
        try {
            save(stream);
        } finally {
            // The stream is disposed even when saving throws.
            stream.dispose();
        }
    }

    @Override
    protected void releaseManagedResources() {
        // getAndSet(null) gives the decomposition to one caller only, so it is disposed at most
        // once.
        DecompositionBase value = cachedSession.getAndSet(null);
        if (value != null) {
            value.dispose();
        }
        super.releaseManagedResources();
    }

    private void markRunning() {
        // Compare-and-set makes the claim atomic: of two concurrent decompose calls only one
        // proceeds and the other throws.
        if (!state.compareAndSet(STATE_IDLE, STATE_RUNNING))
            throw new PipelineException(
                    "First decompose operation is already run in current Session");
    }

    private void ensureDecomposed() {
        if (state.get() != STATE_DONE)
            throw new PipelineException(
                    "First decompose operation has not yet been launched in current Session");
    }

    private FilterOperation decomposeInternal(ProgressReporter callback) {
        verifyNotDisposed();
        // The state is claimed before any work. If a later step throws, it stays running, and
        // further decompose and improve calls are refused.
        markRunning();
        ensureSession();
        synchronized (cachedSession) {
            // resetState runs only before this full run, which passes true, and never before
            // improvement runs.
            cachedSession.get().resetState();
            cachedSession.get().decomposeInto(callback, true);
            FilterOperation result = cachedSession.get().buildResult();
            // Done is set only after the result is built, so improveDecomposition is refused until
            // then.
            state.set(STATE_DONE);
            return result;
        }
    }

    private FilterOperation improveDecompositionInternal(ProcessingStep settings,
                                                         ProgressReporter callback) {
        verifyNotDisposed();
        ensureDecomposed();
        ensureSession();
        synchronized (cachedSession) {
            DecompositionBase tool = cachedSession.get();
            // The new step settings stay on the decomposition for later runs; this run passes
            // false and, unlike decomposeInternal, skips resetState.
            tool.setSettings(settings);
            tool.decomposeInto(callback, false);
            return tool.buildResult();
        }
    }

    private void ensureSession() {
        // Fast path without locking; when the image or the options are null, nothing is created.
        if ((cachedSession.get() != null) || (image == null) || (options == null))
            return;
        synchronized (lock) {
            // Checked again under the lock so that only one thread creates the decomposition.
            if (cachedSession.get() != null)
                return;
            StageReporter.reportStage(image, ProgressStage.PreProcessing);
            // Preprocessing runs only when the options are an ImageContext, and it works on the
            // image before the decomposition is created from it.
            ImageContext preprocessor = TypeCaster.cast(options, ImageContext.class);
            if (preprocessor != null) {
                preprocessor.apply(image);
            }
            cachedSession.set(SegmentationFactory.create(image, options));
        }
    }
}

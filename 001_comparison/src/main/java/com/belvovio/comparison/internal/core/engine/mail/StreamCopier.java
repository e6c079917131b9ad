/*
 * Copies a source to a destination by passing a WriterContext, built from the source and this
 * copier, to StreamPump, then flushing the destination. Signals arrive through the final
 * handleSignal, which forwards them to process. Subclasses supply createStream and may override
 * process.
 */
package com.belvovio.comparison.internal.core.engine.mail;

import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.mail.system.io.RandomAccessSource;

// CHECKSTYLE:OFF
abstract class StreamCopier implements SignalHandler {

    int bufferSize = 4096;

    boolean leaveOpen;

    int maxBufferSize = 65536;

    /**
     * Copies the source stream to the destination stream.
     *
     * @param sourceStream the source stream
     * @param destinationStream the destination stream
     */
    public final void copyTo(RandomAccessSource sourceStream, RandomAccessSource destinationStream) {
        // Only the destination is checked here; the source goes to WriterContext as given.
        if (destinationStream == null) {
            throw new ArgumentNullException2("destinationStream");
        }
        StreamPump.copy(new WriterContext(sourceStream, this), destinationStream);
        destinationStream.flush();
    }

    abstract Pausable createStream(RandomAccessSource destinationStream, WriterContext context);

    @Override
    public final void handleSignal(int signal, Object state) {
        this.process(signal, state);
    }

    /**
     * Empty by default, so signals are ignored unless a subclass overrides this.
     */
    void process(int signal, Object state) {
        
    }

    /**
     * @return the bufferSize
     */
    final int getBufferSize() {
        return this.bufferSize;
    }

    /**
     * @return the maxBufferSize
     */
    final int getMaxBufferSize() {
        return this.maxBufferSize;
    }

}
// CHECKSTYLE:ON

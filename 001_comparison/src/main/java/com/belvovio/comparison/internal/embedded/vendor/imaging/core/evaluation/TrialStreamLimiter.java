/*
 * Wraps a stream of StreamItem so that, unless a license condition holds, only the first
 * pageLimit() elements pass. The first refused element ends the wrapped stream. The condition is
 * fixed once per limit call from LoadFormatInfo and EvaluationMeter, and closing the result closes
 * the source stream.
 */
package com.belvovio.comparison.internal.embedded.vendor.imaging.core.evaluation;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.embedded.vendor.imaging.StreamItem;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.imaging3.LoadFormatInfo;

import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class TrialStreamLimiter {

    private final Drawing context;
    /**
     * Read by allowElement; deactivateTrial clears it during limit.
     */
    private boolean trialActive;

    public TrialStreamLimiter(final Drawing context) {
        this.context = context;
    }

    public final Stream<StreamItem> limit(Stream<StreamItem> stream) {
        final int limit = pageLimit();
        // True only when not in evaluation and the context is not restricted. deactivateTrial
        // always returns true, so its only effect is clearing trialActive.
        final boolean limited = !LoadFormatInfo.isEvaluation()
                && deactivateTrial() && !EvaluationMeter.getInstance().isRestricted(this.context);
        Spliterator<StreamItem> source = stream.spliterator();
        return StreamSupport.stream(new Spliterators.AbstractSpliterator<StreamItem>(source.estimateSize(),
                source.characteristics() & ~Spliterator.SIZED) {
            private int index = 0;
            private boolean active = true;

            @Override
            public boolean tryAdvance(Consumer<? super StreamItem> consumer) {
                if (!active) return false;
                return source.tryAdvance(element -> {
                            if (allowElement(element, index++, limited, limit)) consumer.accept(element);
                            else active = false;
                        }) && active;
            }
        }, false).onClose(stream::close);
    }

    private boolean allowElement(StreamItem element, int index, boolean limited, int limit) {
        // Example: with both flags false, elements 0 to 99 pass and element 100 stops the stream.
        return limited || trialActive || index < limit;
    }

    private boolean deactivateTrial() { trialActive = false; return true; }

    private int pageLimit() { return 100; }

}

package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.vendor.toolkit.shared.core.imaging.Bitmap;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.imaging.Rectangle2;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.io.ByteStream;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.output.ExportOptions;
import com.belvovio.comparison.internal.vendor.toolkit.shared.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.vendor.toolkit.shared.system.array.ListenerBase;

/**
 * Tracks a region through a three-phase state machine.
 * {@link #advance} starts a region at a stream position, {@link #capture}
 * narrows it and stores a serialized image, and the next {@link #advance}
 * at the same position reports the remaining overlap to the listener.
 * 
 */
public final class CollapseTracker {

    /**
    * Receives the overlapping region and the captured image.
    */
    public abstract static class CollapseListener extends ListenerBase {
        /**
         * region is a copy; imageData is the array from the last capture, which the tracker drops
         * after this call.
         */
        public abstract void onCollapsed(
            long elementId,
            Rectangle2 region,
            byte[] imageData);
    }

    /** Region currently being tracked. */
    private Rectangle2 pendingState = new Rectangle2();

    /** Serialized image from the last capture. */
    private byte[] pendingBytes;

    /** Position passed to the last advance. */
    private long anchorKey;

    /** 0 = idle, 1 = region started, 2 = image captured. */
    private int phase;
    private final CollapseListener listener;

    /**
     * Initializes a new {@code CollapseTracker} instance.
     * 
     * @param onCollapsed Receives the overlapping regions; must not be null.
     */
    public CollapseTracker(final CollapseListener onCollapsed) {
        // Rejected here so advance never checks before reporting.
        if (onCollapsed == null)
            throw new ArgumentNullException("onCollapsed");
        
        this.listener = onCollapsed;
        reset();
    }

    /**
     * Starts tracking a region at the given position. If an image was captured
     * and the position matches, the overlap with the stored region is reported
     * first.
     * 
     * @param state    Region to track.
     * @param position Stream position of the region.
     */
    public final void advance(final Rectangle2 state, final long position) {
        if (phase == 0) {
        	// Start a new region
            anchorKey = position;
            state.copyTo(pendingState);
            phase = 1;
        } 
        else if (phase == 2) {
        	// Report the overlap when the position matches the captured one
            if (pendingBytes != null && anchorKey == position) {
                // Works on copies, so the caller's state is not changed by the intersection. Only
                // a matching position reports: after a region started at 40 and captured,
                // advancing at 41 drops the image without a report.
                Rectangle2 updated = Rectangle2.intersect(pendingState.copy(), state.copy());
                updated.copyTo(pendingState);
                if (!pendingState.isEmpty())
                    listener.onCollapsed(anchorKey, pendingState.copy(), pendingBytes);
            }

            // Reset state machine before starting a new region
            reset();
            // reset sets anchorKey to 0, so the new position must be stored after it.
            anchorKey = position;
            state.copyTo(pendingState);
            phase = 1;
        } 
        else
        {
            // Restart from the given region
            {
                // Reached in phase 1: a region started but not yet captured is discarded and
                // replaced.
                reset();
                anchorKey = position;
                state.copyTo(pendingState);
                phase = 1;
            }
        }
    }

    /**
     * Narrows the tracked region and stores the serialized image. If the
     * remaining region is empty, the tracker is reset.
     * 
     * @param currentRegion Region to intersect with the tracked one.
     * @param canvas  Image to serialize.
     */
    public final void capture(final Rectangle2 currentRegion, final Bitmap canvas) {
        // Only capture after a region was started
        if (phase != 1)
            return;

        Rectangle2.intersect(pendingState.copy(), currentRegion.copy()).copyTo(pendingState);

        // An empty overlap returns the tracker to phase 0, so nothing is reported.
        if (pendingState.isEmpty()) {
            // No overlap left
            reset();
        } else {

            // If serialize throws, phase stays 1 with the region already narrowed.
            pendingBytes = serialize(canvas);
            phase = 2;
        }
    }

    /**
     * Clears all tracking state.
     */
    public final void reset() {
        phase = 0;
        anchorKey = 0;
        Rectangle2.EMPTY.copyTo(pendingState);
        pendingBytes = null;
    }

    /**
     * Serializes the image to a byte array.
     */
    private static byte[] serialize(final Bitmap bitmap) {
        // The stream is disposed even when save throws.
        ByteStream stream = new ByteStream();
        try {
            bitmap.save(stream, ExportOptions.defaults());
            return stream.toArray();
        } finally {
            if (stream != null)
                stream.dispose();
        }
    }
}

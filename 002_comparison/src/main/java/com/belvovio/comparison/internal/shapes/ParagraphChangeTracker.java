package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.core.api.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.spreadsheet.model.RunProperties;

/**
 * Package-private marker that tracks whether a paragraph's formatting
 * has changed and holds an associated {@link RunProperties} source.
 */
class ParagraphChangeTracker extends AbstractMarker {

    /** Back-reference to the paragraph being tracked. */
    private Paragraph owner;

    /** Accumulated modification counter. */
    private long modCount;

    /** Whether the paragraph is marked as changed. */
    private boolean changed;

    /** The associated run-level text properties. */
    private RunProperties styleSource;

    public ParagraphChangeTracker(Paragraph owner) {
        this.owner = owner;
    }

    /** @return whether the paragraph is marked as changed. */
    public final boolean isChanged() {
        return changed;
    }

    /** Sets the changed flag and records a modification when the value differs. */
    public final void setChanged(boolean changed) {
        // Only a real change of the flag counts, so setting the same value twice neither
        // increments the counter nor notifies.
        if (!ChecksumFormat.areEqual(this.changed, changed)) {
            this.changed = changed;
            notifyChange();
        }
    }

    /** @return the associated text properties. */
    public final RunProperties getStyleSource() {
        return styleSource;
    }

    /** Sets the associated text properties. */
    public final void setStyleSource(RunProperties styleSource) {
        this.styleSource = styleSource;
    }

    /** Increments the modification counter and notifies the owner
     *  if it is a {@code TrackedParagraph}. */
    private void notifyChange() {
        modCount += 1L;
        // The owner may be any Paragraph. Only a TrackedParagraph gets notified, but the counter
        // always increments.
        if (BitOps.isInstanceOf(owner, TrackedParagraph.class)) {
            ((TrackedParagraph) owner).getChangeNotifier().notifyChanged();
        }
    }

    /** @return the modification counter. */
    final long getModCount() {
        return modCount;
    }
}

/*
 * Keeps a revision byte and an array of GeometryGuide elements for an owner, and reports each
 * change. setRevision and copyFrom both go through notifyChanged, which counts the change and
 * forwards it to the owner's tracker when the owner is a ChangeNotifier. equals compares the
 * elements by kind and text, then the revision; the owner, the lookup dictionary and the change
 * count take no part.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.lib.collections.Dictionary;
import com.belvovio.comparison.internal.shapes.runtime.ops.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;

class ShadowSettings implements ParentNode {
    private FormatOwner owner;
    private byte revision;
    private long changeCount;
    public Dictionary<String, Integer> lookup;
    public GeometryGuide[] elements;

    /**
     * Revision starts at -1 and elements at null.
     */
    ShadowSettings(FormatOwner aViewFormat) {
        this.owner = aViewFormat;
        this.revision = -1;
    }

    public final byte getRevision() {
        return this.revision;
    }

    public final void setRevision(byte value) {
        this.revision = value;
        this.notifyChanged();
    }

    /**
     * Builds a new array holding a new GeometryGuide made from each source element; a null source
     * array makes this one null too. The revision is assigned directly, so this copy counts as one
     * change, not two as it would through setRevision.
     */
    final void copyFrom(ShadowSettings source) {
        if (source.elements != null) {
            this.elements = new GeometryGuide[source.elements.length];

            for(int i = 0; i < this.elements.length; ++i) {
                this.elements[i] = new GeometryGuide(source.elements[i]);
            }
        } else {
            this.elements = null;
        }

        this.revision = source.revision;
        this.notifyChanged();
    }

    /**
     * False when obj is not a ShadowSettings or when only one side has elements. With both arrays
     * null, only the revision decides; for example, two fresh instances are equal because both
     * revisions are -1.
     */
    @Override
    public boolean equals(Object obj) {
        ShadowSettings holder = BitOps.tryCast(obj, ShadowSettings.class);
        if (holder == null) {
            return false;
        } else if (this.elements != null || holder.elements == null) {
            if (this.elements != null && holder.elements == null) {
                return false;
            } else {
                if (this.elements != null && holder.elements != null) {
                    if (this.elements.length != holder.elements.length) {
                        return false;
                    }

                    for(int i = 0; i < this.elements.length; ++i) {
                        if (this.elements[i].getKind() != holder.elements[i].getKind() || !StringUtil.areEqual(this.elements[i].getText(), holder.elements[i].getText())) {
                            return false;
                        }
                    }
                }

                if (this.revision != holder.revision) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Every instance returns the same hash, which stays consistent with equals whatever it
        // compares.
        return 23454;
    }

    @Override
    public final ParentNode getParent() {
        // The owner must also be a ParentNode, or this cast throws ClassCastException.
        return (ParentNode) this.owner;
    }

    // Counts the change and passes it on to the owner's tracker when the owner has one
    private void notifyChanged() {
        ++this.changeCount;
        if (BitOps.isInstance(this.owner, ChangeNotifier.class)) {
            ((ChangeNotifier)this.owner).getTracker().notifyChanged();
        }

    }

    /**
     * Grows by one on each notifyChanged call and is never reset in this class.
     */
    final long getChangeCount() {
        return this.changeCount;
    }
}

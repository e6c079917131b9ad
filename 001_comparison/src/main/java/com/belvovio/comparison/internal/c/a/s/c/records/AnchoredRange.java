/*
 * Holds an anchor object plus a start and an end Position on top of AbstractRecord, taking its
 * base state from the MetafileRecord passed in. The setters store references as given. equals and
 * hashCode read the current fields, so changing a field of a record that sits in a hash-based
 * collection changes its hash.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.core.engine.imaging.formats.drawing.OdfParseException;
import com.belvovio.comparison.internal.core.engine.imaging.formats.drawing.Position;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public class AnchoredRange extends AbstractRecord {
    private OdfParseException anchor;
    private Position start;
    private Position end;

    public AnchoredRange(MetafileRecord metaRecord) {
        super(metaRecord);
    }

    public final OdfParseException getAnchor() {
        return this.anchor;
    }

    public final void setAnchor(OdfParseException value) {
        this.anchor = value;
    }

    public final Position getStart() {
        return this.start;
    }

    public final void setStart(Position value) {
        this.start = value;
    }

    public final Position getEnd() {
        return this.end;
    }

    public final void setEnd(Position value) {
        this.end = value;
    }

    /**
     * Chains to the base type's comparison first, so two ranges with equal anchor and ends still
     * differ if their inherited fields differ.
     */
    protected final boolean sameFields(AnchoredRange other) {
        return super.sameFields(other) && ShapeTypeUtils.objectsEqual(this.anchor, other.anchor) && ShapeTypeUtils.objectsEqual(this.start, other.start) && ShapeTypeUtils.objectsEqual(this.end, other.end);
    }

    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals(null, obj)) {
            return false;
        } else if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        } else {
            // Requires the exact same runtime class rather than instanceof, so an instance of a
            // subclass never equals an AnchoredRange even with identical fields, which keeps
            // equals symmetric.
            return ShapeTypeUtils.classOf(obj) != ShapeTypeUtils.classOf(this) ? false : this.sameFields(((AnchoredRange) obj));
        }
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^ (this.anchor != null ? this.anchor.hashCode() : 0);
        hash = hash * 397 ^ (this.start != null ? this.start.hashCode() : 0);
        hash = hash * 397 ^ (this.end != null ? this.end.hashCode() : 0);
        return hash;
    }
}

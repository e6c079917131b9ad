/*
 * Holds a bounding rectangle plus a start point and an end point on top of AbstractRecord's state;
 * all three stay null until their setters are called. toString prints them in the order box,
 * start, end after the base text. equals and hashCode extend the base versions with the same three
 * fields, so a field added here must go into both sameAs and hashCode, or equal records could hash
 * differently.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

/**
 * Three points of interest: starting point, ending point and bounding box.
 */
public class BoxStartEndRecord extends AbstractRecord {

    private com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Rectangle box;
    private com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Point start;
    private com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Point end;

    /**
     * Initializes a new instance of the class
     */
    public BoxStartEndRecord(Size2 header) {
        super(header);
    }

    /**
     * Gets or sets bounding box
     */
    public final com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Rectangle getBox() {
        return box;
    }

    /**
     * Sets or sets bounding box
     */
    public final void setBox(com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Rectangle value) {
        box = value;
    }

    /**
     * Gets or sets starting point
     */
    public final com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Point getStart() {
        return start;
    }

    /**
     * Sets or sets starting point
     */
    public final void setStart(com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Point value) {
        start = value;
    }

    /**
     * Gets or sets ending point
     */
    public final com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Point getEnd() {
        return end;
    }

    /**
     * Sets or sets ending point
     */
    public final void setEnd(com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Point value) {
        end = value;
    }

    /**
     * For internal use only.
     *
     * @return Human-readable record description.
     */
    @Override
    public String toString() {
        return com.belvovio.comparison.internal.system.array.StringUtil.format("{0}, Box: {1}, Start: {2}, End: {3}", super.toString(), getBox(), getStart(), getEnd());
    }

    protected final boolean sameAs(BoxStartEndRecord other) {
        // After the base check, the fields are compared in the order box, start, end, and the &&
        // chain stops at the first mismatch.
        return super.sameAs(other) && com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.objectsEqual(box, other.box) && com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.objectsEqual(start, other.start) && com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.objectsEqual(end, other.end);
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(null, obj)) return false;
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(this, obj)) return true;
        // The cast on the next line relies on this class test having passed, because sameAs takes
        // a BoxStartEndRecord.
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(obj) != com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(this)) return false;
        return sameAs((BoxStartEndRecord) obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each step multiplies the running value by 397 before XOR-ing in the next field, so the
        // order matters: with base hash h and box hash b, this line gives h*397 ^ b. A null field
        // adds 0.
        result = (result * 397) ^ (box != null ? box.hashCode() : 0);
        result = (result * 397) ^ (start != null ? start.hashCode() : 0);
        result = (result * 397) ^ (end != null ? end.hashCode() : 0);
        return result;
    }
}

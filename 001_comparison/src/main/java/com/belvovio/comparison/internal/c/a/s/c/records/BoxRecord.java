/*
 * Holds one bounding rectangle on top of the state kept by AbstractRecord, which is built from the
 * Size2 passed in; the box stays null until setBox is called. toString, equals and hashCode each
 * start from the base version and then add the box, so two records match only when both their base
 * fields and their boxes match.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

/**
 * Contains only bounding box of the object.
 */
public class BoxRecord extends AbstractRecord{

    private com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Rectangle box;

    /**
     * Initializes a new instance of the class
     *
     */
    public BoxRecord(Size2 header) {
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
     * For internal use only.
     *
     * @return Human-readable record description.
     */
    @Override
    public String toString() {
        return com.belvovio.comparison.internal.system.array.StringUtil.format("{0}, Box: {1}", super.toString(), getBox());
    }

    protected final boolean sameAs(BoxRecord other) {
        // super.sameAs runs first and the && short-circuits, so the boxes are compared only when
        // the base fields already agree.
        return super.sameAs(other) && com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.objectsEqual(box, other.box);
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(null, obj)) return false;
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(this, obj)) return true;
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(obj) != com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(this)) return false;
        return sameAs((BoxRecord) obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Keep in step with sameAs: a null box adds 0, so with base hash h the result is h*397,
        // which wraps on int overflow.
        result = (result * 397) ^ (box != null ? box.hashCode() : 0);
        return result;
    }
}

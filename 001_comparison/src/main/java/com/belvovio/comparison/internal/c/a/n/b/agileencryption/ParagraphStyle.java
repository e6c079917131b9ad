/*
 * Holds one paragraph-style node: a list of ShapeGroup children plus a run style ExtendedGuid and
 * a Transform2. ParagraphStyleReader fills it and ParagraphStyleWriter serializes it.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.document.runtime.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.document.runtime.Transform2;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public class ParagraphStyle extends NodeBase<ObjectId> {
    private final List<ShapeGroup> paragraphs;
    private ExtendedGuid runStyle;
    private Transform2 transform;

    public ParagraphStyle(ObjectId objectId) {
        super(15, objectId);
        paragraphs = new List<ShapeGroup>();
        runStyle = new ExtendedGuid();
        transform = new Transform2();
    }

    public ExtendedGuid getRunStyle() {
        // The getter and setter both go through copy(), so callers work with the result of copy()
        // rather than the stored field.
        return runStyle.copy();
    }

    public void setRunStyle(ExtendedGuid value) {
        runStyle = value.copy();
    }

    /**
     * Returned live: callers such as ParagraphStyleReader add children directly through this list.
     */
    public IGenericList<ShapeGroup> getParagraphs() {
        return paragraphs;
    }

    public Transform2 getTransform() {
        return transform.copy();
    }

    public void setTransform(Transform2 transform) {
        this.transform = transform.copy();
    }
}

/*
 * Holds what the matching reader fills in for one node: an object id, a transform kept as a
 * private copy, and an optional linked shape element.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.common.Transform2;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

public class EffectStyle extends NodeBase<ObjectId> {
    private Transform2 transform = new Transform2();
    private ShapeNode shapeElement;

    public EffectStyle(ObjectId documentContext) {
        super(38, documentContext);
    }

    public final void setTransform(Transform2 value) {
        // Copies on the way in, so later changes to the caller's transform do not reach this
        // style.
        transform = value.copy();
    }

    public final ShapeNode getShapeElement() {
        return shapeElement;
    }

    public final void setShapeElement(ShapeNode value) {
        shapeElement = value;
    }
}

/*
 * A node of element type 32, keyed by an object id, that holds a border style, a padding transform
 * and its cell nodes. Cells start as an empty list, so getCells is non-null until setCells is
 * given null.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.core.util.Transform2;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public class LayoutResult extends NodeBase<ObjectId>
{
    public LayoutResult(ObjectId id) {
        super(32, id);
        setCells(new List<ShapeNode>());
    }

    private ShapeStyle border;

    public final void setBorder(ShapeStyle value) {
        border = value;
    }

    /**
     * Starts as a new Transform2, so padding is set even if setPadding is never called.
     */
    private Transform2 padding = new Transform2();

    public final void setPadding(Transform2 value) {
        // A null argument throws here when copy is called.
        padding = value.copy();
    }

    private IGenericEnumerable<ShapeNode> cells;

    public final IGenericEnumerable<ShapeNode> getCells() {
        return cells;
    }

    public final void setCells(IGenericEnumerable<ShapeNode> value) {
        cells = value;
    }
}

/*
 * Makes copies of a transform list: deepClone rebuilds each Transform2 through its own deepClone,
 * and snapshot turns such a copy into a read-only one.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.transform;

import com.belvovio.comparison.internal.dom.Node2.NodeFlags;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.annotations.RenderingSettings;
import com.belvovio.comparison.internal.c.a.h.c.f.a.ElementList;

/// 
/// Represents a list of SVG transformations.
/// 
@Internal
@Exposed
@RenderingSettings
public class TransformCollection extends ElementList<Transform2> {
    @Override
    public Object deepClone() {
        TransformCollection clone = new TransformCollection();
        for (Transform2 item : this) {
            clone.addItem((Transform2) item.deepClone());
        }
        return clone;
    }

    @Override
    public ElementBase snapshot() {
        TransformCollection clone = (TransformCollection) deepClone();
        // The flags are set only after deepClone, because cloning replays setMatrix, rotate and
        // the other mutators, which throw on a read-only transform.
        clone.flags.set(NodeFlags.READ_ONLY, true);
        for (Transform2 transform : clone) {
            transform.flags.set(NodeFlags.READ_ONLY, true);
            // The matrix carries its own flags, so it is flagged separately from its transform.
            transform.getMatrix().flags.set(NodeFlags.READ_ONLY, true);
        }
        return clone;
    }
}

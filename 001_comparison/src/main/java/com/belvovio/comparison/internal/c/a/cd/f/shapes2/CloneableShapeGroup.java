/*
 * A stack container that keeps its own copy of the bounds it was built with and can rebuild itself
 * through deepClone. The copy is constructed from the same bounds, margins and rule, then each
 * child returned by iteration is passed unchanged to addShape, in order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shapes2;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadCloneable;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.c.a.cd.f.layout.LayoutRule;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.layout.StackContainer;

import java.util.Iterator;

public class CloneableShapeGroup extends StackContainer implements CadCloneable {
    /**
     * Filled by the constructor from the caller's Border with copyTo, and returned by getBounds in
     * place of any bounds kept by the superclass.
     */
    private final Border ownBounds = new Border();

    @Override
    public Border getBounds() {
        return ownBounds;
    }

    public CloneableShapeGroup(Border bounds, Padding margins, LayoutRule rule) {
        super(bounds.getWidth(), margins, rule);
        // Copying into ownBounds, rather than keeping the argument, means later edits to the
        // caller's Border do not change this group.
        bounds.copyTo(ownBounds);
    }

    @Override
    public Object deepClone() {
        CloneableShapeGroup copy = new CloneableShapeGroup(ownBounds, getMargins(), rule);
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            copy.addShape((Shape2) iterator.next());
        }

        return copy;
    }
}

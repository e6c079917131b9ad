/*
 * Reads two numbers per segment and picks the segment kind by how many times createShape has been
 * called. The first call on an instance goes to createFirstSegment, and each later call goes to
 * createNextSegment. ShapeBase.clear empties only values and flags, so it does not reset this
 * choice.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.ParameterKind;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;

public abstract class SwitchingShapeBase extends ShapeBase {
    /**
     * Stays true until the first segment is built. It is private and only set to false, so only a
     * new instance starts over.
     */
    private boolean firstSegment = true;

    /**
     * Creates a new instance of this class.
     */
    protected SwitchingShapeBase() {
    }

    @Override
    protected ElementList<ParameterKind> createParameterTypes() {
        ElementList<ParameterKind> types = new ElementList<ParameterKind>();
        types.addItem(TypeUtils.typeOf(float.class));
        types.addItem(TypeUtils.typeOf(float.class));

        return types;
    }

    protected abstract PathSegment createFirstSegment(float a, float b);

    protected abstract PathSegment createNextSegment(float a, float b);

    @Override
    protected PathSegment createShape() {
        // The flag is turned off before the segment is built, so three segments on one instance
        // come out as first, next, next.
        if (firstSegment) {
            firstSegment = false;
            return createFirstSegment(values.get_Item(0), values.get_Item(1));
        }

        return createNextSegment(values.get_Item(0), values.get_Item(1));
    }
}

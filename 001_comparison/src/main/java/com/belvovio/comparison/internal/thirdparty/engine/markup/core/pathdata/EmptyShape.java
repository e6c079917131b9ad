/*
 * Builds a segment that takes no parameters: applyTo finds an empty parameter list, reads no
 * tokens and adds one ClosePathSegment to the target.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.ParameterKind;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.drawing.shapes.ClosePathSegment;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;

public class EmptyShape extends ShapeBase {

    public EmptyShape() {
        super();
    }

    @Override
    protected PathSegment createShape() {
        // Neither values nor flags is read here, so nothing from the token stream reaches this
        // segment.
        return new ClosePathSegment();
    }

    /**
     * An empty list makes the read loop in applyTo end at once, so the token iterator is not
     * advanced.
     */
    @Override
    protected ElementList<ParameterKind> createParameterTypes() {
        return new ElementList<ParameterKind>();
    }

}

/*
 * Declares two numeric parameters, so applyTo reads two number tokens into values and then asks
 * the subclass for its segment.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.ParameterKind;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.collections.generic.ElementList;

public abstract class PairShapeBase extends ShapeBase {
    protected PairShapeBase() {
        super();
    }

    @Override
    protected ElementList<ParameterKind> createParameterTypes() {
        ElementList<ParameterKind> types = new ElementList<ParameterKind>();
        // If either token is not a number, readValue fails, applyTo returns false and nothing is
        // added to the target.
        types.addItem(TypeUtils.typeOf(float.class));
        types.addItem(TypeUtils.typeOf(float.class));

        return types;
    }
}

/*
 * Declares one numeric parameter, so applyTo reads a single number token into values before the
 * subclass builds its segment.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.ParameterKind;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.collections.generic.ElementList;

public abstract class RadialShapeBase extends ShapeBase {
    protected RadialShapeBase() {
        super();
    }

    @Override
    protected ElementList<ParameterKind> createParameterTypes() {
        ElementList<ParameterKind> types = new ElementList<ParameterKind>();
        // A token that is not a number makes readValue fail, and applyTo then returns false
        // without adding a segment.
        types.addItem(TypeUtils.typeOf(float.class));

        return types;
    }
}

/*
 * Declares four numeric parameters. applyTo reads them in order into values 0 to 3 before the
 * subclass builds its segment.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.ParameterKind;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.collections.generic.ElementList;

public abstract class QuadShapeBase2 extends ShapeBase {
    protected QuadShapeBase2() {
        super();
    }

    @Override
    protected ElementList<ParameterKind> createParameterTypes() {
        ElementList<ParameterKind> types = new ElementList<ParameterKind>();
        // All four entries are floats, so each token goes through readValue. A token that is not a
        // number makes applyTo return false, and no segment is built.
        types.addItem(TypeUtils.typeOf(float.class));
        types.addItem(TypeUtils.typeOf(float.class));
        types.addItem(TypeUtils.typeOf(float.class));
        types.addItem(TypeUtils.typeOf(float.class));

        return types;
    }
}

/*
 * Declares six numeric parameters. applyTo reads them in order into values 0 to 5 and stops with
 * false at the first token that is not a number; otherwise the subclass builds its segment from
 * them.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.ParameterKind;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.collections.generic.ElementList;

public abstract class SixShapeBase extends ShapeBase {
    protected SixShapeBase() {
        super();
    }

    @Override
    protected ElementList<ParameterKind> createParameterTypes() {
        ElementList<ParameterKind> types = new ElementList<ParameterKind>();
        // Subclasses take values by index, and both of them put indexes 4 and 5 ahead of 0 to 3.
        // Changing the count or order here would shift every argument they pass.
        types.addItem(TypeUtils.typeOf(float.class));
        types.addItem(TypeUtils.typeOf(float.class));
        types.addItem(TypeUtils.typeOf(float.class));
        types.addItem(TypeUtils.typeOf(float.class));
        types.addItem(TypeUtils.typeOf(float.class));
        types.addItem(TypeUtils.typeOf(float.class));

        return types;

    }
}

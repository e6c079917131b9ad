/*
 * Declares the parameter order for the flagged shapes: three numbers, two flags, then two more
 * numbers. ShapeBase.applyTo reads the tokens in this order and keeps numbers and flags in
 * separate lists. A subclass therefore finds the first three numbers at values 0 to 2, the last
 * two at values 3 and 4, and the flags at flags 0 and 1.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.ParameterKind;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.collections.generic.ElementList;

public abstract class FlaggedShapeBase extends ShapeBase {
    protected FlaggedShapeBase() {
        super();
    }

    @Override
    protected ElementList<ParameterKind> createParameterTypes() {
        ElementList<ParameterKind> types = new ElementList<ParameterKind>();
        types.addItem(TypeUtils.typeOf(float.class));
        types.addItem(TypeUtils.typeOf(float.class));
        types.addItem(TypeUtils.typeOf(float.class));
        // Boolean entries send their token to readFlag instead of readValue. Any other token in
        // these two places makes applyTo return false, and no segment is built.
        types.addItem(TypeUtils.typeOf(boolean.class));
        types.addItem(TypeUtils.typeOf(boolean.class));
        types.addItem(TypeUtils.typeOf(float.class));
        types.addItem(TypeUtils.typeOf(float.class));

        return types;
    }
}

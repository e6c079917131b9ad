/*
 * Abstract delegate whose evaluate method gives a true or false answer for a runtime type and a
 * value.
 */
package com.belvovio.comparison.internal.reflection.metadata;

import com.belvovio.comparison.internal.core.platform.base.runtime.Delegate;
import com.belvovio.comparison.internal.core.platform.base.runtime.RuntimeType;

public abstract class BooleanOperation extends Delegate {
    public abstract boolean evaluate(RuntimeType type, Object value);
}

/*
 * Value-type-marked base for generic delegates, with no members of its own.
 */
package com.belvovio.comparison.internal.enumsupport;

import com.belvovio.comparison.internal.core.lang.system.runtime.primitives.ValueTypeMarker;

@ValueTypeMarker
public abstract class GenericDelegate<T> extends StructBase<T>
{

}

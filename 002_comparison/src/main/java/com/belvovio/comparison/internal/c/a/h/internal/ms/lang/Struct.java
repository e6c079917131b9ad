/*
 * Abstract generic base with no members of its own that extends ValueType<T> and carries the
 * SerializableAttribute marker.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.lang;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ValueType;

@SerializableAttribute
public abstract class Struct<T> extends ValueType<T> {
}

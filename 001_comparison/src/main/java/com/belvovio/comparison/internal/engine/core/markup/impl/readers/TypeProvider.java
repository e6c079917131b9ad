/*
 * Declares a single method that reports a type descriptor as a TypeKey.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.readers;

import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;

public interface TypeProvider {

    TypeKey getTypeDescriptor();
}

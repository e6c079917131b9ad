/*
 * Public DictionaryEnumerable subclass that adds no members of its own.
 */
package com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics;

import com.belvovio.comparison.internal.collections.bits.DictionaryEnumerable;

public class TraceLog extends DictionaryEnumerable
{
}

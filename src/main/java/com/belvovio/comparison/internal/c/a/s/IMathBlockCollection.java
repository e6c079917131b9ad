/*
 * Lets callers enumerate math blocks through IGenericEnumerable, adding no members of its own.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;

public interface IMathBlockCollection extends IGenericEnumerable<IMathBlock>
{
}

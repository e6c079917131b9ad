/*
 * A generic list of behavior properties that declares no members beyond the list contract.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericList;

public interface IBehaviorPropertyCollection extends IGenericList<IBehaviorProperty>
{
}

/*
 * Lets a motion path be enumerated as its IMotionCmdPath commands, adding no members of its own.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;

public interface IMotionPath extends IGenericEnumerable<IMotionCmdPath>
{
}

package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerable;

/**
 * Enumerates IMotionCmdPath entries; declares no way to add commands.
 */
public interface IMotionPath extends IGenericEnumerable<IMotionCmdPath>
{
}

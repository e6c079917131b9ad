package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.objectmodel.Collection;

/**
 Represents Tasks collection.
 */
public class TaskCollection extends Collection<Task>
{
}

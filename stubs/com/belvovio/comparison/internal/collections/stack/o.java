// Stand-in for the engine runtime's queue (as .NET's Queue<T>): the word-processing engine's Queue
// under this name.
package com.belvovio.comparison.internal.collections.stack;

import com.belvovio.comparison.internal.external.engine.base.system.collections.generic.Queue;

public class o<T> extends Queue<T> {
}

// Stand-in for the engine runtime's .NET-style format provider (internal.runtime.ao), which stands
// nowhere in the tree: d(type) gives the format object of the requested type, or null.
package com.belvovio.comparison.internal.runtime;

public interface ao {

    Object d(bm formatType);
}

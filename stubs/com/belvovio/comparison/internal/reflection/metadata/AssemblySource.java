// Stand-in for the interface that the engine's resource loader implements under the name
// internal.reflection.metadata.AssemblySource, which stands nowhere in the tree. No member of it is
// called through the interface.
package com.belvovio.comparison.internal.reflection.metadata;

public interface AssemblySource {
}
